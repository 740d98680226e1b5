/*
 * Lists CityForestListBean rows loaded with UserApi.fetchCityList(0) in a pull-to-refresh
 * RecyclerView; it matches LoveListFragment1 except for that argument. The view is inflated and
 * bound once, and then initViews sets up the shared list, the adapter and the listeners and calls
 * loadList. Static callbacks that hold the fragment weakly deliver results. The list callback
 * refills the rows through showList. The favorite callbacks change the tapped bean's status,
 * redraw, store a UserCollectBean locally and set needResult on a MyLoveListActivity host.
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

public class LoveListFragment2 extends BaseFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;
    @BindView(R.id.nodata_view)
    public LinearLayout nodataView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Inflated once and then reused, which keeps binding and the first load from running again on
     * later onCreateView calls.
     */
    public View rootView;
    public FavoriteAdapter favoriteAdapter;
    /**
     * Created in initViews and passed to favoriteAdapter. showList refills this same list, and the
     * favorite toggles look rows up in it by position.
     */
    public ArrayList<CityForestListBean> cityForestList;

    /**
     * May be null if UserManager has no record for the stored uid; onItemClick then returns
     * without acting.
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
     * Needs the bound views, so it is called only after ButterKnife.bind in onCreateView.
     */
    public final void initViews() {
        // Reads 0 when no uid has been saved yet.
        long currentUid = SpUtils.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(currentUid);
        cityForestList = new ArrayList<>();
        favoriteAdapter = new FavoriteAdapter(cityForestList);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Load-more is disabled, so the load-more listener set next does not fire from the
        // gesture.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        favoriteAdapter.setOnItemClickListener(this::onItemClick);
        favoriteAdapter.setOnItemChildClickListener(this::onAttentionClick);
        recycler_view.setAdapter(favoriteAdapter);

        // The only automatic fetch; later loads come from pulling to refresh.
        loadList();
    }

    /**
     * On a gender match with the current user, a toast is chosen by whether that gender is 1 and
     * no screen opens. Otherwise the profile opens with the row's avatar, nickname, uid cast to
     * int and the fixed value 5. Example: current 2 with row 2 shows the second toast, and current
     * 2 with row 1 opens the profile.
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
     * Only the iv_attention child view reacts. Status 1 calls removeFavorite, and any other status
     * calls addFavorite.
     */
    private void onAttentionClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (view.getId()) {
            case R.id.iv_attention://添加搜藏标识
                int attention = cityForestList.get(i).getHomeInfo().getFavoriteStatus();
                if (attention == 1) { //如果取消收藏
                    removeFavorite(cityForestList.get(i));
                } else {
                    addFavorite(cityForestList.get(i));
                }
                break;
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadList();
    }

    /**
     * Reloads the full list exactly as refresh does.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        loadList();
    }

    /**
     * Requests the list with argument 0. Success goes to ListCallback and errors to the
     * ApiCallback below, and the subscription is tracked in mCompositeDisposable.
     */
    public final void loadList() {
        Disposable subscribe = UserApi.getInstance()
                .fetchCityList(0)
                .subscribe(new ListCallback(this),
                        new ApiCallback("/p3/qmld/capodujl-eumj") {
                            @Override
                            public void onError(ForestException e) {
                                e.printStackTrace();
                                String message = e.getMessage();
                                // Shows the exception message, or a fixed text if it is empty. The
                                // spinner must be stopped here, because showList is not reached on
                                // error.
                                ToastUtils2.showToast(App.getInstance(), TextUtils.isEmpty(message) ? "获取列表失败，请重试" : message);
                                LoveListFragment2.this.refreshLayout.finishRefresh();
                            }
                        });
        mCompositeDisposable.add(subscribe);
    }

    /**
     * 取消收藏
     */
    public final void removeFavorite(CityForestListBean cityForestListBean) {
        // Calls removeFavorite with the row's uid as int. The row changes only in
        // RemoveFavoriteCallback; an error only shows a toast.
        Disposable subscribe = UserApi.getInstance()
                .removeFavorite((int) cityForestListBean.getUserInfo().getUid())
                .subscribe(new RemoveFavoriteCallback(this, cityForestListBean),
                        new ApiCallback("/p3/qmld/capodujl-vle") {
                            @Override
                            public void onError(ForestException e) {
                                ToastUtils2.showToast(LoveListFragment2.this.getActivity(), e.getMessage());
                            }
                        });
        mCompositeDisposable.add(subscribe);
    }

    /**
     * Stops refreshing and swaps the list contents for result. It shows nodataView when the list
     * ends up empty and the RecyclerView otherwise; for example, 0 rows hide the list and 1 row
     * shows it.
     */
    public final void showList(List<CityForestListBean> result) {
        refreshLayout.finishRefresh();
        cityForestList.clear();
        cityForestList.addAll(result);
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
        // Calls addFavorite with the uid as int. The row goes to status 1 only when
        // AddFavoriteCallback runs on success.
        Disposable subscribe = UserApi.getInstance()
                .addFavorite((int) cityForestListBean.getUserInfo().getUid())
                .subscribe(new AddFavoriteCallback(this, cityForestListBean),
                        new ApiCallback("/p3/qmld/capodujl") {
                            @Override
                            public void onError(ForestException e) {
                                ToastUtils2.showToast(LoveListFragment2.this.getActivity(), e.getMessage());
                            }
                        });

        mCompositeDisposable.add(subscribe);
    }

    /**
     * Empty; the fragment does its setup through onCreateView and initViews.
     */
    @Override
    public void initData() {}

    /**
     * Weakly holds the fragment so an unfinished fetch does not keep it alive. If the fragment is
     * gone, the list is not updated.
     */
    public static class ListCallback implements Consumer<List<CityForestListBean>> {

        public WeakReference<LoveListFragment2> fragmentRef;

        public ListCallback(LoveListFragment2 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(List<CityForestListBean> result) {
            if (null != fragmentRef && null != fragmentRef.get()) {
                fragmentRef.get().showList(result);
                fragmentRef.get().refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Keeps the clicked bean, which is the same object in cityForestList, so setting its status to
     * 0 updates that row before notifyDataSetChanged redraws it.
     */
    public static class RemoveFavoriteCallback implements Consumer<FavoriteBean> {

        public WeakReference<LoveListFragment2> fragmentRef;
        public CityForestListBean mCityForestListBean;

        public RemoveFavoriteCallback(LoveListFragment2 fragment, CityForestListBean cityForestListBean) {
            this.mCityForestListBean = cityForestListBean;
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (null != fragmentRef && null != fragmentRef.get()) {
                LoveListFragment2 fragment = fragmentRef.get();
                // needResult is set only when the host activity is a MyLoveListActivity.
                if (fragment.mActivity instanceof MyLoveListActivity) {
                    ((MyLoveListActivity) fragment.mActivity).needResult = true;
                }
                ToastUtils2.showToast(App.getInstance(), fragment.getResources().getString(R.string.have_delete_favorite));
                mCityForestListBean.getHomeInfo().setFavoriteStatus(0);
                fragment.favoriteAdapter.notifyDataSetChanged();

                // Writes the uid and the just-set status, 0, to the local database as a
                // UserCollectBean.
                UserCollectBean userCollectBean = new UserCollectBean();
                userCollectBean.setUid(mCityForestListBean.getUserInfo().getUid());
                userCollectBean.setFavoriteStatus(mCityForestListBean.getHomeInfo().getFavoriteStatus());
                DbManager.getInstance().getDao().insert(userCollectBean);
            }
        }
    }

    /**
     * Handles a successful addFavorite: it marks a MyLoveListActivity host, shows a toast, sets
     * the bean to 1, redraws and stores the change.
     */
    public static class AddFavoriteCallback implements Consumer<FavoriteBean> {

        public WeakReference<LoveListFragment2> fragmentRef;
        public CityForestListBean mCityForestListBean;

        public AddFavoriteCallback(LoveListFragment2 fragment, CityForestListBean cityForestListBean) {
            this.mCityForestListBean = cityForestListBean;
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (null != fragmentRef && null != fragmentRef.get()) {
                LoveListFragment2 fragment = fragmentRef.get();
                if (fragment.mActivity instanceof MyLoveListActivity) {
                    ((MyLoveListActivity) fragment.mActivity).needResult = true;
                }
                ToastUtils2.showToast(App.getInstance(), fragment.getResources().getString(R.string.add_favorite_success));
                mCityForestListBean.getHomeInfo().setFavoriteStatus(1);
                fragment.favoriteAdapter.notifyDataSetChanged();

                // Stores the uid with status 1 in the local database, in the same way the removal
                // path stores 0.
                UserCollectBean userCollectBean = new UserCollectBean();
                userCollectBean.setUid(mCityForestListBean.getUserInfo().getUid());
                userCollectBean.setFavoriteStatus(mCityForestListBean.getHomeInfo().getFavoriteStatus());
                DbManager.getInstance().getDao().insert(userCollectBean);
            }
        }
    }
}
