/*
 * Switches between two PlayFragment children, created with arguments 2 and 3, under a pair of tab
 * labels. createView inflates and binds once, then initFragments adds the first child and marks
 * its tab selected. Each tab click hides every existing child, restyles both labels, and shows or
 * lazily adds the chosen child in one transaction, so children keep their state while hidden.
 */
package com.cyteren.jy.fragment;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;

public class MalePlayFragment extends BaseFragment {
    @BindView(R.id.tv_publish) public TextView mTvPublish;
    @BindView(R.id.tv_completed) public TextView mTvCompleted;
    /**
     * Child fragment manager, set in initFragments; onClick relies on it having been set first.
     */
    public FragmentManager fragmentManager;

    public PlayFragment publishFragment;
    /**
     * Stays null until the second tab is first tapped.
     */
    public PlayFragment completedFragment;

    public View rootView;

    @Override
    public void initData() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // This guard keeps initFragments from adding a second child on a repeated createView call.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_male_play, null);
            ButterKnife.bind(this, rootView);
            initFragments();
        }
        return rootView;
    }

    public final void initFragments() {
        // The child manager scopes the children to this fragment, so they go into R.id.frameLayout
        // inside its own layout.
        fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        publishFragment = PlayFragment.newInstance(2);
        transaction.add(R.id.frameLayout, publishFragment);
        transaction.commit();
        mTvPublish.setSelected(true);
    }

    @OnClick({R.id.tv_publish, R.id.tv_completed})
    public void onClick(View view) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding all children first leaves only the one shown below visible.
        hideFragments(transaction);
        switch (view.getId()) {
            case R.id.tv_publish:
                mTvPublish.setSelected(true);
                // The selected tab is drawn at size 16 in bold and the other at 14 in normal type;
                // both branches mirror this.
                mTvPublish.setTextSize(16);
                mTvPublish.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvCompleted.setSelected(false);
                mTvCompleted.setTextSize(14);
                mTvCompleted.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Normally non-null because initFragments added it; the null branch recreates it
                // if needed.
                if (publishFragment == null) {
                    publishFragment = PlayFragment.newInstance(2);
                    transaction.add(R.id.frameLayout, publishFragment);
                } else {
                    transaction.show(publishFragment);
                }
                transaction.commit();
                break;
            case R.id.tv_completed:
                mTvPublish.setSelected(false);
                mTvPublish.setTextSize(14);
                mTvPublish.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvCompleted.setSelected(true);
                mTvCompleted.setTextSize(16);
                mTvCompleted.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (completedFragment == null) {
                    completedFragment = PlayFragment.newInstance(3);
                    transaction.add(R.id.frameLayout, completedFragment);
                } else {
                    transaction.show(completedFragment);
                }
                transaction.commit();
                break;
        }
    }

    /** 隐藏所有的fragment */
    public final void hideFragments(FragmentTransaction transaction) {
        if (publishFragment != null) {
            transaction.hide(publishFragment);
        }
        if (completedFragment != null) {
            transaction.hide(completedFragment);
        }
    }
}
