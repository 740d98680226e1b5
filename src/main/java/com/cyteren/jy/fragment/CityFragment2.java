/*
 * Builds the hobby-tabbed city page. On first inflation it binds the views, reads the signed-in
 * user to set the static genderFlag, and registers with EventBus until onDestroy. Whenever
 * visibility changes while no hobbies are held, loadHobbies requests basic data. HobbyLoadCallback
 * then stores the hobby list and calls setupTabs, which creates one CityVpFragment1 per hobby,
 * puts them in the ViewPagerFixed and links a MagicIndicator title bar to it.
 * refreshChildFragments and refreshLocation let the host re-trigger the child pages and the
 * location update.
 */
package com.cyteren.jy.fragment;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.SplashActivity;
import com.cyteren.jy.adapter.juyuan.MyFragmentPagerAdapter;
import com.cyteren.jy.bean.SearchStatusBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.event.LocationBean1;
import com.cyteren.jy.bean.juyuan.BasicData;
import com.cyteren.jy.bean.juyuan.HobbyBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.ViewPagerFixed;
import com.cyteren.jy.widget.juyuan.ScaleTransitionPagerTitleView;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;

import user.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

import analytics.Analytics;

import state.AppState;

import callback.ApiCallback;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.util.DeviceInfo;

public class CityFragment2 extends BaseFragment {


    @BindView(R.id.tl_city_tabLayout)
    public TabLayout tlCityTabLayout;
    @BindView(R.id.vp_city_content)
    public ViewPagerFixed vpCityContent;
    public View rootView;
    public Unbinder unbinder;

    /**
     * Set only by HobbyLoadCallback. While it is null or empty, setupTabs does nothing and each
     * setUserVisibleHint call requests it again.
     */
    public List<HobbyBean> hobbies;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;

    public MyFragmentPagerAdapter pagerAdapter;
    public CommonNavigator navigator;
    public ArrayList<BaseFragment> fragments;
    /**
     * Static, so every instance shares one value. loadCurrentUser sets it, and it keeps its old
     * value when the user lookup returns null.
     */
    public static int genderFlag;//筛选性别


    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container) {
        // rootView is cached, so inflation, binding, the cityCode reset, the user lookup, the
        // analytics event and EventBus registration run once per fragment instance. EventBus
        // throws if the same subscriber is registered twice.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_city2, null);
            ButterKnife.bind(this, rootView);
            BigHomeFragment.cityCode = "0";
            loadCurrentUser();
            Analytics.trackEvent("首页", 2201);
            //注册
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * Asks each CityVpFragment1 page to run its onPageSelected. Before setupTabs has run,
     * fragments is null and nothing happens.
     */
    public void refreshChildFragments() {
        if (fragments != null && fragments.size() != 0) {
            for (BaseFragment fragment : fragments) {
                if (fragment instanceof CityVpFragment1) {
                    ((CityVpFragment1) fragment).onPageSelected();
                }
            }
        }

    }

    // 当前登录用户的资料
    public UserInfo currentUser;

    /**
     * 拉取当前用户的资料
     */
    public final void loadCurrentUser() {
        // A missing uid reads as 0. When the lookup returns null, currentUser becomes null and
        // genderFlag and Analytics.isVip keep their previous values.
        long currentUserId = SpUtils.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUser(currentUserId);

        if (currentUser != null) {
            Analytics.isVip = currentUser.getIsVip();
            // 按该用户的性别设置筛选性别
            if (currentUser.getGender() == 0) {
                // Example: a user with gender 0 gets genderFlag 1, and a user with gender 1 (or
                // any other non-zero value) gets 0.
                genderFlag = 1;
            } else {
                genderFlag = 0;
            }
        }

    }

    /**
     * Both branches post LocationBean1(false). isReLoad only adds a location refresh on a
     * MainActivity host before the post, and the verify dialog appears only when vibrate is true
     * and SplashActivity.isRedirecting is false.
     */
    public void refreshLocation(boolean isReLoad, boolean vibrate) {
        if (isReLoad) {
            if (mActivity instanceof MainActivity) {
                ((MainActivity) mActivity).refreshLocation();
                if (vibrate && !SplashActivity.isRedirecting) {
                    ((MainActivity) mActivity).showCheckVerifyDialog();
                }
            }
            EventBus.getDefault().post(new LocationBean1(false));
        } else {
            EventBus.getDefault().post(new LocationBean1(false));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After request code 32 returns RESULT_OK, only currentUser is re-read. genderFlag and
        // Analytics.isVip keep the values loadCurrentUser set.
        if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
            long currentUserId = SpUtils.getLong("uid", 0L);
            currentUser = UserManager.getInstance().getUser(currentUserId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is the one onDestroyView releases; the result of the bind in
        // createRootView is not kept.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        //取消注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields, so a HobbyLoadCallback arriving after this sees
        // vpCityContent as null and returns. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Retries on every visibility change while no hobbies are held, so a load that failed or
        // was dropped runs again the next time visibility changes.
        if (hobbies == null || hobbies.size() == 0) {
            loadHobbies();
        }
    }

    /**
     * 加载爱好选项
     */
    public final void loadHobbies() {
        // Success goes to HobbyLoadCallback, which reaches this fragment only through a weak
        // reference. Failure goes to the onError override below.
        UserApi.getInstance().fetchBasicData(AppState.basicDataKey).subscribe(new HobbyLoadCallback(this), new ApiCallback("/p3/feusv-vajl/ilj-famur-vaja") {
            @Override
            public void onError(ForestException error) {
                String msg = error.getMessage();
                // Falls back to a fixed message when the error carries none, so the toast never
                // shows empty text.
                if (TextUtils.isEmpty(msg)) {
                    msg = "获取爱好信息失败";
                }
                ToastUtils2.show(App.getInstance(), msg);
            }
        });
    }


    /**
     * Static and holding the fragment weakly, so a pending request does not keep a destroyed
     * fragment alive. Each early return leaves hobbies unset, which lets setUserVisibleHint retry.
     */
    public static class HobbyLoadCallback implements Consumer<BasicData> {

        public WeakReference<CityFragment2> fragmentRef;

        public HobbyLoadCallback(CityFragment2 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(BasicData basicData) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }

            CityFragment2 fragment = fragmentRef.get();

            // A null payload or null hobby list is ignored. An empty list is stored, and setupTabs
            // then returns without building tabs.
            if (basicData == null || basicData.getHobby() == null) {
                return;
            }

            // Without bound views the hobbies stay unset, so a later visibility change loads them again.
            if (fragment.vpCityContent == null) {
                return;
            }

            fragment.hobbies = basicData.getHobby();
            fragment.setupTabs();
        }
    }

    public final void setupTabs() {
        if (hobbies == null || hobbies.size() == 0) {
            return;
        }
        // The lists are rebuilt on each call. The navigator falls back to the application context
        // when getActivity() is null, so it always gets a context.
        fragments = new ArrayList<>();
        navigator = new CommonNavigator(getActivity() == null ? App.getInstance() : getActivity());

        for (int i = 0; i < hobbies.size(); i++) {
            // Page i is built from hobby i's value, so the page order follows the order of the
            // hobby list.
            CityVpFragment1 newFragment = CityVpFragment1.newInstance(11, hobbies.get(i).getValue(), true);
            fragments.add(newFragment);
        }
        // Pages are created before this check, but the adapter needs the child FragmentManager,
        // which is only usable while the fragment is added. When detached, fragments is filled but
        // no pager is set up.
        if (!isAdded()) {
            return;
        }
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        vpCityContent.setAdapter(pagerAdapter);
        vpCityContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the field at call time, so the count follows whatever list hobbies holds
                // when the navigator asks.
                return hobbies == null ? 0 : hobbies.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_999999));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setTextSize(16);
                // Title i shows hobby i's name and, on click, selects page i, matching the page
                // order built above.
                simplePagerTitleView.setText(hobbies.get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vpCityContent.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A 14 dp by 2 dp line in the theme colour; both sizes are converted to pixels for
                // the current screen.
                indicator.setLineWidth(DeviceInfo.dpToPx(getActivity(), 14.0F));
                indicator.setLineHeight(DeviceInfo.dpToPx(getActivity(), 2.0F));
                indicator.setColors(getResources().getColor(R.color.themeColor));
                indicator.setRoundRadius(10);
                indicator.setMode(2);
                return indicator;
            }
        });
        navigator.setScrollPivotX(0.9f);
        magicIndicator.setNavigator(navigator);

        // Couples the indicator to the pager, so swipes move the title selection. Title clicks go
        // the other way, through setCurrentItem above.
        ViewPagerHelper.bind(magicIndicator, vpCityContent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchStatus(SearchStatusBean messageEvent) {
        messageEvent.getMenuStatus();
    }

    @Override
    public void onLazyLoad() {
    }
}
