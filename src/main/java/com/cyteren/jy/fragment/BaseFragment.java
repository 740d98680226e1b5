/*
 * Supplies the lifecycle plumbing shared by the app's fragments. It records the attaching context
 * under two names, and the activity under two more when it is a BaseActivity. It builds the view
 * from whichever of the three hooks first returns one. Guard flags run the init hooks after the
 * first view and the lazy hooks once the fragment is both resumed and visible. Loading calls are
 * forwarded to the BaseActivity, and the progress dialogs are created on first use and then
 * reused.
 */
package com.cyteren.jy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyteren.jy.activity.BaseActivity;

import app.dialog2.ProgressDialog;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's fragments. A fragment gives its view through onCreateView(inflater,
 * container), createView or createRootView; initData runs once, when the view is first created. The lazy hooks
 * run once, the first time the fragment is shown to the user. Requests the fragment started are
 * disposed with it.
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity activity;
    public BaseActivity mActivity;
    public Context mContext;
    public Context context;

    /**
     * Requests started by the fragment; the other names are the same container.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Every alias points at the one instance created above, so clearing it in onDestroy disposes
     * every request added under any name.
     */
    public CompositeDisposable disposables = compositeDisposable;
    public CompositeDisposable mCompositeDisposable = compositeDisposable;
    public CompositeDisposable subscriptions = compositeDisposable;
    public CompositeDisposable mDisposables = compositeDisposable;
    public CompositeDisposable mRxManager = compositeDisposable;
    public CompositeDisposable requestExecutor = compositeDisposable;

    public ProgressDialog progressDialog;
    public ProgressDialog uploadProgressDialog;

    /**
     * Neither flag is ever reset, so on the same instance the hooks run at most once even when the
     * view is destroyed and rebuilt.
     */
    public boolean lazyLoaded;
    public boolean dataInitialized;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.context = context;
        // activity and mActivity stay null when the host is not a BaseActivity; the title and
        // loading helpers then do nothing.
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
            this.mActivity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hooks are tried in this order and the first non-null view wins; a subclass that
        // overrides none of them gets a null view, which means no UI.
        View view = onCreateView(inflater, container);
        if (view == null) {
            view = createView(inflater, container);
        }
        if (view == null) {
            view = createRootView(inflater, container);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after the view exists, so initData and onInitData may touch views.
        if (!dataInitialized) {
            dataInitialized = true;
            initData();
            onInitData();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public View createRootView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void initData() {
    }

    public void onInitData() {
    }

    public void onLazyLoad() {
    }

    public void lazyLoad() {
    }

    public void onLazyInit() {
    }

    public void loadData() {
    }

    public void onRetry() {
    }

    public void onRefreshData() {
    }

    /**
     * Shows the title in the host screen's title bar.
     */
    public void setTitle(String title) {
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lazy check is made from two places: onResume covers a fragment shown directly, and
        // setUserVisibleHint covers a pager page that becomes current after it has resumed.
        runLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint set before resuming, as a pager does while building its pages, is left for
        // onResume to act on.
        if (isResumed()) {
            runLazyLoad();
        }
    }

    private void runLazyLoad() {
        // isHidden covers fragments toggled with hide and show, which do not change the visibility
        // hint; lazyLoaded is set before the hooks run, so a hook that triggers another check
        // cannot run them again.
        if (!lazyLoaded && getUserVisibleHint() && !isHidden()) {
            lazyLoaded = true;
            onLazyLoad();
            lazyLoad();
            onLazyInit();
            loadData();
            onRetry();
            refreshData();
        }
    }

    public void showLoading(String message) {
        if (activity != null) {
            activity.showLoading(message);
        }
    }

    public void dismissLoading() {
        if (activity != null) {
            activity.dismissLoading();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void showProgress(String message) {
        showLoading(message);
    }

    public void showProgressDialog() {
        // Without an attached activity no dialog can be built, so the call returns quietly; one
        // dialog is kept and shown only if it is not already showing.
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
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

    public void showUploadProgress() {
        if (getActivity() == null) {
            return;
        }
        if (uploadProgressDialog == null) {
            uploadProgressDialog = new ProgressDialog(getActivity());
        }
        // The bar is reset to 0 on every call, including when the dialog is already on screen.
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

    public void onRefresh() {
    }

    public void refreshData() {
    }

    @Override
    public void onDestroy() {
        // clear disposes every request but leaves the container usable, unlike dispose.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
