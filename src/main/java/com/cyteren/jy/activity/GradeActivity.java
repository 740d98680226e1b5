/*
 * Shows the two level-growth pages, growth and wealth, as GradeFragment instances in a swipeable
 * pager under a custom two-label header. onCreate binds the views and then calls setupTabs, which
 * builds parallel title and fragment lists, attaches the adapter, opens the page named by the
 * "type" extra and starts listening for page changes. updateTabStyle redraws the header from a
 * page index, both at start and on every page selection. onViewClicked turns header taps into page
 * moves and opens GradeRuleActivity for the page on screen.
 */
package com.cyteren.jy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;
import com.cyteren.jy.adapter.CityVpUserlistAdapter;
import com.cyteren.jy.fragment.BaseFragment;
import com.cyteren.jy.fragment.GradeFragment;
import com.cyteren.jy.widget.ViewPagerFixed;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 等级成长体系
 */
public class GradeActivity extends BaseActivity {

    @BindView(R.id.tv_citiy_tab0)
    public TextView tvCitiyTab0;
    @BindView(R.id.v_citiy_tab0)
    public View vCitiyTab0;
    @BindView(R.id.tv_citiy_tab1)
    public TextView tvCitiyTab1;
    @BindView(R.id.v_citiy_tab1)
    public View vCitiyTab1;
    @BindView(R.id.tl_city_tabLayout)
    public TabLayout tlCityTabLayout;
    @BindView(R.id.vp_city_content)
    public ViewPagerFixed vpCityContent;

    /**
     * Parallel to fragments: entry i is the title handed to the adapter for page i.
     */
    public List<String> tabTitles;
    public List<BaseFragment> fragments;
    public CityVpUserlistAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        // Binding must come before setupTabs, which reads the bound tab layout, pager and header
        // views.
        ButterKnife.bind(this);

        setupTabs();
    }

    @OnClick({R.id.iv_back, R.id.tv_citiy_tab0, R.id.tv_citiy_tab1, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_citiy_tab0:
                vpCityContent.setCurrentItem(0, true);
                break;
            case R.id.tv_citiy_tab1:
                vpCityContent.setCurrentItem(1, true);
                break;
            case R.id.tv_rule:
                // Page index 0 or 1 is shifted to type 1 or 2, the same values passed to
                // GradeFragment.newInstance. For example, on the wealth page getCurrentItem() is
                // 1, so GradeRuleActivity receives 2 and shows the wealth rules.
                GradeRuleActivity.start(this, vpCityContent.getCurrentItem() + 1);
                break;
        }
    }

    public final void setupTabs() {
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.grade_grow_up));
        tabTitles.add(getString(R.string.grade_wealth));
        tlCityTabLayout.addTab(tlCityTabLayout.newTab());
        tlCityTabLayout.addTab(tlCityTabLayout.newTab());

        GradeFragment growUpFragment = GradeFragment.newInstance(1);
        GradeFragment wealthFragment = GradeFragment.newInstance(2);
        fragments.add(growUpFragment);
        fragments.add(wealthFragment);
        pagerAdapter = new CityVpUserlistAdapter(getSupportFragmentManager(), tabTitles, fragments);
        vpCityContent.setAdapter(pagerAdapter);
        tlCityTabLayout.setupWithViewPager(vpCityContent);// 关联ViewPager
        // The extra is a page index with default 0 (growth). It must be 0 or 1, because getTabAt
        // returns null for any other index and select() would then throw.
        int pos = getIntent().getIntExtra("type", 0);
        tlCityTabLayout.getTabAt(pos).select();
        // The listener below is added only after the first page is set, so this explicit call is
        // what styles the header for the starting page.
        updateTabStyle(pos);
        vpCityContent.setCurrentItem(pos);
        vpCityContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires both for swipes and for setCurrentItem from header taps, so the header
                // always follows the visible page.
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The selected label gets 24sp text in the solid color and shows its underline view; the other
     * label gets 16sp text in the faded color with its underline gone. Indexes other than 0 and 1
     * leave the header unchanged.
     */
    public final void updateTabStyle(int pos) {
        switch (pos) {
            case 0:
                tvCitiyTab0.setTextSize(24);
                tvCitiyTab1.setTextSize(16);
                tvCitiyTab0.setTextColor(getResources().getColor(R.color.black_222222));
                tvCitiyTab1.setTextColor(getResources().getColor(R.color.black_80222222));
                vCitiyTab0.setVisibility(View.VISIBLE);
                vCitiyTab1.setVisibility(View.GONE);
                break;
            case 1:
                tvCitiyTab0.setTextSize(16);
                tvCitiyTab1.setTextSize(24);
                tvCitiyTab0.setTextColor(getResources().getColor(R.color.black_80222222));
                tvCitiyTab1.setTextColor(getResources().getColor(R.color.black_222222));
                vCitiyTab0.setVisibility(View.GONE);
                vCitiyTab1.setVisibility(View.VISIBLE);
                break;
        }
    }

}
