/*
 * Runs the home screen: a two-page ViewPager (a nearby list in CityFragment and an interest list
 * in CityFragment2), a location label with a city picker, and a floating banner. A location
 * pipeline checks permission and GPS, starts LocationHelper, turns each AMap fix into currentCity
 * and reports it to the server, then tells both child fragments the result. Choosing a city other
 * than "附近" first asks the server for remaining uses and either applies the city or offers
 * membership or a coin payment, which applies it on success. onCreateView must run first, since it
 * binds views before initViews, the location helper and the permission check use them. The static
 * fields instance, currentCity, cityCode and locationStatus are shared with code outside this
 * class.
 */
package com.cyteren.jy.fragment;

import app.api.UserApi;

import utils.DisplayUtils;
import utils.GpsUtil;
import utils.PermissionRequester;
import utils.SpUtils;
import app.util.ToastUtils2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;
import app.chat.NimHelper;
import popup.CityPopupWindow;
import location.LocationHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.MemberCenterActivity;
import com.cyteren.jy.activity.SearchActivity;
import com.cyteren.jy.adapter.juyuan.MyFragmentPagerAdapter1;
import com.cyteren.jy.bean.FavoriteBean;
import com.cyteren.jy.bean.Province;
import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.event.LocationPermisionBean;
import com.cyteren.jy.bean.respond.CityForestObjectBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.MainTwoDialog;
import com.cyteren.jy.widget.PayDialog;
import com.cyteren.jy.widget.juyuan.ShapeIndicatorView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import pay.PayConstants;

import com.yanzhenjie.permission.AndPermission;

import user.UserManager;

import listener.DialogCallback;
import listener.StatusBarProvider;
import listener.TouchEventListener;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides page callbacks, this fragment receives the host activity's raw touch events through
 * handleTouch to hide and restore the banner while the user scrolls.
 */
public class BigHomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TouchEventListener, StatusBarProvider {
    /**
     * Set in initViews, so it points at the most recently built view of this fragment.
     */
    public static BigHomeFragment instance;

    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.shapeIndicatorView)
    public ShapeIndicatorView shapeIndicatorView;

    public MainActivity mainActivity;

    @BindView(R.id.tv_location_name)
    public TextView tvLocationName;

    public MyFragmentPagerAdapter1 pagerAdapter;//viewPager适配器
    public List<String> tabTitles;

    public CityFragment cityFragment;
    public CityFragment2 cityFragment2;
    public UserInfo userInfo;
    /**
     * Overwritten by every location fix, by the "附近" popup choice and by applyCity.
     */
    public static Province.City currentCity; //当前选城市
    /**
     * "0" means no picked city, so lists follow the device location; showLocationFailed checks for
     * this value.
     */
    public static String cityCode = "0";//城市code


    @BindView(R.id.tv_open)
    public TextView tvOpen;
    @BindView(R.id.tv_hobby)
    public TextView tvHobby;
    @BindView(R.id.tv_recommend)
    public TextView tvRecommend;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.sousuo_view)
    public LinearLayout sousuoView;
    @BindView(R.id.fujin_view)
    public LinearLayout fujinView;
    @BindView(R.id.ll_location)
    public LinearLayout llLocation;
    @BindView(R.id.top_view2)
    public RelativeLayout topView2;
    @BindView(R.id.iv_banner)
    public LottieAnimationView mIvBanner;
    public ArrayList<BaseFragment> fragments;
    public boolean visibleToUser = false;//当前fragment是否展开
    public boolean viewCreated = false;
    /**
     * Flips to true once, in checkLoaded, when the view exists and the page is visible.
     */
    public boolean loaded = false;//第一次加载进来
    public int currentPage = 0;
    public boolean isMale = false;

    public View rootView;//主view
    public CityPopupWindow cityPopup;//城市弹窗

    public Province.City selectCity;//选择城市

    /**
     * Remaining uses returned by fetchFavorite; above zero the chosen city is applied without any
     * dialog.
     */
    public int count; //笔数
    public PayDialog payDialog;//支付弹窗

    public LocationHelper helper;//定位工具类
    public MainTwoDialog vipDialog; //开通会员弹窗
    public MainActivity hostActivity; //activity实例
    /**
     * A fresh Timer is created on each finger lift while the banner is hidden.
     */
    public Timer timer; //计时器 1秒后还原banner
    /**
     * Y of the previous DOWN or MOVE event, so the 30 px check in handleTouch measures per-event
     * movement, not the whole drag.
     */
    public float lastTouchY; //记录最后手指位置
    /**
     * Pixels the banner slides right when hidden; computed once after the first layout in
     * initViews.
     */
    public int bannerOffset; //banner偏移动画量
    public MainTwoDialog closeDialog;//关闭弹窗
    public boolean bannerShown = true; //当前banner是否展开
    /**
     * First non-null banner received from EventBus; once set, later banner events are ignored.
     */
    public CityForestObjectBean.HomeIconBean bannerBean;//活动图标 banner数据
    /**
     * Set to 0 when permission and GPS are available, -1 when permission is missing and -2 when
     * GPS is off; requestLocation branches on -1.
     */
    public static int locationStatus;//当前定位状态
    /**
     * Result of checkLocationPermission: -3 when permission and GPS are both on, -4 otherwise.
     */
    public int permissionCode = -3; //当前权限申请code
    public String hintText = "";//提示文本
    /**
     * 1 adds a second dialog button that switches the city for unlockPrice coins.
     */
    public int coinUnlock = 0;//是否可用币解锁
    /**
     * Replaced by the server value in loadFavoriteData; used as the order amount and in the coin
     * button text.
     */
    public int unlockPrice = 990;

    /**
     * Time of the last lift that scheduled a banner reset; a new touch within 1000 ms cancels that
     * reset.
     */
    public long lastTouchTime;

    /**
     * Arguments bundle is empty; all setup happens in onCreateView.
     */
    public static BigHomeFragment newInstance() {
        final BigHomeFragment fragment = new BigHomeFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Always returns false. Example: a move from y=400 to y=360 differs by 40 > 30, so a shown
     * banner slides out; on lift a reset is scheduled 1000 ms later; touching again within that
     * second cancels it, so the banner stays hidden during continued scrolling.
     */
    @Override
    public boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!bannerShown) {
                    //当前banner在屏幕右侧,1秒后还原。
                    lastTouchTime = System.currentTimeMillis();
                    timer = new Timer();
                    timer.schedule(new BannerResetTask(), 1000);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // bannerShown turns false at once in animateBannerOut, so later moves do not
                // restart the slide-out.
                if (Math.abs(lastTouchY - event.getY()) > 30 && bannerShown) {
                    animateBannerOut(bannerOffset);
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_DOWN:
                if (System.currentTimeMillis() - lastTouchTime < 1000) {
                    timer.cancel();
                }
                lastTouchY = event.getY();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            hostActivity = (MainActivity) context;
            hostActivity.setTouchEventListener(this);
        }
    }

    @OnClick({R.id.sousuo_view, R.id.tv_hobby, R.id.tv_recommend, R.id.iv_banner,R.id.ll_location,R.id.fujin_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sousuo_view:
                //搜索界面
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            // Page 0 is the nearby list; the same styling and showFujinView call run in
            // onPageSelected when the user swipes there.
            case R.id.tv_recommend:
                resetTabStyles();
                tvRecommend.getPaint().setFakeBoldText(true); //加粗
                tvRecommend.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                viewpager.setCurrentItem(0);
                cityFragment.showFujinView();
                break;
            case R.id.fujin_view:
                // While the label reads "未定位" a tap starts the location flow; otherwise the city
                // popup opens only when the user is loaded and gender is 0.
                if (tvLocationName.getText().toString().trim().equals("未定位")) {
                    requestLocation();
                } else {
                 if(userInfo != null && userInfo.getGender()==0){
                      cityPopup.showAsDropDown(topView2);
                  }
                }
                break;
            case R.id.tv_hobby:
                fujinView.setVisibility(View.VISIBLE);
                resetTabStyles();
                tvHobby.getPaint().setFakeBoldText(true); //加粗
                tvHobby.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                viewpager.setCurrentItem(1);
                break;
            // Does nothing without a banner image; otherwise wraps the banner's url, internal url
            // and optional param in a type-23 HomeTabBean and lets MainActivity route it.
            case R.id.iv_banner:
                if (bannerBean != null && !TextUtils.isEmpty(bannerBean.getImg_url())) {
                    if (mContext instanceof MainActivity) {
                        CityForestObjectBean.HomeTabBean homeTab = new CityForestObjectBean.HomeTabBean();
                        homeTab.setType(23);
                        homeTab.setInternal_url(bannerBean.getInternal_url());
                        homeTab.setUrl(bannerBean.getUrl());
                        if (bannerBean.getParam() != null) {
                            homeTab.setParam(bannerBean.getParam());
                        }
                        ((MainActivity) mContext).handleInternalUrl(homeTab);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Registration happens in initViews, so the guard covers a destroy before the view was
        // ever built.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (helper != null) {
            helper.stopLocation();
        }
        super.onDestroy();
    }

    /**
     * Asks for coarse and fine location together; the granted callback re-checks GPS and the
     * denied callback may open the settings page.
     */
    public void requestLocationPermission() {
        if (NimHelper.isActivityDead(mContext)) {  //首页被回收
            return;
        }
        PermissionRequester.request(this, CityFragment.class.getName(), this::onLocationPermissionGranted, this::onLocationPermissionDenied, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void onLocationPermissionGranted(List<String> permissions) {
        Analytics.onEvent("同意设备定位权限", 1203);
        updateLocation();
    }

    /**
     * Only when the user chose never to be asked again does it open the app's permission settings,
     * with request code 1 that onActivityResult checks on return.
     */
    private void onLocationPermissionDenied(List<String> permissions) {
        Analytics.onEvent("拒绝设备定位权限", 1204);
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            //打开设置页
            AndPermission.with(this).runtime().setting().start(1);
        }
    }


    /**
     * The root view is cached, so a later call returns it without binding, initialising or
     * checking permission again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_big_home, null);
            ButterKnife.bind(this, rootView);
            viewCreated = true;
            initViews();
            initLocationHelper();
            // Runs after initViews because it writes to tvLocationName and calls into
            // cityFragment.
            permissionCode = checkLocationPermission();
        }
        return rootView;
    }

    /**
     * Creates the helper only once with this fragment as its listener, but starts location on
     * every call, from onCreateView and from updateLocation.
     */
    public final void initLocationHelper() {
        if (helper == null) {
            helper = new LocationHelper();
            helper.setLocationListener(this);
        }
        helper.startLocation();
    }

    /**
     * Forwards visibility to cityFragment2 because it is held directly here as well as inside the
     * pager.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        if (cityFragment2 != null) cityFragment2.setUserVisibleHint(isVisibleToUser);
        checkLoaded();
    }

    public final void checkLoaded() {
        if (viewCreated && !loaded && visibleToUser) loaded = true;
    }


    /**
     * Status -1 means permission is missing, so it asks for it; any other status opens the system
     * GPS settings with request code 2.
     */
    public void requestLocation() {
        if (locationStatus == -1) {
            requestLocationPermission();
        } else {
            //从系统设置打开定位
            GpsUtil.openGpsSettings(this, 2);
        }
    }


    /**
     * Reached after permission is granted or reported via EventBus; GPS still has to be on, else
     * status becomes -2 and the child is told location failed.
     */
    public final void updateLocation() {
        // 检测GPS是否打开
        if (GpsUtil.isGpsOpen(mContext)) {
            initLocationHelper();
            locationStatus = 0;
            tvLocationName.setText("定位");
            if (cityFragment != null) {
                cityFragment.updateLocationFail(true);
            }
        } else {
            locationStatus = -2;
            tvLocationName.setText("未定位");
            if (cityFragment != null) {
                cityFragment.updateLocationFail(false);
            }
        }
    }

    /**
     * Fragments and tabTitles are parallel lists indexed by page: 0 is the nearby CityFragment, 1
     * is the interest CityFragment2.
     */
    public final void initViews() {
        instance = this;
        mainActivity = (MainActivity) getActivity();
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        cityFragment = new CityFragment();
        cityFragment2 = new CityFragment2();
        userInfo = UserManager.getInstance().getUser(SpUtils.getLong("uid", 0L));
        // Users whose gender is not 1 get a different title and hint prompting them to share their
        // location.
        if (userInfo != null && !"1".equals(String.valueOf(userInfo.getGender()))) {
            tvTitle.setText("即刻查看附近的人");
            tvHint.setText("获取位置信息，发现你附近的在线会员");
        }
        // Both tabs must be added with custom views before the loop below, which reads
        // getTabAt(i).getCustomView() for each title.
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab));
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab));
        fragments.add(cityFragment);
        fragments.add(cityFragment2);
        tabTitles.add("附近");
        tabTitles.add("兴趣");
        for (int i = 0; i < tabTitles.size(); i++) {
            View view = tablayout.getTabAt(i).getCustomView();
            TextView tabName = (TextView) view.findViewById(R.id.tv_tab_name);
            tabName.setText(tabTitles.get(i));
            if (i == 0) {//默认指示点为第一个
                tabName.setTextAppearance(getActivity(), R.style.tab_select_style);
            }
        }
        pagerAdapter = new MyFragmentPagerAdapter1(getChildFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(this);
        viewpager.setCurrentItem(0);
        // The indicator follows both the tab strip and page swipes.
        shapeIndicatorView.setupWithTabLayout(tablayout);
        shapeIndicatorView.setupWithViewPager(viewpager);
        // Selecting a tab moves the pager, whose onPageSelected selects the tab again; a tab that
        // is already selected fires only the empty onTabReselected, so the two calls do not loop.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab);
                }
                // This local tvLocationName is the tab's own title view, not the location label
                // field.
                TextView tvLocationName = tab.getCustomView().findViewById(R.id.tv_tab_name);
                tvLocationName.setTextAppearance(getActivity(), R.style.tab_select_style);
                viewpager.setCurrentItem(tab.getPosition(), true);//viewpager位置
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab);
                }
                TextView tvLocationName = tab.getCustomView().findViewById(R.id.tv_tab_name);
                tvLocationName.setTextAppearance(getActivity(), R.style.tab_normal_style);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // "附近" resets cityCode to "0" and refreshes both lists at no charge; any other city is
        // held in selectCity until loadFavoriteData decides whether it may be applied.
        cityPopup = new CityPopupWindow(getActivity(), null, 0, city -> {
            if (city.getName().equals("附近")) {
                cityCode = "0";
                currentCity = city;
                if (TextUtils.isEmpty(city.getName())) {
                    tvLocationName.setText("未定位");
                } else {
                    tvLocationName.setText(city.getName());
                }
                cityFragment.refreshTabFragments();
                cityFragment2.refreshChildFragments();
            } else { //判断是否有笔数和余额
                selectCity = city;
                loadFavoriteData();
            }
        });

        //fragment默认进入
        resetTabStyles();
        tvRecommend.getPaint().setFakeBoldText(true); //加粗
        tvRecommend.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

        if (userInfo!=null&&String.valueOf(userInfo.getGender()).equals("1")) {
            isMale = true;
        }else{
            isMale = false;
        }
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Widths are only known after layout. Example: screen 1080, banner right edge 1040, width
        // 144 gives 1080 - 1040 + 72 = 112, so the slid banner ends with half its width past the
        // screen edge; the listener removes itself after the first layout.
        mIvBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerOffset = getScreenWidth() - mIvBanner.getRight() + mIvBanner.getWidth() / 2;
                mIvBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Requires selectCity to be set by the popup; commits it as the current city, refreshes both
     * lists and clears UserApi's block list.
     */
    public final void applyCity() {
        cityCode = selectCity.getCode();
        currentCity = selectCity;
        if (TextUtils.isEmpty(selectCity.getName())) {
            tvLocationName.setText("未定位");
        } else {
            tvLocationName.setText(selectCity.getName());
        }
        cityFragment.refreshTabFragments();
        cityFragment2.refreshChildFragments();
        UserApi.getInstance().clearBlockList();
    }


    /**
     * Keeps the tab indicator moving with the finger during a swipe, not only after a page
     * settles.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tablayout.setScrollPosition(position, positionOffset, true, true);
    }

    @Override
    public void onPageSelected(int position) {
        tablayout.getTabAt(position).select();
        currentPage = position;
        if (position == 0) {
            cityFragment.showFujinView();
            resetTabStyles();
            tvRecommend.getPaint().setFakeBoldText(true); //加粗
            tvRecommend.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else if (position == 1) {
         fujinView.setVisibility(View.VISIBLE);
            resetTabStyles();
            tvHobby.getPaint().setFakeBoldText(true); //加粗
            tvHobby.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Receives the banner data via EventBus on the main thread. A null bean hides the banner and
     * leaves bannerBean null, so a later event can still fill it; a bean with an empty image also
     * hides it but blocks later events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(CityForestObjectBean.HomeIconBean bean) {
        if (bannerBean != null) return;
        bannerBean = bean;
        if (bean == null || TextUtils.isEmpty(bean.getImg_url())) {
            mIvBanner.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvBanner.getLayoutParams();
            // h5type 4 or 5 shows an 82x80 dp looping Lottie from card/, the "双旦活动" title a 72x70
            // dp looping one from images/, anything else a 48x48 dp image loaded by Glide; repeat
            // count -1 loops forever.
            if (bean.getH5type() == 5||bean.getH5type() == 4) {
                params.width = DisplayUtils.dp2px(82);
                params.height = DisplayUtils.dp2px(80);
                mIvBanner.setVisibility(View.VISIBLE);
                mIvBanner.setImageAssetsFolder("card/images/");
                mIvBanner.setAnimation("card/data.json");
                mIvBanner.setRepeatCount(-1);
                mIvBanner.playAnimation();
            } else {
                if ("双旦活动".equals(bean.getTitle())) {
                    params.width = DisplayUtils.dp2px(72);
                    params.height = DisplayUtils.dp2px(70);
                    mIvBanner.setVisibility(View.VISIBLE);
                    mIvBanner.setImageAssetsFolder("images/");
                    mIvBanner.setAnimation("santa_claus.json");
                    mIvBanner.setRepeatCount(-1);
                    mIvBanner.playAnimation();
                } else {
                    params.width = DisplayUtils.dp2px(48);
                    params.height = DisplayUtils.dp2px(48);
                    mIvBanner.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(bean.getImg_url()).into(mIvBanner);
                }
            }

        }
    }

    /**
     * Each fix replaces currentCity with name, address and coordinates, then reports the location
     * to the server; an empty city name shows "未定位".
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        final Province.City city = new Province.City();
        city.setAddress(location.getAddress());
        city.setName(location.getCity());
        city.setLatitude(String.valueOf(location.getLatitude()));
        city.setLongitude(String.valueOf(location.getLongitude()));
        currentCity = city;
        // Guards against a fix that arrives before the views are bound.
        if (tvLocationName != null) {
            if (TextUtils.isEmpty(city.getName())) {
                tvLocationName.setText("未定位");
            } else {
                tvLocationName.setText(currentCity.getName());
            }
        }
        loadNearbyData();
    }

    /**
     * Request code 1 is the permission settings page; it returns result 0, so permissions are
     * checked again here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从权限设置页返回
        if (requestCode == 1 && resultCode == 0) {
            if (AndPermission.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // 已获得定位权限
                updateLocation();
            } else if (tvLocationName != null) {
                tvLocationName.setText("未定位");
            }
        }
    }
    /**
     * Only menu status 1 rechecks GPS and starts location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLocationPermision(LocationPermisionBean bean){
        if(bean.getMenuStatus()==1){
            updateLocation();
        }
    }

    /**
     * The server reply is a Boolean passed to refreshCityData; on error both lists get (false,
     * false). The disposable joins compositeDisposable so it ends with the fragment.
     */
    public final void loadNearbyData() {
        Disposable disposable = UserApi.getInstance().reportLocation().subscribe(this::refreshCityData, new ApiCallback("/p3/qmld/rwlrx-eoius") {
            @Override
            public void onError(ForestException e) {
                if (cityFragment != null) {
                    cityFragment.onLocationResult(false, false);
                }
                if (cityFragment2 != null) {
                    cityFragment2.refreshLocation(false, false);
                }
            }
        });
        compositeDisposable.add(disposable);
    }

    /**
     * The first argument true marks a successful report; the second forwards the server's flag.
     */
    private void refreshCityData(Boolean flag) throws Exception {
        if (cityFragment != null) {
            cityFragment.onLocationResult(true, flag);
        }
        if (cityFragment2 != null) {
            cityFragment2.refreshLocation(true, flag);
        }

    }

    /**
     * With permission and GPS on it returns -3 and sets status 0; with permission but GPS off it
     * sets -2; without permission it sets -1; both failure paths return -4.
     */
    public final int checkLocationPermission() {
        int result = -4;
        if (AndPermission.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // 已获得定位权限
            if (GpsUtil.isGpsOpen(mContext)) {
                // GPS打开
                locationStatus = 0;
                tvLocationName.setText("定位");
                if (cityFragment != null) {
                    cityFragment.updateLocationFail(true);
                }
                result = -3;
            } else {
                tvLocationName.setText("未定位");
                locationStatus = -2;
                showLocationFailed(getString(R.string.home_city_location_gps_fail));
            }
        } else {
            tvLocationName.setText("未定位");
            locationStatus = -1;
            showLocationFailed(getString(R.string.home_city_location_fail));

        }
        return result;
    }

    /**
     * The label "未知" for UserApi.loginCity is set only when no city is picked, since a picked city
     * stays valid without location.
     */
    public final void showLocationFailed(String msg) {
        if (cityCode.equals("0")) {
            UserApi.loginCity = "未知";
        }
        tvLocationName.setText("未定位");
        if (cityFragment != null) {
            cityFragment.updateLocationFail(false);
        }
    }

    /**
     * 判断是否有笔数和余额
     */
    public final void loadFavoriteData() {
        // The dialogs and showPayDialog read count, hintText, coinUnlock and unlockPrice, so they
        // are stored before branching. Example: count 0, isVip 0, coinUnlock 1, unlockPrice 990
        // opens the VIP dialog with a second button "直接切换（990币）".
        showLoading("");
        Disposable disposable = UserApi.getInstance().fetchFavorite(selectCity.getName())
                .subscribe(new Consumer<FavoriteBean>() {
                    @Override
                    public void accept(FavoriteBean bean) throws Exception {
                        hideLoading();
                        count = bean.count;
                        hintText = bean.content;
                        coinUnlock = bean.coinUnlock;
                        unlockPrice = bean.unlockPrice;
                        if(count>0){
                            applyCity();
                        }else{
                            // The user is read again from UserManager here, so the VIP check sees
                            // the current stored state.
                            userInfo  =UserManager.getInstance().getUser(SpUtils.getLong("uid", 0L));
                            if(userInfo.getIsVip()==0){
                                showVipDialog(); //无会员时
                            }else {
                                showCloseDialog();
                            }
                        }
                    }
                }, new ApiCallback("/p3/wotl/ilj-eorajuos-mladrw-zoyld") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(mContext, "请求失败，请重试！");
                        hideLoading();
                    }
                });
        compositeDisposable.add(disposable);
    }


    /**
     * Runs on the Timer's thread, so the animation is posted to the UI thread, where view
     * animations must start.
     */
    public class BannerResetTask extends TimerTask {
        @Override
        public void run() {
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animateBannerIn(bannerOffset);
                }
            });
        }
    }

    /**
     * Slides right by offset while fading to half alpha over 300 ms; fill-after keeps the banner
     * at the end position.
     */
    public final void animateBannerOut(int offset) {
        bannerShown = false;
        final TranslateAnimation moveAnimation = new TranslateAnimation(0, offset, 0, 0);
        moveAnimation.setDuration(300);
        moveAnimation.setFillAfter(true);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(moveAnimation);
        animationSet.addAnimation(alphaAnimation);
        mIvBanner.startAnimation(animationSet);
    }

    /**
     * Reverses animateBannerOut, from offset back to 0 and from half to full alpha.
     */
    public final void animateBannerIn(int offset) {
        bannerShown = true;
        final TranslateAnimation moveAnimation = new TranslateAnimation(offset, 0, 0, 0);
        moveAnimation.setDuration(300);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1);
        alphaAnimation.setDuration(300);
        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(moveAnimation);
        animationSet.addAnimation(alphaAnimation);
        mIvBanner.startAnimation(animationSet);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * The dialog is reused, but each call builds a new type-17 order charging unlockPrice for
     * selectCity's name; a result code equal to PayConstants.REQUEST_CODE applies the city.
     */
    public final void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDialog(getActivity(), compositeDisposable);
        }
        RequestOrder order = new RequestOrder();
        order.setType(17);
        order.setTitle("地图找人");
        order.setBuid(0);
        order.setAmount(unlockPrice);
        order.setKey(selectCity.getName());
        payDialog.setOrder(order, (type, code, message) -> onPayResult(type, code, message));
        payDialog.initView();
        payDialog.show();
    }

    private void onPayResult(int type, int code, String message) {
        if (code == PayConstants.REQUEST_CODE) {
            applyCity();
        }
    }

    public final int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Built once, so its texts, including the coin button price, come from the values at first
     * creation. Button 0 opens the member center with recharge disabled; button 1 opens the coin
     * payment.
     */
    public final void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new MainTwoDialog(getActivity());
            vipDialog.setTitleText("体验次数已用完");
            vipDialog.setContentText("开通会员可再次体验");
            if (coinUnlock == 1) {
                vipDialog.setConfirm2Text("直接切换（" + unlockPrice + "币）");
            }
            vipDialog.setConfirmText("立即开通");
            vipDialog.setListener(new DialogCallback() {
                @Override
                public void onButtonClick(int click) {
                    if (click == 0) {
                        Intent intent = new Intent(mContext, MemberCenterActivity.class);
                        Bundle bdl = new Bundle();
                        bdl.putBoolean("DisabledRecharge", true);
                        intent.putExtras(bdl);
                        mContext.startActivity(intent);
                    } else if (click == 1) {
                        showPayDialog();
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        vipDialog.show();
    }

    /**
     * Shown to members with no uses left; falls back to a default tip when the server sends no
     * hint. Button 0 only closes it; button 1 opens the coin payment.
     */
    public final void showCloseDialog() {
        if (closeDialog == null) {
            closeDialog = new MainTwoDialog(getActivity());
            closeDialog.setTitleText("体验次数已用完");
            closeDialog.setContentText(TextUtils.isEmpty(hintText) ? mContext.getString(R.string.map_search_tip) : hintText);
            if (coinUnlock == 1) {
                closeDialog.setConfirm2Text("直接切换（" + unlockPrice + "币）");
            }
            closeDialog.setConfirmText("关闭");
            closeDialog.setListener(new DialogCallback() {
                @Override
                public void onButtonClick(int click) {
                    if (click == 0) {
                        if (closeDialog != null) {
                            closeDialog.dismiss();
                        }
                    } else if (click == 1) {
                        showPayDialog();
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        closeDialog.show();
    }

    /**
     * Clears both header labels to the normal colour and weight; each caller then bolds the active
     * one.
     */
    public final void resetTabStyles() {
        tvRecommend.setTextColor(ContextCompat.getColor(getContext(), R.color.wzcolor));
        tvHobby.setTextColor(ContextCompat.getColor(getContext(), R.color.wzcolor));
        tvRecommend.getPaint().setFakeBoldText(false);
        tvHobby.getPaint().setFakeBoldText(false);
    }
}
