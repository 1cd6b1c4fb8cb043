/*
 * Drives the main screen. The tab bar must offer four titled tabs, and selecting a tab must move
 * the pager and show a page carrying that tab's title, including pages revisited after the pager
 * let them go. The locked features must prompt for VIP until a VIP user is saved.
 */
package com.pelvivex.chinese.phonetic;

import androidx.viewpager.widget.ViewPager;

import com.pelvivex.chinese.phonetic.activity.FlashcardsActivity;
import com.pelvivex.chinese.phonetic.fragment.IdiomStoryFragment;
import com.pelvivex.chinese.phonetic.fragment.MineFragment;
import com.pelvivex.chinese.phonetic.fragment.PhoneticChartFragment;
import com.pelvivex.chinese.phonetic.fragment.PictureWordFragment;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.VipDialog;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTheFourTabsAndEachPageItsTitle() {
        MainActivity activity = start(MainActivity.class, intent(MainActivity.class));
        QMUITabSegment tabs = activity.findViewById(R.id.tab_segment);
        String[] titles = {"拼音", "看图识字", "成语故事", "我的"};
        Class<?>[] pages = {PhoneticChartFragment.class, PictureWordFragment.class, IdiomStoryFragment.class, MineFragment.class};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTab(i).getText().toString());
        }
        // 我的 → 看图识字 → 拼音: the pages that the pager let go of come back set up
        for (int i : new int[]{0, 1, 2, 3, 1, 0}) {
            tabs.selectTab(i);
            idle();
            assertEquals(i, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
            // asSubclass turns the wildcard Class taken from the array into the Fragment bound
            // that fragment() requires.
            androidx.fragment.app.Fragment page = fragment(activity, pages[i].asSubclass(androidx.fragment.app.Fragment.class));
            assertTrue(titles[i] + " page", texts(page.requireView()).contains(titles[i]));
        }
        // Nobody is logged in yet, so the initials button must raise a showing VipDialog rather
        // than open anything.
        fragment(activity, PhoneticChartFragment.class).requireView().findViewById(R.id.btn_initials).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Once a VIP is saved, tapping the first picture row must request FlashcardsActivity.
        // started() fails if no activity or a different one was requested.
        logInVip();
        clickItem(fragment(activity, PictureWordFragment.class).requireView().findViewById(R.id.recycler_main2), 0);
        started(activity, FlashcardsActivity.class);
    }
}
