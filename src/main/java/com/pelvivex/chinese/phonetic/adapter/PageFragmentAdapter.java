/*
 * Feeds a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter; page count
 * and pages come straight from that list.
 */
package com.pelvivex.chinese.phonetic.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelvivex.chinese.phonetic.base.BaseFragment;

import java.util.ArrayList;

public class PageFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> pageTitles;

    public PageFragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (this.fragments == null)
            this.fragments = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when the title list exists and matches the page count; otherwise
        // the superclass title is returned.
        if (pageTitles != null && pageTitles.size() == fragments.size())
            return pageTitles.get(position);
        return super.getPageTitle(position);
    }
}
