/*
 * Shows the signed-in user's album as a four-column grid and lets them reorder it, upload new
 * photos or a video, and switch on a paid album. The list comes from UserManager. Each drag
 * reorder goes through photoListSubject and is debounced before it is saved locally and sent as a
 * photoId-to-position map. Picked files go to OssUploader, and UploadProgressListener turns the
 * uploaded URLs into a JSON array for the album API; PhotoListConsumer then appends the returned
 * items to the grid. The paid-album switch must pass a reviewed-photo count and a verify-status
 * check, then a confirm dialog and a price dialog, before the privacy request is sent. uploadState
 * is the shared flag that blocks a second upload; it is set to 1 before an upload and reset to -1
 * on failure or completion.
 */
package com.cyteren.jy.activity;

import app.api.ImageEngineProvider;
import app.api.ImageListCallback;
import app.api.OssUploader;
import app.api.UserApi;

import util.ApkInstaller;
import app.util.ToastUtils2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.MyAlbumAdapter;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UploadFileType;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.listener.SimpleItemTouchHelperCallback;
import com.cyteren.jy.widget.AlbumPaymentDialog;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.SwitchItem;
import com.cyteren.jy.widget.VerifyDialog;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import app.login.PictureStyleProvider;

import io.reactivex.Observable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import app.dialog2.PickerTypeDialog;
import app.dialog2.ProgressDialog;

import io.reactivex.subjects.PublishSubject;

import listener.DialogCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;


import user.UserManager;

import video.VideoCompressor;

public class MyAlbumListActivity extends BaseActivity {

    /**
     * Receives OssUploader progress and results for this screen. It holds the activity only
     * weakly, so each callback first checks that the activity still exists and does nothing
     * otherwise.
     */
    public static class UploadProgressListener implements ImageListCallback {
        public WeakReference<MyAlbumListActivity> activityRef;

        public UploadProgressListener(MyAlbumListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (null == activityRef || null == activityRef.get()) {
                return;
            }
            MyAlbumListActivity activity = activityRef.get();
            ProgressDialog progressDialog = activity.progressDialog;
            // Progress reaches the dialog only while it is showing; a dismissed dialog is not
            // updated or reopened.
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.setProgress(progress);
            }
        }

        @Override
        public void onImagesReady(List<OSSImageBean> imageList, int errorCount) {
            if (null == activityRef || null == activityRef.get()) {
                return;
            }
            MyAlbumListActivity activity = activityRef.get();
            // Results that arrive when no upload is marked active (uploadState other than 1) are
            // dropped, for example after the state has already been reset to -1.
            if (activity.uploadState != 1) {
                return;
            }
            // A null or empty list counts as a total failure: the dialog closes, a network-error
            // toast shows, and the state goes back to -1 so the upload button works again.
            if (null == imageList || imageList.isEmpty()) {
                //上传失败
                activity.dismissProgressDialog();
                ToastUtils2.showToast(App.getInstance(), "网络异常，请重试");
                activity.uploadState = -1;
                return;
            }
            // A partial failure only reports the failed count; the files that did upload are still
            // submitted below.
            if (errorCount > 0) {
                ToastUtils2.showToast(App.getInstance(), String.format(Locale.CHINESE, "有%d个文件上传失败", errorCount));
            }
            StringBuilder sb = new StringBuilder("[");
            for (OSSImageBean image : imageList) {
                String url = image.getUrl();
                String previewUrl = url;
                // Videos are detected only by a case-insensitive .mp4 suffix. For "a/b.MP4" the
                // preview becomes "a/b.png", made of everything before the last dot plus ".png".
                boolean video = url.toLowerCase().endsWith(".mp4");
                //视频缩略图固定为png
                if (video) {
                    previewUrl = url.substring(0, url.lastIndexOf(".")) + ".png";
                }
                // One JSON object is built per file by joining strings. For url "x/y.mp4" this
                // gives narrowPath "thumbnail/x/y.png", originPath "x/y.mp4", blurPath
                // "blur/x/y.png" and type "2". An image keeps its own url in all three paths and
                // gets type "1". The three request ids come from the bean.
                String json = "{" +
                        "\"narrowPath\":\"" + "thumbnail/" + (video ? previewUrl : url) + "\"," +//窄图
                        "\"originPath\":\"" + url + "\"," +//原图
                        "\"blurPath\":\"" + "blur/" + (video ? previewUrl : url) + "\"," + //模糊图
                        "\"narrowPathRequestId\":\"" + image.getThumbnailId() + "\"," +
                        "\"originPathRequestId\":\"" + image.getOriginId() + "\"," +
                        "\"blurPathRequestId\":\"" + image.getBlurId() + "\"," +
                        "\"type\":\"" + (video ? 2 : 1) + "\"," +
                        "\"fire\":0" +
                        "},";
                sb.append(json);
            }
            // Drops the comma after the last object. The list is non-empty here, so there is
            // always one comma to remove.
            sb.deleteCharAt(sb.length() - 1);
            sb.append("]");
            submitAlbumJsonFor(activity, sb.toString());
        }
    }

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.layout_photo_empty)
    public View mLayoutPhotoEmpty;//没有图片/相册的占位图
    @BindView(R.id.tv_photo_empty)
    public TextView mTvPhotoEmpty; //没有图片/相册的占位文字
    @BindView(R.id.tv_photo_tip)
    public TextView mTvPhotoTip;//照片文案提示
    @BindView(R.id.ll_album_red)
    public View mLlAlbumRed;
    @BindView(R.id.tv_sort)
    public View mTvSort;
    @BindView(R.id.rv_album)
    public RecyclerView mRecycler;
    @BindView(R.id.layout_payAlbum)
    public SwitchItem layoutPayAlbum;
    /**
     * Shared by the click handler, onActivityResult, uploadVideo, the upload listener and
     * PhotoListConsumer; any value other than -1 makes the upload button refuse.
     */
    public int uploadState = -1; //1：上传中，-1非上传中
    public MyAlbumAdapter adapter;
    public UploadProgressListener uploadListener;
    /**
     * Working copy of the shown items. It caps uploads at 16, gives the remaining picker slots,
     * and is passed to AlbumSetActivity.
     */
    public ArrayList<PhotoInfo> photos = new ArrayList<>();
    public AlbumPaymentDialog paymentDialog;
    public UserInfo userInfo;
    public MainDialog uploadProgressDialog;
    /**
     * Recomputed only in refreshPhotos, counting items whose reviewStatus is 1.
     */
    public int reviewedCount;//审核通过的照片数量，如果是女生，审核通过的照片>=4才能付费查看
    public VerifyDialog verifyDialog;
    public PickerTypeDialog mediaChooserDialog;
    /**
     * Created in onCreate before the adapter can report a reorder; subscribePhotoList debounces
     * it.
     */
    public PublishSubject<List<PhotoInfo>> photoListSubject; //照片排序变化
    public MainDialog payConfirmDialog;

    /**
     * Adapter callbacks. A reorder is pushed to photoListSubject, and a photo tap opens the
     * preview with request code 22, whose OK result reloads the list in onActivityResult.
     */
    public MyAlbumAdapter.ItemListener itemListener = new MyAlbumAdapter.ItemListener() {
        @Override
        public void onSortChanged(List<PhotoInfo> photos) {
            PublishSubject<List<PhotoInfo>> subject = photoListSubject;
            subject.onNext(photos);
        }

        @Override
        public void onAddClick() {
        }

        @Override
        public void onPhotoClick(ArrayList<PhotoInfo> photos, int position) {
            AlbumPreviewActivity.startMyAlbum(MyAlbumListActivity.this, 22, photos, position);
        }
    };

    /**
     * Saves the new order through UserManager first, then sends it to the server. The response
     * items are ignored and only errors reach ApiCallback.
     */
    public final void saveSortedPhotos(List<PhotoInfo> photos) {
        UserManager.getInstance().savePhotoList(photos, true);
        Disposable d = Observable.just(photos)
                .flatMapCompletable(list -> sortPhotos(list).ignoreElements())
                .subscribe(() -> {
                }, new ApiCallback(""));
        compositeDisposable.add(d);
    }

    /**
     * Writes each item's index into its sort field as a string and builds a JSON object of photoId
     * to index. Ids A, B give {"A":"0","B":"1"}.
     */
    public static Observable sortPhotos(List photos) throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (int i = 0; i < photos.size(); i++) {
            PhotoInfo bean = (PhotoInfo) photos.get(i);
            bean.setSort(i + "");
            sb.append("\"").append(bean.getPhotoId()).append("\"").append(":").append("\"").append(i).append("\"").append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("}");
        return UserApi.getInstance().fetchSortedPlaza(sb.toString());
    }

    /**
     * Started for result with request code 256; onBackPressed always returns RESULT_OK.
     */
    public static void start(Fragment context) {
        Intent intent = new Intent(context.getContext(), MyAlbumListActivity.class);
        context.startActivityForResult(intent, 256);
    }

    /**
     * Views are bound before anything touches them. subscribePhotoList runs after the adapter is
     * set, so the refreshPhotos it calls fills a ready grid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album_list);
        ButterKnife.bind(this);
        userInfo = UserManager.getInstance().getUserInfo();
        mTvTitle.setText("我的相册");
        photoListSubject = PublishSubject.create();
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecycler.setLayoutManager(manager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        adapter = new MyAlbumAdapter(this, itemListener);
        //排序item 事件
        SimpleItemTouchHelperCallback callback2 = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper itemTouchHelper2 = new ItemTouchHelper(callback2);
        itemTouchHelper2.attachToRecyclerView(mRecycler);
        adapter.setItemTouchHelper(itemTouchHelper2);
        mRecycler.setAdapter(adapter);
        subscribePhotoList();
        // Only gender 1 sees the paid-album switch and the album-setting entry; the empty text and
        // tip text differ by gender.
        if (userInfo.getGender() == 1) {
            mLlAlbumRed.setVisibility(View.VISIBLE);
            layoutPayAlbum.setVisibility(View.VISIBLE);
            mTvPhotoEmpty.setText(getString(R.string.mine_album_empty_female));
            mTvPhotoTip.setText(getString(R.string.user_center_photo_tip_female));
        } else {
            mLlAlbumRed.setVisibility(View.GONE);
            layoutPayAlbum.setVisibility(View.GONE);
            mTvPhotoEmpty.setText(getString(R.string.mine_album_empty_male));
            mTvPhotoTip.setText(getString(R.string.user_center_photo_tip_male));
        }
        int privacyStatus = userInfo.getPrivacyStatus();
        // The saved privacy status (2 means paid) is applied before the listener is attached, so
        // this first setChecked does not go through onPrivacyToggled.
        layoutPayAlbum.setChecked(privacyStatus == 2);
        layoutPayAlbum.setOnCheckedChangeListener((type, isChecked) -> onPrivacyToggled(type, isChecked));
    }

    /**
     * 添加或者取消支付
     * 点击开关监听，如果有开启支付开关，这需要审核通过的照片大于等于4
     */
    private void onPrivacyToggled(int typeTag, boolean isChecked) {
        // Checking the switch runs the gates in checkPayAlbumEnable; unchecking sends status 1
        // with price 0 at once.
        if (isChecked) {
            checkPayAlbumEnable();
        } else {
            //取消支付
            sendPrivacyRequest(1, 0);
        }
    }

    /**
     * Each failed gate sets the switch back off to match the unchanged server state. With 3
     * reviewed photos the user gets a toast and the switch flips back; with 4 or more and verify
     * status 2 the confirm dialog opens.
     */
    public final void checkPayAlbumEnable() {
        if (reviewedCount < 4) {
            ToastUtils2.showToast(this, "请添加4张审核通过的照片");
            layoutPayAlbum.setChecked(false);
            return;
        }
        if (userInfo.getVerifyStatus() != 2) {
            showVerifyDialog();
            layoutPayAlbum.setChecked(false);
            return;
        }
        //开启支付
        showPayConfirmDialog();
    }

    /**
     * The dialog is built once and reused, and it cannot be dismissed by a back press. Choice 0
     * moves on to the price dialog; any other choice, or cancel, turns the switch off.
     */
    public final void showPayConfirmDialog() {
        if (payConfirmDialog == null) {
            payConfirmDialog = new MainDialog(this);
            payConfirmDialog.showContent("所有男士必须付费才能查看你的相册，费用由你定价，这有可能会降低你的访问量");
            payConfirmDialog.setCancelable(false);
            payConfirmDialog.setListener(new DialogCallback() {
                @Override
                public void onSelected(int which) {
                    if (which == 0) {
                        openPaymentDialog(MyAlbumListActivity.this);
                    } else {
                        layoutPayAlbum.setChecked(false);
                    }
                }

                @Override
                public void cancel() {
                    layoutPayAlbum.setChecked(false);
                }
            });
        }
        payConfirmDialog.show();
    }

    /**
     * The listener is set again on every show. A chosen price sends privacy status 2 with that
     * price; cancel turns the switch off.
     */
    public final void showPaymentDialog() {
        if (paymentDialog == null) {
            paymentDialog = new AlbumPaymentDialog(this);
        }
        paymentDialog.setPaymentListener(new AlbumPaymentDialog.PaymentListener() {
            @Override
            public void onPaySelected(int price) {
                //发送开通相册支付请求
                requestPrivacy(MyAlbumListActivity.this, 2, price);
            }

            @Override
            public void cancel() {
                layoutPayAlbum.setChecked(false);
            }

        });
        paymentDialog.show();
    }

    public static void openPaymentDialog(MyAlbumListActivity activity1) {
        activity1.showPaymentDialog();
    }


    /**
     * 发送取消支付或者开启支付的请求
     *
     * @param data  相册隐私状态
     * @param price 金额
     */
    public final void sendPrivacyRequest(int data, int price) {
        // The four trailing arguments are always -1 here. Success stores the requested status and
        // failure restores the switch; both are tracked in compositeDisposable.
        Disposable d = UserApi.getInstance().updatePrivacy(data, price, -1, -1, -1, -1)
                .subscribe(
                        resultObject -> onPrivacyUpdated(data, resultObject),
                        throwable -> onPrivacyError(data, throwable)
                );
        compositeDisposable.add(d);
    }

    public static void requestPrivacy(MyAlbumListActivity activity1, int data, int price) {
        activity1.sendPrivacyRequest(data, price);
    }


    /**
     * Only after the server accepts is the status written to userInfo and saved through
     * UserManager; the switch then follows the new status.
     */
    private void onPrivacyUpdated(int privacyStatus, ResultObject resultObject) throws Exception {
        ToastUtils2.showToast(App.getInstance(), "设置成功");
        //update status to memory
        userInfo.setPrivacyStatus(privacyStatus);
        UserManager.getInstance().saveUserInfo(userInfo);
        layoutPayAlbum.setChecked(privacyStatus == 2);
    }

    /**
     * The switch is set back from the last saved status, so a failed enable shows off and a failed
     * disable shows on. No message is shown.
     */
    private void onPrivacyError(int privacyStatus, Throwable throwable) throws Exception {
        layoutPayAlbum.setChecked(userInfo.getPrivacyStatus() == 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker never reaches the upload code, so uploadState stays at -1.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 21 comes back from AlbumSetActivity and 22 from the preview; both reload the list
            // from UserManager.
            case 21://跳转到相册列表设置相册页面
            case 22:
                refreshPhotos();
                break;
            case 19://拍照或者从相册选照片入口
                List<LocalMedia> medias1 = PictureSelector.obtainMultipleResult(data);
                List<String> imageList = new ArrayList<>(medias1.size());
                for (LocalMedia localMedia : medias1) {
                    // Files under 150 KiB (153600 bytes) only trigger a hint toast, one per small
                    // file; they are still uploaded.
                    if (localMedia.getSize() < 150 * 1024) {
                        ToastUtils2.showToastRes(MyAlbumListActivity.this, R.string.min_photo_hint);
                    }
                    imageList.add(ApkInstaller.getMediaPath(localMedia));
                }
                // The flag is set before the upload starts, so taps during the upload are turned
                // away in onClick.
                uploadState = 1;
                showProgressDialog();
                // The listener is created once and reused for later uploads.
                if (uploadListener == null) {
                    uploadListener = new UploadProgressListener(this);
                }
                OssUploader.getInstance(uploadListener).uploadFiles(UploadFileType.ALBUM, imageList);
                break;
            case 20:
                List<LocalMedia> medias2 = PictureSelector.obtainMultipleResult(data);
                // An empty result returns before uploadState changes.
                if (medias2.size() <= 0) {
                    return;
                }
                uploadState = 1;
                LocalMedia media = medias2.get(0);
                // Only the first selected item is used. A video whose MIME type is not video/mp4
                // is rejected, and the state goes back to -1 before the progress dialog opens.
                if (media.getChooseModel() == PictureMimeType.ofVideo()
                        && !"video/mp4".equals(media.getMimeType())) {
                    uploadState = -1;
                    ToastUtils2.showToast(App.getInstance(), "视频仅支持mp4，请重选");
                    return;
                }
                String uploadPath = ApkInstaller.getMediaPath(media);
                showProgressDialog();
                progressDialog.setMessage("视频处理中");
                if (uploadListener == null) {
                    uploadListener = new UploadProgressListener(this);
                }
                uploadVideo(uploadPath);
                break;
        }
    }

    /**
     * An empty path fails at once. Otherwise compression runs on the io scheduler, because
     * subscribeOn sets where the source and map run even when placed after observeOn, and the
     * upload starts on the main thread. If compression fails, the original file is uploaded
     * instead.
     */
    public final void uploadVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            uploadState = -1;
            dismissProgressDialog();
            ToastUtils2.showToast(MyAlbumListActivity.this, "上传失败，请重试");
            return;
        }
        /*****************
         * 视频压缩操作
         *****************/
        Disposable d = Observable
                .just(path)
                .map(this::resolveUploadPath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String value) throws Exception {
                                   OssUploader.getInstance(uploadListener)
                                           .uploadSingleFile(UploadFileType.ALBUM, value);
                               }
                           },
                        new ApiCallback("视频压缩失败") {
                            @Override
                            public void onFailure(ForestException e) {
                                OssUploader.getInstance(uploadListener)
                                        .uploadSingleFile(UploadFileType.ALBUM, path);
                            }
                        });
        compositeDisposable.add(d);
    }

    private String resolveUploadPath(String path) throws Exception {
        return compressVideo(path);
    }

    /**
     * Compresses into the app's compress directory and returns the path of the output file.
     */
    public final String compressVideo(String path) throws Exception {
        return VideoCompressor.getInstance(this).compress(path, ApkInstaller.getCompressDir(this));
    }

    /**
     * which is both the request code returned to onActivityResult and the media switch: 20 opens
     * videos, anything else opens images. maxNum above 1 gives selection mode 2 (multiple),
     * otherwise mode 1 (single). Crops are square, compression quality is 97, and videos are
     * limited to 16 seconds when picked or 15 when recorded.
     */
    public final void openGallery2(int maxNum, int which) {
        PictureSelectionModel model = PictureSelector.create(this)
                .openGallery(which == 20 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.getEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleProvider.createStyle())
                .isWeChatStyle(true)
                .maxSelectNum(maxNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(maxNum > 1 ? 2 : 1)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isCamera(true)
                .isZoomAnim(true)
                .withAspectRatio(1, 1)
                .showCropGrid(false)//是否显示裁剪矩形网格
                .rotateEnabled(false)//裁剪是否可旋转图片
                .cutOutQuality(100)
                .isCompress(true)
                .videoMaxSecond(16)
                .recordVideoSecond(15)
                .synOrAsy(true)
                .compressQuality(97) // 压缩图片质量
                .minimumCompressSize(1024);
        model.forResult(which);
    }

    //上传或者添加(增加)照片，最多上传6张，总共最多16张，
    @OnClick({R.id.iv_back, R.id.ll_album_upload, R.id.ll_album_red})
    public void onClick(View view) {
        // The album-setting entry needs verify status 2 and at least one item, then opens
        // AlbumSetActivity with request code 21. The upload entry is refused for gender 1 without
        // verification, while an upload is running, or at 16 items.
        switch (view.getId()) {
            case R.id.ll_album_red:
                if (userInfo.getVerifyStatus() != 2) {
                    showVerifyDialog();
                    return;
                }
                if (photos.isEmpty()) {
                    ToastUtils2.showToast(App.getInstance(), "请先上传视频或者照片");
                    return;
                }
                Intent intent = new Intent(this, AlbumSetActivity.class);
                intent.putParcelableArrayListExtra("photoInfos", photos);
                startActivityForResult(intent, 21);
                break;
            case R.id.iv_back://退出页面
                onBackPressed();
                break;
            case R.id.ll_album_upload:
                // 上传操作，先判断是不是女生，是否已认证
                if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                    showVerifyDialog();
                    return;
                }
                if (uploadState != -1) {
                    ToastUtils2.showToast(App.getInstance(), "上传中，请稍候");
                    return;
                }
                int maxCount = photos.size();
                if (maxCount >= 16) {
                    ToastUtils2.showToast(App.getInstance(), "无法再上传更多照片或视频");
                    return;
                }
                if (userInfo.getGender() == 1) {
                    showMediaChooser();
                } else {
                    // Users other than gender 1 go straight to the photo picker with all remaining
                    // slots, e.g. 10 items give up to 6; the six-per-upload cap in
                    // showUploadDialog is not applied on this path.
                    openGallery2(16 - maxCount, 19);
                }
                break;
        }
    }

    /**
     * Built once. Its callback passes the chosen request code (19 photos, 20 video), and a second
     * tap while it is showing is ignored.
     */
    public final void showMediaChooser() {
        if (mediaChooserDialog == null) {
            mediaChooserDialog = new PickerTypeDialog(this, mediaType -> chooseMedia(mediaType));
        }
        if (mediaChooserDialog.isShowing()) {
            return;
        }
        mediaChooserDialog.show();
    }

    /**
     * Photos first show the count dialog, which caps the pick at six; any other type opens the
     * picker with 16 minus the current count.
     */
    private void chooseMedia(int mediaType) {
        if (19 == mediaType) {
            //选照片前先提示当前数量
            showUploadDialog(photos.size(), mediaType);
        } else {
            openGallery2(16 - photos.size(), mediaType);
        }
    }

    public final void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 1);
        }
        verifyDialog.show();
    }

    /**
     * The dialog is built once, and a call while it is showing changes nothing. Index 8 is the
     * length of the fixed prefix, so only the count part is coloured, e.g. "5/16".
     */
    public final void showUploadDialog(int count, int type) {
        if (uploadProgressDialog == null) {
            uploadProgressDialog = new MainDialog(this);
            uploadProgressDialog.setConfirmText("去上传");
            uploadProgressDialog.showTip("（每次最多上传6张照片）");
        }
        if (uploadProgressDialog.isShowing()) {
            return;
        }
        String format = "当前照片数量为 " + count + "/16";
        SpannableString span = new SpannableString(format);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_CEAA61)), 8, format.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        uploadProgressDialog.showContent(span);
        uploadProgressDialog.setListener(new DialogCallback() {
            @Override
            public void onSelected(int p) {
                // Allowed picks are 16 minus the current count, capped at 6. The count is captured
                // when the dialog opens, so 12 gives 4 and 3 gives 6.
                int maxCount = 16 - count;
                if (maxCount > 6) {
                    maxCount = 6;
                }
                openGalleryFor(MyAlbumListActivity.this, maxCount, type);
            }

            @Override
            public void cancel() {

            }
        });
        uploadProgressDialog.show();
    }

    public static void openGalleryFor(MyAlbumListActivity activity, int maxCount, int type) {
        activity.openGallery2(maxCount, type);
    }


    @Override
    public void onBackPressed() {
        // The result is always OK, so the fragment that started this screen with code 256 gets a
        // result on every back press.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    //刷新图片
    public final void refreshPhotos() {
        // Reloads from UserManager and recounts reviewed items from zero. photos becomes a
        // separate copy, while the adapter receives the loaded list itself.
        List<PhotoInfo> temp = UserManager.getInstance().getPhotoList();
        photos.clear();
        reviewedCount = 0;
        // With no photos only the placeholder is shown and the adapter is emptied.
        if (temp == null || temp.isEmpty()) {
            if (null != adapter) {
                adapter.setNewData(new ArrayList<>());
            }
            mLayoutPhotoEmpty.setVisibility(View.VISIBLE);
            mTvSort.setVisibility(View.GONE);
            mRecycler.setVisibility(View.GONE);
            return;
        }
        for (PhotoInfo bean : temp) {
            if (bean.getReviewStatus() == 1) {
                reviewedCount++;
            }
        }
        photos.addAll(temp);
        mLayoutPhotoEmpty.setVisibility(View.GONE);
        mTvSort.setVisibility(View.VISIBLE);
        mRecycler.setVisibility(View.VISIBLE);
        if (null != adapter) {
            adapter.setNewData(temp);
        }
    }

    /**
     * throttleWithTimeout waits for 1 second without new emissions and then passes only the latest
     * order. Three drags within one second therefore lead to a single save.
     */
    public final void subscribePhotoList() {
        Disposable d = photoListSubject
                .throttleWithTimeout(1, TimeUnit.SECONDS)
                .subscribe(
                        photos -> saveSortedPhotos(photos),
                        new ApiCallback("")
                );
        compositeDisposable.add(d);
        // First fill of the grid, after the subscription exists.
        refreshPhotos();
    }

    /**
     * 相册列表刷新观察对象
     * 图片上传
     */
    public static class PhotoListConsumer implements Consumer<List<PhotoInfo>> {
        /**
         * Handles the album API's reply to a successful submit. It clears the upload flag, appends
         * the returned items to both the adapter and photos, shows the grid, and closes the
         * progress dialog. reviewedCount is not changed here.
         */
        public WeakReference<MyAlbumListActivity> activityRef;

        public PhotoListConsumer(MyAlbumListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<PhotoInfo> photoInfos) {
            if (null == activityRef || null == activityRef.get()) {
                return;
            }
            MyAlbumListActivity activity = activityRef.get();
            setUploadState(activity, -1);
            getAdapter(activity).addData(photoInfos);
            activity.mTvSort.setVisibility(View.VISIBLE);
            getPhotos(activity).addAll(photoInfos);
            // The grid's parent is asked to lay out again, so its size follows the appended rows.
            activity.mRecycler.getParent().requestLayout();
            activity.mLayoutPhotoEmpty.setVisibility(View.GONE);
            activity.mRecycler.setVisibility(View.VISIBLE);
            activity.dismissProgressDialog();
        }
    }

    public static ArrayList getPhotos(MyAlbumListActivity activity) {
        return activity.photos;
    }

    public static MyAlbumAdapter getAdapter(MyAlbumListActivity activity) {
        return activity.adapter;
    }

    public static PublishSubject getPhotoListSubject(MyAlbumListActivity activity) {
        return activity.photoListSubject;
    }

    public static UploadProgressListener getUploadListener(MyAlbumListActivity activity) {
        return activity.uploadListener;
    }

    public static int getUploadState(MyAlbumListActivity activity) {
        return activity.uploadState;
    }

    /**
     * Assigns the state and returns the assigned value.
     */
    public static int setUploadState(MyAlbumListActivity activity, int uploadState) {
        return activity.uploadState = uploadState;
    }

    public static void submitAlbumJsonFor(MyAlbumListActivity activity1, String jsonStr) {
        activity1.submitAlbumJson(jsonStr);
    }

    /**
     * Submits the built JSON array. On failure the flag is reset, the dialog closes, and the
     * server message is shown, or a fallback message when it is empty.
     */
    public final void submitAlbumJson(String jsonStr) {
        //上传照片去传后台
        Disposable d = UserApi.getInstance().fetchAlbum(jsonStr)
                .subscribe(
                        new PhotoListConsumer(this),
                        new ApiCallback("/p3/qmld/aefqt") {
                            @Override
                            public void onFailure(ForestException e) {
                                setUploadState(MyAlbumListActivity.this, -1);
                                MyAlbumListActivity.this.dismissProgressDialog();
                                String message = e.getMessage();
                                ToastUtils2.showToast(App.getInstance(),
                                        TextUtils.isEmpty(message) ? "上传失败，晚点再试试" : message
                                );
                            }
                        }
                );
        compositeDisposable.add(d);
    }


}
