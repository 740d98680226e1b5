/*
 * Shows a titled screen with a back button that finishes it, and hosts one MalePlayFragment in the
 * fragment_piazza container through a single committed transaction. ButterKnife fills txtTitle
 * right after setContentView, before the title text is set.
 */
package com.cyteren.jy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;
import com.cyteren.jy.fragment.MalePlayFragment;

public class MyPlayActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView txtTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_play);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        txtTitle.setText("我的点玩");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        MalePlayFragment piazzaFragment = new MalePlayFragment();
        // replace removes whatever fragment already sits in the container, so running onCreate
        // again does not stack a second one.
        transaction.replace(R.id.fragment_piazza, piazzaFragment);
        transaction.commit();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
