/*
 * Serves fragments straight from the list it is given, which it does not copy. The pager's pages
 * therefore follow whatever that list holds when it asks.
 */
package com.cyteren.jy.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the album preview, one fragment per photo or video. Pages are rebuilt from the list
 * whenever the screen sets a new adapter (after a delete).
 */
public class AlbumPreviewAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    public List<T> fragments;

    public AlbumPreviewAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every object makes notifyDataSetChanged drop and recreate
        // all pages, so a removed photo's page does not linger.
        return POSITION_NONE;
    }
}
