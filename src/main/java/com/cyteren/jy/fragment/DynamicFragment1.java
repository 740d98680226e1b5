/*
 * Shows a paged list of appointment items in a RecyclerView with pull-to-refresh and load-more,
 * and a banner carousel when listType is 0. loadAppointments picks one of two UserApi requests by
 * listType, and AppointmentListConsumer passes each result to onAppointmentsLoaded, which replaces
 * the adapter data on page 1 and appends de-duplicated items on later pages. The page field is
 * shared state: refresh, filter changes and EventBus events reset it to 1, and load-more
 * increments it. Tapping an item opens a detail screen with request code 100, and its result
 * either removes that row or re-fetches only that item. Every subscription is added to
 * compositeDisposable.
 */
package com.cyteren.jy.fragment;

import api.BannerImageLoader;
import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.DynamicDetailActivity;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.WebActivity;
import com.cyteren.jy.adapter.DynamicAdapter;
import com.cyteren.jy.bean.AppointmentInfo;
import com.cyteren.jy.bean.respond.AppointmentRespondBean;
import com.cyteren.jy.bean.respond.BannerListBean;
import com.cyteren.jy.bean.respond.CityForestObjectBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.PiazzaFilterDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import callback.ApiCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.functions.Consumer;

import analytics.Analytics;

public class DynamicFragment1 extends BaseFragment implements PiazzaFilterDialog.OnFilterListener{
    public View rootView;
    @BindView(R.id.prl_appointment_list)
    public RecyclerView mPrlAppointmentList;
    @BindView(R.id.swipeRefreshLayout)
    public SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.banner)
    public Banner mBanner;
    public List<BannerListBean.BannerDataListBean> bannerItems = new ArrayList<>();
    /**
     * Type of the last opened item, read from its plaza info; loadAppointmentDetail sends 1 when
     * it is 3 and 0 otherwise.
     */
    public int plazaType;
    public int listType;//0 首页显示 1 个人主页显示
    /**
     * Read from SpUtils once in onCreateView, default 0, and cast to int for the listType 1
     * request.
     */
    public long uid;
    /**
     * From the "content_type" argument, default 2; passed to both list requests.
     */
    public int contentType;
    /**
     * onAppointmentsLoaded and flattenAppointments read this field, not the request argument, to
     * choose between replacing and appending.
     */
    public int page=1;//第几页
    public DynamicAdapter adapter;
    public PiazzaFilterDialog filterDialog;
    /**
     * Set by onFilterSelected; only the listType 0 request sends it.
     */
    public int filterType = -1;//-1没选择过类型
    /**
     * Plaza id of the last tapped item; loadAppointmentDetail re-fetches it.
     */
    public int selectedPlazaId;
    public String filterKeyword = "";//筛选的关键字
    public int selectedPosition = -1;//当前点击的position
    /**
     * Argument key for the value that becomes listType.
     */
    public static String argTypeKey = "ARG_TYPE";
    /**
     * type becomes listType and content_type becomes contentType; onCreateView reads both only
     * once.
     */
    public static DynamicFragment1 newInstance(int type,int content_type) {
        DynamicFragment1 fragment = new DynamicFragment1();
        Bundle args = new Bundle();
        args.putInt(argTypeKey, type);
        args.putInt("content_type",content_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFilterSelected(int type, String keyword) {
        this.filterType = type;
        this.filterKeyword = keyword;
        onRefreshData(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if(rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_dynamic1, null);
            ButterKnife.bind(this, rootView);
            // Without arguments, listType is 0 and contentType is 2.
            listType = getArguments() != null ? getArguments().getInt(argTypeKey, 0) : 0;
            contentType = getArguments() != null ? getArguments().getInt("content_type", 2) : 2;
            uid = SpUtils.getLong("uid", 0L);
            initRefresh();
            initRecyclerView();
            // On the first load the filter is -1 and the keyword is empty.
            loadAppointments(page,filterType,filterKeyword);
            if(listType==0) {
                initBanner();
                loadBanners();
            }
            Analytics.logEvent("约会", 4001);
        }
        return rootView;
    }

    /**
     * A pull refresh resets to page 1 and reloads the banners and the list; loadBanners does
     * nothing unless listType is 0.
     */
    public final void initRefresh() {
        swipeRefreshLayout.setEnableLoadMore(true);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetPage();
                loadBanners();
                loadAppointments(page,filterType,filterKeyword);
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; a failed load-more steps it back in
                // onError.
                page++;
                loadAppointments(page,filterType,filterKeyword);
            }
        });
    }

    public final void resetPage() {
        page = 1;
    }

    /**
     * The page parameter shadows the field, so onError can compare the requested page with the
     * current one.
     */
    public final void loadAppointments(final int page, int filterType, String keyword) {
        Observable<List<AppointmentInfo>> fetchDataApi = null;
        // In listType 0 the response bean is flattened into one list, and load-more stays enabled
        // only while getNext() is nonzero. In listType 1 the filter and keyword are not sent, and
        // onAppointmentsLoaded toggles load-more instead.
        if (listType == 0) {
            fetchDataApi = UserApi.getInstance().fetchAppointments(contentType,page,filterType,keyword,2)
                    .map(appointmentRespondBean -> {
                        swipeRefreshLayout.setEnableLoadMore(appointmentRespondBean.getNext()!=0);
                        return flattenAppointments(appointmentRespondBean);
                    });
        } else {
            fetchDataApi = UserApi.getInstance().fetchAppointmentList(page, (int) uid,contentType);
        }

        Disposable dataDisposable = fetchDataApi.subscribe(new AppointmentListConsumer(DynamicFragment1.this), new ApiCallback("/p3/zeaha/zeaha-eumj") {
            @Override
            public void onError(ForestException exception) {
                ToastUtils2.show(App.getInstance(), exception.getMessage());
                // Steps back only if the field still equals the failed page. Example: load-more
                // sets page to 3 and the request fails, so page becomes 2; if a refresh reset it
                // to 1 in the meantime, 1 is not 3 and page stays 1.
                if (page > 1 && DynamicFragment1.this.page == page) {
                    DynamicFragment1.this.page--;
                }

                // Both indicators stop 1500 ms after a failure; on success onAppointmentsLoaded
                // stops them at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.finishRefresh();
                        swipeRefreshLayout.finishLoadMore();
                    }
                }, 1500);
            }
        });
        compositeDisposable.add(dataDisposable);
    }
    /**
     * Order is notices (type 3), then the user's own items (type 1), both only when the page field
     * is 1, then regular items (type 2). Example: page 1 with 2 notices, 1 own item and 10 items
     * gives 13 entries; page 2 gets only its 10 items. Null or empty sublists are skipped; the
     * result may be empty but is never null.
     */
    public final List<AppointmentInfo> flattenAppointments(AppointmentRespondBean appointmentRespondBean) {
        List<AppointmentInfo> list = new ArrayList<>();

        if (page == 1) {
            List<AppointmentInfo> noticeArrayList = appointmentRespondBean.getNoticeList();
            if (appointmentRespondBean.getNoticeList() != null && appointmentRespondBean.getNoticeList().size() > 0){

                for (AppointmentInfo appointmentInfo : noticeArrayList ) {
                    appointmentInfo.setType(3);
                }
                list.addAll(noticeArrayList);
            }
            List<AppointmentInfo> noticeselfList = appointmentRespondBean.getSelfList();
            if (appointmentRespondBean.getSelfList() != null && appointmentRespondBean.getSelfList().size() > 0 ){
                for (AppointmentInfo appointmentInfo : noticeselfList ) {
                    appointmentInfo.setType(1);
                }
                list.addAll(noticeselfList);
            }
        }

        List<AppointmentInfo> appointmentInfoList = appointmentRespondBean.getList();
        if(appointmentInfoList!=null&&appointmentInfoList.size()>0){
            for (AppointmentInfo appointmentInfo : appointmentInfoList ) {
                appointmentInfo.setType(2);
            }
            list.addAll(appointmentInfoList);
        }

        return list;

    }


    /**
     * Holds the fragment weakly and drops the result if the fragment has been collected.
     */
    public static class AppointmentListConsumer implements Consumer<List<AppointmentInfo>> {
        public WeakReference<DynamicFragment1> fragmentRef;

        public AppointmentListConsumer(DynamicFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(List<AppointmentInfo> appointments) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                DynamicFragment1 fragment = fragmentRef.get();
                fragment.onAppointmentsLoaded(appointments);
            }
        }
    }
    /**
     * Page 1 replaces the adapter data. Later pages first drop incoming items whose plaza id is
     * already shown, then append the rest.
     */
    public void onAppointmentsLoaded(List<AppointmentInfo> appointments) {
        if (page == 1) {
            adapter.setNewData(appointments);
        } else {
            removeDuplicates(adapter.getData(),appointments);
            adapter.addData(appointments);
        }
        // In listType 1, load-more stays on only while a page returns items; listType 0 already
        // set it in the map step.
        if(listType==1){
            if(appointments!=null&&!appointments.isEmpty()){
                swipeRefreshLayout.setEnableLoadMore(true);
            }else{
                swipeRefreshLayout.setEnableLoadMore(false);
            }
        }
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

    /**
     * Mutates addList in place and leaves existingList unchanged; j-- re-checks the index that
     * shifted after a removal. Example: existing ids [5,7] and incoming [7,8,7] leave [8].
     */
    public final void removeDuplicates(List<AppointmentInfo> existingList,List<AppointmentInfo> addList){
        for (int i = 0; i < existingList.size(); i++) {
            for (int j = 0; j <addList.size(); j++) {
                if(existingList.get(i).getPlazaInfo().getPlazaId()==addList.get(j).getPlazaInfo().getPlazaId()){
                    addList.remove(j);
                    j--;
                }
            }
        }
    }


    @Override
    public void onStart() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
        if (mBanner != null)mBanner.startAutoPlay();
        if (adapter != null) {
            adapter.refreshCurrentUser();
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
        if (mBanner != null)mBanner.stopAutoPlay();
    }

    /**
     * bannerItems is still empty here; BannerListConsumer fills it and updates the banner later.
     * Pages change every 3000 ms.
     */
    public final void initBanner() {
        mBanner.setBannerStyle(1);
        mBanner.setImages(bannerItems);
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        mBanner.start();
        mBanner.setOnBannerListener(position -> onBannerClick(position));
    }

    /**
     * Looks up bannerItems by position and acts only when isJump is 1. jumpType "2" is routed
     * through MainActivity.handleInternalUrl with a HomeTabBean built from the banner fields, and
     * only when the host is MainActivity; any other jumpType opens jumpUrl in WebActivity.
     */
    private void onBannerClick(int pos) {
        BannerListBean.BannerDataListBean bannerItem = bannerItems.get(pos);
        if(bannerItem.isJump==1){
            if("2".equals(bannerItem.jumpType)){
                if(mActivity instanceof MainActivity){
                    CityForestObjectBean.HomeTabBean homeTabBean = new CityForestObjectBean.HomeTabBean();
                    homeTabBean.setInternal_url(bannerItem.internalUrl);
                    homeTabBean.setUrl(bannerItem.jumpUrl);
                    homeTabBean.setParam(bannerItem.param);
                    ((MainActivity)mActivity).handleInternalUrl(homeTabBean);
                }
            }else{
                WebActivity.start2(mActivity,bannerItem.jumpUrl);
            }
        }
    }

    /**
     * Guarded by listType, so the refresh listener can call it in either mode.
     */
    public final void loadBanners() {
        if(listType==0){
            Disposable dataDisposable = UserApi.getInstance().fetchBanner().subscribe(new BannerListConsumer(this), new ApiCallback("/p3/fassld/eumj") {
                @Override
                public void onError(ForestException exception) {
                    ToastUtils2.show(App.getInstance(), exception.getMessage());
                }
            });
            compositeDisposable.add(dataDisposable);
        }
    }

    /**
     * A non-empty list replaces fragment.bannerItems, which onBannerClick indexes, and shows the
     * banner; a null or empty list hides it.
     */
    public class BannerListConsumer implements Consumer<BannerListBean> {
        public WeakReference<DynamicFragment1> fragmentRef;

        public BannerListConsumer(DynamicFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(BannerListBean listBean) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                DynamicFragment1 fragment = fragmentRef.get();
                if (listBean != null && listBean.bannerList != null && listBean.bannerList.size() > 0) {
                    fragment.bannerItems = listBean.bannerList;
                    fragment.mBanner.setVisibility(View.VISIBLE);
                    fragment.mBanner.update(bannerItems);
                } else {
                    fragment.mBanner.setVisibility(View.GONE);
                }
            }
        }

    }
    /**
     * 展示筛选
     */
    public void showFilterDialog() {
        if (mActivity != null&&filterDialog==null) {
            filterDialog = new PiazzaFilterDialog(mActivity);
            filterDialog.setOnFilterListener(this);
            filterDialog.setSelectedType(filterType);
        }
        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    /**
     * The adapter gets listType and an empty view layout. Item actions always store the id and
     * position but open the detail screen only when the position is not -1.
     */
    public final void initRecyclerView() {
        mPrlAppointmentList.setVerticalScrollBarEnabled(true);
        //item刷新闪烁问题
        ((SimpleItemAnimator) mPrlAppointmentList.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new DynamicAdapter(mActivity, this, R.layout.item_dynamic,listType);
        mPrlAppointmentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPrlAppointmentList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_nodata_tips,mPrlAppointmentList);
        adapter.setItemActionListener(new DynamicAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int planaId, int planaPosition) {
                selectedPlazaId = planaId;
                selectedPosition = planaPosition;
                if (planaPosition != -1) {
                    // Read before launching because loadAppointmentDetail needs this type after
                    // the detail screen returns.
                    plazaType = adapter.getData().get(selectedPosition).getPlazaInfo().getType();
                    Intent intent = new Intent(mActivity, DynamicDetailActivity.class);
                    intent.putExtra("plazaId", planaId);
                    intent.putExtra("type", plazaType);
                    // onActivityResult matches request code 100.
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    @Subscribe
    public void onRefreshData(AppointmentInfo info) {
        resetAppBar();
        resetPage();
        loadAppointments(page,filterType,filterKeyword);
    }
    /**
     * Starts the refresh animation and expands the app bar fully by setting the behavior's offset
     * back to 0 when it is collapsed; other behavior types are left alone.
     */
    public final void resetAppBar() {
        swipeRefreshLayout.autoRefresh();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 1
                || resultCode == 2) {
            swipeRefreshLayout.autoRefresh();
        }
        if (requestCode == 100) {//动态详情
            if (resultCode == 3) {//删除
                adapter.remove(selectedPosition);
            } else {
                loadAppointmentDetail();
            }
        }
        if ((requestCode == 108 || requestCode == 373 || requestCode == 100) && resultCode == Activity.RESULT_OK) {
            adapter.refreshCurrentUser();
        }
    }
    /**
     * Re-fetches only the tapped item by selectedPlazaId, sending 1 when plazaType is 3 and 0
     * otherwise.
     */
    public final void loadAppointmentDetail() {
        Observable<AppointmentInfo> fetchDataApi = UserApi.getInstance().fetchAppointment(selectedPlazaId, plazaType== 3?1:0);
        String apiUrl = "/p3/zeaha/vljaue";

        Disposable dataDisposable = fetchDataApi.subscribe(new AppointmentUpdateConsumer(DynamicFragment1.this), new ApiCallback(apiUrl) {
            @Override
            public void onError(ForestException exception) {
                ToastUtils2.show(App.getInstance(), exception.getMessage());
            }
        });
        compositeDisposable.add(dataDisposable);
    }
    /**
     * Replaces the entry at selectedPosition but keeps its list type (3, 1 or 2, set by
     * flattenAppointments), then redraws only that row. A null item or a position of -1 is
     * ignored.
     */
    public class AppointmentUpdateConsumer implements Consumer<AppointmentInfo> {
        public WeakReference<DynamicFragment1> fragmentRef;

        public AppointmentUpdateConsumer(DynamicFragment1 fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(AppointmentInfo appointmentInfo) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                DynamicFragment1 fragment = fragmentRef.get();
                if (appointmentInfo == null) {
                    return;
                }
                if (selectedPosition == -1) {
                    return;
                }
                List<AppointmentInfo> appointmentInfos = fragment.adapter.getData();
                appointmentInfo.setType(appointmentInfos.get(fragment.selectedPosition).getType());
                appointmentInfos.set(fragment.selectedPosition, appointmentInfo);
                fragment.adapter.notifyItemChanged(selectedPosition);
            }
        }
    }

    /**
     * Empty; the loading starts in onCreateView.
     */
    @Override
    public void initData() {
    }

}
