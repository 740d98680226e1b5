/*
 * Lists users from UserApi.fetchCityList(0) in a pull-to-refresh recycler; the hint line shows
 * only when the list has entries, and an empty-state layout appears otherwise. A pull-down refresh
 * and each collect event from RxBus both reload the list. A collect event also sets
 * collectChanged, so leaving by back or by the iv_image button returns RESULT_OK. onCreate must
 * build the adapter in initView before initItemClick attaches to it. Tapping a user of the
 * viewer's own gender shows a notice; any other user opens PersonalDetailsActivity.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.CityUserListAdapter;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.UserCollectBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.List;

import callback.ApiCallback;

import user.UserManager;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import event.RxBus;
import event.CardSwipeListener;

public class FavoriteActivity extends BaseActivity implements
        PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;

    public UserInfo userInfo;
    public boolean collectChanged;
    public CityUserListAdapter adapter;
    public CardSwipeListener<UserCollectBean> collectListener;

    /**
     * Receives the loaded list while holding the activity only through a WeakReference, so a
     * pending request does not keep a closed screen in memory. Once the activity is collected, the
     * result is dropped.
     */
    public static class WeakListConsumer implements Consumer<List<CityForestListBean>> {
        public WeakReference<FavoriteActivity> activityRef;

        public WeakListConsumer(FavoriteActivity activity) {
            this.activityRef = new WeakReference<FavoriteActivity>(activity);
        }

        @Override
        public void accept(List<CityForestListBean> listBeans) {
            if (activityRef != null && activityRef.get() != null) {
                applyList(activityRef.get(), listBeans);
                // Stops the refresh spinner started by setRefreshing(true) or by a pull.
                activityRef.get().mPlmRecycler.setPullLoadMoreCompleted();
            }
        }
    }

    public static void applyList(FavoriteActivity activity, List listBeans) {
        activity.updateList(listBeans);
    }

    /**
     * A null or empty list hides the hint and is still passed to setNewData, which lets the
     * adapter show its empty view. Load-more is switched off again after every update.
     */
    public final void updateList(List<CityForestListBean> listBeans) {
        if (listBeans != null && !listBeans.isEmpty()) {
            mTvHint.setVisibility(View.VISIBLE);
        } else {
            mTvHint.setVisibility(View.GONE);
        }
        adapter.setNewData(listBeans);
        mPlmRecycler.setPushRefreshEnable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ButterKnife.bind(this);
        initView();
        initItemClick();
        subscribeCollectEvents();
    }

    public final void initView() {
        mTxtTitle.setText("我喜欢的");
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
        // The spinner shows at once because loadList below starts the first request.
        mPlmRecycler.setRefreshing(true);
        mPlmRecycler.setPushRefreshEnable(false);
        mPlmRecycler.setOnPullLoadMoreListener(this);
        mPlmRecycler.setLinearLayout();
        // The adapter starts with no data; the first result arrives through updateList.
        adapter = new CityUserListAdapter(this, null);
        mPlmRecycler.setAdapter(adapter);

        adapter.setEmptyView(R.layout.item_nodata_tips, mPlmRecycler);
        loadList();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only if a collect event arrived while this screen was open; otherwise
        // the default result stands.
        if (collectChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Each call issues a new request for page 0 and adds its Disposable to compositeDisposable
     * from BaseActivity.
     */
    public final void loadList() {
        Disposable loadDisposable = UserApi.getInstance()
                .fetchCityList(0)
        .subscribe(
                new WeakListConsumer(this),
                new ApiCallback("/p3/qmld/capodujl-eumj") {
                    @Override
                    public void onFailure(ForestException apiException) {
                        apiException.printStackTrace();
                        String message = apiException.getMessage();
                        // Shows the server message if there is one, otherwise a fixed fallback
                        // text. It then ends the spinner so the list does not stay in the
                        // refreshing state.
                        ToastUtils2.showShort(App.getInstance(), TextUtils.isEmpty(message) ? "获取列表失败，请重试" : message);
                        mPlmRecycler.setPullLoadMoreCompleted();
                    }
                }
        );
        compositeDisposable.add(loadDisposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops collect events from reloading a destroyed screen.
        RxBus.getInstance().getCollectEvents().removeListener(collectListener);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarDarkFont(true)
                .navigationBarEnable(false).init();
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Paging is not used: push refresh is disabled in initView and in updateList.
     */
    @Override
    public void onLoadMore() {
    }

    public final void initItemClick() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CityForestListBean data = (CityForestListBean) this.adapter.getData().get(position);
        // Taps are ignored while userInfo is null.
        if (userInfo == null) {
            return;
        }
        // For the same gender, the notice depends on the viewer's gender: 1 shows the
        // sorry_to_see_other_ms_info string, and any other value shows
        // sorry_to_see_other_men_info.
        if (data.getUserInfo().getGender() == userInfo.getGender()) {
            if (userInfo.getGender() == 1) {
                ToastUtils2.showMessage(this, getResources().getString(R.string.sorry_to_see_other_ms_info));
            } else {
                ToastUtils2.showMessage(this, getResources().getString(R.string.sorry_to_see_other_men_info));
            }
        } else {
            UserInfo info = data.getUserInfo();
            int uid = (int) info.getUid();
            PersonalDetailsActivity.start(this, info.getAvatar(), info.getNickname(), uid, 5);
        }
    }

    public final void subscribeCollectEvents() {
        // The listener is kept in a field so that onDestroy can remove this very instance.
        collectListener = this::onCollectChanged;
        RxBus.getInstance().getCollectEvents().addListener(collectListener);
    }

    private void onCollectChanged(UserCollectBean collectBean) {
        collectChanged = true;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadList();
    }
}
