/*
 * Runs the video verification flow. It rotates through intro prompts passed in the intent, lets
 * the user record or pick a clip of at least about ten seconds, and previews it on a loop. Upload
 * compresses the clip on an IO thread and then hands the result, or the original file if
 * compression fails, to OssUploader. UploadCallback stores the returned URL and a derived
 * thumbnail path in static fields and opens GoddessDialog. The dialog's declaration goes to
 * submitVideo, which sends it with those static fields. This ordering means submission only
 * happens after an upload has set ossUrl. On success, SubmitCallback sets RESULT_OK and leaves the
 * screen.
 */
package com.cyteren.jy.activity;

import app.util.DateUtils;

import app.api.OssUploader;
import app.api.ImageListCallback;
import app.api.UserApi;
import app.api.ImageEngineProvider;

import app.login.PictureStyleProvider;

import util.ApkInstaller;
import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videoplayer.player.VideoView;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.AuthenticateInfo;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UploadFileType;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.helper.PortraitWhenFullScreenController;
import com.cyteren.jy.widget.GoddessDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import callback.ApiCallback;

import video.VideoCompressor;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class GoddessAuthenticationActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_introduction)
    public TextView mTvIntroduction;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.video_view)
    public VideoView mVideoView;
    @BindView(R.id.v_take)
    public View mVTake;
    @BindView(R.id.iv_cover)
    public ImageView mIvCover;
    @BindView(R.id.tv_refresh)
    public TextView mTvRefresh;
    @BindView(R.id.iv_upload)
    public ImageView mIvUpload;
    @BindView(R.id.tv_upload)
    public TextView mTvUpload;
    @BindView(R.id.btn_right)
    public TextView mBtnRight;
    @BindView(R.id.iv_again)
    public ImageView mIvAgain;
    @BindView(R.id.tv_again)
    public TextView mTvAgain;
    @BindView(R.id.fl_introduction)
    public FrameLayout mFlIntroduction;

    public List<AuthenticateInfo.GoddessVideoIntroBean> videoIntros;
    /**
     * -1 means no prompt is shown yet. onCreate moves it to 0 when the list has items.
     */
    public int introIndex = -1;
    /**
     * Empty or null means no video is chosen yet. The upload button uses this to decide between
     * opening the picker and uploading.
     */
    public String localVideoPath;

    /**
     * Static, so the values are shared by every instance and outlive the activity. setOssUrl
     * writes them from the upload callback, and submitVideo reads them.
     */
    public static String ossUrl;
    public static String thumbnailPath;

    public GoddessDialog goddessDialog;
    /**
     * Passed to GoddessDialog.setup. It defaults to 0 when the extra is missing.
     */
    public int goddessStatus;
    /**
     * Created lazily on the first upload and then reused, so each OssUploader.getInstance call
     * receives the same callback object.
     */
    public UploadCallback uploadCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goddess_authentication);
        ButterKnife.bind(this);

        mTxtTitle.setText(getString(R.string.verify_title));
        mTxtTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        mIvImage.setImageResource(R.mipmap.icon_white_back);

        // Get intent data
        videoIntros = getIntent().getParcelableArrayListExtra("list");
        goddessStatus = getIntent().getIntExtra("goddessStatus", 0);

        // Show first item from list
        if (videoIntros != null && !videoIntros.isEmpty()) {
            ++introIndex;
            AuthenticateInfo.GoddessVideoIntroBean introBean = videoIntros.get(introIndex);
            mTvTitle.setText(introBean.getTitle());
            mTvIntroduction.setText(introBean.getContent());
        } else {
            // With no prompts, refresh is disabled, because its click handler indexes into
            // videoIntros.
            mTvRefresh.setEnabled(false);
        }

        // Setup video player
        PortraitWhenFullScreenController controller = new PortraitWhenFullScreenController(this);
        controller.addControlComponent(new ErrorView(this));
        controller.setEnableOrientation(true);
        controller.setFullScreenVisibility(View.INVISIBLE);
        // Each progress tick updates the duration label through updateTime.
        controller.setOnVideoProgressListener((position, duration) -> updateTime(position, duration));
        mVideoView.setVideoController(controller);
        mVideoView.setLooping(true);
    }

    private void updateTime(int currentPosition, int totalDuration) {
        if (mTvTime != null) {
            // Only the total length is shown, converted from milliseconds. For example, 65000
            // becomes 65 seconds before formatting.
            mTvTime.setText(DateUtils.formatSeconds(totalDuration / 1000));
        }
    }

    @OnClick({R.id.iv_image, R.id.iv_again, R.id.iv_upload, R.id.tv_refresh, R.id.v_take})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_refresh:
                // Wraps around: with 3 intros, index 0 goes to 1, then 2, then back to 0.
                if (introIndex < videoIntros.size() - 1) {
                    introIndex++;
                } else {
                    introIndex = 0;
                }
                AuthenticateInfo.GoddessVideoIntroBean nextIntro = videoIntros.get(introIndex);
                mTvTitle.setText(nextIntro.getTitle());
                mTvIntroduction.setText(nextIntro.getContent());
                break;
            case R.id.v_take:
                // Records 10 to 60 seconds. Request code 18 is shared with openVideoPicker, so
                // onActivityResult handles both sources the same way.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofVideo())
                        .imageEngine(ImageEngineProvider.getEngine())
                        .recordVideoSecond(60)
                        .recordVideoMinSecond(10)
                        .forResult(18);
                break;
            case R.id.iv_again:
                // Restores the pre-selection state. Clearing localVideoPath makes the next upload
                // tap open the picker again instead of uploading.
                localVideoPath = "";
                mVideoView.release();
                mIvAgain.setVisibility(View.GONE);
                mTvAgain.setVisibility(View.GONE);
                mIvCover.setVisibility(View.VISIBLE);
                mFlIntroduction.setVisibility(View.VISIBLE);
                mVTake.setVisibility(View.VISIBLE);
                mTvUpload.setText("上传");
                mIvUpload.setImageResource(R.mipmap.icon_goddess_upload);
                break;
            case R.id.iv_upload:
                if (TextUtils.isEmpty(localVideoPath)) {
                    openVideoPicker();
                } else {
                    uploadVideo(localVideoPath);
                }
                break;
            default:
                break;
        }
    }

    public final void openVideoPicker() {
        // Single-selection gallery picker for video, with an option to record, limited to 10–61
        // seconds. The result returns under request code 18.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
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
                .withAspectRatio(1, 1)  // Crop aspect ratio
                .showCropGrid(false)
                .rotateEnabled(false)
                .cutOutQuality(100)
                .compressQuality(97)
                .isCompress(true)
                .compressQuality(97)
                .videoMaxSecond(61)
                .videoMinSecond(10)
                .recordVideoSecond(60)
                .recordVideoMinSecond(10)
                .synOrAsy(true)
                .minimumCompressSize(1024)
                .forResult(18);
    }

    // Selected videos callback
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current state untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 18:
                List<LocalMedia> selectedVideos = PictureSelector.obtainMultipleResult(data);
                if (selectedVideos.size() > 0) {
                    LocalMedia selectedVideo = selectedVideos.get(0);
                    long duration = selectedVideo.getDuration();
                    // Duration is in milliseconds. The 9500 threshold tolerates clips just under
                    // ten seconds, so 9600 is accepted and 9400 is rejected.
                    if (duration < 9500) {
                        ToastUtils2.show(this, "女神认证视频不能小于10秒，请重新录制！");
                        return;
                    }
                    // The resolved path is both stored for upload and played as the looping
                    // preview.
                    String videoPath = ApkInstaller.getMediaPath(selectedVideo);
                    localVideoPath = videoPath;
                    mVideoView.setUrl(videoPath);
                    mVideoView.start();

                    mIvCover.setVisibility(View.GONE);
                    mFlIntroduction.setVisibility(View.GONE);
                    // INVISIBLE hides the record area but keeps its layout space, unlike the GONE
                    // views above.
                    mVTake.setVisibility(View.INVISIBLE);

                    mTvUpload.setTextColor(getResources().getColor(R.color.color_gold));
                    mTvUpload.setText("确认提交");
                    mIvUpload.setImageResource(R.mipmap.icon_goddess_submit);

                    mIvAgain.setVisibility(View.VISIBLE);
                    mTvAgain.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public final void uploadVideo(String videoPath) {
        // Reached only with a non-empty path from the click handler. The check still shows a
        // failure toast on empty input.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils2.show(this, "上传失败，请重试");
            return;
        }

        if (uploadCallback == null) {
            uploadCallback = new UploadCallback(this);
        }

        // The progress dialog opened here is dismissed in UploadCallback.onImagesReady.
        showProgressDialog();
        progressDialog.setMessage("视频处理中");

        // Compression runs on the IO thread and the upload starts from the main thread. If
        // compression throws, onFailure uploads the original, uncompressed file, so an upload is
        // attempted either way.
        Disposable subscribe = Observable.just(videoPath)
                .map(s -> uploadVideoFile(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        OssUploader.getInstance(uploadCallback).uploadSingleFile(UploadFileType.GODDESS, s);
                    }
                }, new ApiCallback("视频压缩失败") {
                    @Override
                    public void onFailure(ForestException e) {
                        OssUploader.getInstance(uploadCallback).uploadSingleFile(UploadFileType.GODDESS, videoPath);
                    }
                });
        // Tracked in the activity's disposables collection along with the submit subscription.
        disposables.add(subscribe);
    }

    private static void setOssUrl(String url) {
        // Set OSS URL
        ossUrl = url;

        // Set thumbnail based on file type
        if (ossUrl.toLowerCase().endsWith(".mp4")) {
            // Swaps the extension for .png under a thumbnail/ prefix. For example, "v/abc.MP4"
            // becomes "thumbnail/v/abc.png"; only the extension test is lowercased. A non-mp4 URL
            // such as "x.mov" is only prefixed, giving "thumbnail/x.mov".
            String thumbnailName = ossUrl.substring(0, ossUrl.lastIndexOf(".")) + ".png";
            thumbnailPath = "thumbnail/" + thumbnailName;
        } else {
            thumbnailPath = "thumbnail/" + ossUrl;
        }
    }

    public final String uploadVideoFile(String videoPath) throws Exception {
        // Writes the compressed file into the app's video directory and returns its path.
        // Exceptions reach the error consumer in uploadVideo.
        return VideoCompressor.getInstance(this).compress(videoPath, ApkInstaller.getVideoDir(this));
    }

    public final void showGoddessDialog() {
        // Built once and reused, so later shows keep the goddessStatus and submit callback from
        // the first creation.
        if (goddessDialog == null) {
            goddessDialog = new GoddessDialog(this);
            goddessDialog.setup(goddessStatus, declaration -> submitVideo(declaration));
        }
        goddessDialog.show();
    }

    public final void submitVideo(String declaration) {
        UserApi api = UserApi.getInstance();
        // Sends the declaration together with the static ossUrl and thumbnailPath left by the most
        // recent successful upload.
        Disposable subscribe = api.submitGoddessVerify(declaration, ossUrl, thumbnailPath).subscribe(
                new SubmitCallback(this),
                new ApiCallback("/p3/qmld/azzen-iovvlmm") {
                    @Override
                    public void onFailure(ForestException e) {
                        String message = e.getMessage();
                        // Falls back to a fixed message when the error has no text.
                        if (TextUtils.isEmpty(message)) {
                            message = "提交失败请重试!";
                        }
                        ToastUtils2.show(App.getInstance(), message);
                    }
                }
        );
        disposables.add(subscribe);
    }

    @Override
    public void onDestroy() {
        if (mVideoView != null) {
            mVideoView.release();
        }
        // Releases OssUploader's shared instance along with the player.
        OssUploader.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Holds the activity weakly, so a finished activity is not kept alive. Success sets RESULT_OK
     * and closes the screen through onBackPressed.
     */
    public static class SubmitCallback implements Consumer<ResultObject> {
        public WeakReference<GoddessAuthenticationActivity> activityRef;

        public SubmitCallback(GoddessAuthenticationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                GoddessAuthenticationActivity activity = activityRef.get();
                activity.setResult(Activity.RESULT_OK);
                activity.onBackPressed();
            }
        }
    }

    /**
     * Receives OssUploader results and progress through a weak activity reference. It does nothing
     * once the activity has been collected.
     */
    public static class UploadCallback implements ImageListCallback {
        public WeakReference<GoddessAuthenticationActivity> activityRef;

        public UploadCallback(GoddessAuthenticationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onImagesReady(List<OSSImageBean> list, int type) {
            if (activityRef != null && activityRef.get() != null) {
                GoddessAuthenticationActivity activity = activityRef.get();
                activity.dismissProgressDialog();
                // The dialog is dismissed before this check, so an empty result just shows a
                // failure toast.
                if (list != null && !list.isEmpty()) {
                    OSSImageBean imageBean = list.get(0);
                    GoddessAuthenticationActivity.setOssUrl(imageBean.getUrl());
                    activity.showGoddessDialog();
                } else {
                    ToastUtils2.show(App.getInstance(), "上传视频失败，请重试");
                }
            }
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef != null && activityRef.get() != null) {
                GoddessAuthenticationActivity activity = activityRef.get();
                // Progress is only applied while the dialog exists and is showing.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.setProgress(progress);
                }
            }
        }
    }
}
