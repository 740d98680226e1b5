/*
 * Collects the user's WeChat ID during verification, confirms it in a dialog and submits it to the
 * registerUser API. onCreateView inflates and binds the layout once and calls initViews, which may
 * prefill the field from the stored user and keeps the next button enabled only while the field
 * has text. A click on next trims and checks the input, stores it in wechat and shows the confirm
 * dialog. Confirming calls submitWechat, which sends the stored value. On success RegisterCallback
 * moves a FaceAuthenticationActivity host to step 4; on error a toast shows the server message or
 * a default.
 */
package com.cyteren.jy.fragment;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.FaceAuthenticationActivity;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.RegisterBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.ReminderDialog;

import java.lang.ref.WeakReference;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import user.UserManager;

import io.reactivex.functions.Consumer;

import listener.DialogCallback;
import listener.SimpleTextWatcher;

public class VerifyWeChatFragment extends BaseFragment {
    @BindView(R.id.et_wechat)
    public EditText mEtWechat;
    @BindView(R.id.iv_next)
    public ImageView mIvNext;
    /**
     * Cached so that repeated onCreateView calls reuse one inflated and bound view instead of
     * inflating again.
     */
    public View rootView;
    /**
     * 0 means prefill the field from the stored user; other values start with an empty field.
     */
    public int verifyStatus;
    public ReminderDialog reminderDialog;
    /**
     * Captured when next is clicked and read later by submitWechat, so the value submitted is the
     * one shown when the dialog opened.
     */
    public String wechat;

    /**
     * Stores the status in the fragment arguments, which initViews reads back.
     */
    public static VerifyWeChatFragment newInstance(int status) {
        VerifyWeChatFragment fragment = new VerifyWeChatFragment();
        Bundle args = new Bundle();
        args.putInt("verifyStatus", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_verify_wechat, null);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    public final void initViews() {
        // Defaults to 0 when the key is missing, so a fragment created without newInstance still
        // prefills.
        verifyStatus = getArguments().getInt("verifyStatus", 0);
        if (verifyStatus == 0) {
            // Looks up the cached user by the uid kept in shared preferences, with 0L as the
            // fallback uid.
            UserInfo userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
            // A saved ID is put into the field and next stays enabled; with no saved ID, next
            // starts disabled until the user types.
            if (!TextUtils.isEmpty(userInfo.getWeixin())) {
                mEtWechat.setText(userInfo.getWeixin());
            } else {
                mIvNext.setEnabled(false);
            }
        }
        mEtWechat.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Checks the untrimmed text, so spaces alone enable next; the click handler trims
                // and rejects that case.
                mIvNext.setEnabled(!TextUtils.isEmpty(mEtWechat.getText().toString()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
    }

    @Override
    public void onLazyInit() {

    }

    @OnClick({R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_next:
                // Trims the input, so "  abc " is stored as "abc" and whitespace-only input
                // becomes empty.
                wechat = mEtWechat.getText().toString().trim();
                if (TextUtils.isEmpty(wechat)) {
                    ToastUtils2.show(mActivity, "请输入您的微信号");
                    return;
                }
                showConfirmDialog();
                break;
        }
    }

    public final void showConfirmDialog() {
        // Built once and reused on later clicks; its listener reads the wechat field when
        // confirmed, so it always submits the latest value.
        if (reminderDialog == null) {
            reminderDialog = new ReminderDialog(mActivity);
            reminderDialog.setMessage("确定微信无误吗？");
            reminderDialog.setCancelText("再想想");
            reminderDialog.setConfirmText("确定");
            reminderDialog.setListener(new DialogCallback() {
                @Override
                public void onResult(int which) {
                    // 1 is the confirm button; any other value leaves the dialog result unused.
                    if (which == 1) {
                        submitWechat();
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
        reminderDialog.show();
    }

    public final void submitWechat() {
        // The loading indicator is dismissed in onError, or in RegisterCallback only when the host
        // is FaceAuthenticationActivity.
        showLoading("");
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("weixin", wechat);
        Disposable disposable = UserApi.getInstance().registerUser(map).subscribe(new RegisterCallback(this),
                new ApiCallback("/p3/qmld/qzvajl") {
                    @Override
                    public void onError(ForestException throwable) {
                        dismissLoading();
                        String message = throwable.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "提交失败" : message);
                    }
                });
        // Added to the fragment's disposables so the request is tracked with the fragment's other
        // subscriptions.
        disposables.add(disposable);
    }

    /**
     * Static and holding only a WeakReference, so a pending request does not keep the fragment
     * reachable; a collected fragment makes accept do nothing.
     */
    public static class RegisterCallback implements Consumer<RegisterBean> {
        public WeakReference<VerifyWeChatFragment> fragmentRef;

        public RegisterCallback(VerifyWeChatFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(RegisterBean registerBean) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                VerifyWeChatFragment fragment = fragmentRef.get();
                // Only a FaceAuthenticationActivity host is moved on to step 4; with any other
                // host, accept changes nothing.
                if (fragment.mActivity instanceof FaceAuthenticationActivity) {
                    fragment.dismissLoading();
                    ((FaceAuthenticationActivity) fragment.mActivity).showStep(4);
                }
            }
        }
    }
}
