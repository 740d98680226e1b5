/*
 * Shows the member center: a collapsing header with the user's avatar and nickname, and a two-page
 * pager whose page 0 is a VipWalletFragment and page 1 a MemberCenterFragment, with header tabs
 * that follow the selected page. onCreate binds views first, then reads launch extras and user
 * info, then builds the pager and starts a VIP discount check. Last it attaches the scroll and
 * page listeners and moves to page 1. The toolbar fades from transparent to white as the header
 * scrolls away, and AppState.rechargeDisabled can lock the recharge page.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.SpUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.ViewPageAdapter;
import com.cyteren.jy.bean.MemberPrice;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.CheckVipDiscountStatusBean;
import com.cyteren.jy.fragment.MemberCenterFragment;
import com.cyteren.jy.fragment.VipWalletFragment;
import com.cyteren.jy.widget.ViewPagerFixed;
import com.cyteren.jy.widget.VipDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import analytics.Analytics;

import user.UserManager;

import state.AppState;

/**
 * 会员中心Activity，负责显示会员信息和会员相关功能
 * 包含标题栏、用户信息以及充值和会员两个标签页
 */
public class MemberCenterActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.viewPager)
    public ViewPagerFixed mViewPager;
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_timeContent)
    public TextView mTvTimeContent;
    @BindView(R.id.tv_member)
    public TextView mTvMember;
    @BindView(R.id.tv_recharge)
    public TextView mTvRecharge;
    @BindView(R.id.v_recharge)
    public View mVRecharge;
    @BindView(R.id.v_member)
    public View mVMember;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;
    public Unbinder unbinder;
    public int eventCode;
    public int rechargeCode = 0;
    public int buidCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        // The unbinder is kept so onDestroy can release the bindings before calling super.
        unbinder = ButterKnife.bind(this);
        initView();
        setupViewPager();
        setupListeners();
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(false)
                .transparentStatusBar().statusBarDarkFont( true)
                .navigationBarEnable(false).init();
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * 初始化界面视图和用户信息
     */
    public final void initView() {
        mTvTitle.setText(getString(R.string.member_center_title));
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        //界面跳转传入的参数
        Intent intent = getIntent();
        // Defaults when extras are missing are eventCode 1, rechargeCode 0 and buidCode 0.
        // buidCode is read as a long and narrowed to int, so a value outside int range keeps only
        // its low 32 bits.
        eventCode = intent.getIntExtra("eventCode", 1);
        rechargeCode = intent.getIntExtra("rechargeCode", 0);
        buidCode = (int) intent.getLongExtra("buidCode",0);
        // The same three codes are later handed to MemberCenterFragment, so reporting and the
        // fragment see identical values.
        Analytics.report("进入会员中心", 6501, eventCode, buidCode);
        //获取uid
        long uid = SpUtils.getLong("uid", 0L);
        final UserInfo userInfo = UserManager.getInstance().getUserInfo(uid);
        // Without a stored user for this uid, the header keeps its layout defaults and no
        // analytics event is sent.
        if (userInfo != null) {
            Glide.with(this).load(userInfo.getAvatar()).into(mIvIcon);
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                tvUserName.setText(userInfo.getNickname());
            }
            Analytics.onEvent(this, userInfo.getIsNew() == 1 ? "new_male_enter_member_center_view" : "male_enter_member_center_view");
        }
    }


    public final void setupViewPager() {
        // The flag goes to the pager's no-scroll setting and is also checked in onViewClicked,
        // where it stops the recharge tab from moving to page 0.
        mViewPager.setNoScroll(AppState.rechargeDisabled);
        List<Fragment> list = new ArrayList<>();
        list.add(VipWalletFragment.newInstance());
        list.add(MemberCenterFragment.newInstance(eventCode, rechargeCode, buidCode));
        ViewPageAdapter adapter = new ViewPageAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        // The dialog appears only when the response's openStatus is 1; a failed request just
        // prints its stack trace.
        Disposable disposable = UserApi.getInstance().fetchVipDiscount().subscribe(bean -> showVipDialog(bean), Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }

    public final void setupListeners() {
        // Example: a 500px header dimension gives (int) 300.0 = 300, the scroll distance over
        // which the toolbar reaches full white; fractional pixels are truncated.
        int contentHeight = (int) (this.getResources().getDimension(R.dimen.member_center_bg_height)*0.6);
            mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (AppBarLayout appBarLayout, int verticalOffset) -> {
            updateToolbarAlpha(contentHeight, appBarLayout, verticalOffset);
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                selectTab(pos);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The pager starts at item 0, so moving to 1 fires onPageSelected and selectTab(1) styles
        // the member tab; the listener must be registered first or the tabs would keep their
        // layout styling.
        mViewPager.setCurrentItem(1,true);
    }

    private void updateToolbarAlpha(int maxOffFset, AppBarLayout appBarLayout, int offFset) {
        // verticalOffset is zero or negative as the bar collapses, hence abs. Example with
        // maxOffFset 300: offset -150 gives ratio 0.5, halfway between color 0 and white; offset
        // -450 exceeds 300 and is held at full white.
        int currentOffSet = Math.abs(offFset);
        if (currentOffSet <= maxOffFset) {
            mToolbar.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(this, R.color.white), (float) currentOffSet / maxOffFset));
        } else {
            mToolbar.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(this, R.color.white), 1f));
        }
    }

    @OnClick({R.id.iv_image, R.id.ll_recharge, R.id.ll_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                finish();
                break;
            case R.id.ll_recharge:
                // Returning early leaves both the pager and the tab styling unchanged.
                if (AppState.rechargeDisabled) return;
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.ll_member:
                mViewPager.setCurrentItem(1, true);
                break;
        }

    }

    public final void selectTab(int pos) {
        // Only positions 0 and 1 exist; each case shows its own tab's underline with dark text and
        // hides the other tab's underline, switching its text to text_66.
        switch (pos) {
            case 1:
                mVRecharge.setVisibility(View.INVISIBLE);
                mTvRecharge.setTextColor(ContextCompat.getColor(this, R.color.text_66));
                mVMember.setVisibility(View.VISIBLE);
                mTvMember.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
                break;
            case 0:
                mVRecharge.setVisibility(View.VISIBLE);
                mTvRecharge.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
                mVMember.setVisibility(View.INVISIBLE);
                mTvMember.setTextColor(ContextCompat.getColor(this, R.color.text_66));
                break;
        }
    }

    public void showBanner(final MemberPrice.VipBannerBean bannerBean) {
        // Content starting with this prefix is replaced by a fixed call to action, and any other
        // text is shown as given; getContent must not return null.
        if (bannerBean.getContent().startsWith("您还未开通")) {
            mTvTimeContent.setText("立即开通，尊享多项特权");
        } else {
            mTvTimeContent.setText(bannerBean.getContent());
        }
    }

    private void showVipDialog(CheckVipDiscountStatusBean bean) throws Exception {
        if(bean.openStatus==1) {
            VipDialog dialog = new VipDialog(this);
            dialog.setImage(R.mipmap.member_plus_image);
            dialog.setButtonText("立即享受");
            dialog.show();
        }
    }

}
