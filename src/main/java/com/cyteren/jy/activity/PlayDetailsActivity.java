/*
 * Shows one reward task passed in by the caller, counts down to its expiry and lets the user
 * complete it by uploading a photo, video or recording. The flow runs from onClick through the
 * join check and dispatchTaskType to a dialog or picker, then an upload through UploadCallback,
 * then submitUploadedUrl and DetailConsumer. It ends in showSubmitDialog, which returns the
 * updated task to the caller. playBean, coinCount and uploadCallback are shared along this path,
 * and the two static callbacks reach the activity only through weak references.
 */
package com.cyteren.jy.activity;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import video.VideoCompressor;

import utils.ImageOptions;
import util.ApkInstaller;
import app.util.ToastUtils2;

import callback.ApiCallback;

import io.reactivex.disposables.Disposable;

import app.api.UserApi;
import api.ImageUploadTask;
import app.util.UrlConfig;
import app.api.ImageEngineProvider;
import app.api.ImageListCallback;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.PlayListBean.ListBean;
import com.cyteren.jy.bean.UploadFileType;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.RecordingDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.lang.ref.WeakReference;
import java.util.List;

import app.dialog2.ProgressDialog;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Observable;

import listener.DialogCallback;

import com.bumptech.glide.Glide;

import app.login.PictureStyleProvider;

public class PlayDetailsActivity extends BaseActivity {
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.btn_right) TextView mTvRight;
  @BindView(R.id.iv_type_bg) ImageView mIvTypeBg;
  @BindView(R.id.iv_type) ImageView mIvType;
  @BindView(R.id.tv_content) TextView mTvContent;
  @BindView(R.id.tv_time) TextView mTvTime;
  @BindView(R.id.iv_avatar) ImageView mIvAvatar;
  @BindView(R.id.tv_coin) TextView mTvCoin;
  @BindView(R.id.tv_number) TextView mTvNumber;
  @BindView(R.id.tv_name) TextView mTvName;
  @BindView(R.id.tv_completedNum) TextView mTvCompletedNum;
  /**
   * Read from the intent extra in onCreate; its taskInfo is replaced by DetailConsumer after a
   * successful submit and then returned to the caller.
   */
  private ListBean playBean;
  private CountDownTimer countDownTimer;
  private MainDialog uploadDialog;
  private RecordingDialog recordingDialog;
  /**
   * Created lazily on the first upload and reused for every later one, whether photo, video or
   * audio.
   */
  private UploadCallback uploadCallback;
  private MainDialog submitDialog;

  /**
   * Opens the screen for result with request code 9; the task goes under the "data" key and the
   * coin amount under "coin", which initView reads for display.
   */
  public static void start2(Activity activity, ListBean itemBean, int coinCount) {
    Intent intent = new Intent(activity, PlayDetailsActivity.class);
    intent.putExtra("data", itemBean);
    intent.putExtra("coin",coinCount);
    activity.startActivityForResult(intent, 9);
  }

  /**
   * Coin total sent with the submitted URL; only the recording listener assigns it, so a photo or
   * video upload sends 0 unless a recording ran earlier.
   */
  private int coinCount;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_play_details);
    ButterKnife.bind(this);
    // playBean must be set before initView, which dereferences its taskInfo and userInfo.
    playBean = getIntent().getParcelableExtra("data");
    initView();
    initListeners();
  }

  @Override
  public void onDestroy() {
    if (countDownTimer != null) {
      // Cancelling keeps onFinish from showing a toast and calling finish after the activity is
      // gone.
      countDownTimer.cancel();
      countDownTimer = null;
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (recordingDialog != null) {
      // Stops an active recording when the screen leaves the foreground.
      recordingDialog.stopRecording();
    }
  }

  private void initListeners() {

  }

  private void initView() {
    mTvTitle.setText(R.string.play_details_title);
    mTvRight.setText("点玩攻略");
    mTvRight.setTextColor(ContextCompat.getColor(this, R.color.color_212121));
    ListBean.TaskInfoBean task = playBean.taskInfo;
    Glide.with(this)
        .load(playBean.userInfo.avatar)
        .apply(ImageOptions.avatarOptions())
        .into(mIvAvatar);
    int coin = getIntent().getIntExtra("coin",0);
    mTvCoin.setText(String.valueOf(coin));

    Glide.with(this)
        .load(task.backgroundImg)
        .apply(RequestOptions.placeholderOf(R.mipmap.my_play_tiem_bg))
        .apply(RequestOptions.errorOf(R.mipmap.my_play_tiem_bg))
        .into(mIvTypeBg);
    Glide.with(this)
        .load(task.iconImg)
        .into(mIvType);
    mTvContent.setText(task.content);
    mTvNumber.setText(String.valueOf(coin));
    mTvName.setText(playBean.userInfo.nickname + "给你发了奖励红包");
    // A player count of 0 is treated as missing data, so the counts are fetched from the server
    // instead of shown.
    if (task.playerNum == 0) {
      loadTaskDetail(task.id);
    } else {
      mTvCompletedNum.setText("已完成人数 " + task.completedNum + "/" + task.playerNum);
    }
    // expireTime is in seconds and is scaled to milliseconds; for an expiry one hour ahead
    // deltaTime is about 3,600,000, and a past expiry gives a negative value.
    long deltaTime = (task.expireTime * 1000L) - System.currentTimeMillis();
    startCountDown(deltaTime);
  }

  private void startCountDown(long delta) {
    // Any earlier timer is cancelled so only one drives the time text and onFinish.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    // Runs 6 seconds past the computed delta and ticks every second, so finish happens only after
    // a short margin beyond expiry.
    countDownTimer = new CountDownTimer(delta + 6000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Rounds to whole seconds: 3,661,400 ms left becomes 3661.4 and then 3661, which is shown
        // as 01:01:01.
        double millis = millisUntilFinished / 1000D;
        long round = Math.round(millis);
        updateTimeText(round);
      }

      @Override
      public void onFinish() {
        ToastUtils2.show(PlayDetailsActivity.this, "该点玩已结束");
        finish();
      }
    };
    countDownTimer.start();
  }

  @OnClick({R.id.btn_right, R.id.iv_back, R.id.iv_avatar, R.id.bt_complete}) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back: {
        onBackPressed();
        break;
      }
      case R.id.iv_avatar: {
        PersonalDetailsActivity.startWithDefaults(PlayDetailsActivity.this, playBean.userInfo.avatar, playBean.userInfo.nickname, (int) playBean.userInfo.uid, 0);
        break;
      }
      case R.id.btn_right: {
        WebActivity.start2(PlayDetailsActivity.this, UrlConfig.baseUrl+"/activity/somePlay/woman.html");
        break;
      }
      case R.id.bt_complete: {
        // The join check runs first; both a non-repeat answer and a failed request go on to
        // dispatchTaskType, and only repeatJoin == 1 stops the user.
        showLoading("");
        Disposable subscription = UserApi.getInstance().checkTaskJoin(playBean.taskInfo.id).subscribe(
            bean -> {
              if (bean.repeatJoin == 1) {
                ToastUtils2.show(PlayDetailsActivity.this, "您已经参与过该任务了");
              } else {
                dispatchTaskType();
              }
              dismissLoading();
            },
            new ApiCallback("/p3/jamx-iatlm/rwlrx-gous") {
              @Override public void onError(ForestException exception) {
                dispatchTaskType();
                dismissLoading();
              }
            });
        // Tracked in compositeDisposable with the screen's other requests.
        compositeDisposable.add(subscription);
        break;
      }
    }
  }

  private void dispatchTaskType() {
    // Task types other than 1, 2 and 3 match no case, and nothing opens.
    switch (playBean.taskInfo.type) {
      case 1 :
        // 拍照，需要相册
        showUploadTipDialog(false);
        break;
      case 2 :
        // 录音
        showRecordingDialog();
        break;
      case 3 :
        // 拍摄视频
        showUploadTipDialog(true);
        break;
    }
  }

  private void showUploadTipDialog(boolean isVideo) {
    // The dialog is built on the first call only, so its title, its text and the isVideo value
    // captured by its listener come from that call and are reused afterwards.
    if (uploadDialog == null) {
      uploadDialog = new MainDialog(PlayDetailsActivity.this);
      uploadDialog.setCancelVisible(false);
      if (isVideo) {
        uploadDialog.showTitle("请上传点玩视频");
        uploadDialog.showContent("视频时长需要超过10s喔");
      } else {
        uploadDialog.showTitle("请上传点玩照片");
        uploadDialog.showContent("请按点玩要求完成拍摄呦～");
      }
      uploadDialog.setListener(new DialogCallback() {
        @Override public void onConfirm(int which) {
          openPicker(isVideo);
        }

        @Override public void cancel() {

        }
      });
    }
    uploadDialog.show();
  }

  private void openPicker(boolean isVideo) {
    // Single selection with exactly one item required; picked videos are limited to 10 to 61
    // seconds and camera recording to 60 seconds.
    PictureSelector.create(PlayDetailsActivity.this)
        .openGallery(isVideo ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
        .imageEngine(ImageEngineProvider.getInstance())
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
        .isEnableCrop(false)
        .showCropGrid(false)
        .rotateEnabled(false)
        .cutOutQuality(100)
        .isCompress(true)
        .cutOutQuality(95)
        .videoMaxSecond(61)
        .videoMinSecond(10)
        .recordVideoSecond(60)
        .compressQuality(97)
        .synOrAsy(true)
        .minimumCompressSize(1024)
        .forResult(new OnResultCallbackListener<LocalMedia>() {
          @Override
          public void onResult(List<LocalMedia> result) {
            handleSelectedMedia(isVideo, result);
          }

          @Override public void onCancel() {}
        });
  }

  private void handleSelectedMedia(boolean isVideo, List<LocalMedia> result) {
    // An empty result does nothing; otherwise only the first item is used.
    if (result.size() > 0) {
      LocalMedia localMedia = result.get(0);
      // Only media chosen in video mode is checked, and anything but video/mp4 is rejected before
      // the progress display appears.
      if (localMedia.getChooseModel() == PictureMimeType.ofVideo()) {
        if (!"video/mp4".equals(localMedia.getMimeType())) {
          ToastUtils2.show(App.getInstance(), "视频仅支持mp4，请重选");
          return;
        }
      }
      showUploadProgress();
      if (uploadCallback == null) {
        uploadCallback = new UploadCallback(PlayDetailsActivity.this);
      }
      String path = ApkInstaller.resolvePath(localMedia);
      // The resolved path feeds both branches below; an empty one stops here with a toast.
      if (TextUtils.isEmpty(path)) {
        ToastUtils2.show(PlayDetailsActivity.this, "文件异常，请重新选择！");
        return;
      }
      if (isVideo) {
        uploadProgressDialog.setMessage("视频处理中");
        uploadVideo(path);
      } else {
        ImageUploadTask.with(uploadCallback)
            .upload(UploadFileType.ALBUM, path);
      }
    }
  }

  private void uploadVideo(final String filePath) {
    // compressFile runs on the io scheduler, and the upload starts on the main thread with the
    // compressed path.
    Disposable subscription = Observable.just(filePath)
        .map(s -> compressFile(s))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<String>() {
          @Override public void accept(String s) throws Exception {
            ImageUploadTask.with(uploadCallback)
                .upload(UploadFileType.VIDEO, s);
          }
        }, new ApiCallback("视频压缩失败") {
          // If compression fails, the original file is uploaded instead
          @Override public void onError(ForestException exception) {
            ImageUploadTask.with(uploadCallback)
                .upload(UploadFileType.VIDEO, filePath);
          }
        });
    compositeDisposable.add(subscription);
  }

  private String compressFile(String path) throws Exception {
    // Returns the path that the Rx chain then uploads; an exception here sends the chain to its
    // error branch.
    return VideoCompressor.with(this).compress(path, ApkInstaller.getCompressDir(this));
  }

  /**
   * Splits seconds into hours, minutes and seconds: 3661 gives 3661/3600 = 1 hour, 3661/60 = 61
   * and 61 % 60 = 1 minute, and 3661 % 60 = 1 second.
   */
  public void updateTimeText(Long remainTime) {
    long hour = remainTime / 60L / 60L;
    long min = remainTime / 60L % 60L;
    long seconds = remainTime % 60L;
    String time = formatTimeUnit(hour) + ":" + formatTimeUnit(min) + ":" + formatTimeUnit(seconds);
    mTvTime.setText(getString(R.string.play_details_time, time));
  }

  /**
   * Pads single digits with a leading zero: 5 becomes "05", 12 stays "12", and 100 stays "100".
   */
  private String formatTimeUnit(long time) {
    String s = time < 10 ? "0" : "";
    s += time;
    return s;
  }

  private void showRecordingDialog() {
    if (recordingDialog == null) {
      recordingDialog = new RecordingDialog(PlayDetailsActivity.this);
      // The listener receives the recorded file and a coin total; the total is stored in coinCount
      // so onImagesReady can pass it to submitUploadedUrl.
      recordingDialog.setOnRecordListener((file, coinTotal) -> {
        coinCount = coinTotal;
        showUploadProgress();
        if (uploadCallback == null) {
          uploadCallback = new UploadCallback(PlayDetailsActivity.this);
        }
        ImageUploadTask.with(uploadCallback)
            .upload(UploadFileType.AUDIO, file.getAbsolutePath());
      });
    }
    recordingDialog.show();
  }

  private void submitUploadedUrl(String url, int coin) {
    // On success DetailConsumer stores the returned task and shows the submit dialog; on error the
    // progress display is closed and the server message or a fallback text is shown.
    Disposable subscription = UserApi.getInstance().submitTask(playBean.taskInfo.id, url, coin)
        .subscribe(new DetailConsumer(PlayDetailsActivity.this), new ApiCallback("/p3/jamx-iatlm/rottuj-yodxm") {
          @Override public void onError(ForestException exception) {
            String message = exception.getMessage();
            dismissUploadProgress();
            ToastUtils2.show(App.getInstance(),
                TextUtils.isEmpty(message) ? "服务器异常" : message);
          }
        });
    compositeDisposable.add(subscription);
  }

  private void loadTaskDetail(int taskId) {
    showLoading("加载中...");
    Disposable subscription = UserApi.getInstance()
        .getTaskDetail(String.valueOf(taskId), 0)
        .subscribe(
            bean -> {
              dismissLoading();
              // Fills the completed-count text that initView left empty for a zero player count.
              mTvCompletedNum.setText("已完成人数 " + bean.taskInfo.completedNum + "/" + bean.taskInfo.playerNum);
            },
            new ApiCallback("/p3/jamx-iatlm/vljaue") {
              @Override
              public void onError(ForestException exception) {
                dismissLoading();
              }
            });
    compositeDisposable.add(subscription);
  }

  private void showSubmitDialog() {
    // Built once and reused; it can be dismissed without confirming, and only confirming sets the
    // result and closes the screen.
    if (submitDialog == null) {
      submitDialog = new MainDialog(PlayDetailsActivity.this);
      submitDialog.showTitle("你的点玩已经成功提交啦");
      submitDialog.setConfirmText("我知道了");
      submitDialog.setCancelVisible(false);
      submitDialog.setCancelable(true);
      submitDialog.setListener(new DialogCallback() {
        @Override public void onConfirm(int which) {
          Intent intent = new Intent();
          // The task updated by DetailConsumer goes back to the caller under the "data" key with
          // RESULT_OK.
          intent.putExtra("data", playBean.taskInfo);
          setResult(RESULT_OK, intent);
          finish();
        }

        @Override public void cancel() {

        }
      });
    }
    submitDialog.show();
  }

  /**
   * Static with a weak reference so a pending submit request does not keep the activity alive; if
   * the activity was collected, the result is dropped.
   */
  private static class DetailConsumer implements Consumer<ListBean> {
    private WeakReference<PlayDetailsActivity> activityRef;

    DetailConsumer(PlayDetailsActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override public void accept(ListBean listBean) throws Exception {
      if (activityRef == null || activityRef.get() == null) {
        return;
      }
      PlayDetailsActivity activity = activityRef.get();
      // Replaces the task before the dialog is shown, so confirming returns the server's version.
      activity.playBean.taskInfo = listBean.taskInfo;
      activity.showSubmitDialog();
      activity.dismissUploadProgress();
    }
  }

  /**
   * Receives upload progress and results; like DetailConsumer it holds the activity weakly and
   * ignores events once it is gone.
   */
  private static class UploadCallback implements ImageListCallback {
    private WeakReference<PlayDetailsActivity> activityRef;

    UploadCallback(PlayDetailsActivity activity) {
      activityRef = new WeakReference<>(activity);
    }
    @Override public void onProgress(int progress) {
      if (activityRef == null || activityRef.get() == null) {
        return;
      }
      ProgressDialog progressDialog = activityRef.get().uploadProgressDialog;
      // Progress updates reach the dialog only while it is showing.
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.updateProgress(progress);
      }
    }

    @Override public void onImagesReady(List<OSSImageBean> urls, int state) {
      if (activityRef == null || activityRef.get() == null) {
        return;
      }
      PlayDetailsActivity activity = activityRef.get();
      // Only the first uploaded URL is submitted; a null or empty list counts as a failure and
      // ends the progress display with a toast.
      if (urls != null && !urls.isEmpty()) {
        String url = urls.get(0).getUrl();
        activity.submitUploadedUrl(url, activity.coinCount);
        return;
      }
      activity.dismissUploadProgress();
      ToastUtils2.show(App.getInstance(), "上传失败，请重试");
    }
  }
}
