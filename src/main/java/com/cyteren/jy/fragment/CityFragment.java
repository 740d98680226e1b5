/*
 * Builds the city home tab once and reuses its view. onCreateView inflates and binds only the
 * first time, and initViews then puts one CityVpFragment per entry of TAB_LIST_TYPES inside the
 * pager. The custom tab texts and indicators follow the pager through onPageSelected and
 * selectTab. The grid/list choice is stored in preferences and pushed to every page. The location
 * state decides whether the retry row shows, and location requests go to BigHomeFragment.instance
 * or out as LocationBean events on EventBus.
 */
package com.cyteren.jy.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.SearchActivity;
import com.cyteren.jy.adapter.juyuan.MyFragmentPagerAdapter;
import com.cyteren.jy.bean.LocationBean;
import com.cyteren.jy.widget.HomeMenuPopup;
import com.cyteren.jy.widget.ViewPagerFixed;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import utils.SpUtils;

/**
 * "附近" tab of the home page: four pages of users (recommended, nearby, new, online), each a
 * CityVpFragment, with the tab texts above them, search, the filter menu and the grid/list switch.
 */
public class CityFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Explore mode of the home lists (0 normal, 1 explore), read by the list pages and the profile.
     */
    public static int tabLayoutMode = 0;
    public static int viewMode = 0;
    public static int mode = 0;

    /** listType of the page behind each tab. */
    public static final int[] TAB_LIST_TYPES = {1, 3, 5, 4};

    /**
     * ButterKnife.bind in onCreateView fills these fields, which stay null until then; bind throws
     * if a required id is missing from fragment_city.
     */
    @BindView(R.id.tl_city_tabLayout)
    public TabLayout tlCityTabLayout;
    @BindView(R.id.vp_city_content)
    public ViewPagerFixed vpCityContent;
    @BindView(R.id.ll_tab0)
    public View mLlTab0;
    @BindView(R.id.ll_tab1)
    public View mLlTab1;
    @BindView(R.id.ll_tab2)
    public View mLlTab2;
    @BindView(R.id.ll_tab3)
    public View mLlTab3;
    @BindView(R.id.ll_tab4)
    public View mLlTab4;
    @BindView(R.id.tv_citiy_tab3)
    public TextView tvCitiyTab3;
    @BindView(R.id.tv_citiy_tab2)
    public TextView tvCitiyTab2;
    @BindView(R.id.tv_citiy_tab1)
    public TextView tvCitiyTab1;
    @BindView(R.id.tv_citiy_tab0)
    public TextView tvCitiyTab0;
    @BindView(R.id.view_indicator0)
    public View viewIndicator0;
    @BindView(R.id.view_indicator1)
    public View viewIndicator1;
    @BindView(R.id.view_indicator2)
    public View viewIndicator2;
    @BindView(R.id.view_indicator3)
    public View viewIndicator3;
    @BindView(R.id.view_indicator4)
    public View viewIndicator4;
    @BindView(R.id.iv_search)
    public ImageView mIvSearch;
    @BindView(R.id.ll_location_fail)
    public LinearLayout mLlLocationFail;
    @BindView(R.id.tv_locationMsg)
    public TextView mTvLocationMsg;
    @BindView(R.id.iv_menu)
    public ImageView mIvMenu;
    @BindView(R.id.v_menuGuide)
    public View mVMenuGuide;
    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.iv_map)
    public ImageView mIvMap;
    @BindView(R.id.iv_list)
    public ImageView mIvList;

    /**
     * The view is kept across view destruction, so a returning fragment reuses the same view and
     * pages instead of inflating again.
     */
    public View rootView;
    /**
     * Holds the pages in tab order, with index i showing TAB_LIST_TYPES[i]; every element is a
     * CityVpFragment, which the casts in setListType and refreshTabFragments rely on.
     */
    public ArrayList<BaseFragment> fragments;
    public MyFragmentPagerAdapter pagerAdapter;
    public HomeMenuPopup menuPopup;
    /**
     * The index into TAB_LIST_TYPES of the page on screen, read by showFujinView.
     */
    public int currentTab = 0;
    /**
     * Starts true, so the location-failed row stays hidden until a failed result arrives.
     */
    public boolean locationOk = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // When the view is asked for again the saved one is returned, so binding and initViews run
        // once per instance and the child pages are never created twice.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_city, null);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    public final void initViews() {
        fragments = new ArrayList<>();
        for (int i = 0; i < TAB_LIST_TYPES.length; i++) {
            // i == 0 holds only for the first page, so index 0 builds newInstance(1, "1", true)
            // and index 1 builds newInstance(3, "1", false).
            fragments.add(CityVpFragment.newInstance(TAB_LIST_TYPES[i], "1", i == 0));
        }
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        // An offscreen limit equal to the page count keeps all four pages alive, so switching tabs
        // does not rebuild them.
        vpCityContent.setOffscreenPageLimit(fragments.size());
        vpCityContent.setAdapter(pagerAdapter);
        vpCityContent.addOnPageChangeListener(this);
        mLlTab4.setVisibility(View.GONE);
        viewIndicator4.setVisibility(View.GONE);
        mVMenuGuide.setVisibility(View.GONE);
        mBanner.setVisibility(View.GONE);
        mLlLocationFail.setVisibility(View.GONE);
        // Restores the saved grid/list choice, which is 0 (list) on first run, before the first
        // tab is styled.
        updateListIcons(SpUtils.getInt("homeListType", 0));
        // Tab 0 is styled directly because the pager fires no page-selected event for its initial
        // item.
        selectTab(0);
    }

    @OnClick({R.id.tv_citiy_tab0, R.id.tv_citiy_tab1, R.id.tv_citiy_tab2, R.id.tv_citiy_tab3, R.id.iv_search,
            R.id.ll_location_fail, R.id.iv_menu, R.id.iv_map, R.id.iv_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_citiy_tab0:
                // A tab click only moves the pager; the styling follows from onPageSelected, so a
                // swipe and a click end the same way.
                vpCityContent.setCurrentItem(0);
                break;
            case R.id.tv_citiy_tab1:
                vpCityContent.setCurrentItem(1);
                break;
            case R.id.tv_citiy_tab2:
                vpCityContent.setCurrentItem(2);
                break;
            case R.id.tv_citiy_tab3:
                vpCityContent.setCurrentItem(3);
                break;
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.ll_location_fail:
                // instance is a static reference; while it is null the tap does nothing.
                if (BigHomeFragment.instance != null) {
                    BigHomeFragment.instance.requestLocation();
                }
                break;
            case R.id.iv_menu:
                if (menuPopup == null) {
                    // The popup is built once and reused; its callback posts LocationBean(true),
                    // the same event type that onLocationResult posts after a report reached the
                    // server.
                    menuPopup = new HomeMenuPopup(getActivity(), () -> EventBus.getDefault().post(new LocationBean(true)));
                }
                menuPopup.show(mIvMenu);
                break;
            case R.id.iv_map:
                setListType(1);
                break;
            case R.id.iv_list:
                setListType(0);
                break;
        }
    }

    /**
     * 0 list, 1 grid; kept in "homeListType" and applied to every page.
     */
    public final void setListType(int type) {
        // The choice is saved so that initViews restores it the next time this fragment is built.
        SpUtils.putInt("homeListType", type);
        updateListIcons(type);
        // Every page is updated, not only the visible one, because the offscreen limit keeps all
        // of them alive.
        for (BaseFragment fragment : fragments) {
            ((CityVpFragment) fragment).setLayoutType(type);
        }
    }

    public final void updateListIcons(int type) {
        // Exactly one icon is selected for type 0 or 1; any other value leaves both unselected.
        mIvList.setSelected(type == 0);
        mIvMap.setSelected(type == 1);
    }

    public final void selectTab(int position) {
        currentTab = position;
        // Only the four shown tabs are styled; position must be 0 to 3, because showFujinView
        // indexes TAB_LIST_TYPES with it.
        TextView[] tabs = {tvCitiyTab0, tvCitiyTab1, tvCitiyTab2, tvCitiyTab3};
        View[] indicators = {viewIndicator0, viewIndicator1, viewIndicator2, viewIndicator3};
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == position;
            // Fake bold makes the current typeface look bold, so the selected tab stands out
            // without a bold font resource.
            tabs[i].getPaint().setFakeBoldText(selected);
            tabs[i].setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.black : R.color.color_999999));
            // Unselected indicators use INVISIBLE rather than GONE, so they keep their space and
            // the tab row does not shift.
            indicators[i].setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
        // The row is re-checked on every tab change because it belongs to the nearby page only.
        showFujinView();
    }

    /**
     * Shows the location-failed row over the nearby page while no location is known.
     */
    public void showFujinView() {
        // A location result can arrive before the view is bound; the state is still kept in
        // locationOk and applied later, when selectTab runs.
        if (mLlLocationFail == null) {
            return;
        }
        // With locationOk false and currentTab 1, TAB_LIST_TYPES[1] is 3 and the row shows; on tab
        // 0, whose type is 1, it hides.
        mLlLocationFail.setVisibility(!locationOk && TAB_LIST_TYPES[currentTab] == 3 ? View.VISIBLE : View.GONE);
    }

    public void updateLocationFail(boolean success) {
        locationOk = success;
        // The message is only set on failure; on success the row is hidden, so its old text does
        // not matter.
        if (mTvLocationMsg != null && !success) {
            mTvLocationMsg.setText(getString(R.string.home_city_location_fail));
        }
        showFujinView();
    }

    /**
     * The city changed: every page reloads when it is next shown, the visible one at once.
     */
    public void refreshTabFragments() {
        // fragments is null until the view is first built, and before then there are no pages to
        // refresh.
        if (fragments == null) {
            return;
        }
        for (BaseFragment fragment : fragments) {
            CityVpFragment page = (CityVpFragment) fragment;
            page.onRefresh();
            // A page whose view is not built yet loads with the new city when it is created.
            if (page.rootView != null) {
                page.onPageSelected();
            }
        }
    }

    /**
     * The location report finished (reported tells whether it reached the server); the pages reload
     * with the new position.
     */
    public void onLocationResult(boolean reported, Boolean changed) {
        // reported goes both to the failure row and into the posted LocationBean, so the listeners
        // learn whether the report reached the server.
        updateLocationFail(reported);
        EventBus.getDefault().post(new LocationBean(reported));
    }

    /**
     * Only page selection matters here; the scroll callbacks are required by the interface and do
     * nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
