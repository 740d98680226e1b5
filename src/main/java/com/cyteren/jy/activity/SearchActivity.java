/*
 * Search screen that sends the trimmed text of the search box to UserApi.fetchCityForest and shows
 * the matching entries in a pull-to-refresh list with paging. A search starts from the keyboard's
 * search action or the search icon, and both go through onRefresh, which resets to page 1;
 * onLoadMore moves pageNumber forward and fetches the next page. Results arrive in
 * SearchResultConsumer, which calls showList to replace or extend forestList, the list the adapter
 * shows. Tapping an entry opens a profile only for the other gender, and the follow button toggles
 * a favorite whose result is written back into the adapter's data. Every subscription is added to
 * compositeDisposable.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.juyuan.ParkAdapter1;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.FavoriteBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.CityForestObjectBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.fragment.CityFragment;
import com.cyteren.jy.widget.ClearEditText;
import com.cyteren.jy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import callback.ApiCallback;

import user.UserManager;

import io.reactivex.functions.Consumer;

public class SearchActivity extends BaseActivity implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {


    @BindView(R.id.cet_search_content)
    public ClearEditText cetSearchContent;
    @BindView(R.id.prl_list)
    public PullLoadMoreRecyclerView prlList;
    @BindView(R.id.ll_nodatas)
    public LinearLayout llNodatas;
    @BindView(R.id.ll_list)
    public LinearLayout llList;
    /**
     * Page to request next. onRefresh resets it to 1, onLoadMore increments it, and a failed
     * request for a later page decrements it so a retry asks for the same page; showList reads it
     * to choose between replacing and appending.
     */
    public int pageNumber = 1;
    public RecyclerView recyclerView;
    /**
     * Backing list handed to ParkAdapter1. showList changes it in place and then notifies the
     * adapter, so this same instance must stay in use.
     */
    public ArrayList<CityForestListBean> forestList = new ArrayList<>();
    public ParkAdapter1 parkAdapter;
    /**
     * Signed-in user's info, loaded in onCreate from the uid saved in SpUtils; while it is null,
     * item taps do nothing.
     */
    public UserInfo userInfo;


    /**
     * Returning true consumes the keyboard's search action; any other action returns false and is
     * left to default handling.
     */
    private boolean onSearchAction(TextView textView, int i, KeyEvent keyCode) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            //搜索
            hideKeyboard(this);
            onRefresh();
            return true;
        }
        return false;
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Nothing happens if either the tapped entry or the current user has no user info.
        if (forestList.get(position).getUserInfo() == null || userInfo == null) return;
        // Profiles of the same gender are not opened; which toast appears depends on whether the
        // current user's gender is 1.
        if (forestList.get(position).getUserInfo().getGender() == userInfo.getGender()) {
            if (userInfo.getGender() == 1) {
                ToastUtils2.showToast(this, getResources().getString(R.string.sorry_to_see_other_ms_info));
            } else {
                ToastUtils2.showToast(this, getResources().getString(R.string.sorry_to_see_other_men_info));
            }
        } else {
            // This local shadows the field, so from here userInfo is the tapped entry's user,
            // whose uid is narrowed to int for the details screen.
            UserInfo userInfo = forestList.get(position).getUserInfo();
            PersonalDetailsActivity.start(this, userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 10);
        }
    }


    public final void initRecyclerView() {
        recyclerView = prlList.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);

        // Shows the refresh indicator before any request is sent; it stays until a later
        // stopRefreshing call, such as the one in showList or in onRefresh.
        prlList.setRefreshing(true);
        prlList.setPushRefreshEnable(true);
        prlList.initLayoutManager();
        prlList.setOnPullLoadMoreListener(this);
        //设置适配器
        parkAdapter = new ParkAdapter1(R.layout.item_park1, forestList, null);
        prlList.setAdapter(parkAdapter, false);
        parkAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        parkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CityForestListBean> data = adapter.getData();
                // The size check only guards against an empty list; the entry must also have user
                // info, and for the follow button it must have home info to read the favorite
                // status from.
                if (data.size() > 0) {
                    CityForestListBean forestListBean = data.get(position);
                    if (forestListBean.getUserInfo() == null) return;
                    switch (view.getId()) {
                        case R.id.is_follow:
                            //喜欢+ 取消喜欢
                            toggleFavorite((int) forestListBean.getUserInfo().getUid(), forestListBean.getHomeInfo().getFavoriteStatus(), position);
                            break;
                    }
                }
            }
        });
    }


    /**
     * Requests pageNumber with the trimmed search text, the mode from CityFragment.tabLayoutMode
     * and fixed values for the other filters. Success goes to SearchResultConsumer; on error a
     * toast is shown, pageNumber steps back if it was above 1, and the loading and refresh
     * indicators stop.
     */
    public final void loadSearchResults() {
        Disposable disposable = UserApi.getInstance()
                .fetchCityForest(pageNumber, CityFragment.tabLayoutMode, "", cetSearchContent.getText().toString().trim(), 1, 0, "0", "0", 0, 0, "", 0, 0)
                .subscribe(new SearchResultConsumer(this), new ApiCallback("/p3/wotl/eumj") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.showError(SearchActivity.this, e.getMessage());
                        if (pageNumber > 1) pageNumber--;
                        dismissLoading();
                        prlList.stopRefreshing();

                    }
                });

        // Kept in the inherited compositeDisposable together with the activity's other
        // subscriptions.
        compositeDisposable.add(disposable);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the error path in loadSearchResults undoes this so no
        // page is skipped.
        pageNumber++;
        loadSearchResults();
    }

    // Holds the activity weakly so a pending request does not keep it alive
    public static class SearchResultConsumer implements Consumer<CityForestObjectBean> {
        public WeakReference<SearchActivity> activityRef;

        @Override
        public void accept(CityForestObjectBean objectBean) {
            // The result is dropped if the activity has already been collected.
            if (activityRef == null || activityRef.get() == null) return;
            SearchActivity activity = activityRef.get();
            activity.dismissLoading();
            // A next value of 0 means there is no further page, so load-more is turned off;
            // stopLoadMore is called only while more pages remain.
            boolean pushRefreshEnable = objectBean.getNext() != 0;
            activity.prlList.setPushRefreshEnable(pushRefreshEnable);
            if (pushRefreshEnable) activity.prlList.stopLoadMore();
            activity.showList(objectBean.getList());
        }

        public SearchResultConsumer(SearchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Uid defaults to 0 when none is stored.
        long uid = SpUtils.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUserInfo(uid);

        // Both steps need the views that ButterKnife bound above.
        setupSearchInput();
        initRecyclerView();
    }

    public final void setupSearchInput() {
        cetSearchContent.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
    }


    @Override
    public void onRefresh() {
        // Blank or whitespace-only input sends no request: it shows an error and stops the refresh
        // indicator, which also ends a pull-to-refresh the user started.
        if (!TextUtils.isEmpty(cetSearchContent.getText().toString().trim())) {
            // A new search always starts at page 1, so showList will clear the old results.
            pageNumber = 1;
            showProgress("");
            loadSearchResults();
        } else {
            ToastUtils2.showError(SearchActivity.this,getResources().getString(R.string.input_name_to_search));
            prlList.stopRefreshing();
        }
    }


    /**
     * The back arrow closes the screen; the search icon does the same as the keyboard's search
     * action.
     */
    @OnClick({R.id.iv_search_left, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_left:
                finish();
                break;
            case R.id.iv_search:
                hideKeyboard(this);
                onRefresh();
                break;
        }
    }


    // Removes the favorite when the current status is 1, otherwise adds it
    public final void toggleFavorite(int uid, int favorite, int position) {
        Observable<FavoriteBean> favoriteApiCall;
        String url;
        // Example: an entry with status 1 calls fetchCapoFavorite and becomes 0 on success; status
        // 0, or any other value, calls fetchCapoInfo and becomes 1.
        if (favorite == 1) {
            favoriteApiCall = UserApi.getInstance().fetchCapoFavorite(uid);
            url = "/p3/qmld/capodujl-vle";
        } else {
            favoriteApiCall = UserApi.getInstance().fetchCapoInfo(uid);
            url = "/p3/qmld/capodujl";
        }
        Disposable disposable = favoriteApiCall
                .subscribe(new FavoriteResultConsumer(SearchActivity.this, favorite, position),
                        new ApiCallback(url) {
                            @Override
                            public void onError(ForestException e) {
                                String msg = e.getMessage();
                                App app = App.getInstance();
                                // When the error has no message, a fixed one chosen by the action
                                // is used; the toast is shown through the App instance rather than
                                // the activity.
                                if (TextUtils.isEmpty(msg))
                                    msg = favorite == 1 ? "取消喜欢失败" : "添加喜欢失败";
                                ToastUtils2.showError(app, msg);
                            }
                        });

        compositeDisposable.add(disposable);
    }

    public static class FavoriteResultConsumer implements Consumer<FavoriteBean> {
        public WeakReference<SearchActivity> activityRef;
        /**
         * Favorite status at request time: 1 means removal, any other value means addition.
         */
        public int action;
        public int position;
        /**
         * Entry that sat at position when the request started; it is found again later with
         * indexOf, so the match depends on CityForestListBean's equality.
         */
        public CityForestListBean item;

        @Override
        public void accept(FavoriteBean bean) {
            if (activityRef == null || activityRef.get() == null) return;
            SearchActivity activity = activityRef.get();
            // The entry captured when the request started is looked up in the adapter's current
            // data, and nothing is updated if it is no longer shown.
            List<CityForestListBean> forestListBeans = activity.parkAdapter.getData();
            int index = forestListBeans.indexOf(item);
            if (index < 0) return;
            if (action == 1) {//取消喜欢
                forestListBeans.get(index).getHomeInfo().setFavoriteStatus(0);
            } else {
                forestListBeans.get(index).getHomeInfo().setFavoriteStatus(1);
            }
            // Redraws only the changed row.
            activity.parkAdapter.notifyItemChanged(index);
        }

        public FavoriteResultConsumer(SearchActivity activity, int action, int position) {
            this.activityRef = new WeakReference<>(activity);
            this.action = action;
            this.position = position;
            // Captured now because the list may be refreshed or paged before the response arrives.
            this.item = activity.parkAdapter.getData().get(position);
        }


    }

    /**
     * Called with each page from SearchResultConsumer. On page 1 the list is cleared, refilled and
     * scrolled to the top; later pages are appended. The empty-state view is checked only on page
     * 1, so an empty later page leaves the list visible.
     */
    public void showList(List<CityForestListBean> forestListBeans) {

        if (forestListBeans.size() >= 0) {

            if (pageNumber == 1) {
                forestList.clear();
            }
            forestList.addAll(forestListBeans);
            parkAdapter.notifyDataSetChanged();
            prlList.stopRefreshing();
            if (pageNumber == 1) {
                prlList.scrollToTop();
            }
        } else {
            prlList.stopRefreshing();
        }

        if (pageNumber == 1) {
            // Example: a search with no matches on page 1 hides llList and shows llNodatas.
            if (forestList.size() == 0) {
                llNodatas.setVisibility(View.VISIBLE);
                llList.setVisibility(View.GONE);
            } else {
                llNodatas.setVisibility(View.GONE);
                llList.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * 隐藏虚拟键盘
     *
     * @param activity
     */
    public void hideKeyboard(Activity activity) {
        // Uses the decor view's window token to hide the soft keyboard from whichever view holds
        // focus.
        View view = activity.getWindow().peekDecorView();
        InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // keyboardEnable lets the layout react to the soft keyboard, with the mode passed as
        // given; the status bar uses dark icons and the navigation bar is left alone.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false).init();

    }


}
