/*
 * Lets the user pick three to five gallery photos in a three-column grid, uploads them as an
 * album, then opens either InvitationCodeActivity or MainActivity. informList backs the grid and
 * ends with an empty InformData that acts as the add tile; onActivityResult merges picker results
 * into it and drops that tile once five photos are present. Pressing next sends the non-empty
 * paths to ImageUploadTask. Its UploadCallback turns the returned images into a JSON array and
 * passes it to uploadImages, which posts it through UserApi; on success UploadSuccessConsumer
 * navigates. uploadState holds UPLOAD_SUCCESS while an upload runs and UPLOAD_FAIL otherwise, and
 * both callbacks reach the activity only through weak references.
 */
package com.cyteren.jy.activity;

import popup.TipDialog;

import util.ApkInstaller;
import app.util.ToastUtils2;

import io.reactivex.disposables.Disposable;

import app.api.UserApi;
import api.ImageUploadTask;
import app.api.ImageEngineProvider;
import app.api.ImageListCallback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.juyuan.LookImgActivity;
import com.cyteren.jy.adapter.juyuan.InformAdapter;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.UploadFileType;
import com.cyteren.jy.bean.juyuan.InformData;
import com.cyteren.jy.exception.ForestException;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dialog2.ProgressDialog;

import io.reactivex.functions.Consumer;

import app.login.PictureStyleProvider;

import callback.ApiCallback;

import analytics.Analytics;

public class UploadPhotoActivity extends BaseActivity {

    /**
     * 正在上传
     */
    private static final int UPLOAD_SUCCESS = 1;

    /**
     * 未在上传
     */
    private static final int UPLOAD_FAIL = -1;

    /**
     * 为0时上传完成后跳转邀请码页面，否则跳转首页
     */
    public int verifyCode = 1;

    /**
     * These five view fields are filled by UploadPhotoActivity_ViewBinding when ButterKnife.bind
     * runs, so they are null before onCreate binds.
     */
    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_next)
    public TextView tvNext;

    /**
     * 资料列表数据
     */
    public ArrayList<InformData> informList;
    /**
     * Shares the informList instance, so list edits show only after a notifyDataSetChanged call.
     */
    public InformAdapter informAdapter;

    /**
     * Created on the first upload and reused for later ones; it holds the activity only weakly.
     */
    public UploadCallback uploadCallback;

    /**
     * 当前上传状态
     */
    public int uploadState = UPLOAD_FAIL;

    @Override
    public void onPageReady() {

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_photo);
        // Must follow setContentView because the binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();

        if (intent != null) {
            // Defaults to 1 when the extra is absent, which sends the user to MainActivity after
            // upload.
            verifyCode = intent.getIntExtra("is_verify_code", 1);
        }


        // Runs after binding because it configures recyclerView.
        initViews();
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        informList = new ArrayList<>();

        // The list starts with one empty item that the grid shows as the add tile.
        informList.add(new InformData());

        informAdapter = new InformAdapter(R.layout.item_inform, informList);
        informAdapter.setOnItemClickListener((adapter, view, position) -> {

            // A tap on the last item whose file is null is treated as the add tile and shows
            // TipDialog; any other tap opens LookImgActivity with that item's path.
            if (position == informList.size() - 1 && informList.get(position).getFile() == null) {
                new TipDialog(UploadPhotoActivity.this).show();
            } else {
                Intent intent = new Intent(UploadPhotoActivity.this, LookImgActivity.class);
                intent.putExtra("imgpath", informList.get(position).getPath());
                startActivity(intent);
            }
        });
        // A child-view click removes that item. The add tile is appended again only when no
        // remaining item has a null file, so there is never more than one.
        informAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            informList.remove(position);

            boolean b = true;
            for (int i = 0; i < informList.size(); i++) {
                if (informList.get(i).getFile() == null) {
                    b = false;
                }
            }

            if (b) {
                informList.add(new InformData());
            }

            adapter.notifyDataSetChanged();
        });

        // Three columns, and the grid never scrolls vertically on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(informAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker result leaves the list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 19 is the request code that checkUploadLimit passes to openPicker for photos.
        if (requestCode == 19) {
            List<LocalMedia> regualrPhotos = PictureSelector.obtainMultipleResult(data);

            // Drops the empty add tile so that new photos are added ahead of it.
            for (int i = 0; i < informList.size(); i++) {
                if (TextUtils.isEmpty(informList.get(i).getPath())) {
                    informList.remove(i);
                }
            }

            for (LocalMedia media : regualrPhotos) {
                // Picked photos are added only while the list holds fewer than seven items.
                if (informList.size() < 7) {
                    String path = ApkInstaller.getPath(media);

                    InformData informData = new InformData();
                    informData.setPath(path);
                    informList.add(informData);
                }
            }
            for (int i = 0; i < informList.size(); i++) {
                if (TextUtils.isEmpty(informList.get(i).getPath())) {
                    informList.remove(i);
                }
            }
            informList.add(new InformData());
            // A size of six here means five photos plus the add tile, so the tile is dropped. For
            // example, two photos plus three picked give five, the appended tile makes six, and
            // index 5 is removed.
            if (informList.size() == 6) {
                informList.remove(5);
            }
            informAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.back_img, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;

            case R.id.tv_next:
                // The count includes the add tile, so four means three photos plus the tile; fewer
                // than three photos shows the hint instead.
                if (informList.size() < 4) {
                    ToastUtils2.show(App.getInstance(), "请上传3-5张清晰的图片");
                } else {
                    // Any state other than -1 means an upload is already running, which blocks a
                    // second submission.
                    if (uploadState != -1) {
                        ToastUtils2.show(App.getInstance(), "上传中，请稍候");
                    } else {
                        ArrayList<String> images = new ArrayList<>();
                        for (int i = 0; i < informList.size(); i++) {
                            String path = informList.get(i).getPath();
                            // 跳过用于添加图片的空占位项
                            if (!TextUtils.isEmpty(path)) {
                                images.add(path);
                            }
                        }

                        // Set before the upload starts because onImagesReady ignores results
                        // unless this flag is UPLOAD_SUCCESS.
                        uploadState = UPLOAD_SUCCESS;

                        showProgressDialog();

                        if (uploadCallback == null) {
                            uploadCallback = new UploadCallback(this);
                        }

                        // Uploads the collected paths as album files; progress and results arrive
                        // on uploadCallback.
                        ImageUploadTask.create(uploadCallback)
                                .upload(UploadFileType.ALBUM, images);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the album post succeeds. It holds the activity weakly and drops the result if the
     * activity is gone.
     */
    public static class UploadSuccessConsumer implements Consumer<List<PhotoInfo>> {
        public WeakReference<UploadPhotoActivity> activityRef;

        public UploadSuccessConsumer(UploadPhotoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<PhotoInfo> photoInfos) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            UploadPhotoActivity activity = activityRef.get();
            // Clears the running flag and closes the progress dialog before leaving the screen.
            activity.setUploadState(UPLOAD_FAIL);
            activity.dismissProgressDialog();

            Intent intent = new Intent();

            // A verifyCode of 0 leads to InvitationCodeActivity; any other value leads to
            // MainActivity.
            if (activity.getVerifyCode() == 0) {
                intent.setClass(activity, InvitationCodeActivity.class);
            } else {
                intent.setClass(activity, MainActivity.class);
            }
            Analytics.onEvent(App.getInstance(), "today_newly_increased_female_total");
            activity.startActivity(intent);
            App.finishOtherActivities(activity, MainActivity.class);
        }
    }

    private int getVerifyCode() {
        return verifyCode;
    }

    private void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    /**
     * Receives progress and final results from ImageUploadTask and holds the activity weakly.
     */
    public static class UploadCallback implements ImageListCallback {
        public WeakReference<UploadPhotoActivity> activityRef;

        public UploadCallback(UploadPhotoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {

            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            UploadPhotoActivity activity = activityRef.get();
            // progressDialog is the one that showProgressDialog opened; progress is applied only
            // while it is showing.
            ProgressDialog dialog = activity.progressDialog;

            if (dialog != null && dialog.isShowing()) {
                dialog.setProgress(progress);
            }
        }

        @Override
        public void onImagesReady(List<OSSImageBean> images, int errorNum) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            UploadPhotoActivity activity = activityRef.get();

            // Results that arrive when no upload is flagged as running are ignored.
            if (activity.getUploadState() != UPLOAD_SUCCESS) {
                return;
            }
            // A null or empty result counts as a full failure: the dialog closes, a network toast
            // shows and the flag resets so the user can retry.
            if (images == null || images.isEmpty()) {
                activity.dismissProgressDialog();
                ToastUtils2.show(App.getInstance(), "网络异常，请重试");
                activity.setUploadState(UPLOAD_FAIL);
            } else {
                // Partial failures only produce a toast with the count; the images that did upload
                // are still posted.
                if (errorNum > 0) {
                    ToastUtils2.show(App.getInstance(), String.format(Locale.CHINESE, "有%d个文件上传失败", errorNum));
                }
                // Builds the JSON array by hand, one object per image. For a video "a/b.mp4",
                // narrowPath is "thumbnail/a/b.png", blurPath is "blur/a/b.png", originPath is
                // "a/b.mp4" and type is "2"; images keep their own path and use type "1".
                StringBuilder jsonStringBuilder = new StringBuilder("[");

                for (OSSImageBean imageBean : images) {
                    String originPath = imageBean.getUrl();
                    boolean isVideo = originPath.toLowerCase().endsWith(".mp4");
                    String smallPath = originPath;
                    if (isVideo) {
                        // The .mp4 check guarantees a dot, so lastIndexOf finds the extension.
                        smallPath = smallPath.substring(0, smallPath.lastIndexOf(".")) + ".png";
                    }
                    jsonStringBuilder.append("{\"narrowPath\":\"")
                            .append("thumbnail/")
                            .append(isVideo ? smallPath : originPath)
                            .append("\",\"originPath\":\"")
                            .append(originPath)
                            .append("\",\"blurPath\":\"")
                            .append("blur/")
                            .append(isVideo ? smallPath : originPath)
                            .append("\",\"narrowPathRequestId\":\"")
                            .append(imageBean.getThumbnailId())
                            .append("\",\"originPathRequestId\":\"")
                            .append(imageBean.getOriginId())
                            .append("\",\"blurPathRequestId\":\"")
                            .append(imageBean.getBlurId())
                            .append("\",\"type\":\"")
                            .append(isVideo ? 2 : 1)
                            .append("\",\"fire\":0},");
                }

                // The else branch guarantees at least one entry, so the last character here is
                // always that entry's trailing comma and never the opening bracket.
                jsonStringBuilder.deleteCharAt(jsonStringBuilder.length() - 1)
                        .append("]");

                activity.uploadImages(jsonStringBuilder.toString());
            }
        }
    }

    /**
     * 调用接口，上传相册
     *
     * @param jsonString 相册JsonString
     */
    public final void uploadImages(String jsonString) {
        // Success goes to UploadSuccessConsumer and errors go to the ApiCallback override; the
        // Disposable is kept in the inherited subscriptions list.
        Disposable subscription = UserApi.getInstance()
                .uploadAlbum(jsonString)
                .subscribe(new UploadSuccessConsumer(this), new ApiCallback("/p3/qmld/aefqt") {
                    @Override
                    public void onError(ForestException e) {
                        // -1 equals UPLOAD_FAIL and lets the user press next again.
                        setUploadState(-1);
                        dismissProgressDialog();
                        String msg = e.getMessage();
                        // Falls back to a fixed message when the error carries no text.
                        if (TextUtils.isEmpty(msg)) {
                            msg = "上传失败，晚点再试试";
                        }
                        ToastUtils2.show(App.getInstance(), msg);
                    }
                });

        subscriptions.add(subscription);
    }

    int getUploadState() {
        return uploadState;
    }

    /**
     * The limit counts the add tile: with two photos plus the tile, size 3 allows 6 - 3 = 3 more,
     * for five in total.
     */
    public void checkUploadLimit() {
        if (informList.size() > 6) {
            ToastUtils2.show(App.getInstance(), "无法再上传更多照片或视频");
        } else {
            openPicker(6 - informList.size(), 19);
        }
    }

    /**
     * 打开相册
     * @param maxSelectNum 最大选中数量
     * @param requestCode requestCode
     */

    public final void openPicker(int maxSelectNum, int requestCode) {

        // Request 20 opens videos and any other code opens images. Only request 19 honors
        // maxSelectNum, while other codes allow one item. Cropping at a 1:1 ratio is enabled only
        // for request 18, and multiple selection is used only when maxSelectNum is above 1.
        PictureSelector.create(UploadPhotoActivity.this)
                .openGallery(requestCode == 20 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleProvider.getPictureStyle())
                .isWeChatStyle(true)
                .maxSelectNum(requestCode == 19 ? maxSelectNum : 1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(requestCode == 18)
                .withAspectRatio(1, 1)
                .showCropGrid(false)
                .rotateEnabled(false)
                .cutOutQuality(100)
                .compressQuality(97)
                .isCompress(true)
                .videoMaxSecond(16)
                .recordVideoSecond(15)
                .synOrAsy(true)
                .minimumCompressSize(1024)
                .forResult(requestCode);

    }
}
