/*
 * Hides the inherited app bar and banner once the parent has built its view, and reloads the list
 * on every resume except the first.
 */
package com.cyteren.jy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * DynamicFragment1's personal list (listType 1: the signed-in user's own posts, as on "my
 * moments") without the home page's header and banner. It reloads when it comes back to the
 * front, so a post just published or deleted shows at once.
 */
public class PiazzaFragment extends DynamicFragment1 {
    public boolean shown;

    public static PiazzaFragment newInstance(int type) {
        PiazzaFragment fragment = new PiazzaFragment();
        Bundle args = new Bundle();
        args.putInt(argTypeKey, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // super builds and binds the view, so the hide calls must come after it.
        View view = super.onCreateView(inflater, container);
        appBarLayout.setVisibility(View.GONE);
        mBanner.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from publishing or from a post's detail: show the list as it is now.
        if (shown) {
            // shown is still false on the first resume, so only later resumes reset the page and
            // reload with the current filter type and keyword.
            resetPage();
            loadAppointments(page, filterType, filterKeyword);
        }
        shown = true;
    }
}
