/*
 * Shows the appointment requests for one plaza and opens a chat with the applicant the user taps.
 * onCreate binds views, reads the plaza id from the launching intent, builds the RecyclerView with
 * its adapter over the shared applyList, then requests the list through UserApi. WeakListConsumer
 * hands the result to showApplyList, which refills applyList and toggles the no-data view. A tap
 * goes through startChat, which fetches popup data for the applicant's uid and then, via
 * onCheckPopupsLoaded, starts ChatMessageActivity through launchChatActivity. Both subscriptions
 * are added to the inherited compositeDisposable.
 */
package com.cyteren.jy.activity;

import io.reactivex.Observable;

import app.api.UserApi;

import app.util.ToastUtils2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.ApplyListAdapter;
import com.cyteren.jy.bean.ApplyListResponseBean;
import com.cyteren.jy.bean.CheckPopupsBean;
import com.cyteren.jy.comment.CustomLinearLayoutManager;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;


import callback.ApiCallback;

import io.reactivex.functions.Consumer;

/**
 * 功能:预约详情.
 */
public class ApplyDetailActivity extends BaseActivity {


    @BindView(R.id.ll_appointment_nodatas)
    public LinearLayout llAppointmentNodatas;
    @BindView(R.id.prl_apply_list)
    public RecyclerView prlApplyList;
    @BindView(R.id.ll_appointment_list)
    public LinearLayout llAppointmentList;
    @BindView(R.id.ic_toolbar)
    public Toolbar toolbar;

    /**
     * Keeps -1 only when there is no intent; initView otherwise overwrites it, falling back to 0
     * when the "plazaId" extra is absent.
     */
    public int plazaId = -1;


    public ApplyListAdapter adapter;
    /**
     * The adapter holds this same list instance, so showApplyList changes it in place and then
     * notifies the adapter instead of assigning a new list.
     */
    public List<ApplyListResponseBean> applyList = new ArrayList<>();
    @BindView(R.id.ivImage)
    public ImageView ivImage;
    @BindView(R.id.txtTitle)
    public TextView txtTitle;

    /**
     * 聊天
     */
    public final void startChat(ApplyListResponseBean applyDetail) {
        // The applicant's uid selects whose popup data is fetched; on failure the error message is
        // toasted and no chat opens.
        long uid = applyDetail.getUserInfo().getUid();
        Disposable disposable = UserApi.getInstance().fetchPopups(uid).subscribe(
                popupBean -> {
                    ApplyDetailActivity.this.onCheckPopupsLoaded(applyDetail, popupBean);
                },
                throwable -> ToastUtils2.show(ApplyDetailActivity.this, throwable.getMessage()));
        compositeDisposable.add(disposable);
    }

    public final void initView() {

        if (getIntent() != null) {
            plazaId = getIntent().getIntExtra("plazaId", 0);
        }
        txtTitle.setText(R.string.apply_detail);
        setupRecyclerView();
    }


    public void showApplyList(List<ApplyListResponseBean> list) {
        if (list.size() >= 0) {
            // Clear then addAll keeps the instance the adapter holds; an empty result leaves
            // applyList empty, which shows the no-data layout below.
            applyList.clear();
            applyList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        if (applyList.size() == 0) {
            llAppointmentNodatas.setVisibility(View.VISIBLE);
        } else {
            llAppointmentNodatas.setVisibility(View.GONE);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set and views bound before initView, which writes to txtTitle and
        // configures prlApplyList.
        setContentView(R.layout.activity_apply_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView so that plazaId has been read and the adapter exists before results
        // reach showApplyList.
        loadApplyList(plazaId);
    }

    public final void setupRecyclerView() {
        CustomLinearLayoutManager dogeLayout = new CustomLinearLayoutManager(this);
        dogeLayout.setOrientation(RecyclerView.VERTICAL);
        dogeLayout.setScrollEnabled(true);
        prlApplyList.setLayoutManager(dogeLayout);
        adapter = new ApplyListAdapter(this, R.layout.item_apply_list, applyList);
        prlApplyList.setAdapter(adapter);
        adapter.setOnItemClickListener(new ApplyListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ApplyListResponseBean applyDetail) {
                startChat(applyDetail);
            }
        });

    }


    public final void launchChatActivity(CheckPopupsBean checkPopupsBean, ApplyListResponseBean applyDetail) {
        Intent intent = new Intent(ApplyDetailActivity.this, ChatMessageActivity.class);
        intent.putExtra("sessionId", applyDetail.getYunInfo().getAccid());
        intent.putExtra("name", applyDetail.getUserInfo().getNickname());
        // The uid is a long here and is narrowed to int for this extra.
        intent.putExtra("uid", (int) applyDetail.getUserInfo().getUid());
        intent.putExtra("vipstatus", applyDetail.getUserInfo().getIsVip());
        // The popup result travels as a fastjson string under "chattimes", so the chat screen must
        // parse it back.
        intent.putExtra("chattimes", JSON.toJSONString(checkPopupsBean));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        startActivity(intent);
    }

    /**
     * 加载预约列表
     */
    public final void loadApplyList(int plazaId) {
        // Wraps plazaId and switches to the API request via flatMap; the list goes to
        // WeakListConsumer, and errors go to the ApiCallback, whose onError toasts the message.
        Disposable disposable = Observable.just(plazaId)
                .flatMap(integer -> requestApplyList(integer))
                .subscribe(new WeakListConsumer(this), new ApiCallback("/p3/zeaha/azzen-eumj") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(ApplyDetailActivity.this, e.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    public static Observable requestApplyList(Integer integer) throws Exception {
        return UserApi.getInstance().fetchApplyList(integer);
    }

    /**
     * 检验弹层加载完成
     */
    private void onCheckPopupsLoaded(ApplyListResponseBean applyDetail, CheckPopupsBean popupBean) throws Exception {
        launchChatActivity(popupBean, applyDetail);
    }

    public static class WeakListConsumer implements Consumer<List<ApplyListResponseBean>> {
        /**
         * The weak reference stops the pending subscription from keeping the activity alive; once
         * the activity is collected, accept drops the result.
         */
        public WeakReference<ApplyDetailActivity> activityWeak;

        public WeakListConsumer(ApplyDetailActivity activity) {
            activityWeak = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<ApplyListResponseBean> responseBean) {
            if (activityWeak != null && activityWeak.get() != null) {
                activityWeak.get().showApplyList(responseBean);
            }
        }
    }



    @OnClick(R.id.ivImage)
    public void onViewClicked() {
        finish();
    }
}
