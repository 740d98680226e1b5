/*
 * Gives every screen one CompositeDisposable, one LoadingDialog and two ProgressDialogs, each
 * created on first use. Many alias methods end in a few real ones: showLoading, dismissLoading,
 * showProgressDialog, dismissProgressDialog, showUploadProgress and dismissUploadProgress.
 * onCreate registers the activity with App, and onPostCreate runs the four status bar hooks once
 * the content view exists. onDestroy hides every dialog, clears the requests and unregisters the
 * activity before calling super.
 */
package com.cyteren.jy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cyteren.jy.App;
import com.gyf.immersionbar.ImmersionBar;

import app.dialog2.LoadingDialog;
import app.dialog2.ProgressDialog;
import app.util.ToastUtils2;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's screens: registers the activity with App, sets up the status bar once the
 * content is in place, shows and hides the shared loading dialog, and disposes the requests the
 * screen started when it is destroyed.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Requests started by the screen. The other field names are the same container under the
     * names the screens use.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The aliases point to the same object, not to copies. Adding through any name lands in
     * compositeDisposable, and the single clear in onDestroy covers them all. Reassigning one
     * field does not change the others.
     */
    public CompositeDisposable disposables = compositeDisposable;
    public CompositeDisposable subscriptions = compositeDisposable;
    public CompositeDisposable rxManager = compositeDisposable;
    public CompositeDisposable mDisposables = compositeDisposable;
    public CompositeDisposable requestExecutor = compositeDisposable;

    /**
     * Created by the first showLoading and reused after that.
     */
    public LoadingDialog mLoadingDialog;
    /**
     * Upload progress, shared by the screens that upload files.
     */
    public ProgressDialog progressDialog;
    /**
     * Separate from progressDialog, so both can exist; every showUploadProgress resets it to 0%.
     */
    public ProgressDialog uploadProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after super, so App knows the activity from the moment it is created.
        App.addActivity(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The hooks run in this order after onCreate; by default only initImmersionBar does
        // anything.
        initImmersionBar();
        initStatusBar();
        setupImmersionBar();
        setupStatusBar();
    }

    /**
     * Status bar hooks, run once the content view is set. The default gives a light bar with dark
     * icons; screens override the one they name.
     */
    public void initImmersionBar() {
        // statusBarDarkFont(true) gives dark status icons; init applies the settings to this
        // window.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public void initStatusBar() {
    }

    public void setupImmersionBar() {
    }

    public void setupStatusBar() {
    }

    /**
     * Empty default hooks that subclasses may override.
     */
    public void initData() {
    }

    public void onPageReady() {
    }

    public void setupLayoutListener() {
    }

    public void showLoading(String message) {
        // A dialog cannot be shown on the window of a finishing or destroyed activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // A null or empty message falls back to the default loading text; the text changes even
        // when the dialog is already showing.
        mLoadingDialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
        // Repeated calls only change the message.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoadingTip(String message) {
        showLoading(message);
    }

    public void showProgress(String message) {
        showLoading(message);
    }

    public void dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Unlike showUploadProgress, this does not reset the progress, so a reused dialog shows its
     * last value.
     */
    public void showProgressDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgressDialog(String message) {
        showProgressDialog();
        // progressDialog stays null if the activity was finishing on the first call. An empty
        // message keeps the previous text.
        if (progressDialog != null && !TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
    }

    public void showProgress() {
        showProgressDialog();
    }

    public void showUploadLoading() {
        showProgressDialog();
    }

    public void dismissUploadLoading() {
        dismissProgressDialog();
    }

    public void showUploadProgress() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (uploadProgressDialog == null) {
            uploadProgressDialog = new ProgressDialog(this);
        }
        // Reset on every show, so each upload starts at 0%, even one that reuses the dialog.
        uploadProgressDialog.setProgress(0);
        if (!uploadProgressDialog.isShowing()) {
            uploadProgressDialog.show();
        }
    }

    public void dismissUploadProgress() {
        if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
            uploadProgressDialog.dismiss();
        }
    }

    public void onLoadFailed() {
        // Shows a toast through ToastUtils2 with a fixed retry text.
        ToastUtils2.show(this, "加载失败，请重试");
    }

    public void dismissProgress() {
        dismissProgressDialog();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void launchActivity(Class<?> cls) {
        openActivity(cls);
    }

    @Override
    protected void onDestroy() {
        // Hides the three dialogs first, then stops the requests so their results no longer reach
        // this screen, then unregisters from App.
        dismissProgressDialog();
        dismissUploadProgress();
        dismissLoading();
        // clear disposes every request but leaves the container usable.
        compositeDisposable.clear();
        App.removeActivity(this);
        super.onDestroy();
    }
}
