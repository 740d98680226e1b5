package com.cyteren.jy.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cyteren.jy.App;
import com.gyf.immersionbar.ImmersionBar;

import app.dialog2.LoadingDialog;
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
    public CompositeDisposable disposables = compositeDisposable;
    public CompositeDisposable subscriptions = compositeDisposable;
    public CompositeDisposable rxManager = compositeDisposable;
    public CompositeDisposable mDisposables = compositeDisposable;

    public LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.addActivity(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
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
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public void initStatusBar() {
    }

    public void setupImmersionBar() {
    }

    public void setupStatusBar() {
    }

    public void initData() {
    }

    public void showLoading(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void showLoading() {
        showLoading(null);
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        compositeDisposable.clear();
        App.removeActivity(this);
        super.onDestroy();
    }
}
