/*
 * Walks the pinyin chart from PhoneticChartFragment's buttons into TableActivity and
 * TablePinActivity. It checks the VIP gate in front of each table, the lists each grid is built
 * from, and which cell shows its mark after a tap. Launches are not followed on their own: table()
 * asserts the title and type of the started intent, and the test then starts the activity from
 * that intent itself. data() compares adapter lists rather than views, while marked() reads which
 * on-screen cells show iv_item.
 */
package com.pelvivex.chinese.phonetic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvivex.chinese.phonetic.activity.TableActivity;
import com.pelvivex.chinese.phonetic.activity.TablePinActivity;
import com.pelvivex.chinese.phonetic.ads.AdConfig;
import com.pelvivex.chinese.phonetic.ads.AdManager;
import com.pelvivex.chinese.phonetic.fragment.PhoneticChartFragment;
import com.pelvivex.chinese.phonetic.helper.PinyinTable;
import com.pelvivex.chinese.phonetic.loginAndVip.model.User;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.RegisterActivity;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.VipActivity;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.VipDialog;
import com.pelvivex.chinese.phonetic.util.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PinyinTablesTest extends AppTest {

    /**
     * A non-VIP user gets a VipDialog for the initials with the ad button visible; taking the ad
     * closes the dialog and launches the initials table (type 0).
     */
    @Test
    public void initialsForANonVipShowTheAdThenTheGridPlaysAndMarksACell() {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        tap(main, R.id.btn_initials);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipDialog && dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.showAd).getVisibility());
        dialog.findViewById(R.id.showAd).performClick();
        idle();
        assertFalse(dialog.isShowing());
        TableActivity table = start(TableActivity.class, table(main, "声母表", 0));
        RecyclerView grid = table.findViewById(R.id.recycler_table);
        waitFor("the grid", () -> grid.getVisibility() == View.VISIBLE);
        // Holds 23 initials in chart order; tapping position 5 ("t") must mark that cell alone.
        assertEquals(Arrays.asList("b p m f d t n l g k h j q x z c s zh ch sh r y w".split(" ")), data(grid));
        clickItem(grid, 5);
        waitFor("the mark", () -> marked(grid).equals(Arrays.asList(5)));
    }

    /**
     * For the finals the ad button is gone, so closing the dialog launches nothing. After logInVip
     * the same tap goes straight to table type 1.
     */
    @Test
    public void finalsAreForVipOnly() {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        tap(main, R.id.btn_finals);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipDialog && dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.showAd).getVisibility());
        dialog.findViewById(R.id.close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        logInVip();
        tap(main, R.id.btn_finals);
        // getLatestDialog still returns the dialog closed above unless a new one was made, so "not
        // showing" means no dialog came up for the VIP.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TableActivity table = start(TableActivity.class, table(main, "韵母表", 1));
        RecyclerView grid = table.findViewById(R.id.recycler_table);
        waitFor("the grid", () -> grid.getVisibility() == View.VISIBLE);
        // The finals grid holds 96 entries, starting with the four tone marks of a.
        assertEquals(96, data(grid).size());
        assertEquals(Arrays.asList("ā", "á", "ǎ", "à"), data(grid).subList(0, 4));
    }

    /**
     * Spelling (type 3) first lists seven initial groups. Tapping a group opens TablePinActivity,
     * whose title row holds the group's letters and whose grid shows the syllables of the selected
     * letter.
     */
    @Test
    public void spellingOpensAGroupWhoseTitlesSwapTheGridAndCellsPlay() {
        logInVip();
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        tap(main, R.id.btn_spelling);
        TableActivity table = start(TableActivity.class, table(main, "拼读", 3));
        RecyclerView groups = table.findViewById(R.id.recycler_table);
        waitFor("the groups", () -> groups.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("bpmf", "dtnl", "gkh", "jqx", "zcs", "ryw", "zh ch sh"), data(groups));
        clickItem(groups, 0);
        TablePinActivity pin = startNext(table, TablePinActivity.class);
        RecyclerView titles = pin.findViewById(R.id.recycler_table_pin_title);
        RecyclerView grid = pin.findViewById(R.id.recycler_table_pin);
        waitFor("the grid", () -> grid.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("b", "p", "m", "f"), data(titles));
        assertEquals("bā", data(grid).get(0));

        clickItem(grid, 2);
        waitFor("the mark", () -> marked(grid).equals(Arrays.asList(2)));
        // re-selecting the current title is no change: the cell stays marked
        clickItem(titles, 0);
        assertEquals(Arrays.asList(2), marked(grid));
        // Picking title 2 ("m") swaps the grid for the third labial list, which starts "mā", and
        // clears the mark; a new tap marks a cell again.
        clickItem(titles, 2);
        assertEquals(PinyinTable.getLabialSyllables().get(2), data(grid));
        assertEquals("mā", data(grid).get(0));
        assertEquals(Arrays.asList(), marked(grid));
        clickItem(grid, 1);
        waitFor("the mark", () -> marked(grid).equals(Arrays.asList(1)));
    }

    /**
     * Starts TableActivity directly with type 3, so no login or VIP gate is involved. tables,
     * letters and firsts are indexed like the groups, which is why the r y w group comes before zh
     * ch sh in each of them.
     */
    @Test
    public void eachGroupOpensItsLettersAndTheTableItsFirstLetterPicks() {
        TableActivity table = start(TableActivity.class, intent(TableActivity.class).putExtra("paramsType", 3));
        RecyclerView groups = table.findViewById(R.id.recycler_table);
        List<List<ArrayList<String>>> tables = Arrays.asList(PinyinTable.getLabialSyllables(), PinyinTable.getAlveolarSyllables(),
                PinyinTable.getVelarSyllables(), PinyinTable.getPalatalSyllables(), PinyinTable.getSibilantSyllables(),
                PinyinTable.getOtherSyllables(), PinyinTable.getRetroflexSyllables());
        String[][] letters = {{"b", "p", "m", "f"}, {"d", "t", "n", "l"}, {"g", "k", "h"}, {"j", "q", "x"}, {"z", "c", "s"},
                {"r", "y", "w"}, {"zh", "ch", "sh"}};
        String[] firsts = {"bā", "dā", "gā", "jī", "zā", "rē", "zhā"};
        // For each of the seven groups, opens a fresh TablePinActivity from the table's next
        // started intent and checks that the grid shows the first letter's syllables.
        for (int i = 0; i < 7; i++) {
            clickItem(groups, i);
            TablePinActivity pin = startNext(table, TablePinActivity.class);
            RecyclerView grid = pin.findViewById(R.id.recycler_table_pin);
            waitFor("the grid", () -> grid.getVisibility() == View.VISIBLE);
            assertEquals(Arrays.asList(letters[i]), data(pin.findViewById(R.id.recycler_table_pin_title)));
            assertEquals(tables.get(i).get(0), data(grid));
            assertEquals(firsts[i], data(grid).get(0));
        }
    }

    /**
     * With adsDisabled the initials open freely. The finals send a logged-out user to
     * RegisterActivity, a plain user to VipActivity and a VIP to the table, and no dialog is ever
     * created.
     */
    @Test
    public void withAdsOffTheTablesAskForLoginAndVipButTheInitialsOpen() {
        AdConfig.adsDisabled = true;
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        tap(main, R.id.btn_initials);
        table(main, "声母表", 0);
        tap(main, R.id.btn_finals);
        started(main, RegisterActivity.class);
        User user = new User();
        user.setUsername("plain_user");
        user.setLoginType("1");
        UserManager.getInstance().saveUser(user);
        tap(main, R.id.btn_finals);
        started(main, VipActivity.class);
        logInVip();
        tap(main, R.id.btn_finals);
        table(main, "韵母表", 1);
        assertNull(ShadowDialog.getLatestDialog());

        // AdManager's own prompt when ads are disabled
        AdManager.getInstance().setActivity(main).showAdOrVipPrompt(true, true);
        // The prompt sends even a logged-in VIP to VipActivity; after logout it sends the user to
        // RegisterActivity.
        started(main, VipActivity.class);
        UserManager.getInstance().logout();
        AdManager.getInstance().setActivity(main).showAdOrVipPrompt(true, true);
        started(main, RegisterActivity.class);

        // With adsDisabled off but adsEnabled also false, the finals open without any dialog even
        // though the user is logged out.
        AdConfig.adsDisabled = false;
        AdConfig.adsEnabled = false;
        tap(main, R.id.btn_finals);
        table(main, "韵母表", 1);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Clicks a button inside the fragment's view and then runs pending main-looper work, so the
     * launch or dialog that the click causes is in place when the caller checks.
     */
    private static void tap(MainActivity main, int button) {
        fragment(main, PhoneticChartFragment.class).requireView().findViewById(button).performClick();
        idle();
    }

    /**
     * Using -1 as the default makes a missing type extra fail instead of passing as 0.
     */
    private static Intent table(Activity from, String title, int type) {
        Intent intent = started(from, TableActivity.class);
        assertEquals(title, intent.getStringExtra("paramsTitle"));
        assertEquals(type, intent.getIntExtra("paramsType", -1));
        return intent;
    }

    /**
     * The cast only works for lists backed by a BaseQuickAdapter; getData is the list that adapter
     * shows.
     */
    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * Looks only at attached children and reports adapter positions, not child indices. A marked
     * cell scrolled out of view would not be listed.
     */
    private static List<Integer> marked(RecyclerView grid) {
        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell.findViewById(R.id.iv_item).getVisibility() == View.VISIBLE) {
                marked.add(grid.getChildAdapterPosition(cell));
            }
        }
        return marked;
    }
}
