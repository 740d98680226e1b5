/*
 * Shows one home tab's paged list of users, fetched through UserApi and drawn either as a
 * two-column staggered grid with a member header or as a linear list. Pull-to-refresh, swipe
 * load-more and scrolling near the end all reset or advance page and then call loadCityList.
 * CityListCallback hands the rows back to onListLoaded. The query is built from static state read
 * from CityFragment2, HomeMenuPopup and BigHomeFragment. onCreateView must read the arguments
 * before initViews, because listType decides which adapters are built. EventBus events drive
 * refreshes and remove a row after the user blocks someone from a profile this tab opened.
 */
package com.cyteren.jy.fragment;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.MemberCenterActivity;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.adapter.CityUserGridAdapter1;
import com.cyteren.jy.adapter.CityUserListAdapter;
import com.cyteren.jy.bean.AddBalckList;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.FavoriteBean;
import com.cyteren.jy.bean.SearchStatusBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.event.LocationBean1;
import com.cyteren.jy.bean.respond.CityForestObjectBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.HomeMenuPopup;
import com.cyteren.jy.widget.VisitorDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import analytics.Analytics;
import animation.ItemLoadAnimation;
import io.reactivex.Observable;
import callback.ApiCallback;
import user.UserManager;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

import app.dialog2.VisitorEmptyDialog;

import state.AppState;

public class CityVpFragment1 extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.prl_list)
    public RecyclerView prlList;
    @BindView(R.id.swipeRefreshLayout)
    public SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fl_location)
    public FrameLayout mFlLocation;
    @BindView(R.id.tv_location)
    public TextView mTvLocation;
    /**
     * Looked up once in initViews from the saved "uid"; its gender picks grid or list layout and
     * header visibility.
     */
    public UserInfo currentUser;
    /**
     * 1-based page index; page 1 replaces the adapter data, any later page is appended, and a
     * failed load-more steps it back.
     */
    public int page = 1;
    /**
     * Read from the ARG_IMAGE_RESOURCE argument (default 1). It picks the query filters, the
     * privacy-mode adapters for 5 and 6, the 113/114 source code, and the -4 value sent to the
     * profile screen for 7.
     */
    public int listType;
    /**
     * Name of the selected city last sent with a query; setUserVisibleHint compares it with the
     * current city to decide whether to reload.
     */
    public String locationName = "";
    /**
     * Cleared when a scroll-triggered load starts and set again in onListLoaded, so scrolling
     * starts only one load at a time.
     */
    public boolean canLoadMore = true;
    public static boolean isFirstLoad = true;
    public int hobbyId;
    public View rootView;
    public BaseQuickAdapter<CityForestListBean, BaseViewHolder> currentAdapter;
    public CityUserListAdapter listAdapter;
    public CityUserGridAdapter1 gridAdapter;
    public CityForestObjectBean.HomeIconBean homeIcon;
    /**
     * Set by refreshData and cleared in onDestroyView; refreshIfVisible does nothing while it is
     * false.
     */
    public boolean isViewReady;
    public boolean showNextTip;
    /**
     * Only computed for list types 5 and 6; false hides profiles behind the member dialog.
     */
    public boolean isVip;
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * title must be a decimal integer string, since Integer.parseInt throws NumberFormatException
     * otherwise; imageResId is stored under the key that onCreateView reads back as listType.
     */
    public static CityVpFragment1 newInstance(int imageResId, String title, boolean showNextTip) {
        CityVpFragment1 fragment = new CityVpFragment1();
        Bundle args = new Bundle();
        args.putInt("ARG_IMAGE_RESOURCE", imageResId);
        args.putInt("hobby_id", Integer.parseInt(title));
        args.putBoolean("arg_is_show_next_tip", showNextTip);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posted 100 ms after setListLayout, so item load animations play only while the first rows
     * are bound.
     */
    private void closeLoadAnimations() {
        listAdapter.closeLoadAnimation();
        gridAdapter.closeLoadAnimation();
    }

    //点击成为会员按钮
    private void openMemberCenter(View view) {
        startActivity(new Intent(mActivity, MemberCenterActivity.class));
        visitorDialog.dismiss();
    }

    /**
     * Map step of the loadCityList chain: on the first page it broadcasts the home icon over
     * EventBus. It returns the response unchanged, so a null response still reaches
     * CityListCallback.
     */
    private CityForestObjectBean processResponse(CityForestObjectBean response) throws Exception {
        if (page == 1 && response != null && response.getHomeIcon() != null) {
            homeIcon = response.getHomeIcon();
            EventBus.getDefault().post(homeIcon);
        }
        return response;
    }

    /**
     * Example for a later page: shown uids {5, 8} and new uids {8, 9} leave only 9 to append.
     */
    public void onListLoaded(List<CityForestListBean> newData) {
        canLoadMore = true;
        if (page == 1) {
            currentAdapter.setNewData(newData);
            swipeRefreshLayout.finishRefresh();
        } else {
            removeDuplicates(currentAdapter.getData(), newData);
            currentAdapter.addData(newData);
            swipeRefreshLayout.finishLoadMore();
        }
    }

    @Subscribe
    public void OnAddBlack(AddBalckList blackList) {
        // profileOpener is static and shared by every tab instance, so only the instance that
        // opened the profile passes this check. Nulling it makes any repeated block event a no-op.
        if (blackList.isBlack && profileOpener != null && profileOpener.get() == this) {
            profileOpener = null;
            // Only the tab that opened the profile should remove a row. Code 113 belongs to list
            // type 1, and 114 to every other type. clickedPosition is set only when a profile is
            // opened, so it still points at that row.
            if (blackList.startCode == 113) {
                if (listType == 1) {
                    currentAdapter.remove(clickedPosition);
                }
            } else if (blackList.startCode == 114) {
                if (listType != 1) {
                    currentAdapter.remove(clickedPosition);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshOnline(String event) {
        if (CityFragment2.genderFlag == 1) {
            if (listType != 1) {
                return;
            }
        }
        swipeRefreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // rootView is cached, so when the view is recreated the inflate, argument reads and
        // initViews are skipped, and the adapters and loaded rows are kept. The isRegistered check
        // stops a second registration on that path.
        isFirstLoad = true;
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_city_vp, null);
            ButterKnife.bind(this, rootView);
            if (getArguments() != null) {
                listType = getArguments().getInt("ARG_IMAGE_RESOURCE", 1);
                hobbyId = getArguments().getInt("hobby_id", 1);
                showNextTip = getArguments().getBoolean("arg_is_show_next_tip", false);
            }
            initViews();
        }
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * autoRefresh starts the header animation and calls the OnRefreshListener set in initViews,
     * which resets page to 1 and reloads.
     */
    public final void refreshIfVisible() {
        if (!isViewReady) {
            return;
        }
        boolean isVisibleToUser = getUserVisibleHint();
        if (!isVisibleToUser) {
            return;
        }
        swipeRefreshLayout.autoRefresh();
    }

    /**
     * Edits newList in place. j advances only when nothing was removed, because remove shifts the
     * next element into slot j. Old rows without user info are skipped, but each new row must
     * carry user info.
     */
    public final void removeDuplicates(List<CityForestListBean> oldList, List<CityForestListBean> newList) {
        for (int i = 0; i < oldList.size(); ++i) {
            for (int j = 0; j < newList.size(); ) {
                UserInfo userInfo = oldList.get(i).getUserInfo();
                if (userInfo != null && userInfo.getUid() == newList.get(j).getUserInfo().getUid()) {
                    newList.remove(j);
                } else {
                    ++j;
                }
            }
        }
    }

    /**
     * oldStatus 1 means the user is already a favorite, so it is removed; any other value adds it.
     * The error handler falls back to a fixed toast message when the exception has none.
     */
    public final void toggleFavorite(int uid, int oldStatus, int position) {
        String url;
        Observable<FavoriteBean> apiCall;
        if (oldStatus == 1) {
            url = "/p3/qmld/capodujl-vle";
             apiCall = UserApi.getInstance().removeFavorite(uid);
        } else {
            url = "/p3/qmld/capodujl";
            apiCall = UserApi.getInstance().addFavorite(uid);
        }

        // FavoriteCallback holds the fragment weakly, so a pending request does not keep a
        // destroyed fragment reachable.
        Disposable disposable = apiCall.subscribe((new FavoriteCallback(this, oldStatus, position)),
                new ApiCallback(url) {
                    @Override
                    public void onError(ForestException ex) {
                        String message = ex.getMessage();
                        App app = App.getInstance();
                        if (TextUtils.isEmpty(message)) {
                            message = oldStatus == 1 ? "取消喜欢失败" : "添加喜欢失败";
                        }
                        ToastUtils2.show(app, message);
                    }
                });
        compositeDisposable.add(disposable);
    }

    //删除地址
    @OnClick({R.id.iv_deleteLocation})
    public void onClick(View v) {
        // Resetting cityCode to "0" makes loadCityList fall back to device or zero coordinates.
        // onLocation is called directly so this tab reloads at once, and the other listeners learn
        // of the change through the posted SearchStatusBean.
        int id = v.getId();
        if (id == R.id.iv_deleteLocation) {
            BigHomeFragment.cityCode = "0";
            HomeMenuPopup.selectedProvince = 0;
            mFlLocation.setVisibility(View.GONE);
            onLocation(new LocationBean1(true));
            EventBus.getDefault().post(new SearchStatusBean(-1, 0));
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops refreshIfVisible from refreshing until refreshData runs again for the new view.
        isViewReady = false;
    }

    /**
     * Row index of the profile opened last; OnAddBlack removes this row if the user is then
     * blocked.
     */
    public int clickedPosition;

    /**
     * Weak reference to the instance that opened a profile, so the static field does not keep a
     * destroyed fragment alive.
     */
    private static WeakReference<CityVpFragment1> profileOpener;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Checks run in order: a banner in row 1 is routed through MainActivity as a type 22 tab,
        // with the uid param only when its id is non-zero. Then an expired visitor gets the tip, a
        // row without user info does nothing, a non-VIP on list type 5 or 6 gets the member
        // dialog, and only then is the profile opened.
        List<CityForestListBean> data = adapter.getData();
        if (data.size() > 0) {
            CityForestListBean listBean = data.get(position);
            if (position == 1 && !TextUtils.isEmpty(listBean.getBannerType())) {
                if (mActivity instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean homeTabBean = new CityForestObjectBean.HomeTabBean();
                    homeTabBean.setType(22);
                    homeTabBean.setInternal_url(listBean.getBannerType());
                    homeTabBean.setUrl(listBean.getBannerWeb());
                    if (listBean.getId() != null && listBean.getId() != 0) {
                        CityForestObjectBean.HomeIconBean.ParamBean paramBean = new CityForestObjectBean.HomeIconBean.ParamBean();
                        paramBean.setUid(listBean.getId());
                        homeTabBean.setParam(paramBean);
                    }
                    ((MainActivity) mActivity).handleInternalUrl(homeTabBean);
                }
                return;
            }
            if (AppState.isExpired) {
                showVisitorTip();
                return;
            }
            //个人资料页
            UserInfo userInfo = listBean.getUserInfo();
            if (null == userInfo || mActivity == null)
                return;
            if ((listType == 6 || listType == 5) && !isVip) {
                showBecomeMemberDialog(userInfo.getAvatar());
                return;
            }
            // Both values must be set before starting the profile, because the block event that
            // comes back relies on them.
            clickedPosition = position;
            profileOpener = new WeakReference<>(this);
            Analytics.report("点击用户", 2252, 0, userInfo.getUid());
            // 113 for list type 1 and 114 for any other type; OnAddBlack uses these codes to match
            // the event to the right tab.
            int sourceCode = ((listType == 1) ? 113 : 114);
            PersonalDetailsActivity.start((BaseActivity) mActivity, userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), listType == 7 ? -4 : 1, sourceCode);
        }
    }

    /**
     * Static nested class with a weak reference, so it holds no implicit reference to the
     * fragment.
     */
    public static class FavoriteCallback implements Consumer<FavoriteBean> {
        public WeakReference<CityVpFragment1> fragmentRef;
        public int oldStatus;
        public int position;

        public FavoriteCallback(CityVpFragment1 fragment, int oldStatus, int position) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.oldStatus = oldStatus;
            this.position = position;
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                CityVpFragment1 fragment = fragmentRef.get();
                List<CityForestListBean> data = fragment.currentAdapter.getData();
                if (oldStatus == 1) {
                    data.get(position).getHomeInfo().setFavoriteStatus(0);
                } else {
                    data.get(position).getHomeInfo().setFavoriteStatus(1);
                }
                fragment.currentAdapter.notifyItemChanged(position + 1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only while not yet VIP, so returning from the member center after buying lifts
        // privacy mode on both adapters. Once VIP is detected it is not checked again.
        if ((listType == 6 || listType == 5) && !isVip) {
            UserInfo userInfo = UserManager.getInstance().getCurrentUser();
            if (userInfo != null) {
                isVip = userInfo.getIsVip() == 1;
                gridAdapter.setPrivacyMode(!isVip);
                listAdapter.setPrivacyMode(!isVip);
            }
        }
    }

    public VisitorDialog visitorDialog;

    public final void loadCityList() {
        // Filters default to 0. When genderFlag is 1, only list type 1 sends city and province.
        // Otherwise types 1 and 4 send the city and type 5 sends the selected option.
        int province = 0;
        int city = 0;
        int filterOption = 0;
        if (CityFragment2.genderFlag == 1) {
            if (listType == 1) {
                city = HomeMenuPopup.selectedCity;
                province = HomeMenuPopup.selectedProvince;
            }
        } else {
            if (listType == 1 || listType == 4) {
                city = HomeMenuPopup.selectedCity;
            } else if (listType == 5) {
                filterOption = HomeMenuPopup.selectedOption;
            }
        }

        String lat;
        String lon;
        String locationFlag;
        // A cityCode other than "0" means a city was chosen: its coordinates are sent with
        // locationFlag "1" and its label is shown. Otherwise device coordinates are used when
        // locationStatus is 0, and "0" coordinates are sent when it is not.
        if (!BigHomeFragment.cityCode.equals("0")) {
            lat = BigHomeFragment.currentCity.getLatitude();
            lon = BigHomeFragment.currentCity.getLongitude();
            mTvLocation.setText(BigHomeFragment.currentCity.getAddress());
            locationName = BigHomeFragment.currentCity.getName();
            mFlLocation.setVisibility(View.VISIBLE);
            locationFlag = "1";
        } else {
            if (BigHomeFragment.instance.locationStatus == 0) {
                lat = UserApi.latitude;
                lon = UserApi.longitude;
            } else {
                lat = "0";
                lon = "0";
            }
            locationFlag = "0";
        }


        Disposable disposable = UserApi.getInstance().fetchCityForest(page, CityFragment2.genderFlag, locationFlag, "", listType, hobbyId, lat, lon, city, province, locationName, filterOption, 0)
                .map(this::processResponse)
                .subscribe((new CityListCallback(this)),//列表数据回调
                        new ApiCallback("/p3/wotl/eumj") {//错误处理
                            @Override
                            public void onError(ForestException ex) {
                                ex.printStackTrace();
                                ToastUtils2.show(App.getInstance(), ex.getMessage());
                                // Waits 1.5 s before closing the header or footer.
                                prlList.postDelayed(this::finishLoad, 1500);
                            }

                            private void finishLoad() {
                                // A failed load-more steps page back, so the next attempt asks for
                                // the same page again.
                                if (page != 1) {
                                    --page;
                                    swipeRefreshLayout.finishLoadMore();
                                } else
                                    swipeRefreshLayout.finishRefresh();
                            }
                        });
        compositeDisposable.add(disposable);
    }

    public static class CityListCallback implements Consumer<CityForestObjectBean> {
        public WeakReference<CityVpFragment1> fragmentRef;

        public CityListCallback(CityVpFragment1 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(CityForestObjectBean response) {
            // Results that arrive after the fragment is collected are dropped.
            if (fragmentRef != null && fragmentRef.get() != null) {
                CityVpFragment1 fragment = fragmentRef.get();
                fragment.onListLoaded(response.getList());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The reload happens only when a named city is selected and differs from the one last
        // queried; refreshIfVisible also requires a ready view and visibility.
        if (BigHomeFragment.currentCity == null)
            return;
        if (!TextUtils.isEmpty(BigHomeFragment.currentCity.getName()) && !BigHomeFragment.currentCity.getName().equals(locationName)) {
            refreshIfVisible();
        }
    }

    @Override
    public void refreshData() {
        // Marks the view ready and loads page 1 directly, without starting the refresh header.
        isViewReady = true;
        page = 1;
        loadCityList();
    }

    public final void bindListeners() {
        // Both adapters share onItemClick. Only the grid has a child click, for the follow button.
        listAdapter.setOnItemClickListener(this);
        gridAdapter.setOnItemClickListener(this);
        gridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CityForestListBean> data = adapter.getData();
                if (data.size() > 0) {
                    CityForestListBean listBean = data.get(position);
                    int id = view.getId();
                    if (id == R.id.is_follow) {//关注会员
                        toggleFavorite((int) listBean.getUserInfo().getUid(), listBean.getHomeInfo().getFavoriteStatus(), position);
                    }
                }
            }
        });
    }

    //设置listview或者gridview的类型
    public void setListLayout(int value) {
        if (prlList == null) {
            return;
        }
        // A grid is shown unless the current user is known and has gender 1. Rows already loaded
        // are moved into the new adapter, so switching keeps the data.
        boolean showGrid = currentUser == null || currentUser.getGender() != 1;
        if (showGrid) {
            gridAdapter.isFirstOnly(false);
            gridAdapter.openLoadAnimation(2);

            if (currentAdapter != null) {
                gridAdapter.setNewData(currentAdapter.getData());
            }
            currentAdapter = gridAdapter;

            RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            prlList.setLayoutManager(layoutManager);
            addScrollListener(layoutManager);
        } else {
            // Only the list branch drops the first item decoration.
            if (prlList.getItemDecorationCount() > 0) {
                prlList.removeItemDecorationAt(0);
            }

            listAdapter.isFirstOnly(false);
            listAdapter.openLoadAnimation(new ItemLoadAnimation());

            if (currentAdapter != null) {
                listAdapter.setNewData(currentAdapter.getData());
            }
            currentAdapter = listAdapter;

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            prlList.setLayoutManager(layoutManager);
            addScrollListener(layoutManager);
        }
        // closeLoadAnimations is posted after this, so animations run only for the first rows
        // bound to the new adapter.
        prlList.setAdapter(currentAdapter);
        handler.postDelayed(this::closeLoadAnimations, 100);
    }

    public final void initViews() {
        // Adapters must exist before setListLayout and bindListeners, which both use them.
        currentUser = UserManager.getInstance().getUser(SpUtils.getLong("uid", 0L));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_item1, null, false);
        // The header opens the member center with eventCode 1. It is visible only for a known user
        // with gender 0 and is added to the grid adapter only.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
                intent.putExtra("eventCode", 1);
                startActivity(intent);
            }
        });
        if (currentUser != null && currentUser.getGender() == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setEnableLoadMore(true);
        // The refresh listener reloads page 1, and the load-more listener fetches the next page.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshlayout) {
                page = 1;
                loadCityList();
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshlayout) {
                page++;
                loadCityList();
            }
        });
        // Types 5 and 6 build adapters in privacy mode when the user is not VIP; onResume can lift
        // it later.
        if (listType == 6 || listType == 5) {
            UserInfo userInfo = UserManager.getInstance().getCurrentUser();
            if (userInfo != null) {
                isVip = userInfo.getIsVip() == 1;
            }
            listAdapter = new CityUserListAdapter(mActivity, null, !isVip, true);
            gridAdapter = new CityUserGridAdapter1(mActivity, null, !isVip, true);
        } else {
            listAdapter = new CityUserListAdapter(mActivity, null);
            gridAdapter = new CityUserGridAdapter1(mActivity, null);
        }
        gridAdapter.addHeaderView(view);
        setListLayout(SpUtils.getInt("homeListType", 0));
        listAdapter.setEmptyView(R.layout.item_nodata_tips, prlList);
        gridAdapter.setEmptyView(R.layout.item_nodata_tips, prlList);
        bindListeners();
    }


    public void showVisitorTip() {
        // Built on first use and reused after that.
        if (tipDialog == null) {
            tipDialog = new VisitorEmptyDialog(mActivity, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        tipDialog.show();
    }

    public VisitorEmptyDialog tipDialog;

    public final void showBecomeMemberDialog(String uimg) {
        // Created once with its confirm listener; only the avatar and texts are set on each show.
        if (visitorDialog == null) {
            visitorDialog = new VisitorDialog(mActivity, 0);
            visitorDialog.setOnConfirmListener(this::openMemberCenter);
        }
        visitorDialog.setContent(uimg, "会员可免费查看新人小姐姐！", "成为会员");
        visitorDialog.show();
    }

    //根据定位信息来请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(LocationBean1 locationBean) {
        // Also called directly from onClick; every LocationBean1 event reloads this tab through
        // the refresh listener.
        swipeRefreshLayout.autoRefresh();
    }

    public final void addScrollListener(RecyclerView.LayoutManager layoutManager) {
        prlList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page loads while scrolling down once the last visible position is
                // within 15 of itemCount. Example: itemCount 40 and last visible 25 gives 25 >=
                // 25, so a load starts.
                int lastVisibleItemPosition = 0;
                int itemCount = 0;
                if (layoutManager != null) {
                    // GridLayoutManager extends LinearLayoutManager, so a grid passes both checks
                    // and gets the same values twice.
                    if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        itemCount = ((LinearLayoutManager) layoutManager).getItemCount();
                    }
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        itemCount = ((GridLayoutManager) layoutManager).getItemCount();
                    }
                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // Each column reports its own last visible position, and the largest one
                        // is used.
                        int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                        for (int p : lastPositions) {
                            lastVisibleItemPosition = Math.max(lastVisibleItemPosition, p);
                        }
                        itemCount = layoutManager.getItemCount();
                    }
                }
                if (lastVisibleItemPosition >= (itemCount - 15) && dy > 0) {//前15个数据的时候加载下一页
                    if (canLoadMore) {
                        canLoadMore = false;
                        page++;
                        loadCityList();
                    }
                }
            }
        });
    }

    public void onPageSelected() {
        // Refreshes only if the view is ready and visible to the user.
        refreshIfVisible();
    }
}
