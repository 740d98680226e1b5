/*
 * Shows a face-certification prompt whose picture depends on the signed-in user's gender, looked
 * up from the uid kept in SpUtils. ButterKnife fills the view fields and wires onClick. After
 * that, the back control finishes the screen and a tap on renzhengView opens
 * FaceAuthenticationActivity.
 */
package com.cyteren.jy.activity;

import utils.SpUtils;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;
import com.cyteren.jy.bean.UserInfo;
import com.gyf.immersionbar.ImmersionBar;

import user.UserManager;

public class FaceAuthenticationActivity1 extends BaseActivity {

    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.iv_face_certification)
    public ImageView ivFaceCertification;
    @BindView(R.id.renzheng_view)
    public LinearLayout renzhengView;
    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    public UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renzheng1);
        // Binding must follow setContentView, because the generated binding looks the views up in
        // the inflated layout. It must also come before any use of ivFaceCertification below.
        ButterKnife.bind(this);
        // A uid of 0L is used when none is stored.
        userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
        // Gender 0 picks the first image; any other value, such as 1, picks the second.
        if (userInfo.getGender() == 0) {
            ivFaceCertification.setImageResource(R.mipmap.img_face_certification1);
        } else {
            ivFaceCertification.setImageResource(R.mipmap.img_face_certification2);
        }
    }

    @Override
    public void initImmersionBar() {
        // There is no super call here, so only this setup applies: fitted system windows, a fixed
        // bar colour and the soft keyboard kept hidden.
        ImmersionBar.with(this)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .keyboardEnable(true)
                .barColor(R.color.color_232733)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .navigationBarEnable(false).init();
    }

    @OnClick({R.id.back_img, R.id.renzheng_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.renzheng_view:
                FaceAuthenticationActivity.start(this);
                break;
            default:
                break;
        }
    }
}
