/*
 * Lets the user request a free invitation code. The user picks an information channel from a
 * ChannelPickerDialog, and the submit button sends that channel in a first request. Only when that
 * request succeeds is a second request made that fetches the code. A non-empty code is passed back
 * to the caller through setResult under the "free_invite_code" extra, and the activity then
 * finishes. Either request's failure hides the loading indicator and shows a toast, and both
 * subscriptions go into the disposables container from BaseActivity.
 */
package com.cyteren.jy.activity.juyuan;

import app.api.UserApi;

import dialog.ChannelPickerDialog;

import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.bean.respond.ReceiveFreeCodeBean;
import com.cyteren.jy.exception.ForestException;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

public class InvitationCodeActivity2 extends BaseActivity {
    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.edt_chengshi)
    public EditText edtChengshi;
    @BindView(R.id.tv_channel)
    public TextView tvChannel;

    @BindView(R.id.edt_wexin)
    public EditText edtWexin;
    @BindView(R.id.edt_weijian)
    public EditText edtWeijian;
    @BindView(R.id.tv_login)
    public TextView tvLogin;

    public ChannelPickerDialog channelPicker;
    public String channelName;

    /**
     * Error handler for the first request. It shows the server's message, or a fixed failure text
     * when the message is null or empty.
     */
    public ApiCallback submitErrorHandler = new ApiCallback("/p3/eoius/tofuel") {
        @Override
        public void onError(ForestException e) {
            InvitationCodeActivity2.this.hideLoading();
            String message = e.getMessage();
            ToastUtils2.show(App.getInstance(), 
                TextUtils.isEmpty(message) ? "提交失败!" : message);
        }
    };

    /**
     * Error handler for the code request. It uses the same fallback rule as above but with a
     * different fixed text.
     */
    public ApiCallback receiveErrorHandler = new ApiCallback("/p3/eoius/tofuel") {
        @Override
        public void onError(ForestException e) {
            InvitationCodeActivity2.this.hideLoading();
            String message = e.getMessage();
            ToastUtils2.show(App.getInstance(), 
                TextUtils.isEmpty(message) ? "邀请码已经在路上，马上抵达" : message);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitationcode2);
        ButterKnife.bind(this);
        // This must run after ButterKnife.bind, because it writes to titleTv.
        setupChannelPicker();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    public final void setupChannelPicker() {
        titleTv.setText("申请邀请码");
        channelPicker = new ChannelPickerDialog(this);
        // A selection updates both tvChannel and channelName. Submission reads the text view, not
        // channelName.
        channelPicker.setOnSelectListener(channel -> setChannelText(channel));
    }

    /**
     * Handles the three ids that the binding gives click listeners to; no other id reaches this
     * method.
     */
    @OnClick({R.id.back_img, R.id.tv_channel, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_channel:
                channelPicker.show();
                break;
            case R.id.tv_login:
                submitInviteRequest();
                break;
        }
    }

    public final void submitInviteRequest() {
        // Trimming makes whitespace-only text count as empty, so the request is blocked until a
        // channel is picked.
        String channel = tvChannel.getText().toString().trim();
        if (TextUtils.isEmpty(channel)) {
            ToastUtils.show("请选择信息渠道");
            return;
        }
        // TreeMap orders the keys, so the parameters come out as chnnelType, cityName, type. City
        // name and type are fixed values, and only the channel comes from the user.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("cityName", "深圳");
        params.put("chnnelType", channel);
        params.put("type", "0");
        
        Disposable subscribe;
        UserApi client = UserApi.getInstance();
        subscribe = client.fetchRawData(params)
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    InvitationCodeActivity2.this.requestInviteCode();
                }
            }, submitErrorHandler);
        disposables.add(subscribe);
    }

    /**
     * This is called only from the first request's success path, so a code is fetched only after
     * the channel submission was accepted.
     */
    public final void requestInviteCode() {
        Disposable disposable = UserApi.getInstance()
                .fetchFreeCode()
                .subscribe(new ReceiveCodeCallback(this), receiveErrorHandler);
        disposables.add(disposable);
    }

    /**
     * The callback is static and holds the activity weakly, so a pending response does not keep a
     * closed activity alive. If the activity is gone when the result arrives, the result is
     * dropped.
     */
    public static class ReceiveCodeCallback implements Consumer<ReceiveFreeCodeBean> {
        public WeakReference<InvitationCodeActivity2> activityRef;

        public ReceiveCodeCallback(InvitationCodeActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ReceiveFreeCodeBean result) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            Activity activity = activityRef.get();
            // A null or empty code shows a retry toast and leaves the activity open, so the user
            // can submit again.
            if (!TextUtils.isEmpty(result.inviteCode)) {
                Intent intent = new Intent();
                intent.putExtra("free_invite_code", result.inviteCode);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                ToastUtils.show("提交失败，请重试！");
            }
        }
    }

    /**
     * Keeps the visible text and channelName in step. Both are set from the same picker value.
     */
    private void setChannelText(String text) {
        tvChannel.setText(text);
        channelName = text;
    }
}
