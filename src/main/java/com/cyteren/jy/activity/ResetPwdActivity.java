/*
 * Resets a password with a verification code: the user enters a phone number, requests a code,
 * then submits the phone, code and new password. onViewClicked routes each tap. The fetch button
 * is disabled while a code request is pending, ResetResultConsumer starts a 60-step countdown when
 * the request succeeds, and CountdownConsumer re-enables the button when the count reaches zero.
 * The validation helpers show a toast and return true when input is rejected, so callers return
 * early on true. Rx results go to static consumers that hold the activity weakly, and each
 * subscription is added to the inherited subscriptions container.
 */
package com.cyteren.jy.activity;

import app.util.ToastUtils2;

import callback.ApiCallback;

import io.reactivex.disposables.Disposable;

import app.api.UserApi;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 重置密码
 *
 */
public class ResetPwdActivity extends BaseActivity {

  @BindView(R.id.phone)
  public EditText mPhone;
  @BindView(R.id.verification_code)
  public EditText mVerificationCode;
  @BindView(R.id.fetch_code)
  public TextView mFetchCode;
  @BindView(R.id.password)
  public EditText mPassword;
  @BindView(R.id.scrollView)
  public ScrollView scrollView;
  @BindView(R.id.layout)
  public LinearLayout layout;
  @BindView(R.id.ll_content)
  public LinearLayout mLlContent;
  @BindView(R.id.iv_eyes)
  public ImageView mIvEyes;

  /**
   * False means the password is masked. The eye icon toggles it.
   */
  public boolean passwordVisible;
  /**
   * Runs on every layout pass of layout, for example when the window is resized, and scrolls to
   * the bottom. fullScroll can move focus, so the EditText that had focus asks for it back.
   */
  public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {
      View childView = layout.findFocus();
      scrollView.fullScroll(View.FOCUS_DOWN);
      if (null != childView && (childView instanceof EditText)) {
        childView.requestFocus();
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_reset_pwd);

    ButterKnife.bind(this);

    initView();
  }

  @Override
  public void onDestroy() {
    // Removed before super.onDestroy while layout still refers to the view, and then the listener
    // reference is dropped.
    layout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    globalLayoutListener = null;
    super.onDestroy();
  }

  public final void initView() {
    // Touching the content area hides the keyboard. Returning false lets the touch still be
    // handled normally.
    mLlContent.setOnTouchListener((v, event) -> {
      InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
      return false;
    });
    layout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
  }

  @OnClick({R.id.btn_reset, R.id.fetch_code, R.id.iv_image, R.id.iv_eyes})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_image:
        onBackPressed();
        break;
      case R.id.fetch_code:
        String phone = mPhone.getText().toString();
        // validatePhone returns true on rejection, and it has already shown its own toast.
        if (validatePhone(phone)) return;
        // Disabled at once so that repeated taps cannot send several requests. The error callback
        // re-enables it, and so does the countdown when it reaches 0.
        mFetchCode.setEnabled(false);
        requestVerificationCode(phone);
        break;
      // 点击重置按钮
      case R.id.btn_reset:
        // Fields are checked in the order phone, code, password, and the first rejected field
        // stops the request, so only one toast is shown.
        phone = mPhone.getText().toString();
        if (validatePhone(phone)) return;

        String code = mVerificationCode.getText().toString();
        if (validateVerificationCode(code)) return;

        String password = mPassword.getText().toString();
        if (validatePassword(password)) return;

        resetPassword(phone, code, password);
        break;
      case R.id.iv_eyes:
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
          mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          mIvEyes.setImageResource(R.mipmap.open_eyes);
        } else {
          mIvEyes.setImageResource(R.mipmap.close_eyes);
          mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        mPassword.setSelection(mPassword.getText().length());
        break;
    }
  }

  /**
   * Handles a successful reset. It toasts through the application context, which works even if the
   * activity is gone, and finishes the activity only if it is still referenced.
   */
  public static class ResetSuccessConsumer implements Consumer<ResultObject> {
    public WeakReference<ResetPwdActivity> activityRef;

    public ResetSuccessConsumer(ResetPwdActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void accept(ResultObject response) {
      ToastUtils2.show(App.getInstance(), "重置密码成功");
      if (activityRef != null && activityRef.get() != null) {
        activityRef.get().finish();
      }
    }
  }

  public final void resetPassword(String phone, String code, String password) {
    showLoading("正在重置...");
    // Errors go to the ApiCallback, which hides the loading dialog and shows a generic failure
    // toast.
    Disposable subscription = UserApi.getInstance()
            .resetPasswordWithCode(phone, code, password).subscribe(new ResetSuccessConsumer(this), new ApiCallback("/p3/eoius/dlmlj-zyv") {
              @Override
              public void onError(ForestException exception) {
                ResetPwdActivity.this.hideLoading();
                ToastUtils2.show(App.getInstance(), "重置密码失败，请重试");
              }
            });
    subscriptions.add(subscription);
  }

  public static class CountdownConsumer implements Consumer<Integer> {
    public WeakReference<ResetPwdActivity> activityRef;

    public CountdownConsumer(ResetPwdActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void accept(Integer second) {
      // Values run from 59 down to 0. At 0 the button is re-enabled with its original label, and
      // any other value shows the remaining seconds, so 42 becomes "42s".
      ResetPwdActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      if (second == 0) {
        activity.mFetchCode.setEnabled(true);
        activity.mFetchCode.setText("获取验证码");
      } else {
        activity.mFetchCode.setText(String.format(Locale.CHINESE, "%ds", second));
      }
    }
  }

  public final void startCountdownTimer() {
    // interval emits 0, 1, 2 and so on, once per second, with the first value after one second.
    // take(60) stops after 60 values, and map turns l into 60 - l - 1, so l=0 gives 59 and l=59
    // gives 0, which ends the countdown.
    Disposable timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
            .take(60)
            .map(l -> (int) (60 - l - 1)) // 倒计时 60s
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CountdownConsumer(this), new ApiCallback("") {
              @Override
              public void onError(ForestException exception) {
                // If the timer fails, the button is enabled again so the user can retry.
                mFetchCode.setEnabled(true);
              }
            });
    subscriptions.add(timerSubscription);
  }

  public static class ResetResultConsumer implements Consumer<ResultObject> {
    public WeakReference<ResetPwdActivity> activityRef;

    public ResetResultConsumer(ResetPwdActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Runs after the code request succeeds. It starts the countdown before hiding the loading
     * dialog, and it shows the server message only when that message is non-empty.
     */
    @Override
    public void accept(ResultObject resultObject) {
      if (null == activityRef || null == activityRef.get()) {
        return;
      }
      String msg = resultObject.getMsg();
      startCountdown(activityRef.get());
      activityRef.get().hideLoading();
      if (TextUtils.isEmpty(msg)) {
        return;
      }
      ToastUtils2.show(App.getInstance(), msg);
    }
  }

  public final void requestVerificationCode(String phone) {
    showLoading(null);
    Disposable subscription = UserApi.getInstance().sendVerificationCode(phone)
            .subscribe(new ResetResultConsumer(this), new ApiCallback("/p3/eoius/mlsv-mtm") {
              @Override
              public void onError(ForestException exception) {
                mFetchCode.setEnabled(true);
                String msg = exception.getMessage();
                ResetPwdActivity.this.hideLoading();
                ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(msg) ? "获取验证码失败" : msg);
              }
            });
    subscriptions.add(subscription);
  }

  /**
   * Static bridge that ResetResultConsumer uses to start the timer on the activity it holds.
   */
  public static void startCountdown(ResetPwdActivity activity) {
    activity.startCountdownTimer();
  }

  /**
   * Returns true, after a toast, when the phone is empty or is not exactly 11 digits starting with
   * 1. matches() needs the whole string to match, so "12345678901" passes while the 10-digit
   * "1234567890" fails.
   */
  public final boolean validatePhone(String phone) {
    if (TextUtils.isEmpty(phone)) {
      ToastUtils2.show(getApplicationContext(), "手机号不能为空");
      return true;
    } else if (!Pattern.compile("1[\\d]{10}").matcher(phone).matches()) {
      ToastUtils2.show(getApplicationContext(), "请填写正确的手机号");
      return true;
    }
    return false;
  }

  /**
   * Only the length is checked, 6 to 16 characters inclusive, so "abc123" passes and "abc12"
   * fails.
   */
  public final boolean validatePassword(String password) {
    if (TextUtils.isEmpty(password)) {
      ToastUtils2.show(getApplicationContext(), "密码不能为空");
      return true;
    } else if (password.length() < 6 || password.length() > 16) {
      ToastUtils2.show(getApplicationContext(), "密码为6-16位字母或数字");
      return true;
    }
    return false;
  }

  /**
   * Accepts exactly six digits, so "123456" passes and "12345" or "12a456" is rejected.
   */
  public final boolean validateVerificationCode(String code) {
    if (TextUtils.isEmpty(code)) {
      ToastUtils2.show(getApplicationContext(), "验证码不能为空");
      return true;
    } else if (!Pattern.compile("[\\d]{6}").matcher(code).matches()) {
      ToastUtils2.show(getApplicationContext(), "验证码错误");
      return true;
    }
    return false;
  }
}
