/*
 * Builds the profile tab: a title, a name label that reflects login state, a VIP icon, and a list
 * of five icon rows that each open a page. lazyLoad calls registerEventBus and fills the label.
 * doEventMessage, which subscribes to UserEvent on the main thread, refills the label. The
 * personal and VIP entries open the user or VIP page when UserManager reports a login. Otherwise
 * they open the register screen, each passing a different flag. Views come from an id-keyed cache
 * that onDestroyView clears.
 */
package com.pelvivex.chinese.phonetic.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.activity.AboutUsActivity;
import com.pelvivex.chinese.phonetic.activity.FeedbackActivity;
import com.pelvivex.chinese.phonetic.activity.PrivacyActivity;
import com.pelvivex.chinese.phonetic.adapter.IconAdapter;
import com.pelvivex.chinese.phonetic.base.BaseFragment;
import com.pelvivex.chinese.phonetic.loginAndVip.model.User;
import com.pelvivex.chinese.phonetic.loginAndVip.model.UserEvent;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.RegisterActivity;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.UserActivity;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.VipActivity;
import com.pelvivex.chinese.phonetic.util.UserManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public final class MineFragment extends BaseFragment {

    /**
     * Maps a view id to its found View; cleared when the view is destroyed.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_mine;
    }

    @Override
    protected void lazyLoad() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).setTitle("我的");
        registerEventBus();
        // Fills the label with the current login state before any event arrives.
        refreshUserName();

        ((TextView) getCachedView(ViewIds.tv_personal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalPage();
            }
        });

        ((ImageView) getCachedView(ViewIds.iv_vip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVipPage();
            }
        });

        // The order of these five icons fixes the positions handled in the click switch below. 0
        // is personal, 1 feedback, 2 privacy policy, 3 user agreement and 4 about us.
        com.chad.library.adapter.base.BaseQuickAdapter<Integer, BaseViewHolder> adapter = new IconAdapter(kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{
                R.mipmap.login_mine_personal,
                R.mipmap.icon_set_feedback,
                R.mipmap.icon_set_privacy_policy,
                R.mipmap.icon_set_user_agreement,
                R.mipmap.icon_set_about_us
        }));
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Positions 2 and 3 open the same PrivacyActivity, passing 0 and 1 respectively.
                // Any other position falls to default and does nothing.
                switch (position) {
                    case 0:
                        openPersonalPage();
                        break;
                    case 1:
                        // Starts FeedbackActivity with no extras through the Anko helper.
                        // requireActivity throws if the fragment is no longer attached to an
                        // activity.
                        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(MineFragment.this.requireActivity(), FeedbackActivity.class, new Pair[0]);
                        break;
                    case 2:
                        PrivacyActivity.Companion.start(getContext(), 0);
                        break;
                    case 3:
                        PrivacyActivity.Companion.start(getContext(), 1);
                        break;
                    case 4:
                        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(MineFragment.this.requireActivity(), AboutUsActivity.class, new Pair[0]);
                        break;
                    default:
                        break;
                }
            }
        });

        RecyclerView recycler = (RecyclerView) getCachedView(ViewIds.recycler_mine);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
    }

    /**
     * Shared by the name label and list position 0. When logged out it launches registration with
     * false, where openVipPage passes true.
     */
    private void openPersonalPage() {
        if (UserManager.getInstance().isLoggedIn()) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(MineFragment.this.requireActivity(), UserActivity.class, new Pair[0]);
        } else
            RegisterActivity.companion.launch(getContext(), false);
    }

    /**
     * Reached from the VIP icon; logged-out users go to registration with true.
     */
    private void openVipPage() {
        if (UserManager.getInstance().isLoggedIn()) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(MineFragment.this.requireActivity(), VipActivity.class, new Pair[0]);
        } else {
            RegisterActivity.companion.launch(getContext(), true);
        }
    }

    /**
     * Login type "1" shows the username, any other type shows the nickname, and a logged-out state
     * shows the sign-in prompt. It relies on getUser returning a user whenever isLoggedIn is true.
     */
    private void refreshUserName() {
        if (UserManager.getInstance().isLoggedIn()) {
            User user = UserManager.getInstance().getUser();
            // Comparing from the literal side sends a null login type to the nickname branch
            // instead of throwing.
            if ("1".equals(user.getLoginType())) {
                ((TextView) getCachedView(ViewIds.tv_personal)).setText(user.getUsername());
            } else {
                ((TextView) getCachedView(ViewIds.tv_personal)).setText(user.getNickName());
            }
        } else
            ((TextView) getCachedView(ViewIds.tv_personal)).setText("登录/注册");
    }

    /**
     * Delivered on the main thread, so the label can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventMessage(UserEvent event) {
        refreshUserName();
    }

    public void clearViewCache() {
        HashMap map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    // 按 id 缓存已查找过的 View
    public View getCachedView(int i) {
        // Created on first use, since lookups can begin in lazyLoad.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(i);
        // A cached null reads as a miss, so an id that was not found is searched again.
        if (view == null) {
            View root = getView();
            // No view exists yet or any longer. Null is returned without caching.
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared after super, so views of the destroyed layout are not reused.
        super.onDestroyView();
        clearViewCache();
    }
}
