/*
 * Drives the screen for publishing a new reward task or editing an existing one. The user picks a
 * content type (image, voice or video), a per-person reward, a player count and two switches, and
 * the total cost is recomputed on each pick. On submit, an edit goes straight to updateTask. A new
 * task goes through the pay dialog, and through recharge if the balance is short, and then to
 * publishNewTask. After a successful publish, setTypeFromResult loads recommended users for an
 * invite dialog, and every route ends at the success dialog, whose confirm sets the result and
 * finishes. Network results come back through static consumers that hold the activity weakly, and
 * each disposable is added to rxManager.
 */
package com.cyteren.jy.activity;

import utils.DisplayUtils;
import utils.SpUtils;
import app.util.ToastUtils2;

import callback.ApiCallback;

import io.reactivex.disposables.Disposable;

import app.api.UserApi;
import app.util.UrlConfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.FavoriteBean;
import com.cyteren.jy.bean.PlayListBean;
import com.cyteren.jy.bean.PlayRecommendUserBean;
import com.cyteren.jy.bean.PublishConfigBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.Wallet;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.PlayInviteDialog;
import com.cyteren.jy.widget.PublishPlayPayDialog;
import com.cyteren.jy.widget.RechargeListDialog;
import com.cyteren.jy.widget.SwitchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import db.DbManager;

import guide.GuideOverlay;

import highlight.HighlightMargin;
import highlight.HighlightOptions;

import listener.DialogCallback;

import picker.OptionPicker;

import shapes.RoundedHighlightShape;

import user.UserManager;

import analytics.Analytics;

import io.reactivex.functions.Consumer;

import pay.PayEvents;

/**
 * Holds the form state in fields that the click handlers, pickers and consumers read and write.
 * type, coin and playerNum are the values finally sent to the server.
 */
public class PublishPlayActivity extends BaseActivity {
    @BindView(R.id.sv_private)
    public SwitchView mSvPrivate;
    @BindView(R.id.sv_city)
    public SwitchView mSvCity;
    @BindView(R.id.bt_next)
    public Button mBtNext;
    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;
    @BindView(R.id.tv_photo)
    public TextView mTvPhoto;
    @BindView(R.id.ll_photo)
    public LinearLayout mLlPhoto;
    @BindView(R.id.iv_voice)
    public ImageView mIvVoice;
    @BindView(R.id.tv_voice)
    public TextView mTvVoice;
    @BindView(R.id.ll_voice)
    public LinearLayout mLlVoice;
    @BindView(R.id.iv_video)
    public ImageView mIvVideo;
    @BindView(R.id.tv_video)
    public TextView mTvVideo;
    @BindView(R.id.ll_video)
    public LinearLayout mLlVideo;
    @BindView(R.id.btn_right)
    public TextView mTvRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_single)
    public TextView mTvSingle;
    @BindView(R.id.ll_single)
    public View mLlSingle;
    @BindView(R.id.tv_number)
    public TextView mTvNumber;
    @BindView(R.id.ll_number)
    public View mLlNumber;
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_specify_content)
    public TextView mTvSpecifyContent;
    //点玩类型：1图片 2语音 3视频
    public int type = 3;
    //选择人数Picker
    public OptionPicker<Integer> peoplePicker;
    //选择人钱币
    public OptionPicker<Integer> coinPicker;
    //奖励人数
    public Integer playerNum = 0;
    //单人奖励，玩耍币
    public Integer coin = 0;
    //奖励总额，玩耍币
    public Integer totalCoin = 0;
    //我的可用玩耍币
    public Integer availableCoin = 0;
    /**
     * Task description sent on submit. It is read from the content view, or from its hint when the
     * view is empty.
     */
    public String content;
    /**
     * "2" when the private switch is on and "1" otherwise. It is sent as a string to update,
     * publish and the recommended-user query.
     */
    public String publicStatus;
    /**
     * UserApi.CITY_ALL when the city switch is on, otherwise an empty string.
     */
    public String cityName;
    //奖励币额选择
    public List<Integer> rewardCoins;
    //编辑时传入的点玩数据
    public PlayListBean.ListBean playListBean;
    /**
     * True when a "data" extra was passed. It locks the type and reward rows and sends submit to
     * updateTask instead of the pay dialog.
     */
    public boolean editing;
    public PlayInviteDialog inviteDialog;
    public MainDialog successDialog;
    /**
     * Null until PublishConfigConsumer runs. While it is null, type clicks keep the current
     * rewardCoins and hint, and a content click does nothing.
     */
    public PublishConfigBean publishConfig;
    /**
     * Last wallet received by WalletConsumer. showRechargeDialog returns early while it is null.
     */
    public Wallet wallet;
    public PublishPlayPayDialog payDialog;
    /**
     * Assigned only in TaskInfoConsumer from the edit response. It is returned as the "data"
     * result extra when the success dialog is confirmed.
     */
    public PlayListBean.ListBean.TaskInfoBean selectedTask;
    //充值弹窗
    public RechargeListDialog rechargeDialog;

    /**
     * Opens publish mode: no "data" extra is passed, so onCreate sees editing as false. The result
     * comes back to the caller under request code 8.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, PublishPlayActivity.class);
        context.startActivityForResult(starter, 8);
    }

    /**
     * Opens edit mode by passing the item as the parcelable "data" extra. The result is delivered
     * to the fragment under request code 8.
     */
    public static void start(Fragment fragment, PlayListBean.ListBean playListBean) {
        Intent starter = new Intent(fragment.getContext(), PublishPlayActivity.class);
        starter.putExtra("data", playListBean);
        fragment.startActivityForResult(starter, 8);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1:
                mTvContent.setText(data.getStringExtra("content"));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_play);
        // Views must be bound before the edit branch below writes to them.
        ButterKnife.bind(this);
        playListBean = getIntent().getParcelableExtra("data");
        editing = playListBean != null;
        if (editing) {
            // The stored type decides which row PublishConfigConsumer clicks once the config
            // arrives.
            type = playListBean.taskInfo.type;
            mTvContent.setText(playListBean.taskInfo.content);
            // publicStatus 2 means private, the same mapping submit uses when it turns the switch
            // back into "2" or "1".
            mSvPrivate.setState(playListBean.taskInfo.publicStatus == 2);
            mSvCity.setState(!TextUtils.isEmpty(playListBean.taskInfo.cityName));
            // These rows are disabled so an edit cannot change the type, reward or player count.
            // PublishConfigConsumer still selects the type row through callOnClick, which calls
            // the listener without checking the enabled flag.
            mLlPhoto.setEnabled(false);
            mLlVoice.setEnabled(false);
            mLlVideo.setEnabled(false);
            mLlSingle.setEnabled(false);
            mLlNumber.setEnabled(false);
            playerNum = playListBean.taskInfo.playerNum;
            coin = playListBean.taskInfo.getCoin();
            mTvSingle.setText(coin.toString());
            mTvNumber.setText(playerNum.toString());
            // With playerNum 3 and coin 20 this shows 60 as the total.
            updateTotalCoin();
            mTvTitle.setText(R.string.publish_play_edit);
        } else {
            Analytics.trackEvent("进入发布点玩页面", 12001);
            mTvTitle.setText(R.string.publish_play_title);
        }
        mTvRight.setText(R.string.publish_play_strategy);
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.color_212121));
        // Starts both the config and the wallet requests, each behind showLoading. Each success or
        // error handler dismisses loading.
        loadPublishConfig();
        initSwitchListeners();
        showHighlightGuide();
    }

    /**
     * The listeners only mirror the switch into its checked flag and log an event. Submit reads
     * getState rather than these callbacks.
     */
    public final void initSwitchListeners() {
        mSvPrivate.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onSwitchedOn() {
                mSvPrivate.setChecked(true);
                TreeMap<String, Object> map = new TreeMap<>();
                map.put("isOpen", 1);
                Analytics.trackEvent("点击私密点玩开关", 12009, map);
            }

            @Override
            public void onSwitchedOff() {
                mSvPrivate.setChecked(false);
                TreeMap<String, Object> map = new TreeMap<>();
                map.put("isOpen", 0);
                Analytics.trackEvent("点击私密点玩开关", 12009, map);
            }
        });
        mSvCity.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onSwitchedOn() {
                mSvCity.setChecked(true);
                TreeMap<String, Object> map = new TreeMap<>();
                map.put("isOpen", 1);
                Analytics.trackEvent("点击同城开关", 12010, map);
            }

            @Override
            public void onSwitchedOff() {
                mSvCity.setChecked(false);
                TreeMap<String, Object> map = new TreeMap<>();
                map.put("isOpen", 0);
                Analytics.trackEvent("点击同城开关", 12010, map);
            }
        });
    }

    public final void loadPublishConfig() {
        // On success, PublishConfigConsumer stores the config and selects the current type row. On
        // error, a toast shows the server message or a default text.
        showLoading("");
        Disposable disposable = UserApi.getInstance().fetchPublishConfig()
                .subscribe(new PublishConfigConsumer(this), new ApiCallback("/p3/jamx-iatlm/zqfeumw-roscui") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissLoading();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(exception.getMessage()) ? "获取数据异常" : exception.getMessage());
                    }
                });
        rxManager.add(disposable);
        //获取虚拟币数量
        loadWallet(false);
    }

    /**
     * When payAfter is true, WalletConsumer reopens the pay dialog with the refreshed balance. The
     * recharge-success path uses this to return the user to payment.
     */
    public final void loadWallet(boolean payAfter) {
        showLoading("");
        Disposable disposable = UserApi.getInstance().fetchWallet()
                .subscribe(new WalletConsumer(this, payAfter), new ApiCallback("/p3/qmld/rous-faeasrl") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissLoading();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(exception.getMessage()) ? "获取数据失败" : exception.getMessage());
                    }
                });
        rxManager.add(disposable);
    }

    /**
     * Clears the selected look of all three type rows before one is reselected. In publish mode it
     * also drops the reward values, because each type has its own reward list. Edit mode keeps the
     * values loaded in onCreate.
     */
    public final void resetTypeSelection() {
        mLlPhoto.setSelected(false);
        mIvPhoto.setSelected(false);
        mTvPhoto.setSelected(false);
        mLlVoice.setSelected(false);
        mIvVoice.setSelected(false);
        mTvVoice.setSelected(false);
        mLlVideo.setSelected(false);
        mIvVideo.setSelected(false);
        mTvVideo.setSelected(false);
        if (!editing) {
            // Both values become 0, so submit rejects the form until a reward and a player count
            // are picked again for the new type.
            playerNum = coin = 0;
            mTvSingle.setText("");
            mTvCoin.setText("");
            mTvNumber.setText("");
        }
    }

    @OnClick({R.id.bt_next, R.id.ll_photo, R.id.ll_video, R.id.ll_voice, R.id.iv_back, R.id.ll_single, R.id.ll_number, R.id.btn_right, R.id.tv_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_photo:
                Analytics.trackEvent("点击图片", 12005);
                // The type is set first, then every row is cleared, then only this row is marked
                // selected.
                type = 1;
                resetTypeSelection();
                if (publishConfig != null) {
                    // Swaps in this type's reward list. The coin picker loads it the next time it
                    // opens.
                    rewardCoins = publishConfig.getImageRewardCoins();
                    mTvContent.setHint(publishConfig.getImageDefaultDesc());
                }
                mLlPhoto.setSelected(true);
                mIvPhoto.setSelected(true);
                mTvPhoto.setSelected(true);
                break;
            case R.id.ll_voice:
                Analytics.trackEvent("点击语音", 12004);
                type = 2;
                resetTypeSelection();
                if (publishConfig != null) {
                    rewardCoins = publishConfig.getVoiceRewardCoins();
                    mTvContent.setHint(publishConfig.getVoiceDefaultDesc());
                }
                mLlVoice.setSelected(true);
                mIvVoice.setSelected(true);
                mTvVoice.setSelected(true);
                break;
            case R.id.ll_video:
                Analytics.trackEvent("点击视频", 12003);
                type = 3;
                resetTypeSelection();
                if (publishConfig != null) {
                    rewardCoins = publishConfig.getVideoRewardCoins();
                    mTvContent.setHint(publishConfig.getVideoDefaultDesc());
                }
                mLlVideo.setSelected(true);
                mIvVideo.setSelected(true);
                mTvVideo.setSelected(true);
                break;
            case R.id.btn_right:
                Analytics.trackEvent("点击发布攻略", 12002);
                WebActivity.start2(this, UrlConfig.baseUrl + "/activity/somePlay/man.html");
                break;
            case R.id.ll_single:
                Analytics.trackEvent("点击单人奖励", 12007);
                showRewardPicker();
                break;
            case R.id.ll_number:
                Analytics.trackEvent("点击奖励人数", 12008);
                showPeoplePicker();
                break;
            case R.id.bt_next:
                Analytics.trackEvent("点击发布任务", 12011);
                // When the user left the content empty, the hint from the config's default
                // description is sent instead.
                content = mTvContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    content = mTvContent.getHint().toString();
                }
                // A zero coin or playerNum means that picker was never used, or was cleared by a
                // type change. Submit stops with a toast.
                if (coin == 0) {
                    ToastUtils2.show(this, R.string.publish_play_money_view_select);
                    return;
                }
                if (playerNum == 0) {
                    ToastUtils2.show(this, R.string.publish_play_people_view_select);
                    return;
                }
                //开关打开时状态为4
                publicStatus = mSvPrivate.getState() == 4 ? "2" : "1";
                cityName = mSvCity.getState() == 4 ? UserApi.CITY_ALL : "";
                if (editing) {
                    updateTask();
                } else {
                    // Shows the totalCoin from updateTotalCoin against the balance from the last
                    // wallet load. The balance check itself happens in publishNewTask.
                    showPayDialog(totalCoin, availableCoin);
                }
                break;
            case R.id.tv_content:
                Analytics.trackEvent("点击选择点玩内容", 12006);
                if (publishConfig != null) {
                    // Opens the content chooser with the description list for the current type.
                    // Nothing happens while the config has not loaded.
                    switch (type) {
                        case 3://视频
                            PlayContentActivity.launch(this, publishConfig.videoDescArr, "视频");
                            break;
                        case 2://语音
                            PlayContentActivity.launch(this, publishConfig.voiceDescArr, "语音");
                            break;
                        case 1://图片
                            PlayContentActivity.launch(this, publishConfig.imageDescArr, "图片");
                            break;
                    }
                }
                break;
        }
    }

    /**
     * The dialog is created once and reused. Its coin labels and listener are replaced on every
     * call, and closing it does nothing.
     */
    public final void showPayDialog(Integer totalCoin, Integer availableCoin) {
        if (payDialog == null) {
            payDialog = new PublishPlayPayDialog(this);
        }
        payDialog.setCoins(totalCoin.toString(), availableCoin.toString());
        payDialog.setOnPayListener(new PublishPlayPayDialog.OnPayListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onConfirm() {
                Analytics.trackEvent("点击确认支付", 12012);
                // Confirm does not publish directly. publishNewTask first compares the cost
                // against the balance.
                publishNewTask();
            }

            @Override
            public void onRecharge() {
                Analytics.trackEvent("点击去充值", 12013);
                showRechargeDialog();
            }
        });
        payDialog.show();
    }

    /**
     * Sends only the fields an edit may change, plus the task id. coin and playerNum are left out
     * because their rows are locked.
     */
    public final void updateTask() {
        showLoading("");
        // The TreeMap keeps the parameter keys in sorted order.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("taskId", playListBean.taskInfo.id);
        params.put("type", type);
        params.put("cityName", cityName);
        params.put("content", content);
        params.put("publicStatus", publicStatus);
        Disposable disposable = UserApi.getInstance().updatePlay(params)
                .subscribe(new TaskInfoConsumer(this), new ApiCallback("/p3/jamx-iatlm/lvuj") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissLoading();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(exception.getMessage()) ? "获取数据异常" : exception.getMessage());
                    }
                });
        rxManager.add(disposable);
    }

    public final void publishNewTask() {
        // For example, a total of 60 against a balance of 50 shows the recharge dialog instead of
        // publishing. A total of 50 against 50 proceeds.
        if (totalCoin > availableCoin) {
            ToastUtils2.show(this, "虚拟币数量不足，请充值");
            Analytics.trackEvent("点玩-支付页面-点击确认-返回Y币不足提醒", 3614);
            showRechargeDialog();
        } else {
            showLoading("");
            TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
            params.put("type", type);
            params.put("coin", coin);
            params.put("cityName", cityName);
            params.put("content", content);
            params.put("publicStatus", publicStatus);
            params.put("playerNum", playerNum);
            Disposable disposable = UserApi.getInstance().publishPlay(params)
                    .subscribe(new FavoriteConsumer(this), new ApiCallback("/p3/jamx-iatlm/zqfeumw") {
                        @Override
                        public void onError(ForestException exception) {
                            dismissLoading();
                            ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(exception.getMessage()) ? "获取数据异常" : exception.getMessage());
                        }
                    });
            rxManager.add(disposable);
        }
    }

    public final void showRewardPicker() {
        // Falls back to the playCoin resource array only when no type click has supplied a list
        // from the config.
        if (rewardCoins == null) {
            int[] intArrays = getResources().getIntArray(R.array.playCoin);
            rewardCoins = new ArrayList<>(intArrays.length);
            for (int intArray : intArrays) {
                rewardCoins.add(intArray);
            }
        }
        // The picker is built once. Later opens only replace its data, so a type change takes
        // effect.
        if (coinPicker == null) {
            coinPicker = new OptionPicker<>(this, rewardCoins);
            coinPicker.setTitle(R.string.publish_play_money_view_select);
        } else {
            coinPicker.setData(rewardCoins);
        }
        // The listener is reattached on each open. A pick sets coin, recomputes the total and
        // updates the label.
        coinPicker.setOnOptionSelectedListener((index, item) -> {
            coin = item;
            updateTotalCoin();
            mTvSingle.setText(item.toString());
        });
        coinPicker.show();
    }

    public final void showPeoplePicker() {
        // The people picker always offers the fixed counts 1 to 5 and is built once.
        if (peoplePicker == null) {
            List<Integer> data = new ArrayList<>();
            data.add(1);
            data.add(2);
            data.add(3);
            data.add(4);
            data.add(5);
            peoplePicker = new OptionPicker<>(this, data);
        }
        peoplePicker.setTitle(R.string.publish_play_people_view_select);
        peoplePicker.setOnOptionSelectedListener((index, item) -> {
            playerNum = item;
            updateTotalCoin();
            mTvNumber.setText(item.toString());
        });
        peoplePicker.show();
    }

    public final void updateTotalCoin() {
        // Returns early until both values are picked, leaving totalCoin and its label unchanged.
        // For example, 4 players at 15 each sets totalCoin to 60.
        if (playerNum == 0 || coin == 0) return;
        totalCoin = playerNum * coin;
        mTvCoin.setText(String.valueOf(totalCoin));
    }

    public final void setTypeFromResult(int taskId) {
        // Asks for recommended users matching the new task's publicStatus and cityName. This call
        // does not show loading itself, because the indicator from publishNewTask is still up. On
        // error, the flow falls through to the success dialog.
        Disposable disposable = UserApi.getInstance().fetchRecommendUsers(publicStatus, cityName)
                .subscribe(recommendUserBean -> showInviteDialog(recommendUserBean, taskId), new ApiCallback("/p3/jamx-iatlm/dlrottlsv-qmld") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissLoading();
                        showSuccessDialog();
                    }
                });
        rxManager.add(disposable);
    }

    public final void showInviteDialog(PlayRecommendUserBean recommendUserBean, int taskId) {
        dismissLoading();
        // A null or empty user list skips the invite step and goes straight to the success dialog.
        if (recommendUserBean == null || recommendUserBean.users == null || recommendUserBean.users.isEmpty()) {
            showSuccessDialog();
            return;
        }
        if (this.inviteDialog == null) {
            inviteDialog = new PlayInviteDialog(this);
            // Not cancelable, so leaving the dialog goes through onDismiss, which still leads to
            // the success dialog.
            inviteDialog.setCancelable(false);
        }
        this.inviteDialog.setUsers(recommendUserBean.users);
        this.inviteDialog.setOnInviteListener(new PlayInviteDialog.OnInviteListener() {
            @Override
            public void onInvite(String userId) {
                // An empty id means no user was chosen, so a toast is shown and the dialog stays
                // open.
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils2.show(PublishPlayActivity.this, "请选择邀请的女性");
                    return;
                }
                inviteUser(userId, taskId);
            }

            @Override
            public void onDismiss() {
                inviteDialog.dismiss();
                showSuccessDialog();
            }
        });
        this.inviteDialog.show();
    }

    public final void inviteUser(String userId, int taskId) {
        showLoading("");
        // Success and failure end the same way: loading is dismissed, the invite dialog closes and
        // the success dialog shows. The response is not read.
        Disposable disposable = UserApi.getInstance().inviteUser(userId, taskId)
                .subscribe(resultBean -> {
                    dismissLoading();
                    inviteDialog.dismiss();
                    showSuccessDialog();
                }, new ApiCallback("/p3/jamx-iatlm/uspujl") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissLoading();
                        inviteDialog.dismiss();
                        showSuccessDialog();
                    }
                });
        rxManager.add(disposable);
    }

    public final void showSuccessDialog() {
        // Built once. The title is fixed from the editing flag when the dialog is first created.
        if (successDialog == null) {
            successDialog = new MainDialog(this);
            if (editing) {
                successDialog.showTitle("点玩修改成功");
            } else {
                successDialog.showTitle("点玩发布成功");
            }
            successDialog.showContent("可以在个人中心查看你发布的点玩噢～");
            successDialog.setCancelVisible(false);
            successDialog.setCancelable(true);
            successDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm(int id) {
                    // Returns selectedTask as "data" with RESULT_OK. That field is filled only by
                    // the edit flow.
                    Intent starter = new Intent();
                    starter.putExtra("data", selectedTask);
                    PublishPlayActivity.this.setResult(RESULT_OK, starter);
                    PublishPlayActivity.this.finish();
                }

                @Override
                public void cancel() {
                }
            });
        }
        successDialog.show();
    }

    public final void showHighlightGuide() {
        // Shows the guide only once per stored preference. The flag is written before showing, so
        // an interrupted guide is not shown again.
        if (SpUtils.getBoolean("isNewPublishPlay", false)) return;
        SpUtils.putBoolean("isNewPublishPlay", true);
        View layout = LayoutInflater.from(this).inflate(R.layout.high_light_play_selecter, null);
        // The highlight's corner radius is 8dp converted to pixels.
        int radius = DisplayUtils.dp2px(8.0F);
        GuideOverlay guideOverlay = GuideOverlay.with(this);
        guideOverlay.setBackgroundColor(ContextCompat.getColor(this, R.color.black_50));
        HighlightOptions[] highlights = new HighlightOptions[1];
        HighlightOptions.Builder builder = new HighlightOptions.Builder();
        // Highlights the ll_reward view with the tip layout attached and no margin around it.
        builder.setViewId(R.id.ll_reward);
        builder.setTipView(layout);
        float cornerRadius = radius;
        builder.setShape(new RoundedHighlightShape(cornerRadius, cornerRadius, 0.0F));
        builder.setMargin(new HighlightMargin(0, 0, 0, 0));
        builder.setTipGravity(2);
        highlights[0] = builder.build();
        guideOverlay.addHighlights(highlights);
        guideOverlay.show();
    }

    /**
     * Each consumer holds the activity through a WeakReference, so a pending request does not keep
     * a finished activity alive. When the reference is cleared, the result is dropped.
     */
    public static class FavoriteConsumer implements Consumer<FavoriteBean> {
        public WeakReference<PublishPlayActivity> activityRef;

        public FavoriteConsumer(PublishPlayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FavoriteBean response) {
            if (activityRef == null || activityRef.get() == null) return;
            PublishPlayActivity activity = activityRef.get();
            Analytics.trackEvent("发布成功", 12014);
            // Passes the new task id on to the invite step.
            activity.setTypeFromResult(response.taskId);
        }
    }

    public static class TaskInfoConsumer implements Consumer<PlayListBean.ListBean.TaskInfoBean> {
        public WeakReference<PublishPlayActivity> activityRef;

        public TaskInfoConsumer(PublishPlayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PlayListBean.ListBean.TaskInfoBean taskInfo) throws Exception {
            if (activityRef == null || activityRef.get() == null) return;
            PublishPlayActivity activity = activityRef.get();
            //弹窗，提示修改成功
            activity.selectedTask = taskInfo;
            activity.showSuccessDialog();
            activity.dismissLoading();
        }
    }

    public static class PublishConfigConsumer implements Consumer<PublishConfigBean> {
        public WeakReference<PublishPlayActivity> activityRef;

        public PublishConfigConsumer(PublishPlayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PublishConfigBean publishConfigBean) {
            if (activityRef == null || activityRef.get() == null) return;
            PublishPlayActivity activity = activityRef.get();
            // The config is stored first, because the simulated click below reads it for the
            // reward list and hint.
            activity.publishConfig = publishConfigBean;
            // Clicking the row for the current type (3 by default, or the edited task's type)
            // loads that type's rewards and selects the row.
            switch (activity.type) {
                case 1:
                    activity.mLlPhoto.callOnClick();
                    break;
                case 2:
                    activity.mLlVoice.callOnClick();
                    break;
                case 3:
                    activity.mLlVideo.callOnClick();
                    break;
            }
            activity.dismissLoading();
        }
    }

    public static class WalletConsumer implements Consumer<Wallet> {
        public WeakReference<PublishPlayActivity> activityRef;
        /**
         * When true, the pay dialog is reopened after the wallet loads.
         */
        public boolean payAfter;

        public WalletConsumer(PublishPlayActivity activity, boolean pay) {
            activityRef = new WeakReference<>(activity);
            this.payAfter = pay;
        }

        @Override
        public void accept(Wallet w) {
            if (activityRef == null || activityRef.get() == null) return;
            PublishPlayActivity activity = activityRef.get();
            activity.dismissLoading();
            activity.wallet = w;
            // A null wallet counts as a balance of 0, so publishNewTask will route to recharge.
            activity.availableCoin = activity.wallet == null ? 0 : activity.wallet.getAvailable();
            if (payAfter) {
                activity.showPayDialog(activity.totalCoin, activity.availableCoin);
            }
        }
    }

    //显示充值dialog
    public final void showRechargeDialog() {
        // Without a loaded wallet the dialog has no order type or balance, so nothing is shown.
        if (wallet == null) return;
        if (rechargeDialog == null) {
            // The dialog and its callback are built once, with the wallet and order type captured
            // at that moment.
            rechargeDialog = new RechargeListDialog(this, rxManager, wallet.getOrderType(), wallet, (event, money) -> {
                if (event == PayEvents.RECHARGE_SUCCESS) {
                    Analytics.trackEvent("点玩-支付页面-点击去充值-充值成功", 3612);
                    // Reloads the wallet with payAfter set, so the pay dialog comes back with the
                    // new balance. The cached user's virtual currency is also raised by the
                    // recharged amount and saved to both UserManager and the database.
                    loadWallet(true);
                    UserInfo user = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
                    user.setVirtualCurrency(user.getVirtualCurrency() + money);
                    UserManager.getInstance().saveUserInfo(user);
                    DbManager.getInstance().getUserInfoData().update(user);
                }
            });
        }
        // A second tap while the dialog is open returns here without resetting it.
        if (rechargeDialog.isShowing()) return;
        // Refreshes the shown balance from the current availableCoin on each show.
        rechargeDialog.setBalance(availableCoin.toString());
        rechargeDialog.show();
    }
}
