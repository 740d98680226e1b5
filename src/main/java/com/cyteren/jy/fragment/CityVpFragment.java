/*
 * Shows one page of the home or city pager: a paged list of users fetched with
 * UserApi.fetchCityForest and shown in either a linear list or a two-column staggered grid.
 * onCreateView reads the arguments and runs initViews once. initViews builds both adapters, and
 * setLayoutType picks one as currentAdapter. Loads start from pull-to-refresh, pull-up, scroll
 * preloading, city changes or EventBus events. Each load goes through loadData; ListLoadCallback
 * hands the result to onDataLoaded, and the error handler ends the refresh state. Item clicks open
 * user details or membership dialogs, and blacklist events from the details screen remove the
 * clicked row.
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
import com.cyteren.jy.activity.ShareActivity;
import com.cyteren.jy.activity.WebActivity;
import com.cyteren.jy.adapter.CityUserGridAdapter1;
import com.cyteren.jy.adapter.CityUserListAdapter;
import com.cyteren.jy.bean.AddBalckList;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.FavoriteBean;
import com.cyteren.jy.bean.InviteUrlBean;
import com.cyteren.jy.bean.LocationBean;
import com.cyteren.jy.bean.SearchStatusBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.CityForestObjectBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.HomeMenuPopup;
import com.cyteren.jy.widget.VisitorDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.ThreadMode;

import user.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

import app.dialog2.VisitorEmptyDialog;

import callback.ApiCallback;

import analytics.Analytics;

import state.AppState;

import animation.ItemLoadAnimation;

/**
 * Registered as the item click listener of both adapters, so onItemClick must work with whichever
 * adapter is showing.
 */
public class CityVpFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    public static boolean firstLaunch = true;

    /**
     * 1-based page number sent to fetchCityForest. Pull-up and scroll preloading increment it
     * before the request, and a failed later page rolls it back by one.
     */
    public int pageIndex = 1;
    @BindView(R.id.fl_location)
    public FrameLayout mFlLocation;
    @BindView(R.id.tv_location)
    public TextView mTvLocation;
    public boolean isRequesting = false;
    public CityUserGridAdapter1 gridAdapter;
    public CityUserListAdapter listAdapter;
    public VisitorDialog visitorDialog;
    /**
     * Adapter position of the row last opened in PersonalDetailsActivity. OnAddBlack removes this
     * row when a blacklist event comes back.
     */
    public int clickedPosition;
    /**
     * Static and shared by every instance, so among several pager pages only the one that opened
     * the details screen reacts to a code-114 blacklist event. It is held weakly so a destroyed
     * page is not kept alive.
     */
    private static WeakReference<CityVpFragment> detailsOpener;

    /**
     * Read from the ARG_IMAGE_RESOURCE argument. Types 5 and 6 gate details behind membership,
     * type 1 opens details with code 113 and all others with 114, and type 7 passes -4 to the
     * details screen.
     */
    public int listType;//列表的类型
    /**
     * Always either listAdapter or gridAdapter. It is set in setLayoutType and is the adapter that
     * receives loaded pages and blacklist removals.
     */
    public BaseQuickAdapter<CityForestListBean, BaseViewHolder> currentAdapter;
    public boolean isVip;
    public VisitorEmptyDialog trialExpiredDialog;
    @BindView(R.id.prl_list)
    public RecyclerView prlList;
    @BindView(R.id.swipeRefreshLayout)
    public SmartRefreshLayout swipeRefreshLayout;
    public View rootView;
    /**
     * Set by onRefresh and onLocation; refreshIfVisible does nothing unless it is true.
     */
    public boolean pendingRefresh; // 待刷新标志
    public Handler mainHandler = new Handler(Looper.getMainLooper());



    public UserInfo userInfo;
    public String inviteUrl = "";
    /**
     * City name used by the last loadData with a chosen city. setUserVisibleHint compares it with
     * the current city to detect a change.
     */
    public String cityName = "";

    public boolean showNextTip;

    /**
     * Runs 100 ms after setLayoutType attaches an adapter. It touches both adapters, so both must
     * already exist.
     */
    private void closeLoadAnimations() {
        listAdapter.closeLoadAnimation();
        gridAdapter.closeLoadAnimation();
    }

    public CityForestObjectBean.HomeIconBean homeIcon;

    /**
     * The first argument is stored under ARG_IMAGE_RESOURCE and read back in onCreateView as
     * listType. hobbyId travels as a string and is parsed to an int there.
     */
    public static CityVpFragment newInstance(int imageResId, String hobbyId, boolean showNextTip) {
        CityVpFragment fragment = new CityVpFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_IMAGE_RESOURCE", imageResId);
        args.putString("hobby_id", hobbyId);
        args.putBoolean("arg_is_show_next_tip", showNextTip);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 游客弹窗
     *
     * @param head
     */
    public final void showVisitorDialog(String head) {
        // The dialog is built once and reused; later calls only update its content and share text.
        if (visitorDialog == null) {
            visitorDialog = new VisitorDialog(activity, 0);
            visitorDialog.setMemberClickListener(v -> onMemberClick(v));
            visitorDialog.setShareClickListener(v -> onShareClick(v));
        }
        visitorDialog.setContent(head, "会员可免费查看新人小姐姐！", "成为会员");
        // Share text is set only in tab mode 0. The stored friend-circle flag wins over the invite
        // URL, and onShareClick checks in the same order, so the label matches the action.
        if (CityFragment.tabLayoutMode == 0) {
            if (SpUtils.getBoolean("is_need_share_friend_circle", false)) {
                visitorDialog.setShareText(SpUtils.getString("share_friend_circle_txt", getString(R.string.share_circle_get_vip)));//是否需要朋友圈分享
            } else if (!TextUtils.isEmpty(inviteUrl)) {
                visitorDialog.setShareText("分享得会员");
            }
        }
        visitorDialog.show();
    }

    private void onMemberClick(View v) {
        startActivity(new Intent(activity, MemberCenterActivity.class));
        visitorDialog.dismiss();
    }

    private void onShareClick(View v) {
        // Same precedence as showVisitorDialog: friend-circle sharing first, then the invite URL.
        // If neither applies, the dialog just closes.
        if (CityFragment.tabLayoutMode == 0 && SpUtils.getBoolean("is_need_share_friend_circle", false)) {
            startActivity(new Intent(activity, ShareActivity.class));
        } else if (!TextUtils.isEmpty(inviteUrl)) {
            WebActivity.start2(activity, inviteUrl);
        }
        visitorDialog.dismiss();
    }

    public void showTrialExpiredDialog() {
        // Created once with a fixed message and shown again on later guest clicks.
        if (trialExpiredDialog == null) {
            trialExpiredDialog = new VisitorEmptyDialog(activity, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        trialExpiredDialog.show();
    }

    public int hobbyId;//兴趣标签的id

    /**
     * 添加或取消喜欢
     *
     * @param turnType 1 表示当前已喜欢，执行取消
     */
    public final void collectCapo(int uid, int turnType, int position) {
        Disposable disposable;
        String API = "";
        // turnType 1 means the user is already liked, so the cancel endpoint is called; any other
        // value adds the like. FavoriteCallback flips the stored status the same way.
        if (turnType == 1) {
            API = "/p3/qmld/capodujl-vle";
            disposable = UserApi.getInstance().fetchCapoFavorite(uid)
                    .subscribe(new FavoriteCallback(this, turnType, position), new ApiCallback(API) {
                        @Override
                        public void onError(ForestException e) {
                            String msg = e.getMessage();
                            // An error without a message falls back to a fixed text that depends
                            // on whether it was a cancel or an add.
                            ToastUtils2.showToast(App.getInstance(), TextUtils.isEmpty(msg) ? (turnType == 1 ? "取消喜欢失败" : "添加喜欢失败") : msg);
                        }
                    });
        } else {
            API = "/p3/qmld/capodujl";
            disposable = UserApi.getInstance().fetchCapoInfo(uid)
                    .subscribe(new FavoriteCallback(this, turnType, position), new ApiCallback(API) {
                        @Override
                        public void onError(ForestException e) {
                            String msg = e.getMessage();
                            ToastUtils2.showToast(App.getInstance(), TextUtils.isEmpty(msg) ? (turnType == 1 ? "取消喜欢失败" : "添加喜欢失败") : msg);
                        }
                    });
        }
        // Collected in compositeDisposable together with the fragment's other requests.
        compositeDisposable.add(disposable);
    }

    /**
     * 获取分享地址
     */
    public final void getInviteUrlB() {
        // Called only for list types 5 and 6. Errors are ignored, so inviteUrl stays empty and the
        // visitor dialog shows no invite share text.
        Disposable disposable = UserApi.getInstance().fetchInviteUrl()
                .subscribe(new InviteUrlCallback(this), new ApiCallback("/p3/qmld/mwadl-qde") {
                    @Override
                    public void onError(ForestException e) {
                    }
                });
        compositeDisposable.add(disposable);
    }
    @Subscribe
    public void OnAddBlack(AddBalckList addBalckList) {
        // Code 113 is what onItemClick passes for list type 1, and 114 for every other type. A 114
        // event removes the row only for types 3 and 4, and only in the fragment recorded in
        // detailsOpener.
        if (addBalckList.isBlack) {
            if (addBalckList.startCode == 113) {
                if (listType == 1) {
                    currentAdapter.remove(clickedPosition);
                }

            } else if (addBalckList.startCode == 114) {
                if ((listType == 3 || listType == 4) && detailsOpener != null && detailsOpener.get() == this) {
                    currentAdapter.remove(clickedPosition);
                }

            }

        }
    }

    @OnClick({R.id.iv_deleteLocation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_deleteLocation:
                // Resetting cityCode to "0" makes loadData fall back to device coordinates.
                // onLocation is then called directly to reload page 1, and SearchStatusBean
                // informs other subscribers.
                BigHomeFragment.cityCode = "0";
                HomeMenuPopup.menuCodeB = 0;
                mFlLocation.setVisibility(View.GONE);
                onLocation(new LocationBean(true));
                EventBus.getDefault().post(new SearchStatusBean(-1, 0));
                break;
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(LocationBean locationBean) {
        // The flag is set as well, so a later refreshIfVisible, for example on page selection,
        // loads again.
        pendingRefresh = true;
        pageIndex = 1;
        loadData(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshOnline(String refresh) {
        // In tab mode 1 only list type 1 reloads on this event; in tab mode 0 every list type
        // reloads.
        if (CityFragment.tabLayoutMode == 1 && listType != 1) {
            return;
        }
        pageIndex = 1;
        loadData(false);
    }



    @Override
    public void onDestroy() {
        // Registration happens in onCreateView, which can run again while rootView is kept, so
        // unregistering waits for the fragment itself to be destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag so a recreated view does not reload just because of an older request.
        pendingRefresh = false; // 清除标志
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // An empty data list ignores the click.
        List listData = adapter.getData();
        if (listData.size() > 0) {
            CityForestListBean cityForestListBean = (CityForestListBean) listData.get(position);
            // Position 1 with a banner type is a banner row. It becomes a type-22 HomeTabBean
            // handled by MainActivity, and the banner id is attached as uid only when it is
            // non-null and non-zero.
            if (position == 1 && !TextUtils.isEmpty(cityForestListBean.getBannerType())) {
                if (activity instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean homeTabBean = new CityForestObjectBean.HomeTabBean();
                    homeTabBean.setType(22);
                    homeTabBean.setInternal_url(cityForestListBean.getBannerType());
                    homeTabBean.setUrl(cityForestListBean.getBannerWeb());
                    if (cityForestListBean.getId() != null && cityForestListBean.getId() != 0) {
                        CityForestObjectBean.HomeIconBean.ParamBean paramBean = new CityForestObjectBean.HomeIconBean.ParamBean();
                        paramBean.setUid(cityForestListBean.getId());
                        homeTabBean.setParam(paramBean);
                    }
                    ((MainActivity) activity).handleInternalUrl(homeTabBean);
                }
            } else {

                // Guests get the trial-expired dialog before any user check.
                if (AppState.isGuest) {
                    showTrialExpiredDialog();
                } else {
                    UserInfo user = cityForestListBean.getUserInfo();
                    if (user != null && activity != null) {
                        /**
                         * 会员弹窗
                         */
                        if ((listType == 6 || listType == 5) && !isVip) {
                            showVisitorDialog(user.getAvatar());
                        } else {
                            // The position and this fragment are recorded before the details
                            // screen opens, so a blacklist result can find the row again.
                            clickedPosition = position;
                            detailsOpener = new WeakReference<>(this);
                            Analytics.onEvent("点击用户", 2252, 0, user.getUid());
                            int openType = 0;
                            // 113 marks list type 1 and 114 marks all others; OnAddBlack uses
                            // these codes to decide which list removes the row.
                            if (listType == 1) {
                                openType = 113;
                            } else {
                                openType = 114;
                            }
                            PersonalDetailsActivity.start((BaseActivity) activity, user.getAvatar(), user.getNickname(), (int) user.getUid(), listType == 7 ? -4 : 1, openType);
                        }

                    }

                }

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-checks membership on return, for example from MemberCenterActivity. Once the user is
        // a VIP, privacy mode is turned off on both adapters, and the check stops because isVip
        // stays true.
        if (listType == 6 || listType == 5) {
            if (!isVip) {
                UserInfo userInfo1 = UserManager.getInstance().getCurrentUser();
                if (userInfo1 != null) {
                    isVip = userInfo1.getIsVip() == 1;
                    gridAdapter.setPrivacyMode(!isVip);
                    listAdapter.setPrivacyMode(!isVip);
                }

            }
        }
    }


    public final void setListeners() {
        // Only the grid adapter wires child clicks, so the follow button acts only in grid mode.
        listAdapter.setOnItemClickListener(this);
        gridAdapter.setOnItemClickListener(this);
        gridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List listData = adapter.getData();
                if (listData.size() > 0) {
                    CityForestListBean cityForestListBean = (CityForestListBean) listData.get(position);
                    UserInfo user = cityForestListBean.getUserInfo();
                    if (user != null && activity != null) {
                        /**
                         * 会员弹窗
                         */
                        if ((listType == 6 || listType == 5) && !isVip) {
                            showVisitorDialog(user.getAvatar());
                        } else {
                            switch (view.getId()) {
                                case R.id.is_follow:
                                    // The current favorite status is passed as turnType, so 1
                                    // (liked) sends a cancel and anything else sends an add.
                                    collectCapo((int) cityForestListBean.getUserInfo().getUid(), cityForestListBean.getHomeInfo().getFavoriteStatus(), position);
                                    break;
                            }
                        }
                    }
                }
            }
        });
    }




    /**
     * 所选城市变化后刷新列表
     *
     * @param isVisible
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);

        // Reloads only when the tab becomes visible and the selected city's name differs from the
        // one last loaded; refreshIfVisible also requires pendingRefresh.
        if (isVisible) {
            if (BigHomeFragment.currentCity != null && !TextUtils.isEmpty(BigHomeFragment.currentCity.getName())) {
                if (!BigHomeFragment.currentCity.getName().equals(cityName)) {
                    refreshIfVisible();
                }
            }
        }


    }



    public final void refreshIfVisible() {
        // The flag is not cleared here, so each later visible call reloads page 1 until
        // onDestroyView clears it.
        if (!pendingRefresh) return;
        if (getUserVisibleHint()) {  // 只有在可见时才刷新
            pageIndex = 1;
            loadData(false);
        }
    }

    /**
     * 初始化视图
     * 关键点：
     * - 双适配器设计实现无缝布局切换
     * - 权限控制直接作用于适配器
     */
    public final void initViews() {
        // 初始化用户信息
        userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));

        // 添加会员引导头部
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_item, null, false);
        // Tapping the header opens the member center with eventCode 1.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
                intent.putExtra("eventCode", 1);
                startActivity(intent);
            }
        });

        // 性别动态适配头部显示
        if (userInfo != null && userInfo.getGender() == 0) {
            // The header is visible only when the stored user has gender 0; with no stored user it
            // stays hidden.
            headView.setVisibility(View.VISIBLE);
        } else {
            headView.setVisibility(View.GONE);
        }

        // 初始化刷新控件
        swipeRefreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh restarts at page 1, and pull-up asks for the next page. Both pass true,
        // so no loading dialog is shown.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadData(true);
            }
        });

        // Auto load-more is off, so pull-up happens only by gesture, while addScrollLoadListener
        // handles preloading on scroll.
        swipeRefreshLayout.setEnableAutoLoadMore(false);
        swipeRefreshLayout.setEnableOverScrollDrag(false);
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex += 1;
                loadData(true);
            }
        });

        // With showNextTip, the cached home list fills both adapters at once and is replaced when
        // page 1 arrives; otherwise they start with null data.
        List<CityForestListBean> trialList = null;

        // 使用本地缓存的列表数据
        if (showNextTip) {
            trialList = UserManager.getInstance().getCachedHomeList();
        }

        if (listType == 6 || listType == 5) {
            // 获取用户信息和会员状态
            UserInfo userInfo = UserManager.getInstance().getCurrentUser();
            if (userInfo != null) {
                // With no current user, isVip keeps its default false, so privacy mode stays on.
                isVip = userInfo.getIsVip() == 1;
            }

            // 创建双适配器（非会员开启隐私控制）
            listAdapter = new CityUserListAdapter(activity, trialList, isVip ? false : true, true);
            gridAdapter = new CityUserGridAdapter1(activity, trialList, isVip ? false : true, true);

            // 获取分享推广链接
            getInviteUrlB();
        } else {
            // 普通适配器
            listAdapter = new CityUserListAdapter(activity, trialList);
            gridAdapter = new CityUserGridAdapter1(activity, trialList);
        }

        // 添加会员引导头部
        gridAdapter.addHeaderView(headView);

        // 初始化布局样式
        int layoutStyle = SpUtils.getInt("homeListType", 0);
        // Must run after both adapters exist, because it chooses one of them as currentAdapter and
        // attaches it.
        setLayoutType(layoutStyle);

        // 设置空视图
        listAdapter.setEmptyView(R.layout.item_nodata_tips, prlList);
        // Both adapters get the same empty view, so either layout shows it.
        gridAdapter.setEmptyView(R.layout.item_nodata_tips, prlList);

        // 设置事件监听
        setListeners();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // rootView is kept across view recreation, so the arguments, bindings and adapters are set
        // up only on the first call.
        firstLaunch = true;
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_city_vp, null);
            ButterKnife.bind(this, rootView);
            if (getArguments() != null) {
                listType = getArguments().getInt("ARG_IMAGE_RESOURCE", 1);
                String hobbyArg = getArguments().getString("hobby_id");
                // A missing or empty hobby id becomes 1; a non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                hobbyId = TextUtils.isEmpty(hobbyArg) ? 1 : Integer.parseInt(hobbyArg);
                showNextTip = getArguments().getBoolean("arg_is_show_next_tip", false);
            }

            initViews();
        }

        // Guarded because onCreateView can run several times for one registered instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;

    }

    /**
     * 请求列表数据
     *
     * @param isScrollDownRefresh 是否由下拉刷新或加载更多触发
     */
    public final void loadData(final boolean isScrollDownRefresh) {
        int orderA = 0;
        int orderB = 0;
        int orderC = 0;

        // 动态设置查询参数（根据探索模式和列表类型）
        if (CityFragment.tabLayoutMode == 1) {
            // In tab mode 1 only list type 1 sends menu codes A and B. In tab mode 0, types 1 and
            // 4 send code A and type 5 sends code C; for example, type 5 gives orderA 0, orderB 0
            // and orderC equal to menuCodeC.
            if (listType == 1) {
                orderA = HomeMenuPopup.menuCodeA;
                orderB = HomeMenuPopup.menuCodeB;
            }
        } else {
            switch (listType) {
                case 1:
                case 4:
                    orderA = HomeMenuPopup.menuCodeA;
                    break;
                case 5:
                    orderC = HomeMenuPopup.menuCodeC;
                    break;
            }
        }

        // 地区相关参数初始化
        String state = "0";
        String longitude = "0";
        String latitude = "0";

        // 城市/位置信息设置
        if (!BigHomeFragment.cityCode.equals("0")) {
            // A chosen city supplies the coordinates, shows the location bar and sends state "1".
            // Without one, device coordinates are used only when locationStatus is 0; otherwise
            // both stay "0".
            latitude = BigHomeFragment.currentCity.getLatitude();
            longitude = BigHomeFragment.currentCity.getLongitude();
            mTvLocation.setText(BigHomeFragment.currentCity.getAddress());
            cityName = BigHomeFragment.currentCity.getName();
            mFlLocation.setVisibility(View.VISIBLE);
            state = "1";
        } else {
            if (BigHomeFragment.locationStatus == 0) {
                state = "0";
                latitude = UserApi.latitude;
                longitude = UserApi.longitude;
            }
        }

        int list_type = listType;

        // 首次加载且没有本地缓存时显示加载框
        if (showNextTip && !isScrollDownRefresh) {
            List<CityForestListBean> trialCacheList = UserManager.getInstance().getCachedHomeList();
            if (trialCacheList == null || trialCacheList.size() == 0) {
                showLoading("");
            }
        }

        // API调用
        Disposable disposable = UserApi.getInstance().fetchCityForest(
                        pageIndex, CityFragment.tabLayoutMode, state, "", list_type, hobbyId,
                        latitude, longitude, orderA, orderB, cityName, orderC, showNextTip ? 1 : 0
                )
                .map(this::handleHomeIcon)
                .subscribe(
                        new ListLoadCallback(this),
                        new ApiCallback("/p3/wotl/eumj") {

                            // A failed later page steps pageIndex back. For example, a failure on
                            // page 3 returns it to 2, so the next pull-up asks for page 3 again.
                            private void onRetry() {
                                // 根据页码类型处理刷新状态
                                if (pageIndex != 1) {
                                    swipeRefreshLayout.finishLoadMore(); // 加载更多
                                    pageIndex--;
                                } else {
                                    swipeRefreshLayout.finishRefresh();  // 下拉刷新
                                }
                                dismissLoading(); // 关闭加载动画
                            }

                            @Override
                            public void onError(ForestException e) {
                                e.printStackTrace();
                                ToastUtils2.showToast(App.getInstance(), e.getMessage());
                                // The refresh or load-more indicator ends 1.5 seconds after the
                                // error toast.
                                prlList.postDelayed(() -> onRetry(), 1500); // 延迟1.5秒后结束刷新状态
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    private CityForestObjectBean handleHomeIcon(CityForestObjectBean cityForestObjectBean) throws Exception {
        // Runs in map before ListLoadCallback. Only page 1 of a showNextTip list posts the home
        // icon on EventBus.
        if (pageIndex == 1) {
            if (showNextTip == true) {
                homeIcon = cityForestObjectBean.getHomeIcon();
                EventBus.getDefault().post(homeIcon);
            }
        }
        return cityForestObjectBean;
    }

    /**
     * 移除重复数据逻辑
     * 关键点：
     * - 双重循环比较用户ID
     * - 从待处理列表中移除基准列表已有的用户
     * - 避免滚动加载时的数据重复
     *
     * @param list  基准数据列表
     * @param list1 待处理数据列表
     */
    public final void removeDuplicates(List<CityForestListBean> list, List<CityForestListBean> list1) {
        // Removes in place from list1, so the caller's list shrinks. Base entries with no user
        // info are skipped.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list1.size(); j++) {
                UserInfo userInfo = list.get(i).getUserInfo();
                if (userInfo != null && userInfo.getUid() == list1.get(j).getUserInfo().getUid()) {
                    list1.remove(j);
                    // Steps j back after a removal so the element that shifted into slot j is
                    // checked too.
                    j--;
                }
            }
        }
    }

    /**
     * 列表滚动监听
     * 关键点：
     * - 预加载阈值设为剩余15个条目时
     * - 与hasMore标志位配合防止重复加载
     */
    public final void addScrollLoadListener(final RecyclerView.LayoutManager mLayoutManager) {
        // Each call adds a new listener bound to the given layout manager.
        prlList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int last_visible = 0;
                int total = 0;

                // 获取布局信息
                if (mLayoutManager != null) {
                    // 处理线性布局模式
                    if (mLayoutManager instanceof LinearLayoutManager) {
                        last_visible = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                        total = ((LinearLayoutManager) mLayoutManager).getItemCount();
                    }
                    // 处理网格布局模式
                    if (mLayoutManager instanceof GridLayoutManager) {
                        // GridLayoutManager extends LinearLayoutManager, so a grid passes both
                        // checks, and this branch just reads the same values again.
                        last_visible = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                        total = ((GridLayoutManager) mLayoutManager).getItemCount();
                    }
                    if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                        // A staggered grid reports one last position per column, and the largest
                        // is used; for columns ending at 28 and 30, last_visible is 30.
                        int[] lastPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);
                        for (int p : lastPositions) {
                            last_visible = Math.max(last_visible, p);
                        }
                        total = mLayoutManager.getItemCount();
                    }
                }

                // 触发条件：
                // 1. 预加载阈值（倒数第15个条目）
                // 2. 向下滚动（dy>0）
                // 3. 还有更多数据（hasMore=true）
                if (last_visible >= (total - 15) && dy > 0 && hasMore) {
                    // 防止重复加载
                    hasMore = false;
                    // Example: with total 40, the load starts once last_visible reaches 25 while
                    // scrolling down. hasMore is cleared first so further scroll events wait until
                    // ListLoadCallback sets it again.
                    pageIndex += 1;
                    loadData(true);
                }

            }
        });
    }

    /**
     * Gates scroll preloading. It is cleared when a preload starts and set again from the next
     * value of each successful response.
     */
    public boolean hasMore = true;//是否有更多

    /**
     * 数据展示逻辑：
     * - 新数据（第一页）：完全替换列表
     * - 新数据（非第一页）：去重后追加数据到列表末尾
     *
     * @param objects 服务器返回的用户列表数据
     *                关键操作：
     *                1. 标记hasMore为true（允许后续加载）
     *                2. 替换或追加数据
     */
    public void onDataLoaded(List<CityForestListBean> objects) {
        // ListLoadCallback overwrites this right after the call with next != 0, so a last page
        // still ends preloading.
        hasMore = true;//数据请求成功表示还有更多数据
        // Page 1 replaces the data and, for showNextTip lists, refreshes the cache used on the
        // next launch.
        if (pageIndex == 1) {
            currentAdapter.setNewData(objects);
            if (showNextTip) {
                UserManager.getInstance().saveCachedHomeList(objects);
            }
            swipeRefreshLayout.finishRefresh();
        } else {
            swipeRefreshLayout.finishLoadMore(true);
            // Later pages drop users already shown. For example, if page 2 returns uids 7, 8 and 9
            // and 8 is already listed, only 7 and 9 are appended.
            removeDuplicates(currentAdapter.getData(), objects);
            currentAdapter.addData(objects);
        }
    }

    public void setLayoutType(int type) {
        // Returns early when called before the views are bound.
        if (prlList == null) {
            return;
        }

        // The local value shadows the field and decides the layout from gender alone: gender 1
        // gives 0 (linear list), and anything else or no user gives 1 (staggered grid).
        int listType = 1;
        if (userInfo != null) {
            listType = userInfo.getGender() == 1 ? 0 : 1;//0列表 1网格
        } else {
            listType = 1;//0列表 1网格
        }

        // A new pool on each call, keeping at most 15 recycled views of view type 0.
        RecyclerView.RecycledViewPool mLinearpool = new RecyclerView.RecycledViewPool();
        //ViewType 0 最多缓存 15 个
        mLinearpool.setMaxRecycledViews(0, 15);
        prlList.setRecycledViewPool(mLinearpool);

        if (listType == 0) {
            // The linear list drops the first item decoration if there is one.
            if (prlList.getItemDecorationCount() > 0) {
                prlList.removeItemDecorationAt(0);
            }
            listAdapter.isFirstOnly(false);
            listAdapter.openLoadAnimation(new ItemLoadAnimation());
            if (currentAdapter != null) {
                // Data from the adapter being replaced is carried over, so switching layouts keeps
                // the loaded rows.
                listAdapter.setNewData(currentAdapter.getData());
            }
            currentAdapter = listAdapter;
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            prlList.setLayoutManager(mLayoutManager);
            addScrollLoadListener(mLayoutManager);
        } else {
            gridAdapter.isFirstOnly(false);
            gridAdapter.openLoadAnimation(2);
            if (currentAdapter != null) {
                gridAdapter.setNewData(currentAdapter.getData());
            }
            currentAdapter = gridAdapter;
            // A two-column vertical staggered grid.
            StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            prlList.setLayoutManager(mLayoutManager);
            addScrollLoadListener(mLayoutManager);
        }
        prlList.setAdapter(currentAdapter);
        mainHandler.postDelayed(() -> closeLoadAnimations(), 100);
    }

    /**
     * Reloads page 1 only if pendingRefresh is set and this page is visible.
     */
    public void onPageSelected() {
        // 尝试刷新
        refreshIfVisible();
    }

    /**
     * Only sets the flag; the load happens later in refreshIfVisible.
     */
    @Override
    public void onRefresh() {
        // 设置待刷新标志
        pendingRefresh = true;
    }


    // 弱引用持有 Fragment，避免内存泄漏
    public static class ListLoadCallback implements Consumer<CityForestObjectBean> {
        /**
         * Weak, so a response arriving after the fragment is gone is dropped instead of keeping it
         * alive.
         */
        public WeakReference<CityVpFragment> fragmentRef;

        public ListLoadCallback(CityVpFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(CityForestObjectBean cityForestObjectBean) {

            if (fragmentRef != null) {
                CityVpFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.dismissLoading();
                    // A next value of 0 means no further page, which turns off pull-up here and
                    // scroll preloading below.
                    fragment.swipeRefreshLayout.setEnableLoadMore(cityForestObjectBean.getNext() != 0);
                    fragment.onDataLoaded(cityForestObjectBean.getList());
                    // Set after onDataLoaded because that method sets hasMore to true
                    // unconditionally.
                    fragment.hasMore = cityForestObjectBean.getNext() != 0;
                }

            }

        }
    }

    public static class FavoriteCallback implements Consumer<FavoriteBean> {
        public WeakReference<CityVpFragment> fragmentRef;
        public int type;
        public int position;

        public FavoriteCallback(CityVpFragment fragment, int type, int position) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.type = type;
            this.position = position;
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            // Flips the stored favorite status of the row at the position captured when the
            // request started.
            if (fragmentRef != null && fragmentRef.get() != null) {
                CityVpFragment fragment = fragmentRef.get();
                List list = fragment.currentAdapter.getData();
                if (type == 1) {
                    ((CityForestListBean) list.get(position)).getHomeInfo().setFavoriteStatus(0);
                } else {
                    ((CityForestListBean) list.get(position)).getHomeInfo().setFavoriteStatus(1);
                }
                // Adds 1 for the header view that only the grid adapter has; the follow click that
                // starts this request comes only from the grid.
                fragment.currentAdapter.notifyItemChanged(position + 1);
            }
        }
    }


    public static class InviteUrlCallback implements Consumer<InviteUrlBean> {
        public WeakReference<CityVpFragment> fragmentRef;

        public InviteUrlCallback(CityVpFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(InviteUrlBean inviteUrlBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                CityVpFragment fragment = fragmentRef.get();
                // The URL is stored only when the response type is 1; otherwise inviteUrl stays as
                // it was.
                if (inviteUrlBean.getType() == 1) {
                    fragment.inviteUrl = inviteUrlBean.getUrl();
                }
            }
        }
    }
}
