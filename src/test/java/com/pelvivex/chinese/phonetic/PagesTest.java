/*
 * Walks the screens reached from the main tabs: picture categories with wrapping flashcards, an
 * idiom story with play and pause, the 我的 tab's login label and rows, the privacy documents,
 * feedback and about. Tabs are opened through page(). The activities they request are started by
 * hand from the requested intent with startNext, or only checked with started. Content that
 * arrives late is awaited with waitFor before anything is asserted.
 */
package com.pelvivex.chinese.phonetic;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvivex.chinese.phonetic.activity.AboutUsActivity;
import com.pelvivex.chinese.phonetic.activity.FeedbackActivity;
import com.pelvivex.chinese.phonetic.activity.FlashcardsActivity;
import com.pelvivex.chinese.phonetic.activity.IdiomActivity;
import com.pelvivex.chinese.phonetic.activity.PrivacyActivity;
import com.pelvivex.chinese.phonetic.fragment.IdiomStoryFragment;
import com.pelvivex.chinese.phonetic.fragment.MineFragment;
import com.pelvivex.chinese.phonetic.fragment.PictureWordFragment;
import com.pelvivex.chinese.phonetic.loginAndVip.model.User;
import com.pelvivex.chinese.phonetic.loginAndVip.model.UserEvent;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.RegisterActivity;
import com.pelvivex.chinese.phonetic.util.UserManager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends AppTest {

    @Test
    public void eachPictureCategoryOpensItsCardsWhichWrapAround() {
        // A VIP is saved first, as the main-screen test does before opening cards from this grid.
        logInVip();
        MainActivity main = page(1);
        RecyclerView grid = fragment(main, PictureWordFragment.class).requireView().findViewById(R.id.recycler_main2);
        String[] titles = {"水果", "农场动物", "植物", "食物", "蔬菜", "野生动物"};
        String[] firsts = {"苹果", "小狗", "大树", "米饭", "白菜", "老虎"};
        FlashcardsActivity cards = null;
        for (int i = 0; i < 6; i++) {
            clickItem(grid, i);
            // Each tap requests one activity, so startNext takes the intent for the category just
            // tapped.
            cards = startNext(main, FlashcardsActivity.class);
            TextView name = cards.findViewById(R.id.tv_flashcards_name);
            // The card name is filled in after start-up, so the test polls until it is non-empty.
            waitFor("the cards", () -> name.length() > 0);
            assertTrue(texts(cards.findViewById(R.id.topbar)).contains(titles[i]));
            assertEquals(firsts[i], name.getText().toString());
        }
        // After the loop the open cards belong to the last category, 野生动物, on its first card 老虎.
        // Going back wraps to the last card 熊猫, and two steps forward reach 老虎 and then 大象.
        cards.findViewById(R.id.qib_prev).performClick();
        assertCard(cards, "熊猫", "xióng māo");
        cards.findViewById(R.id.qib_next).performClick();
        assertCard(cards, "老虎", "lǎo hǔ");
        cards.findViewById(R.id.qib_next).performClick();
        assertCard(cards, "大象", "dà xiàng");
    }

    @Test
    public void anIdiomOpensItsStoryWhosePlayButtonPausesAndResumes() throws Exception {
        logInVip();
        // The page is left once the idioms, read off the main thread, wait to be shown; holding
        // the assets keeps the reading back until the page has been set up.
        MainActivity left = start(MainActivity.class, intent(MainActivity.class));
        // Holding the AssetManager's monitor stops any reader that synchronizes on it. The idioms
        // therefore cannot be delivered while the pager is switched to page 2.
        synchronized (left.getAssets()) {
            ((ViewPager) left.findViewById(R.id.view_pager)).setCurrentItem(2, false);
            idle();
        }
        // Sleeps in 10 ms steps, at most 500 times, until the main looper has work queued, which
        // is the read posting back.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        close(left);
        MainActivity main = page(2);
        RecyclerView list = fragment(main, IdiomStoryFragment.class).requireView().findViewById(R.id.recycler_main3);
        // Rows are bound only once the idioms have loaded, so a holder at position 3 means at
        // least four rows exist.
        waitFor("the idioms", () -> list.findViewHolderForAdapterPosition(3) != null);
        clickItem(list, 1);
        IdiomActivity idiom = startNext(main, IdiomActivity.class);
        assertTrue(texts(idiom.getWindow().getDecorView()).containsAll(Arrays.asList("亡羊补牢", "wáng yáng bǔ láo",
                "从前有人发现羊圈破了个洞，狼叼走了一只羊，邻居劝他赶快修补，他却说羊已经丢了，修也没用。第二天羊又少了一只，他这才把羊圈修好，从此再也没丢过羊。比喻出了问题及时补救，还不算晚。")));
        // The player is private, so it is read by reflection to check its playing state directly.
        Field field = IdiomActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(idiom);
        ImageButton play = idiom.findViewById(R.id.qib_play);
        // Playback starts with the page. Each press toggles it and swaps the icon: the play icon
        // while paused, the pause icon while playing.
        assertTrue(player.isPlaying());
        play.performClick();
        idle();
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.ic_idiom_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        idle();
        assertTrue(player.isPlaying());
        assertEquals(R.mipmap.ic_idiom_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mineLabelFollowsLoginAndLogoutAndTheRowsOpenTheirPages() {
        MainActivity main = page(3);
        View page = fragment(main, MineFragment.class).requireView();
        TextView label = page.findViewById(R.id.tv_personal);
        assertEquals("登录/注册", label.getText().toString());
        logInVip();
        // The fragment refreshes the label on a UserEvent, so each change of user is followed by a
        // post before the check.
        EventBus.getDefault().post(new UserEvent());
        assertEquals("vip_user", label.getText().toString());
        User wechat = new User();
        // A login type of 2 with a nickname must show the nickname, whereas the type-1 VIP user
        // showed its username.
        wechat.setLoginType("2");
        wechat.setNickName("微信昵称");
        UserManager.getInstance().saveUser(wechat);
        EventBus.getDefault().post(new UserEvent());
        assertEquals("微信昵称", label.getText().toString());
        UserManager.getInstance().logout();
        EventBus.getDefault().post(new UserEvent());
        assertEquals("登录/注册", label.getText().toString());

        RecyclerView rows = page.findViewById(R.id.recycler_mine);
        // The rows in order are register, feedback, two PrivacyActivity rows that differ only by
        // the type extra, and about.
        Class<?>[] pages = {RegisterActivity.class, FeedbackActivity.class, PrivacyActivity.class, PrivacyActivity.class, AboutUsActivity.class};
        for (int i = 0; i < 5; i++) {
            clickItem(rows, i);
            Intent next = started(main, pages[i]);
            if (i == 2 || i == 3) {
                // Row 2 must pass type 0 and row 3 type 1, the values the privacy test maps to
                // 隐私政策 and 用户协议.
                assertEquals(i - 2, next.getIntExtra("type", -1));
            }
        }
    }

    @Test
    public void privacyPagesShowTheirTitleAndDocument() throws Exception {
        String[] titles = {"隐私政策", "用户协议", "会员服务协议"};
        String[] files = {"privacy_policy", "user_agreement", "vip_agreement"};
        for (int i = 0; i < 3; i++) {
            PrivacyActivity privacy = start(PrivacyActivity.class, intent(PrivacyActivity.class).putExtra("type", i));
            assertTrue(texts(privacy.findViewById(R.id.topbar)).contains(titles[i]));
            // The expected text is read from the asset file in the source tree, relative to the
            // test's working directory, and must match the view exactly.
            String document = new String(Files.readAllBytes(Paths.get("src/main/assets/privacy/" + files[i] + ".txt")), StandardCharsets.UTF_8);
            assertEquals(document, ((TextView) privacy.findViewById(R.id.tv_privacy)).getText().toString());
        }
    }

    @Test
    public void feedbackSubmitThanksAndCloses() {
        FeedbackActivity feedback = start(FeedbackActivity.class, intent(FeedbackActivity.class));
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("很好用");
        feedback.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndTheQqNumberSetting() {
        AboutUsActivity about = start(AboutUsActivity.class, intent(AboutUsActivity.class));
        // The version is checked against a literal, while the QQ line follows the string resource.
        assertEquals("V1.2", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals("客服QQ: " + about.getString(R.string.qq_number),
                ((TextView) about.findViewById(R.id.tv_customer_service)).getText().toString());
    }

    /**
     * Starts a fresh MainActivity, selects the tab index (1 pictures, 2 idioms, 3 我的) and idles so
     * the page is set up before it is returned.
     */
    private MainActivity page(int tab) {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        ((QMUITabSegment) main.findViewById(R.id.tab_segment)).selectTab(tab);
        idle();
        return main;
    }

    /**
     * Idles first so the preceding arrow click takes effect. Both the name view and the card view
     * must show the word.
     */
    private static void assertCard(Activity cards, String name, String pinyin) {
        idle();
        assertEquals(name, ((TextView) cards.findViewById(R.id.tv_flashcards_name)).getText().toString());
        assertEquals(name, ((TextView) cards.findViewById(R.id.tv_flashcards)).getText().toString());
        assertEquals(pinyin, ((TextView) cards.findViewById(R.id.tv_flashcards_pinyin)).getText().toString());
    }
}
