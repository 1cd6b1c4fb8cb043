/*
 * Checks the ads around the table screen, which is started each time with a fixed title and type.
 * One test counts AdDialogEvent posts on the default EventBus for each opening to find which
 * openings bring an interstitial, then turns ads off. The other opens the banner's dislike dialog
 * and picks a word, which must empty the banner.
 */
package com.pelvivex.chinese.phonetic;

import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pelvivex.chinese.phonetic.activity.TableActivity;
import com.pelvivex.chinese.phonetic.ads.AdConfig;
import com.pelvivex.chinese.phonetic.ads.AdDialogEvent;
import com.pelvivex.chinese.phonetic.ads.DislikeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdsTest extends AppTest {

    /**
     * Only tallies AdDialogEvent posts. It must be unregistered at the end because the default bus
     * outlives the test.
     */
    public static class DialogEvents {
        public int count;

        @Subscribe
        public void on(AdDialogEvent event) {
            count++;
        }
    }

    @Test
    public void anInterstitialComesOnlyEveryFrequencyPlusOneTablesAndNoneWithAdsOff() {
        // Kept so finally can restore it, because the shared set-up resets adsEnabled and the
        // counter but not the frequency.
        int frequency = AdConfig.interstitialFrequency;
        DialogEvents events = new DialogEvents();
        EventBus.getDefault().register(events);
        try {
            AdConfig.interstitialFrequency = 2;
            StringBuilder seen = new StringBuilder();
            for (int i = 0; i < 7; i++) {
                int before = events.count;
                openTable();
                // An opening that posts no AdDialogEvent is recorded as ad, and one that posts an
                // event as skip. With frequency 2 the pattern repeats every three openings, so the
                // first, fourth and seventh are ads.
                seen.append(events.count == before ? "ad " : "skip ");
            }
            assertEquals("ad skip skip ad skip skip ad ", seen.toString());

            AdConfig.adsEnabled = false;
            int before = events.count;
            TableActivity table = openTable();
            assertEquals(before + 1, events.count);
            assertEquals(1, AdConfig.interstitialCounter);
            assertEquals(0, ((FrameLayout) table.findViewById(R.id.adLayout)).getChildCount());
        } finally {
            AdConfig.interstitialFrequency = frequency;
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void theTableShowsABannerThatADislikedWordRemoves() {
        TableActivity table = openTable();
        FrameLayout banner = table.findViewById(R.id.adLayout);
        assertEquals(Arrays.asList("广告"), texts(banner));
        banner.getChildAt(0).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DislikeDialog);
        assertEquals(Arrays.asList("不感兴趣", "重复出现", "屏蔽该广告主", "屏蔽此类内容"), dialogTexts());
        ListView words = dialog.findViewById(R.id.lv_dislike_custom);
        // Index 3 is the fourth word, 屏蔽此类内容. Choosing it must close the dialog and remove the
        // banner's only child.
        words.performItemClick(words.getChildAt(3), 3, 3);
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, banner.getChildCount());
    }

    private TableActivity openTable() {
        return start(TableActivity.class, intent(TableActivity.class).putExtra("paramsTitle", "拼读").putExtra("paramsType", 3));
    }
}
