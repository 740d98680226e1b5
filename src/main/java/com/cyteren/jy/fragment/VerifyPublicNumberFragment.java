/*
 * Shows an image fetched from the server and lets the user either save it to storage or submit a
 * verification request. lazyLoad fetches a map whose "url" entry is decoded into a bitmap for the
 * icon view. The save button first asks for write-storage permission through PermissionRequester.
 * A grant saves the view's drawing cache as an image, while a denial shows a toast and may open
 * the app's permission settings. The verify button submits the request, and on success
 * VerifyResultCallback stores verify status 3 and hands it to the host activity.
 */
package com.cyteren.jy.fragment;

import config.DecodeConfig;

import app.api.UserApi;
import app.chat.NimHelper;

import util.ApkInstaller;
import utils.BitmapUtils;
import utils.PermissionRequester;
import utils.SpUtils;
import app.util.ToastUtils2;

import android.Manifest;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.FaceAuthenticationActivity;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.VerifyProgressBean;
import com.cyteren.jy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import com.yanzhenjie.permission.AndPermission;

/**
 * 公众号认证
 */
public class VerifyPublicNumberFragment extends BaseFragment {

    /**
     * Inflated and bound only once; later onCreateView calls return this cached view.
     */
    public View rootView;
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;

    public static VerifyPublicNumberFragment newInstance() {
        VerifyPublicNumberFragment fragment = new VerifyPublicNumberFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_verify_public_number, null);
            ButterKnife.bind(this, rootView);
            initData();
        }
        return rootView;
    }

    public final void initData() {
    }

    @Override
    public void lazyLoad() {
        // A null map is skipped. The "url" value is decoded as a sampled bitmap with a 300 by 300
        // target and the default config, and fetch errors are dropped by the empty handler.
        Disposable disposable = UserApi.getInstance().fetchMap()
                .subscribe(new Consumer<Map>() {
                    @Override
                    public void accept(Map map) throws Exception {
                        if (map != null) {
                            Bitmap bitmap = BitmapUtils.decodeSampledBitmap((String) map.get("url"),
                                    300, 300, null, DecodeConfig.DEFAULT);
                            mIvIcon.setImageBitmap(bitmap);
                        }
                    }
                }, throwable -> { });
        requestExecutor.add(disposable);
    }

    @OnClick({R.id.bt_save, R.id.bt_verify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_save: // 保存图片
                requestStoragePermission();
                break;
            case R.id.bt_verify: // 去认证
                startVerify();
                break;
            default:
                break;
        }
    }

    public void requestStoragePermission() {
        // Stops before asking for permission if the host activity is already gone.
        if (NimHelper.isActivityDead(activity)) {
            return;
        }
        // Uses the fragment class name as the request key; a grant runs saveIcon and a denial runs
        // onStoragePermissionDenied.
        PermissionRequester.request(this, VerifyPublicNumberFragment.class.getName(),
                new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> perms) throws Exception {
                        saveIcon(perms);
                    }
                }, new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> perms) throws Exception {
                        onStoragePermissionDenied(perms);
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onStoragePermissionDenied(List<String> perms) {
        ToastUtils2.showToast(App.getInstance(), "请打开存储权限，否则无法保存图片！");
        // The settings screen opens, with request code 1, only when the permission has been
        // permanently denied; otherwise the toast alone is shown.
        if (AndPermission.hasAlwaysDeniedPermission(activity, perms)) {
            AndPermission.with(activity).runtime().setting().start(1);
        }
    }

    private void saveIcon(List<String> perms) {
        // Turning the drawing cache on lets the icon's current rendering be copied into a new
        // bitmap, which is saved under the given title. The cache is switched off again
        // afterwards, and a failed save shows no message.
        mIvIcon.setDrawingCacheEnabled(true);
        Bitmap icon = Bitmap.createBitmap(mIvIcon.getDrawingCache());
        boolean result = ApkInstaller.saveImage(activity, icon, "示例公众号");
        if (result) {
            ToastUtils2.showToast(App.getInstance(), "保存成功");
        }
        mIvIcon.setDrawingCacheEnabled(false);
    }

    public final void startVerify() {
        // The loading shown here is hidden by either the success callback or the error handler,
        // and the error toast falls back to a default text when the message is empty.
        showProgress("");
        Disposable disposable = UserApi.getInstance().submitVerify()
                .subscribe(new VerifyResultCallback(this), new ApiCallback("/p3/aqjwlsjurajl/rottuj-plducn") {
                    @Override
                    public void onError(ForestException ex) {
                        hideLoading();
                        String msg = ex.getMessage();
                        ToastUtils2.showToast(App.getInstance(), TextUtils.isEmpty(msg) ? "验证失败" : msg);
                    }
                });
        requestExecutor.add(disposable);
    }

    /**
     * Holds the fragment weakly and does nothing once it has been collected.
     */
    public static class VerifyResultCallback implements Consumer<ResultObject> {
        public WeakReference<VerifyPublicNumberFragment> fragmentRef;

        public VerifyResultCallback(VerifyPublicNumberFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ResultObject result) throws Exception {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            VerifyPublicNumberFragment fragment = fragmentRef.get();
            fragment.hideLoading();
            // 刷新状态
            if (fragment.activity instanceof FaceAuthenticationActivity) {
                VerifyProgressBean status = new VerifyProgressBean();
                status.verifyStatus = 3;
                SpUtils.putInt("verifyStatus", 3);
                ((FaceAuthenticationActivity) fragment.activity).handleVerifyProgress(status);
            }
        }
    }
}
