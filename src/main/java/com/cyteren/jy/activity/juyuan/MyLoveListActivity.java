/*
 * Shows one of two like lists in a single container. The intent flag isLikeMine picks both the
 * fragment and the title; when it is false, the current user's gender chooses between two titles.
 * Leaving through the system back or the header button can report RESULT_OK to the caller.
 */
package com.cyteren.jy.activity.juyuan;

import utils.SpUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.fragment.LoveListFragment1;
import com.cyteren.jy.fragment.LoveListFragment2;
import com.gyf.immersionbar.ImmersionBar;

import user.UserManager;

public class MyLoveListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * When true, leaving by back sets RESULT_OK before the screen finishes.
     */
    public boolean needResult;

    @Override
    public void onBackPressed() {
        if (needResult) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @OnClick({R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Routed through onBackPressed so the header button reports the same result as
                // system back.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylovelist);
        ButterKnife.bind(this);

        boolean isLikeMine = getIntent().getBooleanExtra("isLikeMine", false);
        // The current user is looked up by the uid stored in preferences, with 0 as the default.
        UserInfo userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
        // For example, isLikeMine false with gender 1 gives "心动男生", and any other gender value
        // gives "心动女生".
        tvTitle.setText(isLikeMine ? "喜欢我的" : userInfo.getGender() == 1 ? "心动男生" : "心动女生");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment replaces whatever is in frameLayout; it is shown once commit runs.
        if (isLikeMine) {
            LoveListFragment1 fragment = new LoveListFragment1();
            transaction.replace(R.id.frameLayout, fragment);
        } else {
            LoveListFragment2 fragment = new LoveListFragment2();
            transaction.replace(R.id.frameLayout, fragment);
        }
        transaction.commit();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true).navigationBarEnable(false).init();
    }
}
