/*
 * Shows a received reward packet and claims it in two server steps. start opens the screen for a
 * result, passing a PlayAttachment and the sender's name; onCreate fills the avatar, name and coin
 * views and keeps the attachment's task id in taskId. Tapping the complete button shows a loading
 * indicator and calls claimAward, whose handler ReceiveResultConsumer either closes the screen or
 * opens a confirm dialog; confirming calls receiveRedPacket, which submits the task. The paths
 * that close after a check or a submission set RESULT_OK with a "type" extra of "1", except
 * expiry, which sends "2".
 */
package com.cyteren.jy.message.chat.activity;

import app.api.UserApi;

import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.activity.MaleWalletActivity;
import com.cyteren.jy.bean.FavoriteBean;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.message.chat.attachment.PlayAttachment;
import com.cyteren.jy.widget.MainDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import listener.DialogCallback;

public class ChatRedActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_right)
    public TextView mBtRight;
    @BindView(R.id.iv_avatar)
    public RoundedImageView mIvAvatar;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;

    /**
     * Task id taken from the attachment in onCreate and passed unchanged to both server calls; it
     * stays null when no attachment arrived.
     */
    public String taskId;

    /**
     * The caller gets the outcome in onActivityResult under request code 1002; the attachment
     * travels as an extra that onCreate reads back with getSerializableExtra and casts to
     * PlayAttachment.
     */
    public static void start(Activity activity, PlayAttachment attachment, String name) {
        Intent intent = new Intent(activity, ChatRedActivity.class);
        intent.putExtra("data", attachment);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, 1002);

    }

    /**
     * Success handler for submitTask. The server reply is not inspected: reaching this handler is
     * enough to return "type" "1" and close, the same result the error branch of receiveRedPacket
     * produces.
     */
    private void finishWithResult(ResultObject resultObject) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("type", "1");
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * Second step, reached only through the dialog's confirm button via startReceive. The
     * subscription is added to the inherited disposables container.
     */
    public final void receiveRedPacket() {
        Disposable disposable = UserApi.getInstance().submitTask(taskId)
                .subscribe(this::finishWithResult, new ApiCallback("/p3/jamx-iatlm/jwasxm") {
                    @Override
                    public void onError(ForestException e) {
                        Intent intent = new Intent();
                        intent.putExtra("type", "1");
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * First step: asks the server about the task, and ReceiveResultConsumer decides what follows.
     * On error the loading indicator shown by onClick is dismissed and the error message is
     * toasted, or a fixed retry prompt when the message is empty; the screen stays open so the
     * user can tap again.
     */
    public final void claimAward() {
        Disposable disposable = UserApi.getInstance().fetchFavoriteByTask(taskId)
                .subscribe(new ReceiveResultConsumer(this), new ApiCallback("/p3/jamx-iatl/ayadv") {

                    @Override
                    public void onError(ForestException e) {
                        dismissLoading();
                        ToastUtils2.show(ChatRedActivity.this, TextUtils.isEmpty(e.getMessage()) ? "领取失败，请重试" : e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Not cancelable, so the dialog closes only through its buttons: cancel closes with "type" "1"
     * without submitting anything, confirm goes on to receiveRedPacket.
     */
    public final void showRewardDialog() {
        MainDialog dialog= new MainDialog(this);
        dialog.showTitle("点玩奖赏");
        dialog.showContent("去表达一下对哥哥的感谢吧～");
        dialog.setCancelable(false);
        dialog.setConfirmText("确认");
        dialog.setListener(new DialogCallback() {
            @Override
            public void cancel() {
                Intent intent = new Intent();
                intent.putExtra("type","1");
                setResult(RESULT_OK,intent);
                onBackPressed();
            }

            @Override
            public void onConfirm(int position) {
                ChatRedActivity.startReceive(ChatRedActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Handles the result of the claim check, holding the activity only weakly.
     */
    public static class ReceiveResultConsumer implements Consumer<FavoriteBean> {
        /**
         * When the activity has already been collected, accept drops the result without doing
         * anything.
         */
        public WeakReference<ChatRedActivity> activityRef;

        public ReceiveResultConsumer(ChatRedActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                ChatRedActivity activity = activityRef.get();
                activity.dismissLoading();
                // repeatAward is checked before isExpire, so a task that is both claimed and
                // expired reports "already claimed" with "type" "1". Only the exact value 1 counts
                // for either flag; any other value, such as 0 or 2, falls through to the dialog.
                if (favoriteBean.repeatAward == 1) {
                    Intent intent = new Intent();
                    ToastUtils2.show(activity, "已经领取过了");
                    intent.putExtra("type", "1");
                    activity.setResult(RESULT_OK, intent);
                    activity.onBackPressed();
                } else if (favoriteBean.isExpire == 1) {
                    ToastUtils2.show(activity, "已经过期了");
                    Intent intent = new Intent();
                    intent.putExtra("type", "2");
                    activity.setResult(RESULT_OK, intent);
                    activity.onBackPressed();
                } else {
                    openRewardDialog(activity);
                }
            }

        }
    }

    /**
     * Called from the static nested consumer, which holds no implicit reference to the activity
     * and must be handed one.
     */
    public static void openRewardDialog(ChatRedActivity activity) {
        activity.showRewardDialog();
    }

    /**
     * Called from the dialog listener to start the submission step.
     */
    public static void startReceive(ChatRedActivity activity) {
        activity.receiveRedPacket();
    }

    /**
     * btn_right opens the wallet screen with argument 1, bt_complete starts the claim, and
     * btn_back closes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    @OnClick({R.id.btn_right, R.id.bt_complete,R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                MaleWalletActivity.launch(this, 1);
                break;
            case R.id.bt_complete:
                showLoading("");
                claimAward();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_red);
        ButterKnife.bind(this);
        mTvTitle.setText("星河红包");
        mBtRight.setText("明细");
        mBtRight.setTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
        // A missing attachment leaves taskId null and the avatar and coin views at their layout
        // defaults; the name line is set either way and reads "null…" if no name extra was passed.
        PlayAttachment playAttachment = (PlayAttachment) getIntent().getSerializableExtra("data");
        String name = getIntent().getStringExtra("name");
        mTvName.setText(name + "给你发了奖励红包");
        if (playAttachment != null) {
            taskId = playAttachment.getTaskId();
            Glide.with(this).load(playAttachment.getAvatar()).into(mIvAvatar);
            // Concatenating with "" turns the coin value into text; an int passed directly to
            // setText would be taken as a string resource id.
            mTvCoin.setText(playAttachment.getCoin() + "");
        }
    }

}
