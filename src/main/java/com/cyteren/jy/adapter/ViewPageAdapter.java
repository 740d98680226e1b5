/*
 * Adds nothing of its own: the constructor hands the fragment manager and the fragment list
 * straight to MyFragmentPagerAdapter, which does all of the paging.
 */
package com.cyteren.jy.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyteren.jy.adapter.juyuan.MyFragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in the order of the list (the same pager as
 * MyFragmentPagerAdapter, under the name these screens use).
 */
public class ViewPageAdapter extends MyFragmentPagerAdapter {

    public ViewPageAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
