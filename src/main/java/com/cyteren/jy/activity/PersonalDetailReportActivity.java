/*
 * Runs a screen for anonymously reporting the user whose id comes in the "uid" intent extra.
 * onCreate binds the views, sets up a four-column photo grid, and starts fetching the list of
 * report reasons. Picking a reason goes through ReportDialog, which sets reasonId. Screenshots are
 * picked with PictureSelector under request code 188, then uploaded through OssUploader, and the
 * results are appended to the adapter. Submitting requires both photos and a reason, then posts
 * the report, and a success dialog closes the screen. The Rx consumers and the upload callback
 * hold the activity through WeakReference, so results that arrive after it is collected are
 * dropped.
 */
package com.cyteren.jy.activity;

import app.api.ImageEngineProvider;
import app.api.ImageListCallback;
import app.api.OssUploader;
import app.api.UserApi;

import app.dialog.ReportDialog;

import app.login.PictureStyleProvider;

import util.ApkInstaller;
import utils.SpUtils;
import app.util.ToastUtils2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.PersonalDetailReportAdapter;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.ReportPhoto;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UploadFileType;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.GridDecoration;
import com.cyteren.jy.widget.MainDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import user.UserManager;

import app.dialog2.ProgressDialog;

import listener.DialogCallback;

import io.reactivex.functions.Consumer;

/**
 * 资料界面举报
 */
public class PersonalDetailReportActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.tv_reason)
    public TextView tvReason;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.et_input_message)
    public EditText mEtInputMessage;

    /**
     * The reported user's id, read from the intent; it is 0 when the extra is missing.
     */
    public int uid;
    public ReportDialog reasonDialog;
    public PersonalDetailReportAdapter adapter;

    // 举报原因
    public List<String> reasonList;
    /**
     * Set only by the reason dialog's listener. It stays null until the user picks a reason, which
     * blocks submit, and it is parsed as an int when the report is sent.
     */
    public String reasonId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail_report);
        // Binding has to follow setContentView because it looks the views up in the inflated
        // layout. Every field access below depends on it.
        ButterKnife.bind(this);
        mToolbar.setBackgroundColor(Color.WHITE);
        mTxtTitle.setText("匿名举报");

        Intent intent = getIntent();
        uid = intent.getIntExtra("uid", 0);

        // Any exception thrown while the grid lays out its children is caught and printed here, so
        // a failed layout pass leaves the grid as it is instead of crashing the screen.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4) {

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new GridDecoration());
        mRecycler.setHasFixedSize(true);

        // The adapter calls back here to add photos, and the picker then allows only as many as
        // the adapter reports free.
        adapter = new PersonalDetailReportAdapter(this, () -> {
            reselectPhotos();
        });
        mRecycler.setAdapter(adapter);

        // The fetch is asynchronous, so reasonList stays null until it returns, and tapping the
        // reason field before then does nothing.
        loadReasons();

        // Looks up the signed-in user by the "uid" stored in SpUtils (0 if absent). A gender of 0
        // shows the woman hint, and any other value shows the man hint.
        int gender = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L)).getGender();
        mTvHint.setText(gender == 0 ? R.string.report_hint_woman : R.string.report_hint_man);

        reasonDialog = new ReportDialog(this);
        reasonDialog.setListener((reasonId, reason) -> {
            this.reasonId = reasonId;
            tvReason.setText(reason);
        });
    }

    @Override
    public void setupImmersionBar() {
        super.setupImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onDestroy() {
        // Releases the uploader before the base teardown, since each upload made a callback
        // through OssUploader.getInstance.
        OssUploader.release();
        super.onDestroy();
    }

    /**
     * 重新选择图片
     */
    private void reselectPhotos() {
        // For example, if getRemainingCount returns 3, the gallery allows at most 3 images and at
        // least 1.
        openPictureSelector(adapter.getRemainingCount());
    }

    public final void openPictureSelector(int count) {
        // Opens a gallery of images only, with the camera off and compression on. Request code 188
        // must match the check in onActivityResult, or the picked images are never handled.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.getEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleProvider.getWeChatStyle())
                .isWeChatStyle(true)
                .maxSelectNum(count)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .isCompress(true)
                .cutOutQuality(95)
                .compressQuality(97)
                .synOrAsy(true)
                .minimumCompressSize(1024)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other result that is not OK, is ignored, so no upload starts.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 188) {
            // 选择图片
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            // Each picked item is turned into a file path, then a progress dialog is shown and all
            // the paths are handed to OssUploader in one REPORT upload, with results reported to
            // PhotoUploadCallback.
            ArrayList<String> localPaths = new ArrayList<>(localMedias.size());
            for (LocalMedia localMedia : localMedias) {
                localPaths.add(ApkInstaller.getPath(localMedia));
            }
            // 显示上传进度框
            showProgressDialog();
            // 执行上传操作
            OssUploader.getInstance(new PhotoUploadCallback(this))
                    .uploadFiles(UploadFileType.REPORT, localPaths);
        }
    }

    @OnClick({R.id.iv_image, R.id.tv_reason, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_reason:
                // The dialog opens only once a non-empty reason list has arrived, and it gets the
                // current list each time it opens.
                if (reasonList != null && reasonList.size() > 0) {
                    reasonDialog.setReasons(reasonList);
                    reasonDialog.show();
                }
                break;
            // Submit checks for photos first and then for a reason. Either failing check shows a
            // toast and returns without sending anything.
            case R.id.btn_submit:
                // 图片
                if (TextUtils.isEmpty(adapter.getPhotoUrls())) {
                    ToastUtils2.show(App.getInstance(), "请上传相关截图");
                    return;
                }
                // 原因
                if (TextUtils.isEmpty(reasonId)) {
                    ToastUtils2.show(App.getInstance(), "请选择举报原因");
                    return;
                }
                // The message text is sent as typed, even if it is empty, and the photo URLs come
                // from the adapter as a single string.
                submitReport(uid, Integer.parseInt(reasonId), mEtInputMessage.getText().toString(), adapter.getPhotoUrls());
                break;
        }
    }

    /*
     获取举报原因列表
     */
    public final void loadReasons() {
        // Reasons are fetched with type 0. Success stores them through ReasonListConsumer, and a
        // network error shows a toast and closes the screen. The subscription joins
        // compositeDisposable from the base class.
        Disposable disposable = UserApi.getInstance().fetchTypeList(0)
                .subscribe(new ReasonListConsumer(this), new ApiCallback("/p3/dlzodj/dlzodj-eumj") {

                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(App.getInstance(), "网络异常，请重试");
                        finish();
                    }
                });
        compositeDisposable.add(disposable);
    }

    public final void submitReport(int toUid, int typeId, String content, String photos) {
        // The loading indicator shown here is dismissed by ReportSubmitConsumer on success or by
        // onError on failure.
        showLoading(null);
        Disposable disposable = UserApi.getInstance().submitReport(toUid, typeId, content, photos)
                .subscribe(new ReportSubmitConsumer(this), new ApiCallback("/p3/dlzodj/qmld-dlzodj") {

                    @Override
                    public void onError(ForestException e) {
                        // Shows the server's error message when there is one, and otherwise falls
                        // back to a generic failure text.
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(e.getMessage()) ? "举报失败" : e.getMessage());
                        PersonalDetailReportActivity.this.dismissLoading();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Only confirming the dialog finishes the activity; cancel does nothing, so the user stays on
     * the screen.
     */
    public final void showSuccessDialog() {
        MainDialog dialog = new MainDialog(this);
        dialog.setListener(new DialogCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void onConfirm(int result) {
                finish();
            }
        });
        dialog.setConfirmTextSize(16.0F);
        dialog.showTitle(getString(R.string.report_success));
        dialog.showContent(getString(R.string.report_success_content));
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Holds the activity weakly; if it has been collected when the result arrives, the result is
     * dropped and nothing is dismissed.
     */
    public static class ReportSubmitConsumer implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailReportActivity> activityRef;

        public ReportSubmitConsumer(PersonalDetailReportActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PersonalDetailReportActivity activity = activityRef.get();
            activity.dismissLoading();
            activity.showSuccessDialog();
        }
    }

    /**
     * Stores the fetched reasons on the activity, replacing any previous list, if the activity is
     * still reachable.
     */
    public static class ReasonListConsumer implements Consumer<List<String>> {
        public WeakReference<PersonalDetailReportActivity> activityRef;

        public ReasonListConsumer(PersonalDetailReportActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<String> reasonList) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PersonalDetailReportActivity activity = activityRef.get();
            activity.reasonList = reasonList;
        }
    }

    /**
     * Receives upload progress and results from OssUploader and applies them to the activity only
     * while it is still reachable.
     */
    public static class PhotoUploadCallback implements ImageListCallback {
        public WeakReference<PersonalDetailReportActivity> activityRef;

        public PhotoUploadCallback(PersonalDetailReportActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int percent) {
            // 获取Activity引用
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            PersonalDetailReportActivity activity = activityRef.get();

            // 进度对话框显示时更新进度
            ProgressDialog dialog = activity.progressDialog;
            // Progress is applied only while the dialog exists and is showing, so updates after it
            // has been dismissed are ignored.
            if (dialog != null && dialog.isShowing()) {
                dialog.setProgress(percent);
            }
        }

        @Override
        public void onImagesReady(List<OSSImageBean> imageList, int failCount) {
            // 验证Activity引用
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            // A null or empty image list counts as total failure: the progress dialog closes, a
            // toast asks the user to retry, and no photos are added.
            PersonalDetailReportActivity activity = activityRef.get();

            // 检查上传结果
            if (imageList == null || imageList.isEmpty()) {
                // 所有图片上传失败
                activity.dismissProgressDialog();
                ToastUtils2.show(App.getInstance(), "上传举报图片失败，请重试");
                return;
            }

            // 显示部分失败警告
            if (failCount > 0) {
                // A partial failure still adds the uploaded images. For example, with 3 picked and
                // 1 failed, imageList has 2 entries, failCount is 1, and the toast reports 1
                // failed image.
                ToastUtils2.show(App.getInstance(),
                        String.format(Locale.CHINESE, "有%d张图片上传失败", failCount));
            }

            // 构建举报图片列表
            List<ReportPhoto> reportPhotos = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                // Each uploaded image becomes a ReportPhoto built from its URL and path, in the
                // order the uploader returned them.
                reportPhotos.add(new ReportPhoto(imageList.get(i).getUrl(), imageList.get(i).getPath()));
            }

            // 更新UI
            activity.adapter.addPhotos(reportPhotos);
            // The progress dialog closes only after the new photos reach the adapter.
            activity.dismissProgressDialog();
        }
    }
}
