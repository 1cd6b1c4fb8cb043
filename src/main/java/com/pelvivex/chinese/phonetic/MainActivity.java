/*
 * Builds the home screen: four page fragments go into a ViewPager through PageFragmentAdapter, and
 * a QMUI tab segment gets one tab per page, tied to the pager so tapping a tab and swiping a page
 * keep each other in step.
 */
package com.pelvivex.chinese.phonetic;

import androidx.viewpager.widget.ViewPager;

import com.pelvivex.chinese.phonetic.adapter.PageFragmentAdapter;
import com.pelvivex.chinese.phonetic.base.BaseActivity;
import com.pelvivex.chinese.phonetic.base.BaseFragment;
import com.pelvivex.chinese.phonetic.fragment.IdiomStoryFragment;
import com.pelvivex.chinese.phonetic.fragment.MineFragment;
import com.pelvivex.chinese.phonetic.fragment.PhoneticChartFragment;
import com.pelvivex.chinese.phonetic.fragment.PictureWordFragment;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 首页：拼音、看图识字、成语故事、我的 四个页面
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // List order fixes the page indices, and the titles loop below must follow the same order;
        // index 3 is MineFragment, the page the account test opens with selectTab(3).
        ArrayList<BaseFragment> fragments = new ArrayList<>(Arrays.asList(new PhoneticChartFragment(),
                new PictureWordFragment(), new IdiomStoryFragment(), new MineFragment()));
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new PageFragmentAdapter(getSupportFragmentManager(), fragments));

        // The adapter gives no titles, so the tabs carry their own text.
        QMUITabSegment tabs = findViewById(R.id.tab_segment);
        QMUITabBuilder builder = tabs.tabBuilder();
        for (String title : new String[]{"拼音", "看图识字", "成语故事", "我的"}) {
            tabs.addTab(builder.setText(title).build(this));
        }
        // The false argument stops the segment from taking tab text from the adapter, so the four
        // tabs added above stay as they are.
        tabs.setupWithViewPager(pager, false);
    }
}
