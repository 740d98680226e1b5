/*
 * Lets the user pick a coin reward for a post and confirm that they can pay it from their wallet.
 * onCreate binds the views, reads the intent extras and loads the wallet in the background. The
 * first visit also shows a guide overlay whose click opens the reward picker. Choosing a reward
 * stores it in selectedReward and opens the pay dialog. Confirming compares the reward against the
 * shared balance string and opens the recharge dialog when it is short. A successful recharge
 * reloads the wallet, and WalletCallback then reopens the pay dialog with the new balance.
 */
package com.cyteren.jy.activity;

import utils.DisplayUtils;
import utils.ImageOptions;
import app.util.ToastUtils2;
import utils.SpUtils;

import callback.ApiCallback;

import app.api.UserApi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.Wallet;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.PublishPlayPayDialog;
import com.cyteren.jy.widget.RechargeListDialog;

import java.lang.ref.WeakReference;

import highlight.HighlightSpec;
import highlight.Margin;

import guide.GuideOverlay;

import picker.OptionPicker;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import event.RxBus;

import com.bumptech.glide.Glide;

import user.UserManager;

import analytics.Analytics;

import pay.PayEvents;

/**
 * 设置发帖打赏Y币
 */

public class PublishPlayMoneyActivity extends BaseActivity {
    /**
     * The four view fields are filled by ButterKnife.bind in onCreate, so they are null before
     * that call.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    /**
     * Each dialog is built on first use and then reused; the picker keeps the options it was first
     * built with.
     */
    private OptionPicker<String> pickerDialog;
    private PublishPlayPayDialog payDialog;
    private RechargeListDialog rechargeDialog;

    /**
     * url is the avatar image, time is formatted into the hint texts, and list is an optional JSON
     * array of reward options.
     */
    private String url, time, list;
    //打赏Y币
    private String selectedReward;
    //当前账户Y币余额
    private String balance = "0";
    /**
     * Stays null until the first wallet load succeeds; showRechargeDialog does nothing while it is
     * null.
     */
    private Wallet wallet;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_publish_play_money);
        ButterKnife.bind(this);
        // Extras must be read before the guide is built, because the guide's tips text formats
        // time.
        readIntentExtras();
        showHighlightGuide();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        intent.getIntExtra("uid", 0);
        intent.getIntExtra("type", 0);
        intent.getStringExtra("content");
        time = intent.getStringExtra("time");
        list = intent.getStringExtra("list");
        mTvTitle.setText(R.string.publish_play_title);
        mTvContent.setText(getString(R.string.publish_play_money_hint, time));
        Glide.with(this).load(url).apply(ImageOptions.defaultOptions()).into(mIvAvatar);

        // Passing false means the first load only fills wallet and balance and does not open the
        // pay dialog.
        loadWallet(false);
    }

    /**
     * Shows loading, then fetches the wallet; success goes to WalletCallback with afterReload, and
     * failure hides loading and shows a toast. The Disposable joins the activity's disposables
     * set.
     */
    private void loadWallet(boolean afterReload) {
        showLoading("");
        Disposable request = UserApi.getInstance().getWallet()
                .subscribe(new WalletCallback(this, afterReload), new ApiCallback("/p3/qmld/rous-faeasrl") {
                    @Override
                    public void onError(ForestException exception) {
                        PublishPlayMoneyActivity.this.hideLoading();
                        // TextUtils.isEmpty is true for null or empty text, so a message-less
                        // error falls back to the generic text.
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(exception.getMessage()) ? "获取数据失败" : exception.getMessage());
                    }
                });
        disposables.add(request);
    }

    private void showHighlightGuide() {
        // The preference flag is written before the overlay is shown, so the guide appears at most
        // once per install even if it is dismissed unfinished.
        if (SpUtils.getBoolean("isPublishPlayMoney", false)) return;
        SpUtils.putBoolean("isPublishPlayMoney", true);
        View tipsView = LayoutInflater.from(this).inflate(R.layout.high_light_play_money_selecter, null);
        final TextView tvContent = tipsView.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.publish_play_money_hint, time));
        final GuideOverlay guideOverlay = GuideOverlay.with(this);
        guideOverlay.setMaskColor(ContextCompat.getColor(this, R.color.black_50));
        // The tips view is anchored to v_high_light, with a right margin of minus 6dp converted to
        // pixels.
        guideOverlay.addHighlights(new HighlightSpec[]{new HighlightSpec.Builder().setAnchorId(R.id.v_high_light).setTipsView(tipsView)
                .setMargin(new Margin(0, 0, -DisplayUtils.dp2px(6.0F), 0))
                .setGravity(3).build()}
        );
        guideOverlay.setOnGuideClickListener(view -> showRewardPicker());
        guideOverlay.show();
    }

    /**
     * Reopens the existing picker if it is hidden; otherwise builds it from R.array.playCoin when
     * list is empty, or from the parsed JSON otherwise. For example, ["10","20"] gives the two
     * options 10 and 20.
     */
    private void showRewardPicker() {
        if (pickerDialog != null) {
            if (!pickerDialog.isShowing()) pickerDialog.show();
            return;
        }
        if (TextUtils.isEmpty(list)) {
            pickerDialog = new OptionPicker<>(this, getResources().getStringArray(R.array.playCoin));
        } else {
            pickerDialog = new OptionPicker<>(this, JSON.parseArray(list, String.class));
        }
        pickerDialog.setTitle(R.string.publish_play_money_view_select);
        // The chosen value replaces the hint in the money field, is enlarged, and goes straight to
        // the pay dialog with the current balance.
        pickerDialog.setOnOptionSelectedListener((index, reward) -> {
            selectedReward = reward;
            mTvMoney.setHint("");
            mTvMoney.setText(reward);
            mTvMoney.setTextSize(28);
            showPayDialog(selectedReward, balance);
            Analytics.track("点玩-设置奖励弹窗-点击确认", 3604);
        });
        pickerDialog.show();
    }

    @OnClick({R.id.iv_back, R.id.bt_send, R.id.ll_select})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_select:
                Analytics.track("点玩-设置奖励页-点击设置奖励", 3603);
                showRewardPicker();
                break;
            case R.id.bt_send:
                // Sending requires a chosen reward; without one only a toast is shown.
                if (TextUtils.isEmpty(selectedReward)) {
                    ToastUtils2.show(this, "请选择打赏奖励");
                } else showPayDialog(selectedReward, balance);
                break;
        }
    }

    /**
     * The single pay dialog gets fresh data and a fresh listener on every call, so it always
     * reflects the latest reward and balance.
     */
    private void showPayDialog(String selectReward, String balance) {
        if (payDialog == null) payDialog = new PublishPlayPayDialog(this);

        payDialog.setData(selectReward, balance);
        payDialog.setOnPayActionListener(new PublishPlayPayDialog.OnPayActionListener() {
            @Override
            public void onConfirm() {
                checkBalance();
            }

            @Override
            public void onRecharge() {
                Analytics.track("点玩-支付页面-点击去充值", 3611);
                showRechargeDialog();
            }

            @Override
            public void onReselect() {
                showRewardPicker();
            }
        });
        payDialog.show();
    }

    /**
     * The recharge dialog is created once, with the wallet and order type held at that moment.
     * Each later call only refreshes the balance it displays.
     */
    private void showRechargeDialog() {
        if (wallet == null) return;
        if (rechargeDialog == null) {
            rechargeDialog = new RechargeListDialog(this, disposables, wallet.getOrderType(), wallet, (type, count) -> {
                // On success the wallet is reloaded with true so the pay dialog reopens, and the
                // cached user's coin count is raised by count, saved and published on the user
                // channel.
                if (type == PayEvents.RECHARGE_SUCCESS) {
                    Analytics.track("点玩-支付页面-点击去充值-充值成功", 3612);
                    loadWallet(true);
                    // The current user is looked up by the uid stored in preferences, defaulting
                    // to 0.
                    final UserInfo currUser = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
                    currUser.setVirtualCurrency(currUser.getVirtualCurrency() + count);
                    UserManager.getInstance().saveUserInfo(currUser);
                    RxBus.getInstance().userChannel().publish(currUser);
                }
            });
        }

        // An already visible recharge dialog is left as it is.
        if (rechargeDialog.isShowing()) return;
        rechargeDialog.setBalance(balance);
        rechargeDialog.show();
    }

    //点击确认支付
    private void checkBalance() {
        // Both strings are parsed as ints, and non-numeric text throws NumberFormatException. For
        // example, reward "50" against balance "30" gives 50 > 30, so the toast shows and the
        // recharge dialog opens.
        if (Integer.parseInt(selectedReward) > Integer.parseInt(balance)) {
            ToastUtils2.show(this, "虚拟币数量不足，请充值");
            Analytics.track("点玩-支付页面-点击确认-返回Y币不足提醒", 3614);
            showRechargeDialog();
            return;
        }
        // Equal amounts pass: a reward of 30 with a balance of 30 reaches this line.
        showLoading("");
    }

    /**
     * Holds the activity only weakly, so a pending wallet request does not keep a closed activity
     * alive; a collected activity is skipped silently.
     */
    private static class WalletCallback implements Consumer<Wallet> {
        WeakReference<PublishPlayMoneyActivity> activityRef;
        boolean reloadOnSuccess;

        WalletCallback(PublishPlayMoneyActivity activity, boolean reloadOnSuccess) {
            activityRef = new WeakReference<>(activity);
            this.reloadOnSuccess = reloadOnSuccess;
        }

        @Override
        public void accept(Wallet wallet) {
            if (activityRef == null) return;
            if (activityRef.get() == null) return;

            final PublishPlayMoneyActivity activity = activityRef.get();
            activity.hideLoading();
            activity.wallet = wallet;
            // A null wallet yields the balance "0"; otherwise the wallet's available amount is
            // kept as text for later parsing.
            activity.balance = String.valueOf(activity.wallet == null ? 0 : activity.wallet.getAvailable());
            // Only reloads after a recharge reopen the pay dialog, using the reward chosen
            // earlier.
            if (reloadOnSuccess) {
                activity.showPayDialog(activity.selectedReward, activity.balance);
            }
        }
    }
}
