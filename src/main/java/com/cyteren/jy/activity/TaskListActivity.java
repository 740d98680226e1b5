/*
 * Shows the user's tasks from UserApi in two sections, novice and daily, and acts on each row's
 * button. onResume reloads the list every time, maps the response through buildTaskList into
 * header and task rows, and TaskListCallback hands the result to the adapter. A button click
 * stores the row in currentItem, which handleTaskAction, claimReward and ReceiveRewardCallback
 * then read, so it must be set before any of them run. A task action either opens another screen
 * or returns a result code to the caller and finishes, while a claimed reward makes back
 * navigation report RESULT_OK.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import app.util.ToastUtils2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.juyuan.UserInfoActivity;
import com.cyteren.jy.adapter.TaskListAdapter;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.TaskListBean;
import com.cyteren.jy.bean.respond.CheckPublishBean;
import com.cyteren.jy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.dialog2.TaskDialog;

import callback.ApiCallback;

public class TaskListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    public TaskListAdapter adapter;
    /**
     * Row whose button was tapped last; null until the first tap, and read again when the reward
     * response arrives.
     */
    public TaskListBean.ListBean currentItem;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_right)
    public TextView mTvRight;

    /**
     * Created on first use in showTaskDialog and reused afterwards.
     */
    public TaskDialog dialog;
    /**
     * Set by ReceiveRewardCallback and read by onBackPressed to decide whether to report
     * RESULT_OK.
     */
    public boolean rewardClaimed;

    /**
     * Uses plain startActivity, so a caller started this way receives none of the result codes
     * from setResultAndFinish.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TaskListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        // Binding must come before initView, which writes into the bound views.
        ButterKnife.bind(this);
        initView();
        // Needs the adapter created in initView, so these two calls cannot swap order.
        bindItemListeners();
    }

    public final void initView() {
        this.mTvTitle.setText("任务列表");
        this.mTvRight.setText("任务说明");
        this.adapter = new TaskListAdapter();
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.mRecyclerView.setAdapter(this.adapter);
    }

    public final void bindItemListeners() {
        this.adapter.setOnItemChildClickListener((adapter, view, pos) -> onItemChildClick(adapter, view, pos));
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Position indexes the adapter's full data, header rows included; headers carry itemType 1
        // and are skipped by the itemType check.
        if (view.getId() == R.id.tv_button) {
            currentItem = (TaskListBean.ListBean) this.adapter.getData().get(position);
            if (currentItem.getItemType() == 0) {
                // Status 2 claims the reward and status 1 performs the task; any other status,
                // such as 3 after a claim, does nothing.
                if (currentItem.getStatus() == 2) {
                    claimReward((TextView) view);
                } else {
                    // 根据任务 type 跳转对应页面
                    if (currentItem.getStatus() == 1) {
                        handleTaskAction();
                    }
                }
            }
        }
    }

    /**
     * 根据任务类型执行对应的跳转逻辑
     */
    public final void handleTaskAction() {
        // viewType is assigned in buildTaskList, 1 for novice rows and 2 for daily rows; a type
        // with no case in its switch does nothing.
        if (currentItem.getViewType() == 1) {
            // ==================== 新手任务 ====================
            switch (currentItem.getType()) {
                // Types 1 to 3 all open the same profile editor with gender 1 and isUpdateInfo
                // set.
                case 1:
                case 2:
                case 3:
                    Intent basicIntent = new Intent(this, UserInfoActivity.class);
                    basicIntent.putExtra("gender", 1);
                    basicIntent.putExtra("isUpdateInfo", true);
                    startActivity(basicIntent);
                    break;
                case 4:
                    // The code goes back to the caller as the "type" extra; this class never reads
                    // it.
                    setResultAndFinish(65);
                    break;
                case 5:
                    startActivity(new Intent(this, VerifyActivity.class));
                    break;
                case 6:
                    MyDynamicActivity.start(this);
                    break;
                case 7:
                    Intent verifyIntent = new Intent(this, VerifyActivity.class);
                    verifyIntent.putExtra("eventCode", 2);
                    startActivity(verifyIntent);
                    break;
            }
        } else {
            // ==================== 每日任务 ====================
            switch (currentItem.getType()) {
                case 1:
                    // Daily type 1 asks the server for a fee before opening the publish screen.
                    checkPublishStatus();
                    break;
                case 4:
                    // Daily types 4 and 6 both return 66.
                    setResultAndFinish(66);
                    break;
                case 5:
                    setResultAndFinish(67);
                    break;
                case 6:
                    setResultAndFinish(66);
                    break;
            }
        }
    }

    /**
     * 设置Result码并finish
     */
    public final void setResultAndFinish(int resultCode) {
        // For example, daily type 5 returns RESULT_OK with extra type = 67 and closes this screen.
        Intent result = new Intent();
        result.putExtra("type", resultCode);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * 点击"领取奖励"按钮
     */
    public final void claimReward(TextView v) {
        // Loading is dismissed by ReceiveRewardCallback on success or by errorCallback on failure.
        showLoading("");
        // The tapped button is passed along so the callback can restyle it; the subscription joins
        // the activity's disposables.
        Disposable subscribe = UserApi.getInstance().fetchTypeInfo(this.currentItem.getViewType(), this.currentItem.getType()).subscribe(new ReceiveRewardCallback(this, v), this.errorCallback);
        disposables.add(subscribe);
    }

    /**
     * Holds the activity weakly, so a response that arrives after it is collected is dropped; the
     * button view is held strongly.
     */
    public static class ReceiveRewardCallback implements Consumer<ResultObject> {
        public WeakReference<TaskListActivity> activityRef;
        public TextView statusView;

        public ReceiveRewardCallback(TaskListActivity activity, TextView statusView) {
            this.activityRef = new WeakReference<>(activity);
            this.statusView = statusView;
        }

        @Override
        public void accept(ResultObject resultObject) throws Exception {
            // An early return here also skips dismissLoading.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            TaskListActivity activity = this.activityRef.get();
            activity.rewardClaimed = true;
            activity.dismissLoading();
            this.statusView.setText("已领取");
            this.statusView.setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
            this.statusView.setBackgroundResource(R.drawable.shape_task_status_complete);
            // Status 3 matches neither branch in onItemChildClick, so tapping this row again does
            // nothing until the list reloads.
            activity.currentItem.setStatus(3);
        }
    }

    /**
     * 检查发布状态，成功后跳转到 PublishDynamicActivity 并传入 fee 参数
     */
    public final void checkPublishStatus() {
        showLoading("");
        TaskListActivity self = this;
        Disposable disposable = UserApi.getInstance()
                .fetchCheckPublish(1)
                .subscribe(result -> self.onCheckPublishResult(result), new ApiCallback("/p3/zeaha/qmld-vnsatur") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        // 接口失败也允许跳转，fee默认120
                        startPublishWithFee(TaskListActivity.this, 120);
                    }
                });
        disposables.add(disposable);
    }

    private void onCheckPublishResult(CheckPublishBean result) throws Exception {
        dismissLoading();
        // The response's coin value becomes the fee extra.
        int fee = result.getCoin();
        startPublishDynamic(fee);
    }

    /**
     * 跳转到发布动态页面，传入fee参数
     */
    public final void startPublishDynamic(int fee) {
        Intent intent = new Intent(this, PublishDynamicActivity.class);
        intent.putExtra("fee", fee);
        startActivityForResult(intent, 1001);
    }

    /**
     * Static entry point used by the anonymous error callback in checkPublishStatus.
     */
    public static void startPublishWithFee(TaskListActivity activity, int fee) {
        activity.startPublishDynamic(fee);
    }

    /**
     * Thin wrapper so the map lambda can call buildTaskList.
     */
    private List toTaskList(TaskListBean bean) throws Exception {
        return buildTaskList(bean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up status changes made on the screens a task opened.
        loadTaskList();
    }

    public final void loadTaskList() {
        TaskListActivity self = this;
        // map builds the row list before TaskListCallback runs; a failure anywhere in the chain
        // goes to errorCallback.
        Disposable disposable = UserApi.getInstance().fetchTaskList().<List<TaskListBean.ListBean>>map(result -> self.toTaskList(result)).subscribe(new TaskListCallback(this), this.errorCallback);
        disposables.add(disposable);
    }

    /**
     * Emits a header row with itemType 1, then that section's tasks, for each non-empty section,
     * and always ends with an empty-title header. For example, 2 novice and 0 daily tasks give 4
     * rows: header, task, task, trailing header; with both lists null or empty only the trailing
     * row remains.
     */
    public final List<TaskListBean.ListBean> buildTaskList(TaskListBean result) {
        List<TaskListBean.ListBean> dataList = new ArrayList<>();
        List<TaskListBean.ListBean> firstTask = result.getNoviceList();
        if (firstTask != null && !firstTask.isEmpty()) {
            TaskListBean.ListBean firstType = new TaskListBean.ListBean();
            firstType.setTitle("新手任务");
            firstType.setItemType(1);
            dataList.add(firstType);
            for (TaskListBean.ListBean listBean : firstTask) {
                // Changes the response objects themselves; handleTaskAction relies on this tag to
                // pick its switch.
                listBean.setViewType(1);
                dataList.add(listBean);
            }
        }
        List<TaskListBean.ListBean> secondTask = result.getDailyList();
        if (secondTask != null && !secondTask.isEmpty()) {
            TaskListBean.ListBean secondType = new TaskListBean.ListBean();
            secondType.setTitle("每日任务");
            secondType.setItemType(1);
            dataList.add(secondType);
            for (TaskListBean.ListBean listBean : secondTask) {
                listBean.setViewType(2);
                dataList.add(listBean);
            }
        }
        TaskListBean.ListBean empty = new TaskListBean.ListBean();
        empty.setTitle("");
        empty.setItemType(1);
        dataList.add(empty);
        return dataList;
    }

    public static class TaskListCallback implements Consumer<List<TaskListBean.ListBean>> {
        public WeakReference<TaskListActivity> activityRef;

        public TaskListCallback(TaskListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<TaskListBean.ListBean> dataList) throws Exception {
            if (this.activityRef == null || this.activityRef.get() == null) {
                return;
            }
            TaskListActivity activity = this.activityRef.get();
            activity.dismissLoading();
            // Replaces the adapter's whole data set with the rebuilt list.
            activity.adapter.setNewData(dataList);
        }
    }

    /**
     * Shared failure handler for loadTaskList and claimReward; it dismisses loading and shows a
     * toast.
     */
    public ApiCallback errorCallback = new ApiCallback("/p3/jamx/eumj") {
        @Override
        public void onError(ForestException error) {
            dismissLoading();
            // A null or empty error message falls back to a fixed text.
            String msg = TextUtils.isEmpty(error.getMessage()) ? "服务器开小差了" : error.getMessage();
            ToastUtils2.show(TaskListActivity.this, msg);
        }
    };

    public final void showTaskDialog() {
        if (this.dialog == null) {
            this.dialog = new TaskDialog(this);
        }
        this.dialog.show();
    }

    /**
     * Both the numeric id and btn_right are routed here.
     */
    @OnClick({2131362483, R.id.btn_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                showTaskDialog();
                break;
            case 2131362483:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Without a claimed reward the result is left unset before the default back handling runs.
        if (this.rewardClaimed) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
