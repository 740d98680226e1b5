/*
 * Shows a screen of notification switches, loads their saved states from the server and sends each
 * later change back. On create, the views are bound and one PublishSubject is made per switch,
 * each subscribed through an 800 ms timeout throttle. The private switch is set from NIM's
 * no-disturb config, and then the push list is fetched. The loaded states are applied before
 * switchListener is attached, on success and on failure alike, so only later toggles are
 * forwarded. Each forwarded toggle becomes a setPushStatus request keyed by a numeric type code,
 * except the private toggle, which goes to NIM.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import app.util.ToastUtils2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.PushBean;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.SwitchItem;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import io.reactivex.disposables.CompositeDisposable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Needs requestExecutor, showLoading and hideLoading from BaseActivity. Every subscription made
 * here is added to requestExecutor so that onDestroy can end them together.
 */
public class MessagePushActivity extends BaseActivity {
    /**
     * Each subject carries the latest checked state of one switch. All are null until
     * setupSubjects runs, and switchListener reaches them only after bindSwitchListeners, which
     * comes later.
     */
    public PublishSubject<Boolean> accountSubject;
    public PublishSubject<Boolean> signUpSubject;
    public PublishSubject<Boolean> viewApplicationSubject;
    public PublishSubject<Boolean> commentSubject;
    public PublishSubject<Boolean> privateSubject;
    public PublishSubject<Boolean> wechatSubject;

    @BindView(2131362483)
    public ImageView mIvImage;

    @BindView(R.id.layout_account)
    public SwitchItem mLayoutAccount;

    @BindView(R.id.layout_appraise_notice)
    public SwitchItem mLayoutAppraiseNotice;

    @BindView(R.id.layout_broadcast)
    public SwitchItem mLayoutBroadcast;

    @BindView(R.id.layout_comment)
    public SwitchItem mLayoutComment;

    @BindView(R.id.layout_connect_mic)
    public SwitchItem mLayoutConnectMic;

    @BindView(R.id.layout_favorite)
    public SwitchItem mLayoutFavorite;

    @BindView(R.id.layout_forest)
    public SwitchItem mLayoutForest;

    @BindView(R.id.layout_like)
    public SwitchItem mLayoutLike;

    @BindView(R.id.layout_private)
    public SwitchItem mLayoutPrivate;

    @BindView(R.id.layout_revenue_alert)
    public SwitchItem mLayoutRevenueAlert;

    @BindView(R.id.layout_sms)
    public SwitchItem mLayoutSMS;

    @BindView(R.id.layout_sign_up)
    public SwitchItem mLayoutSignUp;

    @BindView(R.id.layout_view_application)
    public SwitchItem mLayoutViewApplication;

    @BindView(R.id.layout_wechat)
    public SwitchItem mLayoutWechat;

    @BindView(2131363590)
    public TextView mTxtTitle;

    /**
     * These subjects are created and subscribed in setupSubjects together with the ones above.
     */
    public PublishSubject<Boolean> favoriteSubject;
    public PublishSubject<Boolean> likeSubject;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public PublishSubject<Boolean> forestSubject;
    public PublishSubject<Boolean> smsSubject;
    public PublishSubject<Boolean> broadcastSubject;
    public PublishSubject<Boolean> revenueAlertSubject;
    public PublishSubject<Boolean> connectMicSubject;
    public PublishSubject<Boolean> appraiseNoticeSubject;

    // Forwards each switch toggle to the subject of its setting
    public SwitchItem.OnCheckedChangeListener switchListener = new SwitchItem.OnCheckedChangeListener() {
        // The id passed in is matched against the layout ids of the switches. Any id without a
        // case is ignored.
        @Override
        public void onCheckedChanged(int id, boolean checked) {
            switch (id) {
                case R.id.layout_account:
                    // The value is not sent here. The subject's throttle decides when, and
                    // whether, it reaches a request.
                    MessagePushActivity.getAccountSubject(MessagePushActivity.this).onNext(checked);
                    break;
                case R.id.layout_appraise_notice:
                    MessagePushActivity.getAppraiseNoticeSubject(MessagePushActivity.this).onNext(checked);
                    break;
                case R.id.layout_broadcast:
                    MessagePushActivity.getBroadcastSubject(MessagePushActivity.this).onNext(checked);
                    break;
                case R.id.layout_comment:
                    MessagePushActivity.getCommentSubject(MessagePushActivity.this).onNext(checked);
                    break;
                case R.id.layout_connect_mic:
                    MessagePushActivity.getConnectMicSubject(MessagePushActivity.this).onNext(checked);
                    break;
                case R.id.layout_favorite:
                    MessagePushActivity.getFavoriteSubject(MessagePushActivity.this).onNext(checked);
                    break;
                case R.id.layout_forest:
                    MessagePushActivity.getForestSubject(MessagePushActivity.this).onNext(checked);
                    break;
                case R.id.layout_like:
                    MessagePushActivity.getLikeSubject(MessagePushActivity.this).onNext(checked);
                    break;
                case R.id.layout_private:
                    MessagePushActivity.getPrivateSubject(MessagePushActivity.this).onNext(checked);
                    break;
                case R.id.layout_revenue_alert:
                    MessagePushActivity.getRevenueAlertSubject(MessagePushActivity.this).onNext(checked);
                    break;
                case R.id.layout_sign_up:
                    MessagePushActivity.getSignUpSubject(MessagePushActivity.this).onNext(checked);
                    break;
                case R.id.layout_sms:
                    MessagePushActivity.getSmsSubject(MessagePushActivity.this).onNext(checked);
                    break;
                case R.id.layout_view_application:
                    MessagePushActivity.getViewApplicationSubject(MessagePushActivity.this).onNext(checked);
                    break;
                case R.id.layout_wechat:
                    MessagePushActivity.getWechatSubject(MessagePushActivity.this).onNext(checked);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Attaches the same listener to all fourteen switches. It runs after the loaded states are
     * applied, or after a failed load, so that those programmatic setChecked calls happen before
     * any listener from this class is attached.
     */
    public final void bindSwitchListeners() {
        this.mLayoutRevenueAlert.setOnCheckedChangeListener(this.switchListener);
        this.mLayoutViewApplication.setOnCheckedChangeListener(this.switchListener);
        this.mLayoutBroadcast.setOnCheckedChangeListener(this.switchListener);
        this.mLayoutConnectMic.setOnCheckedChangeListener(this.switchListener);
        this.mLayoutAppraiseNotice.setOnCheckedChangeListener(this.switchListener);
        this.mLayoutForest.setOnCheckedChangeListener(this.switchListener);
        this.mLayoutAccount.setOnCheckedChangeListener(this.switchListener);
        this.mLayoutLike.setOnCheckedChangeListener(this.switchListener);
        this.mLayoutComment.setOnCheckedChangeListener(this.switchListener);
        this.mLayoutSignUp.setOnCheckedChangeListener(this.switchListener);
        this.mLayoutFavorite.setOnCheckedChangeListener(this.switchListener);
        this.mLayoutWechat.setOnCheckedChangeListener(this.switchListener);
        this.mLayoutPrivate.setOnCheckedChangeListener(this.switchListener);
        this.mLayoutSMS.setOnCheckedChangeListener(this.switchListener);
    }

    /**
     * Handles a successful push list. It holds the activity only weakly, so a pending request does
     * not keep a destroyed screen alive.
     */
    public static class PushListCallback implements Consumer<List<PushBean>> {
        public WeakReference<MessagePushActivity> activityRef;

        public PushListCallback(MessagePushActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<PushBean> beans) {
            WeakReference<MessagePushActivity> weakReference = this.activityRef;
            // If the activity has already been collected, nothing is applied and the loading state
            // is left as it is.
            if (weakReference != null && weakReference.get() != null) {
                MessagePushActivity activity = this.activityRef.get();
                // Applies the states and binds the listeners before the loading indicator is
                // hidden.
                MessagePushActivity.applyPushBeansFor(activity, beans);
                activity.hideLoading();
            }
        }
    }

    /**
     * Handles the server's answer to one setPushStatus request, again through a weak reference to
     * the activity.
     */
    public static class SetResultCallback implements Consumer<ResultObject> {
        public WeakReference<MessagePushActivity> activityRef;

        public SetResultCallback(MessagePushActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) {
            WeakReference<MessagePushActivity> weakReference = this.activityRef;
            if (weakReference != null && weakReference.get() != null) {
                // A ret of 0 shows the success toast. Any other value shows the failure toast and
                // leaves the switch as the user set it; only onError in updatePushSetting reverts
                // a switch.
                ToastUtils2.show(App.getInstance(), "设置" + (result.getRet() == 0 ? "成功" : "失败"));
            }
        }
    }

    public final void initView() {
        this.mTxtTitle.setText("新消息通知");
        // 0 is View.VISIBLE, so the image view is shown. onViewClicked treats a click on it as
        // back.
        this.mIvImage.setVisibility(0);
    }

    /**
     * Fetches the saved push states from the server. It is called once, at the end of
     * setupSubjects.
     */
    public final void loadPushSettings() {
        // The loading state is cleared in PushListCallback or in onError below.
        showLoading(null);
        Disposable executor = UserApi.getInstance().fetchPushList()
                .subscribe(new PushListCallback(this), new ApiCallback("/p3/qmld/zqmw-eumj") {
                    @Override
                    public void onError(ForestException exception) {
                        MessagePushActivity.this.hideLoading();
                        String msg = exception.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(msg) ? "读取推送设置失败" : msg);
                        // Even when the load fails, the listeners are attached so that the
                        // switches still send changes, starting from whatever state they were in.
                        MessagePushActivity.rebindSwitchListeners(MessagePushActivity.this);
                    }
                });
        // Added to the shared CompositeDisposable so that onDestroy cancels a request that is
        // still pending.
        requestExecutor.add(executor);
    }

    /**
     * Each onXxxChanged handler below maps one switch to its type code and converts the Boolean to
     * 1 or 0. The codes must match the cases in applyPushBeans. For example, Like uses 108 in both
     * places.
     */
    private void onSmsChanged(Boolean checked) throws Exception {
        updatePushSetting(this.mLayoutSMS, 120, checked ? 1 : 0);
    }

    private void onWechatChanged(Boolean checked) throws Exception {
        updatePushSetting(this.mLayoutWechat, 121, checked ? 1 : 0);
    }

    /**
     * The private switch is the only one that goes to NIM instead of to setPushStatus.
     */
    private void onPrivateChanged(Boolean checked) throws Exception {
        // Unboxing here would throw if a null were ever emitted, but switchListener only emits the
        // primitive checked value.
        setNoDisturb(this.mLayoutPrivate, checked.booleanValue());
    }

    private void onFavoriteChanged(Boolean checked) throws Exception {
        updatePushSetting(this.mLayoutFavorite, 111, checked ? 1 : 0);
    }

    private void onSignUpChanged(Boolean checked) throws Exception {
        updatePushSetting(this.mLayoutSignUp, 110, checked ? 1 : 0);
    }

    private void onCommentChanged(Boolean checked) throws Exception {
        updatePushSetting(this.mLayoutComment, 109, checked ? 1 : 0);
    }

    private void onLikeChanged(Boolean checked) throws Exception {
        updatePushSetting(this.mLayoutLike, 108, checked ? 1 : 0);
    }

    private void onAccountChanged(Boolean checked) throws Exception {
        updatePushSetting(this.mLayoutAccount, 107, checked ? 1 : 0);
    }

    private void onForestChanged(Boolean checked) throws Exception {
        updatePushSetting(this.mLayoutForest, 106, checked ? 1 : 0);
    }

    private void onAppraiseNoticeChanged(Boolean checked) throws Exception {
        updatePushSetting(this.mLayoutAppraiseNotice, 105, checked ? 1 : 0);
    }

    private void onConnectMicChanged(Boolean checked) throws Exception {
        updatePushSetting(this.mLayoutConnectMic, 104, checked ? 1 : 0);
    }

    private void onBroadcastChanged(Boolean checked) throws Exception {
        updatePushSetting(this.mLayoutBroadcast, 103, checked ? 1 : 0);
    }

    private void onViewApplicationChanged(Boolean checked) throws Exception {
        updatePushSetting(this.mLayoutViewApplication, 102, checked ? 1 : 0);
    }

    private void onRevenueAlertChanged(Boolean checked) throws Exception {
        updatePushSetting(this.mLayoutRevenueAlert, 101, checked ? 1 : 0);
    }

    // The private-message switch is the inverse of NIM's no-disturb mode
    public final void setNoDisturb(SwitchItem switchItem, boolean enabled) {
        // Turning private off opens a no-disturb window from 00:00 to 23:59. Turning it on closes
        // no-disturb. No server request is made, and the success toast below is shown whatever NIM
        // does.
        NIMClient.getService(MixPushService.class).setPushNoDisturbConfig(!enabled, "00:00", "23:59");
        ToastUtils2.show(App.getInstance(), "设置成功");
    }

    /**
     * Sends one switch's new status to the server. The item and status are captured so that a
     * failed request can put the switch back.
     */
    public final void updatePushSetting(final SwitchItem item, final int id, final int status) {
        Disposable executor = UserApi.getInstance().setPushStatus(id, status)
                .subscribe(new SetResultCallback(this), new ApiCallback("/p3/qmld/zqmw-mlj") {
                    @Override
                    public void onError(ForestException exception) {
                        ToastUtils2.show(App.getInstance(), "设置失败");
                        // Restores the state the switch had before the toggle. For example, status
                        // 1 (turned on) that fails gives setChecked(false).
                        item.setChecked(status == 0);
                    }
                });
        // The request is tracked in requestExecutor like every other subscription here.
        requestExecutor.add(executor);
    }

    /**
     * Sets each switch from a bean whose type code it owns. A status of exactly 1 means checked,
     * and any other status means unchecked. For example, type 108 with status 1 checks Like, while
     * type 108 with status 2 unchecks it.
     */
    public final void applyPushBeans(List<PushBean> list) {
        for (PushBean item : list) {
            // If the list holds two beans with the same type, the later one wins. Types without a
            // case are skipped. With an empty list no switch changes, but the listeners are still
            // bound.
            switch (item.getType()) {
                case 101:
                    this.mLayoutRevenueAlert.setChecked(item.getStatus() == 1);
                    break;
                case 102:
                    this.mLayoutViewApplication.setChecked(item.getStatus() == 1);
                    break;
                case 103:
                    this.mLayoutBroadcast.setChecked(item.getStatus() == 1);
                    break;
                case 104:
                    this.mLayoutConnectMic.setChecked(item.getStatus() == 1);
                    break;
                case 105:
                    this.mLayoutAppraiseNotice.setChecked(item.getStatus() == 1);
                    break;
                case 106:
                    this.mLayoutForest.setChecked(item.getStatus() == 1);
                    break;
                case 107:
                    this.mLayoutAccount.setChecked(item.getStatus() == 1);
                    break;
                case 108:
                    this.mLayoutLike.setChecked(item.getStatus() == 1);
                    break;
                case 109:
                    this.mLayoutComment.setChecked(item.getStatus() == 1);
                    break;
                case 110:
                    this.mLayoutSignUp.setChecked(item.getStatus() == 1);
                    break;
                case 111:
                    this.mLayoutFavorite.setChecked(item.getStatus() == 1);
                    break;
                case 120:
                    this.mLayoutSMS.setChecked(item.getStatus() == 1);
                    break;
                case 121:
                    this.mLayoutWechat.setChecked(item.getStatus() == 1);
                    break;
                default:
                    break;
            }
        }
        // Binding is the last step, so the setChecked calls above happen before switchListener is
        // attached.
        bindSwitchListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_push);
        ButterKnife.bind(this);
        initView();
        setupSubjects();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Lays the content out inside the system windows, uses a dark status bar font and leaves
        // the navigation bar unstyled.
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).keyboardMode(3).statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    @Override
    public void onDestroy() {
        // Disposing requestExecutor ends the subject subscriptions and any request still in
        // flight, so no callback touches the views after this. A CompositeDisposable disposes
        // anything added to it after it is disposed.
        super.onDestroy();
        CompositeDisposable executor = this.requestExecutor;
        if (executor != null && !executor.isDisposed()) {
            this.requestExecutor.dispose();
        }
    }

    /**
     * Only a click whose id matches the one bound to mIvImage does anything here. It goes back.
     */
    @OnClick({2131362483, 2131361990})
    public void onViewClicked(View view) {
        if (view.getId() == 2131362483) {
            onBackPressed();
        }
    }

    // Each switch feeds a subject throttled so that only the last toggle within 800 ms is sent
    public final void setupSubjects() {
        // The subjects must exist before switchListener can push into them. bindSwitchListeners
        // runs only after loadPushSettings completes, which is started at the end of this method.
        this.revenueAlertSubject = PublishSubject.create();
        this.viewApplicationSubject = PublishSubject.create();
        this.broadcastSubject = PublishSubject.create();
        this.connectMicSubject = PublishSubject.create();
        this.appraiseNoticeSubject = PublishSubject.create();
        this.forestSubject = PublishSubject.create();
        this.accountSubject = PublishSubject.create();
        this.likeSubject = PublishSubject.create();
        this.commentSubject = PublishSubject.create();
        this.signUpSubject = PublishSubject.create();
        this.favoriteSubject = PublishSubject.create();
        this.privateSubject = PublishSubject.create();
        this.wechatSubject = PublishSubject.create();
        this.smsSubject = PublishSubject.create();
        // throttleWithTimeout emits a value only after 800 ms pass with no newer value. For
        // example, turning a switch on at 0 ms and off at 300 ms sends only false, at about 1100
        // ms. The result is moved to the main thread because the handlers touch views and start
        // requests.
        Disposable revenueAlertDisposable = this.revenueAlertSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onRevenueAlertChanged(o));
        Disposable viewApplicationDisposable = this.viewApplicationSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onViewApplicationChanged(o));
        Disposable broadcastDisposable = this.broadcastSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onBroadcastChanged(o));
        Disposable connectMicDisposable = this.connectMicSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onConnectMicChanged(o));
        Disposable appraiseNoticeDisposable = this.appraiseNoticeSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onAppraiseNoticeChanged(o));
        Disposable forestDisposable = this.forestSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onForestChanged(o));
        Disposable accountDisposable = this.accountSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onAccountChanged(o));
        Disposable likeDisposable = this.likeSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onLikeChanged(o));
        Disposable commentDisposable = this.commentSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onCommentChanged(o));
        Disposable signUpDisposable = this.signUpSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onSignUpChanged(o));
        Disposable favoriteDisposable = this.favoriteSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onFavoriteChanged(o));
        Disposable privateDisposable = this.privateSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onPrivateChanged(o));
        Disposable wechatDisposable = this.wechatSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onWechatChanged(o));
        Disposable smsDisposable = this.smsSubject.throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onSmsChanged(o));
        // Adding all fourteen subscriptions to requestExecutor lets onDestroy dispose of them
        // along with the network requests.
        requestExecutor.add(revenueAlertDisposable);
        requestExecutor.add(viewApplicationDisposable);
        requestExecutor.add(broadcastDisposable);
        requestExecutor.add(connectMicDisposable);
        requestExecutor.add(appraiseNoticeDisposable);
        requestExecutor.add(forestDisposable);
        requestExecutor.add(accountDisposable);
        requestExecutor.add(likeDisposable);
        requestExecutor.add(commentDisposable);
        requestExecutor.add(signUpDisposable);
        requestExecutor.add(favoriteDisposable);
        requestExecutor.add(wechatDisposable);
        requestExecutor.add(privateDisposable);
        requestExecutor.add(smsDisposable);
        // An open no-disturb config in NIM means private messages are not pushed.
        boolean enabled = NIMClient.getService(MixPushService.class).getPushNoDisturbConfig().isOpen();
        // This is set before any listener is attached, so reading the state back does not trigger
        // setNoDisturb.
        this.mLayoutPrivate.setChecked(!enabled);
        // This runs last, after every subject is subscribed, because the load's callbacks bind the
        // listeners that feed those subjects.
        loadPushSettings();
    }

    /**
     * Static hook that lets PushListCallback apply states and bind listeners on the activity it
     * holds.
     */
    public static void applyPushBeansFor(MessagePushActivity activity, List list) {
        activity.applyPushBeans(list);
    }

    /**
     * Static hook used by the load error handler so that the switches still get their listeners
     * after a failure.
     */
    public static void rebindSwitchListeners(MessagePushActivity activity) {
        activity.bindSwitchListeners();
    }

    /**
     * The static getters below return a subject for switchListener. Each returns null if called
     * before setupSubjects, but switchListener fires only after the subjects exist.
     */
    public static PublishSubject getSmsSubject(MessagePushActivity activity) {
        return activity.smsSubject;
    }

    public static PublishSubject getAppraiseNoticeSubject(MessagePushActivity activity) {
        return activity.appraiseNoticeSubject;
    }

    public static PublishSubject getBroadcastSubject(MessagePushActivity activity) {
        return activity.broadcastSubject;
    }

    public static PublishSubject getPrivateSubject(MessagePushActivity activity) {
        return activity.privateSubject;
    }

    public static PublishSubject getRevenueAlertSubject(MessagePushActivity activity) {
        return activity.revenueAlertSubject;
    }

    public static PublishSubject getCommentSubject(MessagePushActivity activity) {
        return activity.commentSubject;
    }

    public static PublishSubject getAccountSubject(MessagePushActivity activity) {
        return activity.accountSubject;
    }

    public static PublishSubject getViewApplicationSubject(MessagePushActivity activity) {
        return activity.viewApplicationSubject;
    }

    public static PublishSubject getLikeSubject(MessagePushActivity activity) {
        return activity.likeSubject;
    }

    public static PublishSubject getConnectMicSubject(MessagePushActivity activity) {
        return activity.connectMicSubject;
    }

    public static PublishSubject getSignUpSubject(MessagePushActivity activity) {
        return activity.signUpSubject;
    }

    public static PublishSubject getForestSubject(MessagePushActivity activity) {
        return activity.forestSubject;
    }

    public static PublishSubject getFavoriteSubject(MessagePushActivity activity) {
        return activity.favoriteSubject;
    }

    public static PublishSubject getWechatSubject(MessagePushActivity activity) {
        return activity.wechatSubject;
    }
}
