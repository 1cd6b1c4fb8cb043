package com.pelvivex.chinese.phonetic;

import androidx.viewpager.widget.ViewPager;

import com.pelvivex.chinese.phonetic.fragment.IdiomStoryFragment;
import com.pelvivex.chinese.phonetic.fragment.MineFragment;
import com.pelvivex.chinese.phonetic.fragment.PhoneticChartFragment;
import com.pelvivex.chinese.phonetic.fragment.PictureWordFragment;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;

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
            tabs.selectTab(i);
            idle();
            assertEquals(i, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
            androidx.fragment.app.Fragment page = fragment(activity, pages[i].asSubclass(androidx.fragment.app.Fragment.class));
            assertTrue(titles[i] + " page", texts(page.requireView()).contains(titles[i]));
        }
    }
}
