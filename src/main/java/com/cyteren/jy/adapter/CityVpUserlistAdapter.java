/*
 * Supplies a ViewPager with a list of fragments and their tab titles, matched by index. titles
 * needs at least as many entries as fragments, because getPageTitle looks up titles with the same
 * position that getItem uses for fragments.
 */
package com.cyteren.jy.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyteren.jy.fragment.BaseFragment;

import java.util.List;

public class CityVpUserlistAdapter extends FragmentStatePagerAdapter {
    public List<String> titles;
    public List<BaseFragment> fragments;

    public CityVpUserlistAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null fragment list reports zero pages instead of throwing.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
