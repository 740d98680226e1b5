/*
 * Shows a fixed notice screen: after the layout is bound it writes a warning text into tvContent,
 * and the back view closes the screen.
 */
package com.cyteren.jy.activity.juyuan;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class OfficialNoticeActivity extends BaseActivity {

    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Fits content inside the system windows, lets the layout react to the soft keyboard, and
        // uses dark status-bar icons while leaving the navigation bar unstyled.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    @OnClick({R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_notice);
        ButterKnife.bind(this);
        // setNoticeText needs tvContent, so it can only run after binding.
        setNoticeText();
    }

    public final void setNoticeText() {
        // The text is fixed in code and warns against red packets, transfers, loans or gifts with
        // third-party accounts.
        tvContent.setText("请勿轻易通过第三方账号进行红包、转账、借款、送礼、等金钱往来，以免上当受骗！");
    }
}
