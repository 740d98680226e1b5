/*
 * Lets the user upload a photo of themselves and then run a face-verification check. A photo URL
 * passed through newInstance, or one returned after an upload, is shown in the photo view, and
 * that URL lets the next button start verification. Picking an image goes through the picture
 * selector, and its result in onActivityResult is uploaded through OssUploader. UploadCallback
 * turns the uploaded files into a JSON array, which submitPhotos posts to the server to get the
 * stored photo URL. Tapping next fetches face-verification parameters and starts the SDK, and
 * onFinish reports the SDK result to the server before updating the hint text or advancing the
 * host activity.
 */
package com.cyteren.jy.fragment;

import app.api.ImageEngineProvider;
import app.api.ImageListCallback;
import app.api.OssUploader;
import app.api.UserApi;
import app.dialog2.ProgressDialog;
import app.login.PictureStyleProvider;

import util.ApkInstaller;
import utils.SpUtils;
import app.util.ToastUtils2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.FaceAuthenticationActivity;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.UploadFileType;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.AuthFaceidBean;
import com.cyteren.jy.bean.respond.AuthenticateCallbackBean;
import com.cyteren.jy.bean.respond.UploadRealPhotoBean;
import com.cyteren.jy.exception.ForestException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import callback.ApiCallback;

import user.UserManager;

import analytics.Analytics;

/**
 * 认证中心：上传本人照片并进行人脸识别
 */
public class VerifyFragment extends BaseFragment implements WbCloudFaceVerifyResultListener {
    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;
    @BindView(R.id.iv_next)
    public ImageView mIvNext;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    public View rootView;
    /**
     * Created on the first upload and reused for later ones; it holds the fragment only through a
     * weak reference.
     */
    public UploadCallback uploadCallback;
    /**
     * Loaded in initData for the uid stored in SpUtils, which defaults to 0; its verify status
     * decides whether tapping the photo opens the selector.
     */
    public UserInfo userInfo;
    /**
     * Empty until it is set from the arguments or from the upload response; while it is empty, the
     * next button shows a toast instead of starting verification.
     */
    public String photoUrl;
    /**
     * Comes from the arguments, with 1 as the default, and is passed as the last argument of every
     * Analytics event recorded here.
     */
    public int eventCode;
    /**
     * Order number of the current verification, taken from the server parameters in startFaceSdk.
     */
    public String orderNo;

    /**
     * Stores the values under "eventCode" and "url", the keys that initData reads back.
     */
    public static VerifyFragment newInstance(int eventCode, String photoUrl) {
        VerifyFragment fragment = new VerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("eventCode", eventCode);
        bundle.putString("url", photoUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated, bound and filled only once; a later call on the same instance
        // returns the cached view without reloading data.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_verify, null);
            ButterKnife.bind(this, rootView);
            initData();
        }
        return rootView;
    }

    public final void initData() {
        // Reads the arguments set by newInstance, so the fragment has to be created through it.
        userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
        eventCode = getArguments().getInt("eventCode", 1);
        photoUrl = getArguments().getString("url", "");
        // With an initial URL the photo is loaded at once. Otherwise next starts disabled until
        // submitPhotos stores a URL and enables it.
        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(VerifyFragment.this).asBitmap().load(photoUrl).into(mIvPhoto);
        } else {
            mIvNext.setEnabled(false);
        }
        Analytics.recordEvent("认证中心", 21, eventCode);
    }

    @OnClick({R.id.iv_photo, R.id.iv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                // The selector opens only when the verify status equals 0; any other value ignores
                // the tap.
                if (userInfo.getVerifyStatus() == 0) {
                    openPictureSelector();
                }
                break;
            case R.id.iv_next:
                // The next button also checks photoUrl itself, so verification never starts
                // without an uploaded or preset photo.
                if (!TextUtils.isEmpty(photoUrl)) {
                    Analytics.recordEvent("点击人脸识别", 23, eventCode);
                    startFaceVerify();
                } else {
                    ToastUtils2.showToast(activity, "请上传本人照片!");
                }
                break;
            default:
                break;
        }
    }

    public final void openPictureSelector() {
        // Asks for exactly one image, which may come from the camera, with a 1:1 crop and
        // compression; the result comes back to onActivityResult with request code 18.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.getEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleProvider.getStyle())
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(true)//裁剪
                .withAspectRatio(1, 1)
                .showCropGrid(false)
                .rotateEnabled(false)
                .cutOutQuality(100)
                .compressQuality(95)
                .isCompress(true)
                .synOrAsy(true)
                .minimumCompressSize(400)
                .forResult(18);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK and 18 matches forResult(18), so cancelled picks and other
        // requests are ignored.
        if (resultCode == -1 && requestCode == 18) {
            Analytics.recordEvent("点击上传照片", 22, eventCode);
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // An empty selection does nothing, and only the first item is uploaded.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                // The dialog shown here is updated by UploadCallback.onProgress and closed in
                // onImagesReady.
                showProgressDialog();
                if (uploadCallback == null) {
                    uploadCallback = new UploadCallback(this);
                }
                String compressPath = ApkInstaller.getPath(media);
                OssUploader.getInstance(uploadCallback).uploadSingleFile(UploadFileType.ALBUM, compressPath);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the uploader when the fragment is destroyed.
        OssUploader.release();
    }

    /**
     * Static and weakly referenced so that an upload still running does not keep the fragment
     * alive; each callback returns early once the fragment has been collected.
     */
    public static class UploadCallback implements ImageListCallback {

        public WeakReference<VerifyFragment> fragmentRef;

        public UploadCallback(VerifyFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgress(int progress) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            // Progress is applied only while the dialog is showing.
            ProgressDialog progressDialog = fragmentRef.get().progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(progress);
            }
        }

        @Override
        public void onImagesReady(List<OSSImageBean> files, int type) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            VerifyFragment fragment = fragmentRef.get();
            fragment.dismissProgressDialog();
            // Builds one object for each uploaded file. For example, url "a.jpg" gives originPath
            // "a.jpg", narrowPath "thumbnail/a.jpg", blurPath "blur/a.jpg", type 1 and fire 0. A
            // null or empty list shows a failure toast and sends no request.
            if (files != null && !files.isEmpty()) {
                JSONArray array = new JSONArray();
                for (OSSImageBean file : files) {
                    String uploadUrl = file.getUrl();
                    JSONObject object = new JSONObject();
                    object.put("narrowPath", "thumbnail/" + uploadUrl);
                    object.put("originPath", uploadUrl);
                    object.put("blurPath", "blur/" + uploadUrl);
                    object.put("type", 1);
                    object.put("fire", 0);
                    array.add(object);
                }
                fragment.submitPhotos(array.toJSONString());
            } else {
                ToastUtils2.showToast(App.getInstance(), "上传图片失败，请重试");
            }
        }
    }

    /**
     * 上传
     */
    public final void submitPhotos(String urls) {
        // Posts the JSON array string built by UploadCallback; on an error the dialog closes and a
        // retry toast is shown.
        Disposable disposable = UserApi.getInstance().uploadRealPhoto(urls)
                .subscribe(new Consumer<UploadRealPhotoBean>() {
                    @Override
                    public void accept(UploadRealPhotoBean bean) throws Exception {
                        // The first entry of the returned photo list becomes the current photo,
                        // and enabling next lets startFaceVerify run.
                        photoUrl = bean.photoList.get(0).url;
                        mIvNext.setEnabled(true);
                        Glide.with(VerifyFragment.this).asBitmap().load(photoUrl).into(mIvPhoto);
                        dismissProgressDialog();
                    }
                }, new ApiCallback("/p3/qmld/qzeoav-dlae-zwojo") {
                    @Override
                    public void onError(ForestException ex) {
                        dismissProgressDialog();
                        ToastUtils2.showToast(App.getInstance(), "上传失败，请重试");
                    }
                });
        requestExecutor.add(disposable);
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * 进行人脸验证
     */
    public final void startFaceVerify() {
        // The loading dialog is made non-cancelable so it stays up through the server fetch and
        // the SDK; hideLoading on each failure or finish path removes it.
        showProgress(null);
        if (activity != null && activity.mLoadingDialog != null) activity.mLoadingDialog.setCancelable(false);
        // On success the parameters go to startFaceSdk; on failure the loading closes and the
        // error appears both as a toast and in the hint.
        Disposable disposable = UserApi.getInstance().fetchFaceIdStatus(1)
                .subscribe(new Consumer<AuthFaceidBean>() {
                    @Override
                    public void accept(AuthFaceidBean bean) {
                        startFaceSdk(bean);
                    }
                }, new ApiCallback("/p3/aqjwlsjurajl/ilj-aqjw-carluv") {
                    @Override
                    public void onError(ForestException ex) {
                        hideLoading();
                        ToastUtils2.showToast(App.getInstance(), "获取认证数据失败，请重试！");
                        mTvHint.setText("获取认证数据失败，请重试！");
                    }
                });
        if (requestExecutor != null) {
            requestExecutor.add(disposable);
        }
    }

    public final void startFaceSdk(AuthFaceidBean bean) {
        orderNo = bean.orderNo;
        Bundle bundle = new Bundle();
        // Every identity and signing value in the SDK input comes from the server response.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                bean.faceId, bean.orderNo, bean.appId, bean.appVersion, bean.nonce,
                bean.userId, bean.sign, FaceVerifyStatus.Mode.GRADE, bean.licence);
        bundle.putSerializable("inputData", inputData);
        String colorMode = "black";
        if (!TextUtils.isEmpty(colorMode))
            bundle.putString("colorMode", colorMode);
        //是否上传视频
        bundle.putBoolean("videoUpload", true);
        bundle.putString("compareType", "idCard");
        // 初始化并打开刷脸认证页面
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, bundle, new WbCloudFaceVerifyLoginListener() {

            // 登录成功后， 开始刷脸认证
            @Override
            public void onLoginSuccess() {
                // This fragment is passed as the result listener, so the SDK outcome arrives in
                // onFinish.
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, VerifyFragment.this);
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                // A login failure ends the flow here without any server report.
                hideLoading();
                mTvHint.setText("获取认证数据失败，请重试！");
            }
        });
    }

    @Override
    public void onFinish(WbFaceVerifyResult result) {
        // A null result only hides the loading and shows the failure hint.
        if (result != null) {
            final boolean s = result.isSuccess();
            if (!s) {
                // For a failed result, code "41000" hides the loading and returns without
                // reporting. Any other failure shows the SDK description and is still reported,
                // with verifyStatus "0".
                WbFaceError error = result.getError();
                // 错误码参考并对应处理方式
                if ("41000".equals(error.getCode())) {
                    hideLoading();
                    return;
                }
                mTvHint.setText(result.getError().getDesc());
            }
            // Keys are kept in natural string order, so the map iterates faceSign, liveRate,
            // orderNo, similarity, verifyStatus.
            TreeMap<String, Object> treeMap = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String key1, String key2) {
                    return key1.compareTo(key2);
                }
            });
            // SDK values that are null are sent as empty strings.
            treeMap.put("liveRate", result.getLiveRate() != null ? result.getLiveRate() : "");
            treeMap.put("similarity", result.getSimilarity() != null ? result.getSimilarity() : "");
            treeMap.put("faceSign", result.getSign() != null ? result.getSign() : "");
            // "1" when the SDK reported success, "0" otherwise.
            treeMap.put("verifyStatus", s ? "1" : "0");
            treeMap.put("orderNo", result.getOrderNo());
            Disposable disposable = UserApi.getInstance().submitAuthCallback(treeMap)
                    .subscribe(new Consumer<AuthenticateCallbackBean>() {
                        @Override
                        public void accept(AuthenticateCallbackBean bean) throws Exception {
                            // Combines the server outcome with the SDK outcome. Only when both
                            // succeed is next disabled and, in a FaceAuthenticationActivity, step
                            // 2 shown. An SDK success rejected by the server shows the mismatch
                            // hint, and an SDK failure keeps its own description.
                            if (bean.isSuccess) { // 验证通过
                                if (s) {
                                    mIvNext.setEnabled(false);
                                    if (activity instanceof FaceAuthenticationActivity) {
                                        ((FaceAuthenticationActivity) activity).showStep(2);
                                    }
                                }
                            } else {
                                if (s) {
                                    mTvHint.setText("人脸对比不符，请重试");
                                }
                            }
                            // Every server response, passed or not, closes the loading and records
                            // the completion event.
                            hideLoading();
                            Analytics.recordEvent("人脸识别完成", 24, eventCode);
                        }
                    }, new ApiCallback("/p3/aqjwlsjurajl/plducn-raeefarx") {
                        @Override
                        public void onError(ForestException ex) {
                            hideLoading();
                            // The server error replaces the hint only after an SDK success; after
                            // an SDK failure the hint keeps the SDK description.
                            if (s) {
                                String msg = ex.getMessage();
                                mTvHint.setText(TextUtils.isEmpty(msg) ? "网络异常" : msg);
                            }
                        }
                    });
            requestExecutor.add(disposable);
        } else {
            hideLoading();
            mTvHint.setText("获取认证数据失败，请重试！");
        }
    }
}
