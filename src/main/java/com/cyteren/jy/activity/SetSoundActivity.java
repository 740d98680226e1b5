/*
 * Records a voice clip of up to 30 seconds, lets the user replay or discard it, and then saves it
 * to the user's profile. The activity listens to the shared AudioRecorder and AudioPlayer
 * singletons. The fields recordFile and recordSeconds carry state between the recording callbacks,
 * the status, again and save buttons, and the upload. Saving runs in two stages. ImageUploadTask
 * uploads the file and reports to UploadCallback, which calls uploadAudio. The profile update then
 * reaches UserInfoSaveCallback, which stores the returned user and finishes with RESULT_OK. Both
 * callbacks hold the activity only weakly.
 */
package com.cyteren.jy.activity;

import recorder.AudioRecordListener;
import recorder.AudioRecorder;

import player.AudioPlayListener;
import player.AudioPlayer;

import util.ApkInstaller;
import utils.PermissionRequester;
import app.util.ToastUtils2;

import callback.ApiCallback;

import app.api.UserApi;
import api.ImageUploadTask;
import app.api.ImageListCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.audio.exception.AppException;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.UploadFileType;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import db.DbManager;

import app.dialog2.ProgressDialog;

import errors.ErrorMessageHelper;

import app.util.DateUtils;

import io.reactivex.functions.Consumer;

import com.yanzhenjie.permission.AndPermission;

import session.UserSession;

import io.reactivex.disposables.Disposable;

public class SetSoundActivity extends BaseActivity implements AudioRecordListener, AudioPlayListener {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.iv_status)
    public ImageView mIvStatus;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;

    @BindView(R.id.ll_again)
    public LinearLayout mLlAgain;
    @BindView(R.id.ll_save)
    public LinearLayout mLlSave;
    /**
     * Last second count reported by onRecordProgress. It is reset to 0 when a take is discarded,
     * and it is sent as the clip length in uploadAudio.
     */
    public int recordSeconds;
    /**
     * Null until onRecordFinished delivers a file. While null, the status button records instead
     * of playing and saving does nothing.
     */
    public File recordFile;

    /**
     * Created on the first save and reused for later saves.
     */
    public UploadCallback uploadCallback;

    /**
     * Recording starts at once when RECORD_AUDIO is already granted. Otherwise a request is made
     * only when UserSession.isAvailable returns false; if it returns true, the tap does nothing. A
     * grant starts recording. A denial shows a toast, and if the permission is permanently denied
     * it opens the app's permission settings with request code 10.
     */
    public final void checkPermissionAndRecord() {
        if (AndPermission.hasPermissions(this, "android.permission.RECORD_AUDIO")) {
            toggleRecording();
        } else {
            if (!UserSession.isAvailable(this)) {
                PermissionRequester.requestPermission(this, SetSoundActivity.class.getName(),
                        permissions -> toggleRecording(),
                        permissions -> {
                            ToastUtils2.show(App.getInstance(), "请打开录音权限，否则无法使用录音功能！");
                            if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                                AndPermission.with(this).runtime().setting()
                                        .start(10);
                            }
                        }, "android.permission.RECORD_AUDIO");
            }
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .barColor(R.color.color_232733)
                .keyboardMode(3)
                .navigationBarEnable(false)
                .init();
    }

    @OnClick({R.id.iv_back,
            R.id.iv_status,
            R.id.ll_again,
            R.id.ll_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // This button has two modes. With no finished file, it starts or stops recording; with
            // a file, it toggles playback. The player's listener is set again before each play
            // because the player is a shared singleton.
            case R.id.iv_status:
                if (recordFile == null) {
                    checkPermissionAndRecord();
                    break;
                }
                if (!AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().setListener(this);
                    AudioPlayer.getInstance().play(recordFile.getAbsolutePath());
                } else {
                    AudioPlayer.getInstance().pause();
                }
                break;
            // Resets the player and all take state to the initial screen, so the next status tap
            // records again.
            case R.id.ll_again:
                AudioPlayer.getInstance().reset();
                mLlAgain.setVisibility(View.INVISIBLE);
                mLlSave.setVisibility(View.INVISIBLE);
                mIvStatus.setImageResource(R.mipmap.icon_set_sound_start_recording);
                recordFile = null;
                recordSeconds = 0;
                mTvTime.setText("00:00");
                mTvHint.setText(R.string.set_sound_start);
                break;
            // Stops playback before uploading. The progress dialog shown here is the one
            // UploadCallback updates and dismisses.
            case R.id.ll_save:
                if (recordFile == null) {
                    return;
                }
                AudioPlayer.getInstance().stopPlayback();
                showProgressDialog();
                if (uploadCallback == null) {
                    uploadCallback = new UploadCallback(this);
                }
                ImageUploadTask.with(uploadCallback)
                        .upload(UploadFileType.AUDIO,
                                recordFile.getAbsolutePath());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sound);
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.set_sound_title);
        // Only the recorder listener is set here; the player listener is attached when playback
        // starts.
        AudioRecorder.getInstance().setListener(this);
    }


    /**
     * Resets the shared player and stops any recording still running, using the same false flag
     * that toggleRecording uses to throw away short takes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().reset();
        if (AudioRecorder.getInstance().isRecording()) {
            AudioRecorder.getInstance().stopRecording(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.getInstance().pause();
    }

    @Override
    public void onRecordProgress(int seconds) {
        recordSeconds = seconds;
        // Thirty matches the limit passed to startRecording. Reaching it stops with the true flag,
        // the same one a manual stop after more than 3 seconds uses.
        if (seconds >= 30) {
            // 时间到，自动停止录音
            AudioRecorder.getInstance().stopRecording(true);
        }
        mTvTime.setText(DateUtils.formatTime(seconds));
    }

    /**
     * Switches the screen into playback mode and reveals the again and save buttons.
     */
    @Override
    public void onRecordFinished(File audioFile) {
        this.recordFile = audioFile;
        mTvHint.setText(R.string.set_sound_play);
        mIvStatus.setImageResource(R.mipmap.icon_set_sound_replay);
        mLlAgain.setVisibility(View.VISIBLE);
        mLlSave.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTranscribing(File audioFile) {
        mTvHint.setText(R.string.set_sound_transcribe);
    }

    /**
     * Starting writes to the path from ApkInstaller.getRecordPath with a 30 second limit. When
     * stopping, takes of 3 seconds or less are thrown away: stopping at 3 clears the screen with a
     * toast, while stopping at 4 keeps the take.
     */
    public final void toggleRecording() {
        if (!AudioRecorder.getInstance().isRecording()) {
            final String outPath = ApkInstaller.getRecordPath(SetSoundActivity.this);
            AudioRecorder.getInstance().startRecording(outPath, 30);
            mIvStatus.setImageResource(R.mipmap.icon_set_sound_recording);
        } else {
            if (recordSeconds <= 3) {
                AudioRecorder.getInstance().stopRecording(false);
                ToastUtils2.show(this, "语音不足3秒，请重新录制");
                mIvStatus.setImageResource(R.mipmap.icon_set_sound_start_recording);
                recordFile = null;
                recordSeconds = 0;
                mTvTime.setText("00:00");
                mTvHint.setText(R.string.set_sound_start);
            } else {
                AudioRecorder.getInstance().stopRecording(true);
            }
        }
    }

    @Override
    public void startPlayback() {
        AudioRecorder.getInstance().resume();
    }

    /**
     * The position is truncated to whole seconds, so 2999 ms shows as 2 seconds.
     */
    @Override
    public void onPlayProgress(long position) {
        // position is in milliseconds
        mTvTime.setText(DateUtils.formatTime((int) (position / 1000L)));
    }

    @Override
    public void onPlayStarted() {
        mTvHint.setText(R.string.set_sound_pause);
        mIvStatus.setImageResource(R.mipmap.icon_set_sound_stop);
    }

    @Override
    public void onPlayReady() {
        mTvHint.setText("点击播放");
        mIvStatus.setImageResource(R.mipmap.icon_set_sound_replay);
    }

    @Override
    public void onPlaybackStopped() {
    }

    /**
     * The screen returns to the replay state only when UserSession.isAvailable returns false.
     */
    @Override
    public void onPlaybackReset() {
        if (!UserSession.isAvailable(this)) {
            mTvHint.setText(R.string.set_sound_play);
            mTvTime.setText("00:00");
            mIvStatus.setImageResource(R.mipmap.icon_set_sound_replay);
        }
    }

    @Override
    public void onError(AppException e) {
        ToastUtils2.showError(this, ErrorMessageHelper.getMessage(e));
    }

    /***************************上传声音*****************************/
    public void uploadAudio(String url, String originId, String thumbnailId) {
        // Sends the uploaded URL and recordSeconds to the server. The loading dialog is made
        // non-cancelable while the request runs. On success UserInfoSaveCallback finishes the
        // screen; on failure the server's message is shown, or a default text if it is empty. The
        // subscription goes into subscriptions.
        showLoading("");
        if (mLoadingDialog != null) {
            mLoadingDialog.setCancelable(false);
        }
        Disposable subscribe = UserApi.getInstance()
                .updateUserVoice(url, recordSeconds)
                .subscribe(new UserInfoSaveCallback(this)
                        , new ApiCallback("/p3/qmld/rotzeljl") {
                            @Override
                            public void onFailure(ForestException exception) {
                                hideLoading();
                                String errorMessage = exception.getMessage();
                                ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(errorMessage) ?
                                        "上传声音失败" : errorMessage);
                            }
                        });
        subscriptions.add(subscribe);
    }

    /***************************回调*****************************/
    public static class UploadCallback implements ImageListCallback {
        /**
         * Passes upload events to the activity through a weak reference, so a destroyed activity
         * is skipped rather than kept alive.
         */
        public WeakReference<SetSoundActivity> activityRef;

        public UploadCallback(SetSoundActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            // Progress is applied only while the activity exists and its dialog is still showing.
            if (activityRef != null && activityRef.get() != null) {
                ProgressDialog progressDialog = activityRef.get().progressDialog;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onImagesReady(List<OSSImageBean> successfulItems, int failedCount) {
            // An empty success list counts as a failed upload. Otherwise only the first item's URL
            // is passed to uploadAudio.
            if (activityRef != null && activityRef.get() != null) {
                SetSoundActivity activity = activityRef.get();
                activity.dismissProgressDialog();
                if (successfulItems.isEmpty()) {
                    ToastUtils2.show(activity, "上传失败，请重新上传！");
                    return;
                }
                OSSImageBean imageInfo = successfulItems.get(0);
                activity.uploadAudio(imageInfo.getUrl(), imageInfo.getOriginId(), imageInfo.getThumbnailId());
            }
        }
    }

    /**
     * Handles the successful profile update.
     */
    public static class UserInfoSaveCallback implements Consumer<UserInfo> {
        public WeakReference<SetSoundActivity> activityRef;

        public UserInfoSaveCallback(SetSoundActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo userInfo) {
            // The session copy is saved even if the activity is gone. The database write, hiding
            // the loading dialog and finishing with RESULT_OK happen only while the activity still
            // exists.
            UserSession.saveUserInfo(userInfo);
            if (activityRef != null && activityRef.get() != null) {
                DbManager.getInstance().getUserStore().saveUser(userInfo);
                SetSoundActivity activity = activityRef.get();
                activity.hideLoading();
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        }
    }
}
