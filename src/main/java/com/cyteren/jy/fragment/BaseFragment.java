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

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's fragments. A fragment gives its view through onCreateView(inflater,
 * container), or through createView/createRootView, after which initData runs. The lazy hooks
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
    public CompositeDisposable disposables = compositeDisposable;
    public CompositeDisposable mCompositeDisposable = compositeDisposable;
    public CompositeDisposable subscriptions = compositeDisposable;
    public CompositeDisposable mDisposables = compositeDisposable;
    public CompositeDisposable mRxManager = compositeDisposable;

    public boolean lazyLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.context = context;
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
            this.mActivity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = onCreateView(inflater, container);
        if (view != null) {
            return view;
        }
        view = createView(inflater, container);
        if (view == null) {
            view = createRootView(inflater, container);
        }
        initData();
        onInitData();
        return view;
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

    @Override
    public void onResume() {
        super.onResume();
        runLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            runLazyLoad();
        }
    }

    private void runLazyLoad() {
        if (!lazyLoaded && getUserVisibleHint() && !isHidden()) {
            lazyLoaded = true;
            onLazyLoad();
            lazyLoad();
            onLazyInit();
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

    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }
}
