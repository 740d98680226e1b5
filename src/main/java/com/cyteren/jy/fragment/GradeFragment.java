/*
 * Builds a five-row grade table whose icons, texts and scores come from resource arrays chosen by
 * the "type" argument. createView inflates and binds the layout once; initData then reads the
 * type, switches the labels for the non-default variant, and fills the RecyclerView with one
 * GradeBean per icon. newInstance is how callers supply the type.
 */
package com.cyteren.jy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyteren.jy.R;
import com.cyteren.jy.adapter.GradeAdapter;
import com.cyteren.jy.bean.GradeBean;
import com.cyteren.jy.widget.LineDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GradeFragment extends BaseFragment {
    public View rootView;

    @BindView(R.id.tv_label) public TextView mTvLabel;
    @BindView(R.id.tv_grade) public TextView mTvGrade;
    @BindView(R.id.tv_privilege) public TextView mTvPrivilege;
    @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;

    /**
     * Parallel arrays: entry i of icons, contents and fractions together form row i.
     */
    public int[] icons;
    public String[] contents;
    public String[] fractions;
    public int type;


    @Override
    public void initData(){
        // A missing argument defaults to 1, the sentiment variant.
        type = getArguments().getInt("type", 1);
        // Type 1 keeps the layout's own label text; any other value, not only 2, takes the wealth
        // branch.
        if(type==1) {
            icons = new int[]{R.mipmap.sentiment_1, R.mipmap.sentiment_2, R.mipmap.sentiment_3, R.mipmap.sentiment_4, R.mipmap.sentiment_5};
            contents = getResources().getStringArray(R.array.sentiment_content);
            fractions = getResources().getStringArray(R.array.sentiment_fraction);
        }else{
            icons = new int[]{R.mipmap.wealth_1, R.mipmap.wealth_2, R.mipmap.wealth_3, R.mipmap.wealth_4, R.mipmap.wealth_5};
            contents = getResources().getStringArray(R.array.wealth_content);
            fractions = getResources().getStringArray(R.array.wealth_fraction);
            // These are bound view fields, so createView must have bound them before initData runs
            // this branch.
            mTvGrade.setText(R.string.grade_wealth);
            mTvPrivilege.setText(R.string.grade_noble);
            mTvLabel.setText(R.string.grade_wealth_hint);
            mTvLabel.setBackgroundResource(R.mipmap.icon_wealth_bg);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        List<GradeBean> list = new ArrayList<>();

        // The row count follows icons.length, so both string arrays need at least five items or
        // indexing throws ArrayIndexOutOfBoundsException.
        for(int i=0; i<icons.length; i++){
            GradeBean bean = new GradeBean();
            bean.setIcon(icons[i]);
            bean.setContent(contents[i]);
            bean.setFraction(fractions[i]);
            list.add(bean);
        }

        GradeAdapter adapter = new GradeAdapter(list);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addItemDecoration(new LineDecoration());
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The same view is reused on repeat calls, so the layout is inflated and bound only once.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_grade, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    public static GradeFragment newInstance(int type) {
        GradeFragment fragment = new GradeFragment();
        // The local variable holds the fragment strongly, so get() below returns this same
        // instance rather than null.
        final WeakReference<GradeFragment> needleFragmentWeakReference = new WeakReference<>(fragment);
        Bundle args = new Bundle();
        args.putInt("type", type);
        needleFragmentWeakReference.get().setArguments(args);

        return needleFragmentWeakReference.get();
    }
}
