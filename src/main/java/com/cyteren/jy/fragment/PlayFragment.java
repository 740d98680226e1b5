/*
 * Shows a paged, pull-to-refresh list of task rows and carries out the action chosen on each row.
 * onCreateView builds the view only once, reads type from the arguments and sets up the adapter.
 * onRefresh resets page to 1 and onLoadMore advances it, and both call loadData. PlayListConsumer
 * then hands each response to showPlayList, which replaces the rows for page 1 and appends them
 * otherwise. A row click stores currentItem and currentPosition, which handleButtonClick,
 * grantReward, openWorks, sendThanks and onActivityResult all read. While the fragment is resumed
 * and visible, a handler loop redraws every row once a second.
 */
package com.cyteren.jy.fragment;

import utils.SpUtils;

import app.util.ToastUtils2;

import callback.ApiCallback;

import io.reactivex.disposables.Disposable;

import app.api.UserApi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.AlbumPreviewActivity;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.PlayDetailsActivity;
import com.cyteren.jy.activity.PublishPlayActivity;
import com.cyteren.jy.adapter.PlayListAdapter;
import com.cyteren.jy.bean.PlayListBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.AudioPlayerDialog;
import com.cyteren.jy.widget.VerifyDialog;
import com.cyteren.jy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

import user.UserManager;

public class PlayFragment extends BaseFragment implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {
    /**
     * Bundle key for the list type; onCreateView reads it with a default of 0.
     */
    public static String ARG_TYPE = "ARG_TYPE";
    @BindView(R.id.rv_list)
    public PullLoadMoreRecyclerView mRecyclerView;
    public PlayListAdapter playListAdapter;
    public View rootView;
    /**
     * type =0 头部要增加布局
     */
    public int type;
    /**
     * 1-based page number; the value 1 makes showPlayList replace the data and fill the header.
     */
    public int page = 1;
    /**
     * tvCoin and tvNumber are found only when type is 0, from the header layout, and stay null for
     * other types.
     */
    public TextView tvCoin;
    public TextView tvNumber;
    /**
     * Posts refreshRunnable on the looper of the thread that created the fragment.
     */
    public Handler handler = new Handler();
    /**
     * Reposts itself through scheduleRefresh, so the loop runs until onPause, onDestroy or a
     * hidden setUserVisibleHint removes it.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // 将所有的item都刷新
            if (playListAdapter != null && !playListAdapter.getData().isEmpty()) {
                // For type 0 the redraw is skipped while MainActivity is not in the foreground,
                // but the loop is still rescheduled.
                if (type == 0) {
                    if (MainActivity.isForeground) {
                        playListAdapter.notifyDataSetChanged();
                    }
                } else {
                    playListAdapter.notifyDataSetChanged();
                }
            }
            // Runs even when the list is empty, so the loop keeps going until data arrives.
            scheduleRefresh();
        }
    };
    public AudioPlayerDialog audioPlayerDialog;
    /**
     * Set on each row child click, before any handler reads it.
     */
    public PlayListBean.ListBean currentItem;
    public int currentPosition;
    public VerifyDialog verifyDialog;

    /**
     * The type goes into the arguments so that it survives when the fragment is recreated.
     */
    public static PlayFragment newInstance(int type) {
        PlayFragment fragment = new PlayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void handleButtonClick() {
        PlayListBean.ListBean.TaskInfoBean taskInfo = currentItem.taskInfo;
        // Unlisted values, such as the 0 written after thanks or a reward, fall through and do
        // nothing.
        switch (taskInfo.clickType) {
            case 1:
                // 开始任务
                if (UserFragment.currentUserInfo != null) {
                    // A user with gender 1 and a verifyStatus other than 2 gets the verify dialog
                    // and returns without starting the task. The dialog is built once and reused.
                    if (UserFragment.currentUserInfo.getGender() == 1) {
                        // 未通过认证时先弹出认证对话框
                        if (UserFragment.currentUserInfo.getVerifyStatus() != 2) {
                            if (verifyDialog == null) {
                                verifyDialog = new VerifyDialog(this, 9);
                            }
                            verifyDialog.show();
                            return;
                        }
                    }
                }

                int coin;
                if (type == 1) {
                    // Writes parentId over id on the shared row object, so the list item itself
                    // changes, not a copy.
                    currentItem.taskInfo.id = currentItem.taskInfo.parentId;
                    coin = currentItem.taskInfo.coin;
                } else {
                    coin = currentItem.taskInfo.getCoin();
                }
                PlayDetailsActivity.start2(mActivity, currentItem, coin);
                break;
            case 2:
                // 发送感谢信
                sendThanks();
                break;
            case 3:
                // 开启作品
                openWorks();
                break;
            case 4:
                // 发布作品
                PublishPlayActivity.start(this, currentItem);
                break;
            case 5:
                ToastUtils2.show(mContext, "同性别用户不能完成");
                break;
        }
    }

    /**
     * The success handler marks the row that was current when the request was sent, even if a
     * newer click happens in between.
     */
    public final void grantReward() {
        // These are copied now so the callback keeps the right target.
        final PlayListBean.ListBean rewardItem = currentItem;
        final int rewardPosition = currentPosition;
        Disposable subscription = UserApi.getInstance()
                .grantReward(String.valueOf(rewardItem.taskInfo.id))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        PlayListBean.ListBean.TaskInfoBean taskInfoBean = rewardItem.taskInfo;
                        // Setting clickType to 0 makes later taps on this row's button do nothing.
                        taskInfoBean.isGrant = 1;
                        taskInfoBean.clickType = 0;
                        playListAdapter.notifyItemChanged(rewardPosition);
                    }
                }, new ApiCallback("/p3/jamx-iatl/idasj") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(mContext, TextUtils.isEmpty(e.getMessage()) ? "打赏失败请重试" : e.getMessage());
                    }
                });
        // Stored with the fragment's other request subscriptions.
        disposables.add(subscription);
    }

    public final void showPlayList(PlayListBean list) {
        if (page == 1) {
            playListAdapter.setNewData(list.list);
        } else {
            playListAdapter.addData(list.list);
        }
        // Ends the refresh or load-more spinner whichever page was loaded.
        mRecyclerView.setPullLoadMoreCompleted();
        // The stats are filled only for the first page and only when the header exists (type 0).
        if (page == 1 && list.todayData != null && tvNumber != null) {
            // 显示今日数据
            if (1 == CityFragment.mode) {
                SpannableString v = highlight(
                        "今日已收到", String.valueOf(list.todayData.todayReceive),
                        "人完成的点玩");
                tvNumber.setText(v);
                tvCoin.setVisibility(View.GONE);
            } else {
                tvCoin.setVisibility(View.VISIBLE);
                SpannableString v = highlight(
                        "今日已完成", String.valueOf(list.todayData.todayComplete),
                        "个点玩");
                tvNumber.setText(v);

                SpannableString coin = highlight(
                        "获得", String.valueOf(list.todayData.todayAward),
                        "聚缘币奖励");

                tvCoin.setText(coin);
            }
        }
    }

    public final void initRecyclerView() {
        // The adapter gets the same type so it can lay out rows to match.
        playListAdapter = new PlayListAdapter(type);
        if (type == 0) {
            View view = View.inflate(getActivity(), R.layout.head_play, null);
            tvNumber = view.findViewById(R.id.tv_number);
            tvCoin = view.findViewById(R.id.tv_coin);
            playListAdapter.addHeaderView(view);
        } else {
            playListAdapter.setEmptyView(R.layout.item_nodata_tips, mRecyclerView);
        }
        mRecyclerView.setLinearLayout();
        mRecyclerView.setRefreshing(true);
        // Load-more starts enabled; PlayListConsumer switches it off once the server reports no
        // next page.
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(this);
        mRecyclerView.setAdapter(playListAdapter);

        // 添加监听
        playListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both fields are stored before the branch so every action works on the row just
                // tapped.
                currentPosition = position;
                currentItem = (PlayListBean.ListBean) playListAdapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.tv_button:
                        handleButtonClick();
                        break;
                    case R.id.tv_reward: // 打赏
                        grantReward();
                        break;
                }
            }
        });
    }

    /**
     * number is the page to fetch. On failure the message is shown and the spinner stops, but page
     * keeps its value.
     */
    public final void loadData(int number) {
        Disposable subscription = UserApi.getInstance()
                .getPlayList(number, type)
                .subscribe(new PlayListConsumer(this), new ApiCallback("/p3/zeaha/zeaha-eumj") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(App.getInstance(), e.getMessage());
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                });
        disposables.add(subscription);
    }

    @Override
    public void onRetry() {
        // Fetches the current page again rather than resetting to page 1.
        loadData(page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is cached, so a repeat onCreateView returns it without rebinding or
        // rebuilding the adapter.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_play, null);
            ButterKnife.bind(this, rootView);
            type = getArguments().getInt(ARG_TYPE, 0);
            initRecyclerView();

            // Loads the stored user by the saved uid (default 0L) so the gender and verify checks
            // in handleButtonClick have data.
            if (UserFragment.currentUserInfo == null) {
                UserFragment.currentUserInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
            }

        }
        return rootView;
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so the request asks for the next page.
        page++;
        loadData(page);
    }


    /**
     * Holds the fragment weakly so a pending request does not keep it alive; the result is dropped
     * if it has been collected.
     */
    public static class PlayListConsumer implements Consumer<PlayListBean> {

        public WeakReference<PlayFragment> fragmentRef;

        public PlayListConsumer(PlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(PlayListBean list) throws Exception {
            if (null != fragmentRef && null != fragmentRef.get()) {
                PlayFragment fragment = fragmentRef.get();
                // 1 代表有下一页  0 代表没有
                fragment.mRecyclerView.setPushRefreshEnable(list.next != 0);
                fragment.showPlayList(list);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; all other results are ignored.
        if (-1 != resultCode) return;
        // A result for request code 8 with data replaces the tapped row's taskInfo with the
        // returned parcel and redraws only that row.
        if (8 == requestCode && data != null) {
            currentItem.taskInfo = data.getParcelableExtra("data");
            playListAdapter.notifyItemChanged(currentPosition);
        }
    }

    public final void openWorks() {
        // Works of type 1 and 3 open the album preview, type 2 plays audio, and other types do
        // nothing.
        switch (currentItem.taskInfo.type) {
            case 1:
            case 3:
                AlbumPreviewActivity.startWithUrl(mActivity, currentItem.taskInfo.works);
                break;
            case 2:
                // 语音
                if (audioPlayerDialog == null) {
                    // The audio dialog is created on first use and reused for later rows.
                    audioPlayerDialog = new AudioPlayerDialog(mContext);
                }
                audioPlayerDialog.play(currentItem.taskInfo.works, currentItem.taskInfo.duration);
                audioPlayerDialog.show();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the redraw loop while the fragment is not in front.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loop restarts only when the fragment is also the visible page.
        if (getUserVisibleHint()) {
            scheduleRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes showPlayList replace the list and refresh the header stats.
        page = 1;
        loadData(page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions must hold to start the loop; otherwise any pending redraw is cancelled.
        if (isVisibleToUser && isResumed()) {
            scheduleRefresh();
        } else {
            if (handler != null) {
                handler.removeCallbacks(refreshRunnable);
            }
        }
    }

    /**
     * 说感谢
     */
    public final void sendThanks() {
        // Unlike grantReward, the success handler reads currentItem and currentPosition as they
        // are when the response arrives.
        Disposable subscription = UserApi.getInstance()
                .sayThanks(String.valueOf(currentItem.taskInfo.id))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        PlayListBean.ListBean.TaskInfoBean taskInfoBean = currentItem.taskInfo;
                        taskInfoBean.isThanks = 1;
                        taskInfoBean.clickType = 0;
                        playListAdapter.notifyItemChanged(currentPosition);
                        ToastUtils2.show(mContext, "操作成功");
                    }
                }, new ApiCallback("/p3/jamx-iatlm/jwasxm") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(mContext, TextUtils.isEmpty(e.getMessage()) ?
                                "服务开小差了，请重试" : e.getMessage());
                    }
                });
        disposables.add(subscription);
    }

    public final void scheduleRefresh() {
        // Type 3 never schedules, so its rows are not redrawn periodically.
        if (handler != null && type != 3)
            handler.postDelayed(refreshRunnable, 1 * 1000);
    }

    /**
     * Colors only the number. For tv1 "获得" (2 chars) and number "12", characters 2 to 3 are red,
     * so the span runs from 2 to 4.
     */
    public final SpannableString highlight(String tv1, String number, String tv2) {
        SpannableString spannableString = new SpannableString(tv1 + number + tv2);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_FF5967));
        // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the span takes the color and
        // text at its end does not.
        spannableString.setSpan(colorSpan, tv1.length(), tv1.length() + number.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
