/*
 * Shows the user's blacklist in a pull-to-refresh list. Each row's option button adds or removes
 * that user, and tapping a row opens the user's profile. Network calls go through UserApi and
 * report back through static Consumer classes, which reach the activity only through weak
 * references and its static helpers. The list is reloaded whole on every pull, with load-more
 * disabled. An EventBus subscription lets the profile screen report an unblock, after which the
 * tapped row is removed.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.DisplayUtils;
import app.util.ToastUtils2;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.BlacklistAdapter;
import com.cyteren.jy.bean.AddBalckList;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.comment.RecycleviewDecorationTop;
import com.cyteren.jy.exception.ForestException;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.functions.Consumer;

public class BlacklistActivity extends BaseActivity {


  /*====================================控件相关======================================*/

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(2131363590)
    public TextView mTxtTitle;
    @BindView(R.id.plm_recycler)
    public RecyclerView mPlmRecycler;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(2131362483)
    public ImageView mIvImage;
    @BindView(R.id.ll_appointment_nodatas)
    public LinearLayout llAppointmentNodatas;

    /**
     * Holds the row index of the last tapped item, which OnAddBlack reads to know which row to
     * drop. Only an item click sets it.
     */
    public int selectedPosition;


  /*====================================数据相关======================================*/

    public BlacklistAdapter adapter;

    /**
     * Runs for any AddBalckList event posted while this activity is registered. The row is removed
     * only when the event says the user is not blacklisted and carries start code 115, the same
     * code passed when a profile is opened from this list.
     */
    @Subscribe
    public void OnAddBlack(AddBalckList addBalckList) {
        if (!addBalckList.isBlack && 115 == addBalckList.startCode) {
            adapter.remove(selectedPosition);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        // Binding comes first because initView and bindListeners use the bound views. initView
        // also creates the adapter that bindListeners needs, so their order matters.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events stop arriving once the screen
        // is destroyed.
        EventBus.getDefault().register(this);
        initView();
        bindListeners();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Load-more is off and no-more-data is set, so only pull-to-refresh calls loadBlacklist again.
     * The first load starts at the end, after the adapter is attached.
     */
    public final void initView() {
        mTxtTitle.setText("黑名单");
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setNoMoreData(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                callLoadBlacklist(BlacklistActivity.this);
            }
        });

        mPlmRecycler.setVerticalScrollBarEnabled(true);
        // Each row gets a 10 dp top gap, converted to pixels for the device's screen density.
        mPlmRecycler.addItemDecoration(new RecycleviewDecorationTop(DisplayUtils.dp2px(10.0F)));
        mPlmRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlacklistAdapter(this);
        mPlmRecycler.setAdapter(adapter);
        loadBlacklist();
    }

  /*====================================绑定事件======================================*/

    /**
     * 绑定事件
     */
    public final void bindListeners() {
//监听当列表点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Opening the profile passes start code 115, which OnAddBlack later matches to know
            // the event came from a profile opened here.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
//记录用户点击的位置
                selectedPosition = position;
//根据位置获取UserInfo对象
                UserInfo bean = getAdapter(BlacklistActivity.this).getData().get(position);
//跳转到个人详情界面
                PersonalDetailsActivity.startWithoutAppraise(BlacklistActivity.this,
                        bean.getAvatar(), bean.getNickname(), (int) bean.getUid(),
                        9, 115);
            }
        });
//当列表条目中控件被点击时
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
//当是R.id.option时
                    case R.id.option:
                        // The uid is narrowed from long to int because the request methods take an
                        // int.
                        int userId = (int) getAdapter(BlacklistActivity.this).getData().get(position).getUid();
// 根据position 获取对应的UserInfo对象，从中获取uid 在请求数据的时候则需要这个参数
                        String optionTag = ((TextView) view).getText().toString();

                        // The action is chosen by the button's current text: text equal to the
                        // blacklist_del string removes the user, and any other text adds them, so
                        // the label must match that resource exactly.
                        if (getString(R.string.blacklist_del).equals(optionTag)) {
// 如果当前是移除黑名单操作 则调用移除黑名单的方法
                            callRemoveBlacklist(BlacklistActivity.this, userId, position);
                        } else {
// 如果当前是加入黑名单操作 则调用加入黑名单的方法
                            callAddBlacklist(BlacklistActivity.this, userId, position);
                        }
                        break;
                }
            }
        });
    }

  /*====================================网络请求======================================*/

    /**
     * 加入黑名单
     */
    public final void addBlacklist(int uid, int position) {
        // Sends unfollowUser for the uid. On a reply, AddBlacklistCallback checks ret and passes
        // the uid and row to the adapter's unblockUser. Transport errors show a fixed retry
        // message without the server's text.
        Disposable disposable = UserApi.getInstance().unfollowUser(uid).subscribe(
                new AddBlacklistCallback(this, uid, position),
                new ApiCallback("/p3/qmld/fearx") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(App.getInstance(), "加入黑名单失败，请重试");
                    }
                }
        );
        compositeDisposable.add(disposable);
    }

    /**
     * 移除黑名单
     */
    public final void removeBlacklist(int uid, int position) {
        // Sends removeFriend. A successful reply calls the adapter's blockUser with the uid and
        // row, and errors prefer the server's message over the fixed one.
        Disposable disposable = UserApi.getInstance().removeFriend(uid).subscribe(
                new RemoveBlacklistCallback(this, uid, position),
                new ApiCallback("/p3/qmld/fearx-vle") {
                    @Override
                    public void onError(ForestException e) {
                        String message = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "解除黑名单失败，请重试" : message);
                    }
                }
        );
        compositeDisposable.add(disposable);
    }

    /**
     * Both paths stop the refresh spinner: the error handler here, and LoadBlacklistCallback on
     * success. An error also switches to the empty view, so a failed reload hides rows already
     * shown.
     */
    public final void loadBlacklist() {
        Disposable disposable = UserApi.getInstance().fetchUserList().subscribe(
                new LoadBlacklistCallback(this),
                new ApiCallback("/p3/qmld/fearx-eumj") {
                    @Override
                    public void onError(ForestException e) {
                        llAppointmentNodatas.setVisibility(View.VISIBLE);
                        mPlmRecycler.setVisibility(View.GONE);
                        String message = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "获取黑名单失败，请重试" : message);
                        mRefreshLayout.finishRefresh();
                    }
                }
        );
        compositeDisposable.add(disposable);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).keyboardMode(3).statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    /**
     * Tapping the back icon bound as mIvImage behaves like the system back key.
     */
    @OnClick(2131362483)
    public void onViewClicked() {
        onBackPressed();
    }


    /**
     * 把uid添加到黑名单列表
     */
    public static class AddBlacklistCallback implements Consumer<ResultObject> {

        public WeakReference<BlacklistActivity> activityRef;
        /**
         * Despite the names, the constructor stores the uid in position and the row index in
         * userIndex.
         */
        public int position;
        public int userIndex;

        public AddBlacklistCallback(BlacklistActivity activity, int uid, int index) {
            activityRef = new WeakReference<>(activity);
            position = uid;
            userIndex = index;
        }

        @Override
        public void accept(ResultObject resultObject) {
            // A ret of 0 means success. Any other value shows the failure toast even when the
            // activity is gone, while the adapter update needs the activity to still exist.
            if (resultObject.getRet() == 0) {
                if (activityRef == null || activityRef.get() == null) {
                    return;
                }
                getAdapter(activityRef.get()).unblockUser(position, userIndex);
            } else {
                ToastUtils2.show(App.getInstance(), "加入黑名单失败，请重试");
            }
        }
    }


    /**
     * 把uid从黑名单列表移除
     */
    public static class RemoveBlacklistCallback implements Consumer<ResultObject> {

        public WeakReference<BlacklistActivity> activityRef;
        /**
         * Same layout as AddBlacklistCallback: position holds the uid and userIndex holds the row.
         */
        public int position;
        public int userIndex;

        public RemoveBlacklistCallback(BlacklistActivity activity, int uid, int index) {
            activityRef = new WeakReference<>(activity);
            position = uid;
            userIndex = index;
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (resultObject.getRet() == 0) {
                if (activityRef == null || activityRef.get() == null) {
                    return;
                }

                getAdapter(activityRef.get()).blockUser(position, userIndex);
            } else {
                ToastUtils2.show(App.getInstance(), "解除黑名单失败，请重试");
            }
        }
    }

    /**
     * 加载黑名单的回调
     */
    public static class LoadBlacklistCallback implements Consumer<List<UserInfo>> {

        public WeakReference<BlacklistActivity> activityRef;

        public LoadBlacklistCallback(BlacklistActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<UserInfo> list) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            BlacklistActivity activity = activityRef.get();
//0.如果没有任何数据，需要提示用户
            if (list == null || list.size() == 0) {
                activity.llAppointmentNodatas.setVisibility(View.VISIBLE);
                activity.mPlmRecycler.setVisibility(View.GONE);
                activity.mRefreshLayout.finishRefresh();
            } else {
                activity.llAppointmentNodatas.setVisibility(View.GONE);
                activity.mPlmRecycler.setVisibility(View.VISIBLE);
                // setNewData replaces the whole adapter list rather than appending to it, matching
                // the full reload on each pull.
                getAdapter(activity).setNewData(list);
//4.关闭下拉刷新
                activity.mRefreshLayout.finishRefresh();
            }
            // Clears the no-more-data flag after every successful load, on both branches.
            activity.mRefreshLayout.setNoMoreData(false);
        }
    }

    /**
     * These static forwarders are used by the listeners and callbacks; each one only calls the
     * matching instance member.
     */
    public static void callLoadBlacklist(BlacklistActivity activity) {
        activity.loadBlacklist();
    }

    public static void callRemoveBlacklist(BlacklistActivity activity, int uid, int position) {
        activity.removeBlacklist(uid, position);
    }

    public static void callAddBlacklist(BlacklistActivity activity, int uid, int position) {
        activity.addBlacklist(uid, position);
    }

    public static BlacklistAdapter getAdapter(BlacklistActivity activity) {
        return activity.adapter;
    }
}
