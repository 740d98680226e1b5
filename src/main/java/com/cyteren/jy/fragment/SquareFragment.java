/*
 * Builds the plaza screen: a banner carousel at the top, then nine activity-category tabs, each
 * backed by its own DynamicFragment page in a ViewPager. The layout is inflated and bound once and
 * cached in rootView; the banner is started empty and then filled when fetchBanner delivers a
 * result to BannerCallback. Tab selection and pager swipes drive each other, and currentPosition
 * records the visible page so that pull-to-refresh and load-more reach only that page. Picking a
 * city in the popup stores cityName, updates the label and reloads every page.
 */
package com.cyteren.jy.fragment;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.VerifyActivity;
import com.cyteren.jy.activity.WebActivity;
import com.cyteren.jy.adapter.juyuan.MyFragmentPagerAdapter;
import com.cyteren.jy.bean.Province;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.juyuan.PlazaTypeBean;
import com.cyteren.jy.bean.respond.BannerListBean;
import com.cyteren.jy.bean.respond.CityForestObjectBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.ViewPagerFixed;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import app.dialog.ConfirmDialog;
import app.dialog.PublishDialog;

import callback.ApiCallback;

import popup.CityPopupWindow;

import listener.AppBarStateChangeListener;

import user.UserManager;
import io.reactivex.functions.Consumer;

/**
 * 广场页面
 */
public class SquareFragment extends BaseFragment {
    @BindView(R.id.iv_icon_location)
    public ImageView ivIconLocation;
    @BindView(R.id.tv_location_name)
    public TextView tvLocationName;
    @BindView(R.id.fujin_view)
    public LinearLayout fujinView;
    @BindView(R.id.fabu_tv)
    public TextView fabuTv;
    @BindView(R.id.tablayout)
    public TabLayout tablayout;//顶部标签
    @BindView(R.id.vp_city_content)
    public ViewPagerFixed vpCityContent;//内容显示
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    public MainActivity mainActivity;
    /**
     * Set to the most recently initialised fragment in initViews, so it is null until a view has
     * been created.
     */
    public static SquareFragment instance = null;
    public UserInfo userInfo;
    public CityPopupWindow cityPopup;

    public View rootView;

    /**
     * Only isViewCreated, isVisibleToUser and isDataLoaded feed checkLoad; isMale is derived from
     * the user's gender in initViews.
     */
    public boolean isVisibleToUser = false;
    public boolean isViewCreated = false;
    public boolean isDataLoaded = false;
    public boolean isMale = false;

    @BindView(R.id.banner)
    public Banner mBanner;

    /**
     * Filled by setupTabs in tab order, so index i is the page for plazaTypes.get(i) and every
     * entry is a DynamicFragment.
     */
    public ArrayList<BaseFragment> fragments;
    public List<PlazaTypeBean> plazaTypes;
    public MyFragmentPagerAdapter pagerAdapter;

    /**
     * Starts empty for setupBanner; BannerCallback replaces the reference with the fetched list,
     * so click positions index the list the banner is showing.
     */
    public List<BannerListBean.BannerDataListBean> bannerList = new ArrayList<>();
    @BindView(R.id.top_view2)
    public RelativeLayout topView2;
    @BindView(R.id.swipeRefreshLayout)
    public SmartRefreshLayout swipeRefreshLayout;

    /**
     * Stays at its default 0 until a page is selected; that matches the pager's initial item,
     * because setCurrentItem(0) runs before the page listener is added.
     */
    public int currentPosition;

    /**
     * Empty before any pick, null after the "附近" entry is chosen, otherwise the chosen city's
     * name.
     */
    public String cityName = "";

    /*刷新列表*/
    private void onRefreshList(RefreshLayout refreshLayout) {
        // The guard skips the call when there are no pages; the cast holds because setupTabs adds
        // only DynamicFragment instances.
        if (fragments.size() > 0) {
            ((DynamicFragment) fragments.get(currentPosition)).loadData(true);
        }
    }

    /*加载更多*/
    private void onLoadMoreList(RefreshLayout refreshLayout) {
        // Same routing as refresh, with false asking the current page for its next batch instead
        // of a reload.
        if (fragments.size() > 0) {
            ((DynamicFragment) fragments.get(currentPosition)).loadData(false);
        }
    }

    public static SquareFragment newInstance() {
        // An empty Bundle is attached so getArguments() returns a non-null object.
        Bundle args = new Bundle();
        SquareFragment fragment = new SquareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Banner点击
     */
    private void onBannerClick(int position) {
        BannerListBean.BannerDataListBean bannerDataListBean = bannerList.get(position);
        // Only entries with isJump 1 react to a tap; for example, isJump 0 does nothing, and
        // isJump 1 with jumpType "1" opens jumpUrl in WebActivity.
        if (bannerDataListBean.isJump == 1) {
            if ("2".equals(bannerDataListBean.jumpType)) {   //内部页面跳转
                // An internal jump is dropped silently when the host is not MainActivity; the
                // banner fields are copied into a HomeTabBean because handleInternalUrl takes that
                // type.
                if (mActivity instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean homeTabBean = new CityForestObjectBean.HomeTabBean();
                    homeTabBean.setInternal_url(bannerDataListBean.internalUrl);
                    homeTabBean.setUrl(bannerDataListBean.jumpUrl);
                    homeTabBean.setParam(bannerDataListBean.param);
                    ((MainActivity) mActivity).handleInternalUrl(homeTabBean);
                }
            } else {      //H5页面跳转
                WebActivity.start2(mActivity, bannerDataListBean.jumpUrl);
            }
        }
    }

    /*设置刷新*/
    public final void setupRefresh() {
        // The listeners only forward to the current page; the lists they use are built by
        // initViews before any pull can happen.
        swipeRefreshLayout.setOnRefreshListener((refreshLayout -> onRefreshList(refreshLayout)));//刷新
        swipeRefreshLayout.setOnLoadMoreListener((refreshLayout -> onLoadMoreList(refreshLayout)));//加载更多
    }

    public final void setupBanner() {
        mBanner.setBannerStyle(1);
        // The banner is given the initially empty list and started here; the real data arrives
        // later through update() in BannerCallback.
        mBanner.setImages(bannerList);
        mBanner.setImageLoader(new api.BannerImageLoader());
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        mBanner.start();
        // The listener passes the tapped index, which onBannerClick looks up in bannerList.
        mBanner.setOnBannerListener(position -> onBannerClick(position));
    }

    public final void checkLoad() {
        // Sets the flag once, the first time the view exists and is visible; repeated visibility
        // changes return early after that.
        if (!isViewCreated || isDataLoaded || !isVisibleToUser) {
            return;
        }
        isDataLoaded = true;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Later calls return the cached view without rebinding, rebuilding the tabs or fetching
        // the banner again.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_square, null);
            // Binding must come first because every setup step below uses the bound view fields.
            ButterKnife.bind(this, rootView);
            isViewCreated = true;
            // The banner is configured and started before the request is sent, so the callback can
            // always call update() on a running banner.
            setupBanner();
            loadBanner();//加载轮播图
            initViews();
            // Runs after initViews so the refresh listeners only exist once setupTabs has created
            // the pages they address.
            setupRefresh();
        }
        return rootView;
    }

    public final void loadBanner() {
        // The success path goes to BannerCallback, which holds the fragment only weakly; a failure
        // shows the error message as a toast using the application context.
        Disposable disposable = UserApi.getInstance().fetchBanner()
                .subscribe(new BannerCallback(this), new ApiCallback("/p3/fassld/eumj") {
                    @Override
                    public void onError(ForestException errMessage) {
                        ToastUtils2.show(App.getInstance(), errMessage.getMessage());
                    }
                });
        // The subscription is kept in the inherited disposables collection instead of being
        // dropped.
        disposables.add(disposable);
    }

    @OnClick({R.id.fabu_tv, R.id.fujin_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabu_tv://发布活动
                // The user is looked up again on every publish tap rather than reusing the copy
                // from initViews, so a changed verification status is seen.
                userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
                // Gender 1 with any verify status other than 2 gets the verification prompt, which
                // points to VerifyActivity; for example gender 1 with status 0 is blocked, while
                // any other gender always reaches the publish dialog.
                if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                    ConfirmDialog confirmDialog = new ConfirmDialog();
                    confirmDialog.show(getActivity(), "提示", "只有真人认证后才能发布", VerifyActivity.class, null);
                } else {
                    PublishDialog publishDialog = new PublishDialog(getActivity());
                    publishDialog.show();
                }
                break;

            case R.id.fujin_view://查看城市列表
                // The city list drops down below the top bar view.
                cityPopup.showAsDropDown(topView2);
                break;
        }
    }

    /**
     * Reloads every category page, not only the visible one, so each page picks up a new city
     * selection.
     */
    public final void refreshAllFragments() {
        // 遍历所有存储的Fragment
        for (BaseFragment fragment : fragments) {
            // 检查是否为DynamicFragment类型
            if (fragment instanceof DynamicFragment) {
                // 强制转换为DynamicFragment类型
                DynamicFragment dynamicFragment = (DynamicFragment) fragment;
                // 调用Fragment的刷新方法
                dynamicFragment.reload();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mBanner is null before binding or after unbind, hence the check; autoplay runs only
        // between onStart and onStop.
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    /**
     * Applies the fetched banner list: a non-empty list replaces bannerList and is shown, while a
     * null result or an empty list hides the banner.
     */
    public class BannerCallback implements Consumer<BannerListBean> {
        public WeakReference<SquareFragment> fragmentRef;

        public BannerCallback(SquareFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(BannerListBean result) throws Exception {
            // Returns quietly when the referenced fragment has already been collected.
            if (fragmentRef == null || fragmentRef.get() == null) return; // Fragment 已经被销毁
            SquareFragment fragment = fragmentRef.get();


            if (result != null && result.bannerList != null && result.bannerList.size() > 0) {
                fragment.bannerList = result.bannerList;
                fragment.mBanner.setVisibility(View.VISIBLE);
                fragment.mBanner.update(fragment.bannerList);
            } else {
                fragment.mBanner.setVisibility(View.GONE);
            }
        }
    }

    public final void setupTabs() {

        // Nine categories with plaza ids 0 to 8 are added in id order, so a tab's position equals
        // its plaza id.
        plazaTypes = new ArrayList<>();

        PlazaTypeBean plazaTypeBean0 = new PlazaTypeBean();
        plazaTypeBean0.setPlazaId(0);
        plazaTypeBean0.setPlazaName("展示全部");
        plazaTypeBean0.setImgResource(R.mipmap.active_type0);

        PlazaTypeBean plazaTypeBean1 = new PlazaTypeBean();
        plazaTypeBean1.setPlazaId(1);
        plazaTypeBean1.setPlazaName("社交聚会");
        plazaTypeBean1.setImgResource(R.mipmap.active_type1);

        PlazaTypeBean plazaTypeBean2 = new PlazaTypeBean();
        plazaTypeBean2.setPlazaId(2);
        plazaTypeBean2.setPlazaName("我是吃货");
        plazaTypeBean2.setImgResource(R.mipmap.active_type2);

        PlazaTypeBean plazaTypeBean3 = new PlazaTypeBean();
        plazaTypeBean3.setPlazaId(3);
        plazaTypeBean3.setPlazaName("看电影");
        plazaTypeBean3.setImgResource(R.mipmap.active_type3);

        PlazaTypeBean plazaTypeBean4 = new PlazaTypeBean();
        plazaTypeBean4.setPlazaId(4);
        plazaTypeBean4.setPlazaName("玩游戏");
        plazaTypeBean4.setImgResource(R.mipmap.active_type4);

        PlazaTypeBean plazaTypeBean5 = new PlazaTypeBean();
        plazaTypeBean5.setPlazaId(5);
        plazaTypeBean5.setPlazaName("休闲旅行");
        plazaTypeBean5.setImgResource(R.mipmap.active_type5);

        PlazaTypeBean plazaTypeBean6 = new PlazaTypeBean();
        plazaTypeBean6.setPlazaId(6);
        plazaTypeBean6.setPlazaName("陪我购物");
        plazaTypeBean6.setImgResource(R.mipmap.active_type6);

        PlazaTypeBean plazaTypeBean7 = new PlazaTypeBean();
        plazaTypeBean7.setPlazaId(7);
        plazaTypeBean7.setPlazaName("下午茶");
        plazaTypeBean7.setImgResource(R.mipmap.active_type7);

        PlazaTypeBean plazaTypeBean8 = new PlazaTypeBean();
        plazaTypeBean8.setPlazaId(8);
        plazaTypeBean8.setPlazaName("图书馆");
        plazaTypeBean8.setImgResource(R.mipmap.active_type8);

        plazaTypes.add(plazaTypeBean0);
        plazaTypes.add(plazaTypeBean1);
        plazaTypes.add(plazaTypeBean2);
        plazaTypes.add(plazaTypeBean3);
        plazaTypes.add(plazaTypeBean4);
        plazaTypes.add(plazaTypeBean5);
        plazaTypes.add(plazaTypeBean6);
        plazaTypes.add(plazaTypeBean7);
        plazaTypes.add(plazaTypeBean8);

        // The fragments list is recreated here, so pages and tabs are always built together and
        // stay index-aligned.
        fragments = new ArrayList<>();
        for (int i = 0; i < plazaTypes.size(); i++) {
            tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab_active));
            // Each page is created with its category's plaza id and a reference back to this
            // fragment.
            DynamicFragment fragment = DynamicFragment.newInstance(0, plazaTypes.get(i).getPlazaId(), this);
            fragments.add(fragment);

        }

        for (int i = 0; i < plazaTypes.size(); i++) {
            TextView tv_tab_name = (TextView) tablayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_name);//标签名字
            ImageView iv_tab_img = (ImageView) tablayout.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_img);//标签图标
            ImageView iv_tab_indicator = (ImageView) tablayout.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_indicator);//标签指示器
            tv_tab_name.setText(plazaTypes.get(i).getPlazaName());
            iv_tab_img.setImageResource(plazaTypes.get(i).getImgResource());
            // The selection listener is attached only further down, so tab 0's selected look
            // (theme colour, visible indicator) is applied by hand.
            if (i == 0) {
                tv_tab_name.setTextColor(getResources().getColor(R.color.themeColor));
                iv_tab_indicator.setVisibility(View.VISIBLE);
            }
        }
        // Child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        vpCityContent.setAdapter(pagerAdapter);
        vpCityContent.setCurrentItem(0);

        //滑动监听
        vpCityContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab strip and indicator continuously while the user drags, before a
                // page is settled.
                tablayout.setScrollPosition(position, positionOffset, true, true);
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab triggers onTabSelected, which asks the pager for the page it
                // is already on; when the tab was already selected, onTabReselected runs and does
                // nothing, so the two listeners do not loop.
                tablayout.getTabAt(position).select();
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //选择监听
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A custom view is set if missing so the findViewById calls below have a view to
                // search.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab_active);
                }
                TextView tv_tab_name = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
                tv_tab_name.setTextColor(getResources().getColor(R.color.themeColor));
                ImageView iv_tab_indicator = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab_indicator);
                iv_tab_indicator.setVisibility(View.VISIBLE);
                // A tap on a tab scrolls the pager smoothly, and the pager's onPageSelected then
                // updates currentPosition.
                vpCityContent.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab_active);
                }
                TextView tv_tab_name = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
                // Unselected tabs return to the grey text colour and hide their indicator,
                // reversing what onTabSelected applied.
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_999999));
                ImageView iv_tab_indicator = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab_indicator);
                iv_tab_indicator.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The value is stored before checkLoad reads it.
        this.isVisibleToUser = isVisibleToUser;
        checkLoad();
    }

    public final void initViews() {
        instance = this;
        mainActivity = (MainActivity) getActivity();

        // Uid 0 is used when no uid is stored.
        long uid = SpUtils.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUserInfo(uid);

        cityPopup = new CityPopupWindow(getActivity(), null, 0, new CityPopupWindow.OnCitySelectListener() {

            @Override
            public void onCitySelected(Province.City city) {
                // Choosing "附近" clears cityName to null instead of storing the label; the label
                // text itself is still shown.
                if (city.getName().equals("附近")){
                    cityName=null;
                }else {
                    cityName =city.getName();
                }
                tvLocationName.setText(city.getName());
                // Every page is reloaded, not just the current one.
                refreshAllFragments();
            }
        });

        // isMale is true only when the gender value converts to the string "1".
        if (String.valueOf(userInfo.getGender()).equals("1")) {
            isMale = true;
        } else {
            isMale = false;
        }

        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
            }
        });

        // Tabs are built last, after the user and popup are ready; setupRefresh in createView
        // depends on the pages created here.
        setupTabs();

    }

}
