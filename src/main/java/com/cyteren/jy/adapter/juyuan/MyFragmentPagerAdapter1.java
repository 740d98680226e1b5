/*
 * Adds page titles to the fragment pager by index into a separate list, which may be shorter than
 * the fragment list.
 */
package com.cyteren.jy.adapter.juyuan;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages of a ViewPager with a title per page (the tab texts), in list order.
 */
public class MyFragmentPagerAdapter1 extends MyFragmentPagerAdapter {

    public List<String> titles;

    public MyFragmentPagerAdapter1(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title yields null: with three fragments and two titles, page 2 gets no title.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
