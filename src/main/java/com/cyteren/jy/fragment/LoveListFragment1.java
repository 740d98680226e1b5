/*
 * Shows a pull-to-refresh list of CityForestListBean rows fetched with UserApi.fetchCityList(1),
 * and lets the user toggle a favorite flag on a row or open that row's profile. onCreateView
 * inflates and binds the view once, then initViews wires the adapter and listeners and starts the
 * first loadList; refresh and load-more both rerun loadList. Network results arrive in the static
 * callback classes, which hold the fragment only weakly. They either refill the rows through
 * showList or change the tapped bean in place and redraw. A favorite change is also stored in the
 * local database and sets needResult on a MyLoveListActivity host.
 */
package com.cyteren.jy.fragment;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.activity.juyuan.MyLoveListActivity;
import com.cyteren.jy.adapter.FavoriteAdapter;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.FavoriteBean;
import com.cyteren.jy.bean.UserCollectBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import user.UserManager;

import db.DbManager;

import io.reactivex.functions.Consumer;

public class LoveListFragment1 extends BaseFragment {
    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;
    @BindView(R.id.nodata_view)
    public LinearLayout nodataView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Cached inflated layout. It is non-null after the first onCreateView, so binding, setup and
     * the first load are not repeated when the view is requested again.
     */
    public View rootView;

    /**
     * Backing list given to favoriteAdapter in initViews. showList clears and refills this same
     * instance instead of replacing it, and the favorite toggles index into it.
     */
    public ArrayList<CityForestListBean> cityForestList;
    public FavoriteAdapter favoriteAdapter;
    /**
     * User found from the uid stored in SpUtils. It may be null, and then row taps do nothing.
     */
    public UserInfo currentUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_mylovelist, null);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    /**
     * Must run after ButterKnife.bind, because it uses refreshLayout and recycler_view. The list
     * is created before the adapter so the adapter can be built on it.
     */
    public final void initViews() {
        // Falls back to 0 when no uid has been saved.
        long uid = SpUtils.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(uid);
        cityForestList = new ArrayList<>();
        favoriteAdapter = new FavoriteAdapter(cityForestList);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Load-more is turned off. The listener set next would reload the whole list rather than
        // append to it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        favoriteAdapter.setOnItemClickListener(this::onItemClick);
        favoriteAdapter.setOnItemChildClickListener(this::onAttentionClick);
        recycler_view.setAdapter(favoriteAdapter);

        // First fetch, reached once per fragment instance because initViews only runs while
        // rootView is still null.
        loadList();
    }

    /**
     * Compares the tapped row's gender with the current user's. On a match it shows one of two
     * toasts, picked by whether the current user's gender is 1. Otherwise it opens
     * PersonalDetailsActivity with avatar, nickname, the uid cast to int and the fixed 5. Example:
     * current gender 1 and row gender 2 opens the profile, while row gender 1 shows the first
     * toast.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        List<CityForestListBean> favoriteList = baseQuickAdapter.getData();
        CityForestListBean cityForestListBean = favoriteList.get(i);
        if (currentUser == null) return;
        if (cityForestListBean.getUserInfo().getGender() == currentUser.getGender()) {
            if (currentUser.getGender() == 1) {
                ToastUtils2.showShortToast(getActivity(), getResources().getString(R.string.sorry_to_see_other_ms_info));
            } else {
                ToastUtils2.showShortToast(getActivity(), getResources().getString(R.string.sorry_to_see_other_men_info));
            }
        } else {
            UserInfo userInfo = cityForestListBean.getUserInfo();
            PersonalDetailsActivity.start(getActivity(), userInfo.getAvatar(), userInfo.getNickname(),
                    (int) userInfo.getUid(), 5);
        }
    }

    /**
     * Handles only taps on the iv_attention child view; other ids fall through the switch. A
     * status of exactly 1 leads to removal and any other value leads to adding, so on success 1
     * becomes 0 and 0 becomes 1.
     */
    private void onAttentionClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (view.getId()) {
            case R.id.iv_attention://添加搜藏标识
                int attention = cityForestList.get(i).getHomeInfo().getFavoriteStatus();
                if (attention == 1) { //如果取消收藏
                    removeFavorite(cityForestList.get(i));
                } else {//执行收藏
                    addFavorite(cityForestList.get(i));
                }
                break;
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadList();
    }

    /**
     * Does the same full reload as refresh; nothing is paged or appended.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        loadList();
    }

    /**
     * Fetches with argument 1, sends the result to ListCallback and any failure to the anonymous
     * ApiCallback. The Disposable is added to mCompositeDisposable from BaseFragment.
     */
    public final void loadList() {
        Disposable subscribe = UserApi.getInstance()
                .fetchCityList(1)
                .subscribe(new ListCallback(this), new ApiCallback("/p3/qmld/capodujl-eumj") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        String message = e.getMessage();
                        // Uses a fixed fallback text when the exception has no message. It then
                        // stops the refresh spinner, because ListCallback never runs on failure.
                        ToastUtils2.showToast(App.getInstance(), TextUtils.isEmpty(message) ? "获取列表失败，请重试" : message);
                        LoveListFragment1.this.refreshLayout.finishRefresh();
                    }
                });
        mCompositeDisposable.add(subscribe);
    }

    /**
     * 取消收藏
     */
    public final void removeFavorite(CityForestListBean cityForestListBean) {
        // Asks the server to drop the row's user from favorites, with the uid cast to int. On
        // success RemoveFavoriteCallback updates the row; on failure a toast shows the exception
        // message and the row keeps status 1.
        Disposable subscribe = UserApi.getInstance()
                .removeFavorite((int) cityForestListBean.getUserInfo().getUid())
                .subscribe(new RemoveFavoriteCallback(this, cityForestListBean),
                        new ApiCallback("/p3/qmld/capodujl-vle") {
                            @Override
                            public void onError(ForestException e) {
                                ToastUtils2.showToast(LoveListFragment1.this.getActivity(), e.getMessage());
                            }
                        });

        mCompositeDisposable.add(subscribe);
    }

    /**
     * Stops refreshing, replaces the shared list's contents and switches between the list and the
     * empty view. Example: an empty result leaves size 0, so nodataView shows and recycler_view is
     * hidden; three items do the reverse.
     */
    public final void showList(List<CityForestListBean> data) {
        refreshLayout.finishRefresh();
        cityForestList.clear();
        cityForestList.addAll(data);
        favoriteAdapter.notifyDataSetChanged();

        if (cityForestList.size() > 0) {
            nodataView.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        } else {
            nodataView.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }

    }

    /**
     * 添加收藏
     */
    public final void addFavorite(CityForestListBean cityForestListBean) {
        // Sends the row's uid as int to addFavorite. AddFavoriteCallback changes the row to status
        // 1 only if the call succeeds.
        Disposable subscribe = UserApi.getInstance()
                .addFavorite((int) cityForestListBean.getUserInfo().getUid())
                .subscribe(new AddFavoriteCallback(this, cityForestListBean),
                        new ApiCallback("/p3/qmld/capodujl") {
                            @Override
                            public void onError(ForestException e) {
                                ToastUtils2.showToast(LoveListFragment1.this.getActivity(), e.getMessage());
                            }
                        });

        mCompositeDisposable.add(subscribe);
    }

    /**
     * Left empty; this fragment does its setup in initViews, called from onCreateView.
     */
    @Override
    public void initData() {}

    /**
     * Success handler for loadList. The WeakReference keeps a pending request from holding the
     * fragment, and the result is dropped if the fragment has already been collected.
     */
    public static class ListCallback implements Consumer<List<CityForestListBean>> {

        public WeakReference<LoveListFragment1> fragmentRef;

        public ListCallback(LoveListFragment1 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(List<CityForestListBean> data) {
            if (null != fragmentRef && null != fragmentRef.get()) {
                fragmentRef.get().showList(data);
                fragmentRef.get().refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Success handler for removeFavorite. It holds the same bean object that sits in
     * cityForestList, so setting its status changes that row in place before the adapter redraws.
     */
    public static class RemoveFavoriteCallback implements Consumer<FavoriteBean> {

        public WeakReference<LoveListFragment1> fragmentRef;
        public CityForestListBean mCityForestListBean;

        public RemoveFavoriteCallback(LoveListFragment1 fragment, CityForestListBean cityForestListBean) {
            this.mCityForestListBean = cityForestListBean;
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (null != fragmentRef && null != fragmentRef.get()) {
                LoveListFragment1 fragment = fragmentRef.get();
                // Only a MyLoveListActivity host is told through needResult that favorites
                // changed; other hosts are left alone.
                if (fragment.mActivity instanceof MyLoveListActivity) {
                    ((MyLoveListActivity) fragment.mActivity).needResult = true;
                }

                ToastUtils2.showToast(App.getInstance(), fragment.getResources().getString(R.string.have_delete_favorite));
                mCityForestListBean.getHomeInfo().setFavoriteStatus(0);
                fragment.favoriteAdapter.notifyDataSetChanged();

                // Stores the row's uid and its new status, 0 here, as a UserCollectBean through
                // the database DAO. The status is read back after the update so the stored value
                // matches the one on screen.
                UserCollectBean userCollectBean = new UserCollectBean();
                userCollectBean.setUid(mCityForestListBean.getUserInfo().getUid());
                userCollectBean.setFavoriteStatus(mCityForestListBean.getHomeInfo().getFavoriteStatus());
                DbManager.getInstance().getDao().insert(userCollectBean);
            }
        }
    }

    /**
     * Success handler for addFavorite. It follows the same steps as RemoveFavoriteCallback, but
     * sets status 1 and shows the add-success text.
     */
    public static class AddFavoriteCallback implements Consumer<FavoriteBean> {

        public WeakReference<LoveListFragment1> fragmentRef;
        public CityForestListBean mCityForestListBean;

        public AddFavoriteCallback(LoveListFragment1 fragment, CityForestListBean cityForestListBean) {
            this.mCityForestListBean = cityForestListBean;
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (null != fragmentRef && null != fragmentRef.get()) {
                LoveListFragment1 fragment = fragmentRef.get();
                if (fragment.mActivity instanceof MyLoveListActivity) {
                    ((MyLoveListActivity) fragment.mActivity).needResult = true;
                }
                ToastUtils2.showToast(App.getInstance(), fragment.getResources().getString(R.string.add_favorite_success));
                mCityForestListBean.getHomeInfo().setFavoriteStatus(1);
                fragment.favoriteAdapter.notifyDataSetChanged();

                // Stores status 1 for this uid in the local database, as the removal path stores
                // 0.
                UserCollectBean userCollectBean = new UserCollectBean();
                userCollectBean.setUid(mCityForestListBean.getUserInfo().getUid());
                userCollectBean.setFavoriteStatus(mCityForestListBean.getHomeInfo().getFavoriteStatus());
                DbManager.getInstance().getDao().insert(userCollectBean);
            }
        }
    }
}
