/*
 * Hosts a two-page profile editor: a ViewPager holds UserInfoFragment1 and UserInfoFragment2, two
 * title tabs switch pages, and a save button calls the save method of the fragment on the visible
 * page. onPageSelected keeps currentPage and the tab styling in step with the pager, and
 * onViewClicked reads currentPage to pick the fragment. Gender and "type" come from the launching
 * intent on first creation and from the saved state after a recreation. The "mateSelection" extra
 * opens the second page first.
 */
package com.cyteren.jy.activity.juyuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.adapter.juyuan.MyFragmentPagerAdapter;
import com.cyteren.jy.fragment.BaseFragment;
import com.cyteren.jy.fragment.UserInfoFragment1;
import com.cyteren.jy.fragment.UserInfoFragment2;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.TreeMap;

public class UserInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.title2_tv)
    public TextView title2Tv;
    @BindView(R.id.save_tv)
    public TextView saveTv;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.root_view)
    public LinearLayout rootView;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    /**
     * Holds the "type" value under that key; onCreate always puts it, and onSaveInstanceState
     * relies on that when it unboxes it.
     */
    public TreeMap<String, Object> params = new TreeMap<>();
    public ArrayList<BaseFragment> fragments;
    public UserInfoFragment1 fragment1;
    public UserInfoFragment2 fragment2;
    public MyFragmentPagerAdapter pagerAdapter;

    public int gender;
    public int currentPage;
    public boolean isMateSelection;

    public final void initFragments() {
        if (getIntent() != null && getIntent().getBooleanExtra("mateSelection", false)) {
            isMateSelection = true;
        }

        fragments = new ArrayList<>();
        fragment1 = new UserInfoFragment1();
        fragment2 = new UserInfoFragment2();
        // After a recreation the FragmentManager already holds restored instances; reusing them
        // instead of the new ones keeps the pager and the save button working on the fragments
        // actually on screen.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof UserInfoFragment1) {
                fragment1 = (UserInfoFragment1) f;
            } else if (f instanceof UserInfoFragment2) {
                fragment2 = (UserInfoFragment2) f;
            }
        }
        fragments.add(fragment1);
        fragments.add(fragment2);
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        // The listener is added before setCurrentItem(1), so the jump to the second page reaches
        // onPageSelected, which sets currentPage to 1 and styles the second title.
        viewpager.addOnPageChangeListener(this);

        if (isMateSelection) {
            viewpager.setCurrentItem(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        ButterKnife.bind(this);
        // A null bundle means a fresh launch, so gender and type come from the intent, each
        // defaulting to 0; otherwise the values written in onSaveInstanceState are used.
        if (savedInstanceState == null) {
            gender = getIntent().getIntExtra("gender", 0);
            params.put("type", getIntent().getIntExtra("type", 0));
        } else {
            gender = savedInstanceState.getInt("gender", 0);
            params.put("type", savedInstanceState.getInt("type", 0));
        }
        initFragments();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("gender", gender);
        // The cast unboxes the Integer that onCreate put under "type".
        outState.putInt("type", (Integer) params.get("type"));
    }

    @OnClick({R.id.back_img, R.id.title_tv, R.id.title2_tv, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.save_tv:
                // On page 0 the first fragment's profile is saved; any other page calls save on
                // the second fragment.
                if (currentPage == 0) {
                    fragment1.saveProfile();
                } else {
                    fragment2.save();
                }
                break;
            case R.id.title_tv:
                viewpager.setCurrentItem(0);
                break;
            case R.id.title2_tv:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    //自定义ImmersionBar
    @Override
    public void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)                      //状态栏字体是深色，不写默认为亮色
                .navigationBarEnable(false)                     //是否使用导航栏着色，不写默认使用，简单的说就是关闭着色，默认就可以了，不用理这个。
                .init();                                        //必须调用方可应用以上所配置的参数
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // The selected page's title turns black and bold and the other uses wzcolor at normal
        // weight; for example, moving to page 1 bolds title2Tv and unbolds titleTv.
        if (0 == position) {
            titleTv.setTextColor(ContextCompat.getColor(this, R.color.black));
            titleTv.getPaint().setFakeBoldText(true);
            title2Tv.setTextColor(ContextCompat.getColor(this, R.color.wzcolor));
            title2Tv.getPaint().setFakeBoldText(false);
        } else {
            titleTv.setTextColor(ContextCompat.getColor(this, R.color.wzcolor));
            titleTv.getPaint().setFakeBoldText(false);
            title2Tv.setTextColor(ContextCompat.getColor(this, R.color.black));
            title2Tv.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
