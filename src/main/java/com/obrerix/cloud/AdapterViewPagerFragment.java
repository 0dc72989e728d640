/*
 * Serves pages from two caller-owned parallel lists held by reference. The page count follows
 * fragments alone, so titles needs at least as many entries or getPageTitle throws
 * IndexOutOfBoundsException. Later changes to the lists need notifyDataSetChanged.
 */
package com.obrerix.cloud;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 适配器：第 i 页是 fragments 的第 i 个，标签是 titles 的第 i 个
 */
public class AdapterViewPagerFragment extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public AdapterViewPagerFragment(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for positions it has not created yet and reuses
        // those fragments afterwards.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // TabLayout.setupWithViewPager 用它作为标签文字
        return titles.get(position);
    }
}
