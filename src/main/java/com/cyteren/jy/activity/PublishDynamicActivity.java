/*
 * Runs the screen for posting a dynamic: the user types text, attaches up to six images or one mp4
 * video, sets two switches and submits. Picking media starts PictureSelector; its result comes
 * back in onActivityResult, which sends the files to OssUploader (videos are compressed first).
 * ImageUploadCallback then merges the returned URLs into photoInfos, the list the grid adapter
 * displays. Submitting sends the text, the comma-joined picture URLs and videoUrl through UserApi.
 * PublishCallback either closes the screen or, when the server asks for payment, opens a chain of
 * pay dialogs that end in PayDialog.
 */
package com.cyteren.jy.activity;

import app.api.ImageEngineProvider;
import app.api.ImageListCallback;
import app.api.OssUploader;
import app.api.UserApi;

import app.login.PictureStyleProvider;

import util.ApkInstaller;
import utils.SpUtils;
import app.util.ToastUtils2;
import utils.TextFormatter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.juyuan.UserInfoActivity;
import com.cyteren.jy.adapter.WithPictureAdapter;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.PublishBean;
import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.bean.UploadFileType;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.EditTextWithScrollView;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.PayDialog;
import com.cyteren.jy.widget.PersonalDetailPayDialog;
import com.cyteren.jy.widget.SwitchView;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import app.dialog2.ProgressDialog;

import analytics.Analytics;

import app.util.ClickFilter;
import listener.DialogCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import state.AppState;

import pay.PayConstants;

import user.UserManager;

import video.VideoCompressor;

/**
 * Receives tap and remove events from the grid adapter. Upload and publish results come back
 * through the static nested callbacks, which hold the activity only weakly.
 */
public class PublishDynamicActivity extends BaseActivity implements WithPictureAdapter.OnItemClickListener {

    @BindView(R.id.ic_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.et_publish_instruction)
    EditTextWithScrollView etPublishInstruction;
    @BindView(R.id.rcv_publish_photos)
    RecyclerView rcvPublishPhotos;

    @BindView(R.id.sv_publish_hide)
    SwitchView svPublishHide;
    @BindView(R.id.sv_publish_forbid)
    SwitchView svPublishForbid;

    @BindView(R.id.tv_publilsh_cost_tips)
    TextView tvPublilshCostTips;

    @BindView(R.id.tv_publilsh_sure)
    Button btPublilshSure;

    /**
     * Created on first use and reused, so repeated pay prompts share one dialog instance.
     */
    private PersonalDetailPayDialog personalPayDialog;
    /**
     * Loaded once in onCreate from the uid stored in SpUtils; the pay dialogs and the hidden-user
     * dialog read gender, VIP and verify status from it.
     */
    private UserInfo userInfo;
    /**
     * Fee passed in by the caller; 0 leaves the cost tip text as the layout defines it.
     */
    private int fee;

    /**
     * The same list instance is handed to the adapter, so every change is made in place (clear,
     * addAll, remove) and followed by notifyDataSetChanged rather than by assigning a new list.
     * Whenever showAddButton is true, the last element is the placeholder whose host is "add".
     */
    private List<PhotoInfo> photoInfos = new ArrayList<>();
    private WithPictureAdapter adapter;

    /**
     * Scratch buffer used to rebuild photoInfos in a new order; cleared before each use.
     */
    private List<PhotoInfo> newPhotoInfos = new ArrayList<>();
    /**
     * Tracks whether the "add" placeholder is currently in photoInfos; the code subtracts one from
     * the list size while it is true to count real media.
     */
    private boolean showAddButton = true;
    /**
     * Restricts what the gallery offers next: ofAll when nothing is attached, ofImage after
     * images, ofVideo after a video.
     */
    private int mimeType = PictureMimeType.ofAll();

    /**
     * Remote path of the uploaded video sent with the publish request; stays empty for image-only
     * posts and is cleared when the video item is removed.
     */
    private String videoUrl = "";

    /**
     * Configures ImmersionBar with system-window fitting, keyboard handling with the soft input
     * hidden, dark status bar text and no navigation bar styling.
     */
    @Override
    public void initStatusBar() {
        super.initStatusBar();

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic);
        // Views must be bound before the title, grid and cost tip below touch them.
        ButterKnife.bind(this);

        mTvTitle.setText("发动态");

        // The layout manager and the placeholder item must exist before setupAdapter wraps
        // photoInfos.
        initPhotoRecycler();
        setupAdapter();

        fee = getIntent().getIntExtra("fee", 0);
        userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
        // The tip string is picked by gender (0 uses the VIP text, others the certification text)
        // and formatted with the fee.
        if (fee != 0) {
            tvPublilshCostTips
                    .setText(getResources().getString(userInfo.getGender() == 0 ? R.string.vip_publish_tips : R.string.certify_publish_tips, fee));
        }
    }

    /**
     * Sets a three-column vertical grid and seeds photoInfos with the single "add" placeholder, so
     * the empty grid shows only the add tile.
     */
    private void initPhotoRecycler() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvPublishPhotos.setLayoutManager(manager);

        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setHost("add");
        photoInfos.add(photoInfo);
        showAddButton = true;

    }

    private void setupAdapter() {
        // Passes photoInfos itself, not a copy, which is why later code mutates that list and
        // notifies the adapter.
        adapter = new WithPictureAdapter(this, R.layout.item_with_picture, photoInfos, 0);
        rcvPublishPhotos.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.iv_image, R.id.tv_publilsh_sure})
    public void onViewClicked(View view) {
        // Drops a second tap on the same view within ClickFilter's window, so one press cannot
        // publish twice.
        if (ClickFilter.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_image:
                finish();
                break;
            case R.id.tv_publilsh_sure:
                Analytics.trackEvent("点击发布动态", 4144);
                submitPublish();
                break;
        }
    }

    private void submitPublish() {

        // Hidden users are stopped before any validation and shown the dialog that leads to
        // completing their profile.
        if (AppState.isHiddenUser) {
            showHiddenUserDialog();
            return;
        }

        // The button stays disabled while a request is in flight; each exit below (banned word,
        // empty text, error, server reply) turns it back on.
        btPublilshSure.setEnabled(false);
        String content = etPublishInstruction.getText().toString().trim();

        // Only trimmed non-empty text may be posted; media without text are rejected with a toast.
        if (!TextUtils.isEmpty(content)) {
            boolean havBanword = TextFormatter.containsBannedWord(this, content, "发布失败，动态内容含有违规信息！");
            if (havBanword) {
                btPublilshSure.setEnabled(true);
                return;
            }

            // Each switch maps state 4 to 0 and any other state to 1 for the request.
            int hide = svPublishHide.getState() == 4 ? 0 : 1;
            int forbid = svPublishForbid.getState() == 4 ? 0 : 1;

            StringBuilder pictures = new StringBuilder();
            // Excludes the trailing placeholder. Example: two uploads plus the add tile give size
            // 3 - 1 = 2, producing "u1,u2" with no trailing comma. For a video the single entry is
            // its thumbnail path.
            int size = photoInfos.size() - (showAddButton ? 1 : 0);
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    pictures.append(photoInfos.get(i).getImgBlurUrl());
                } else {
                    pictures.append(photoInfos.get(i).getImgBlurUrl()).append(",");
                }
            }
            showLoading("");
            // Success goes to PublishCallback; on error the button is re-enabled, loading
            // dismissed and the server message toasted.
            Disposable disposable = UserApi.getInstance().publishDynamic(content, pictures.toString().trim(), videoUrl, forbid, hide)
                    .subscribe(new PublishCallback(this), new ApiCallback("/p3/zeaha/vnsatur") {
                        @Override
                        public void onError(ForestException e) {
                            btPublilshSure.setEnabled(true);
                            dismissLoading();
                            ToastUtils2.showError(App.getInstance(), e.getMessage());
                        }
                    });
            // Registered with rxManager so the subscription can be disposed along with the screen.
            rxManager.add(disposable);
        } else {
            ToastUtils2.showMessage(App.getInstance(), "请输入动态内容");
            btPublilshSure.setEnabled(true);

        }
    }

    private MainDialog mainDialog;

    /**
     * Built lazily once. Confirm opens UserInfoActivity in update mode with the user's gender, and
     * cancel does nothing.
     */
    public void showHiddenUserDialog() {
        if (mainDialog == null) {
            mainDialog = new MainDialog(this);
            mainDialog.showTitle("温馨提示");
            mainDialog.showContent("你当前为隐藏用户，男性用户将无法查看你上传头像审核通过后将重新开放");
            mainDialog.setConfirmText("立即完善");
            mainDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm(int position) {
                    Intent intent = new Intent(PublishDynamicActivity.this, UserInfoActivity.class);
                    intent.putExtra("gender", userInfo.getGender());
                    intent.putExtra("isUpdateInfo", true);
                    startActivity(intent);
                }

                @Override
                public void cancel() {

                }
            });
        }

        mainDialog.show();
    }

    /**
     * Tapping the placeholder opens the picker; tapping media opens AlbumPreviewActivity with full
     * URLs formed as host + url.
     */
    @Override
    public void onItemClick(PhotoInfo photo, int position) {
        if (photo.getHost().equals("add")) {
            // Remaining slots are 6 minus the real items. Example: two photos plus the add tile
            // give size 3, so 6 - 3 + 1 = 4 more may be picked. The request code 909 is matched in
            // onActivityResult.
            openPictureSelector(6 - photoInfos.size() + 1, 909);
        } else {
            ArrayList<PhotoInfo> oneFinishInfo = new ArrayList<>();
            int size = photoInfos.size() - (showAddButton ? 1 : 0);
            // A video post holds a single media item at index 0, so only that item is previewed,
            // marked as video.
            if (photoInfos.get(0).getFileType().equals("video")) {
                PhotoInfo photoUrlInfo = new PhotoInfo();
                photoUrlInfo.setFileType("video");
                photoUrlInfo.setUrl(photoInfos.get(0).getHost() + photoInfos.get(0).getUrl());
                oneFinishInfo.add(photoUrlInfo);
                AlbumPreviewActivity.start(PublishDynamicActivity.this, oneFinishInfo, position);
            } else {
                // Uploaded items have an empty host, so the preview URL is just the stored path.
                for (int i = 0; i < size; i++) {
                    PhotoInfo photoUrlInfo = new PhotoInfo();
                    photoUrlInfo.setUrl(photoInfos.get(i).getHost() + photoInfos.get(i).getUrl());
                    oneFinishInfo.add(photoUrlInfo);
                }
                AlbumPreviewActivity.start(PublishDynamicActivity.this, oneFinishInfo, position);
            }
        }
    }

    /**
     * Called by the adapter when an item's delete control is used; removal is by object identity
     * in photoInfos.
     */
    @Override
    public void onItemRemove(PhotoInfo photo) {
        photoInfos.remove(photo);
        // Removing the video also clears the URL that would otherwise still be sent on publish.
        if ("video".equals(photo.getFileType())) {
            videoUrl = "";
        }
        // The placeholder was dropped when the grid was full or held a video; it is re-appended at
        // the end so the user can add again. Example: six photos, remove one, and the result is
        // five photos plus the add tile.
        if (!showAddButton) {
            newPhotoInfos.clear();
            for (int i = 0; i < photoInfos.size(); i++) {
                newPhotoInfos.add(photoInfos.get(i));
            }
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setHost("add");
            newPhotoInfos.add(photoInfo);
            photoInfos.clear();
            photoInfos.addAll(newPhotoInfos);
            showAddButton = true;
        }
        // Once only the placeholder remains, the picker may again offer both images and videos.
        if (photoInfos.size() == 1 && "add".equals(photoInfos.get(0).getHost())) {
            mimeType = PictureMimeType.ofAll();
        }
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles the picker started by openPictureSelector with code 909.
        if (requestCode == 909) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                ArrayList<String> selectFilePaths = new ArrayList<>(selectList.size());
                for (LocalMedia localMedia : selectList) {
                    // A video ends the loop at once and takes its own compress-and-upload path, so
                    // images picked alongside it are ignored. A non-mp4 video aborts the whole
                    // result with a toast.
                    if (localMedia.getMimeType().contains("video")) {
                        if (!"video/mp4".equals(localMedia.getMimeType())) {
                            ToastUtils2.showError(App.getInstance(), "视频仅支持mp4，请重选");
                            return;
                        }
                        mimeType = PictureMimeType.ofVideo();
                        String path = ApkInstaller.getPath(localMedia);
                        uploadVideo(path);
                        return;
                    }else {
                        // Images under 150 * 1024 = 153600 bytes only trigger a hint; they are
                        // still uploaded.
                        if (localMedia.getSize() < (150 * 1024)) {
                            ToastUtils2.show(this, R.string.min_photo_hint);
                        }

                        mimeType = PictureMimeType.ofImage();
                    }
                    selectFilePaths.add(ApkInstaller.getPath(localMedia));
                }

                // All selected images go up in one batch; ImageUploadCallback receives the result
                // and dismisses this loading dialog.
                showLoading();
                OssUploader.getInstance(new ImageUploadCallback(this)).uploadFiles(UploadFileType.MEET, selectFilePaths);
            }
        }
    }

    /**
     * Static, holding the activity through a WeakReference, so a slow upload neither keeps a
     * finished activity alive nor touches it afterwards. Being nested, it can read and change the
     * activity's private list fields directly.
     */
    private static class ImageUploadCallback implements ImageListCallback {
        private WeakReference<PublishDynamicActivity> activityRef;

        ImageUploadCallback(PublishDynamicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        /**
         * Receives the uploaded files and the number that failed, then rebuilds photoInfos with
         * the new items first, the earlier items next and the placeholder, if still shown, last.
         */
        @Override
        public void onImagesReady(List<OSSImageBean> fileList, int errorCount) {

            // A null or empty file list counts as total failure: loading is dismissed and an error
            // shown, but only if the activity is still alive.
            if (activityRef == null || activityRef.get() == null || fileList == null || fileList.isEmpty()) {
                if (activityRef != null && activityRef.get() != null) {
                    PublishDynamicActivity activity = activityRef.get();
                    activity.dismissLoading();
                    ToastUtils2.showError(App.getInstance(), "上传图片失败，请重试");
                }
                return;
            }

            // A partial failure is reported but the successful files are still added.
            if (errorCount > 0) {
                ToastUtils2.showError(App.getInstance(), String.format(Locale.CHINESE, "有%d张图片上传失败", errorCount));
            }

            PublishDynamicActivity activity = activityRef.get();
            // The placeholder is dropped when the grid reaches six media: two photos plus the add
            // tile (3) plus four new files gives 7. It is also dropped for a video, which occupies
            // the post alone.
            activity.dismissLoading();
            //上传成功
            // 选满6张或为视频时去掉末尾的添加按钮
            if (activity.showAddButton && activity.photoInfos.size() + fileList.size() == 7) {
                activity.photoInfos.remove(activity.photoInfos.get(activity.photoInfos.size() - 1));
                activity.showAddButton = false;
            } else if (activity.mimeType == PictureMimeType.ofVideo()) {
                activity.photoInfos.remove(activity.photoInfos.get(activity.photoInfos.size() - 1));
                activity.showAddButton = false;
            }

            // New items are built into the scratch list first so they end up ahead of the existing
            // ones.
            activity.newPhotoInfos.clear();
            for (int i = 0; i < fileList.size(); i++) {
                OSSImageBean imageBean = fileList.get(i);
                PhotoInfo photoInfo = new PhotoInfo();
                if (activity.mimeType == PictureMimeType.ofVideo()) {
                    activity.videoUrl = imageBean.getUrl();
                    String targetVideoUrl = activity.videoUrl;
                    // A video's thumbnail path swaps the extension for .png and adds a
                    // "thumbnail/" prefix; "a/b.mp4" becomes "thumbnail/a/b.png". That path is
                    // what submitPublish sends as the picture.
                    targetVideoUrl = activity.videoUrl.substring(0, targetVideoUrl.lastIndexOf(".")) + ".png";
                    photoInfo.setImgBlurUrl("thumbnail/" + targetVideoUrl);
                }else{
                    photoInfo.setImgBlurUrl(imageBean.getUrl());
                }
                photoInfo.setHost("");
                // Host stays empty and url holds the returned path, so preview builds host + url
                // from the path alone; the "video" tag is what onItemClick and onItemRemove check.
                photoInfo.setFileType(activity.mimeType == PictureMimeType.ofVideo() ? "video" : "");
                photoInfo.setUrl(imageBean.getPath());
                activity.newPhotoInfos.add(photoInfo);
            }
            for (int i = 0; i < activity.photoInfos.size(); i++) {
                activity.newPhotoInfos.add(activity.photoInfos.get(i));
            }
            // Copied back into the same list object the adapter holds, then the whole grid is
            // redrawn.
            activity.photoInfos.clear();
            activity.photoInfos.addAll(activity.newPhotoInfos);
            activity.adapter.notifyDataSetChanged();
        }

        /**
         * Updates the percentage only while the activity's progress dialog exists and is visible.
         */
        @Override
        public void onProgress(int progress) {

            if (activityRef != null && activityRef.get() != null) {
                PublishDynamicActivity activity = activityRef.get();

                ProgressDialog pd = activity.progressDialog;
                if (pd != null && pd.isShowing()) {
                    pd.setProgress(progress);
                }
            }
        }
    }


    //发布动态结果
    private static class PublishCallback implements Consumer<PublishBean> {

        /**
         * Weak reference so a late publish reply after the screen closes is ignored by the null
         * check in accept.
         */
        private WeakReference<PublishDynamicActivity> activityRef;

        PublishCallback(PublishDynamicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Ends the loading state and re-enables the button before deciding the outcome.
         */
        @Override
        public void accept(PublishBean publishBean) {
            if (activityRef == null || activityRef.get() == null) return;
            PublishDynamicActivity activity = activityRef.get();
            activity.dismissLoading();
            activity.btPublilshSure.setEnabled(true);
            // pay == 1 means posting needs payment, so the pay prompt opens with the server's
            // payment info and plaza id. Any other value counts as published: result code 1 is set
            // and the screen finishes.
            if (publishBean.getPay() == 1) {
                //需要付费
                activity.showPublishDialog(activity.userInfo.getGender(), publishBean, publishBean.getPlazaId());
            } else {
                Analytics.trackEvent("发布动态成功", 4145);
                activity.setResult(1);
                activity.finish();
                ToastUtils2.showMessage(App.getInstance(), activity.getResources().getString(R.string.publish_suceess));
            }
        }
    }

    /**
     * The left button always offers paying with the server's coin amount. The right button text
     * depends on gender and status: for gender 0 it offers VIP when not VIP. For others it offers
     * verification when the verify status is not 2, and otherwise, when not VIP, sharing or VIP
     * depending on a stored flag. It stays empty when no offer applies.
     */
    private void showPublishDialog(int gender, PublishBean publishBean, int plazaId) {
        String leftText;
        String rightText;
        String txt = "";
        if (gender == 0) {
            leftText = getResources().getString(R.string.pay_to_publish) + "(" + publishBean.getPaymentInfo().getCoin() + "聚缘币)";
            if (userInfo.getIsVip() == 0) {
                txt = getResources().getString(R.string.vip_to_publish);
            }
        } else {
            if (userInfo.getVerifyStatus() != 2) {
                txt = getResources().getString(R.string.verify_to_publish);
                leftText = getResources().getString(R.string.pay_to_publish) + "(" + publishBean.getPaymentInfo().getCoin() + "聚缘币)";
            } else if (userInfo.getIsVip() == 0) {
                leftText = getResources().getString(R.string.pay_to_publish) + "(" + publishBean.getPaymentInfo().getCoin() + "聚缘币)";
                if (SpUtils.getBoolean("is_need_share_friend_circle", false)) {
                    txt = getResources().getString(R.string.share_circle_to_publish);
                } else {
                    txt = getResources().getString(R.string.vip_to_publish);
                }
            } else {
                leftText = getResources().getString(R.string.pay_to_publish) + "(" + publishBean.getPaymentInfo().getCoin() + "聚缘币)";
            }
        }
        rightText = txt;
        Analytics.trackEvent("发布动态弹窗", 6301);
        if (gender == 0) {
            // Only gender 0 sends this extra event, split by whether the user is marked new.
            Analytics.onEvent(this, userInfo.getIsNew() == 1 ? "new_male_publish_dynamic_view" : "male_publish_dynamic_view");
        }
        if (personalPayDialog == null) {
            personalPayDialog = new PersonalDetailPayDialog(this);
        }
        String tips;
        if (gender == 0) {
            tips = "让更多女士主动联系你";
        } else {
            // The stored share text is cut to the part after its first full-width comma. With
            // limit -1 the split keeps empty parts, so "A，B" gives "B" and "A，B，C" also gives "B".
            if (SpUtils.getBoolean("is_need_share_friend_circle", false)) {
                tips = SpUtils.getString("share_friend_circle_txt", getString(R.string.share_circle_get_vip));
                if (tips.contains("，")) {
                    String[] split = tips.split("，", -1);
                    tips = split[1];
                }
            } else {
                tips = "让更多男士主动联系你";
            }
        }
        // The listener is replaced on every call so the callbacks capture this call's publishBean
        // and plazaId, even when the dialog instance is reused.
        personalPayDialog.showConfirmDialog("发个动态", rightText, leftText, tips);
        personalPayDialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm(int position) {
                // Position 1 is the pay button. The other button follows the same order of checks
                // as the text chosen above, so the action matches the label shown.
                if (position == 1) {//去支付
                    Analytics.trackEvent("发布动态弹窗-付费领取", 80503);
                    Analytics.onEvent(PublishDynamicActivity.this, "publish_dynamic_pay_view_pay");
                    showPaidDialog(publishBean, plazaId);
                } else {
                    if (gender == 1 && userInfo.getVerifyStatus() != 2) { //去实名认证
                        FaceAuthenticationActivity.start(PublishDynamicActivity.this);
                    } else {
                        if (gender == 1 && SpUtils.getBoolean("is_need_share_friend_circle", false)) { //分享朋友圈
                            startActivity(new Intent(PublishDynamicActivity.this, ShareActivity.class));
                        } else { //转去开通会员页

                            Analytics.trackEvent("发布动态弹窗-成为会员", 80502);
                            Analytics.onEvent(PublishDynamicActivity.this, "publish_dynamic_pay_view_open");
                            Intent intent = new Intent(PublishDynamicActivity.this, MemberCenterActivity.class);
                            intent.putExtra("eventCode", 10);
                            intent.putExtra("rechargeCode", 88);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void cancel() {
                Analytics.trackEvent("发布动态弹窗-取消", 6302);
            }
        });
        // If the dialog is already up, its texts and listener are refreshed but the open events
        // are not tracked a second time.
        if (personalPayDialog.isShowing()) {
            return;
        }
        Analytics.trackEvent("发布动态弹窗-引导付费弹窗", 80501);
        Analytics.onEvent(this, "publish_dynamic_pay_view");
        personalPayDialog.show();
    }

    /**
     * Builds a one-time order from the server's payment type and coin amount, tied to the pending
     * plaza id, and shows PayDialog.
     */
    private void showPaidDialog(PublishBean publishBean, int plazaId) {
        Analytics.trackEvent("发布动态弹窗-付费发布", 6303);
        RequestOrder order = new RequestOrder();
        order.setTitle("解锁动态发布权限（次）");
        order.setType(publishBean.getPaymentInfo().getType());
        order.setAmount(publishBean.getPaymentInfo().getCoin());
        order.setPlazaId(plazaId);
        PayDialog payDialog = new PayDialog(this, rxManager);
        // Called with the pay outcome. Only PayConstants.SUCCESS closes the screen with result 1,
        // the same result a free publish returns; failure leaves the user on this screen.
        payDialog.setOrder(order, (result, payType, payTypeName) -> {
            TreeMap<String, Object> datas = new TreeMap<>();
            datas.put("result", payType);
            Analytics.trackEventWithParams("发布动态-单次-支付成功/支付失败", 80506, datas);
            Analytics.onEventWithParams(this, "publish_dynamic_pay_view_single_pay_result", datas);
            if (payType == PayConstants.SUCCESS) {
                if (userInfo != null) {
                    if (userInfo.getGender() == 0) {
                        Analytics.onEvent(this, userInfo.getIsNew() == 1 ? "new_male_publish_dynamic_pay_success" : "male_publish_dynamic_pay_success");
                    }
                }
                Analytics.trackEvent("发布动态弹窗-支付成功", 6310);
                setResult(1);
                finish();
            }
        });
        // This listener only records analytics for the confirm and cancel steps; payment itself
        // runs inside PayDialog.
        payDialog.setPayListener(new DialogCallback() {
            @Override
            public void onConfirm(int position) {
                Analytics.trackEvent("发布动态-单次-确认支付", 80507);
                Analytics.onEvent(PublishDynamicActivity.this, "publish_dynamic_pay_view_single_pay_confirm");
                Analytics.trackEvent("发布动态弹窗-确认支付", 6305);
            }

            @Override
            public void cancel() {
                Analytics.trackEvent("发布动态弹窗-第二步取消", 6306);
            }
        });
        payDialog.show();
    }

    /**
     * Wrapper with a matching signature so it can be used as a method reference in the Rx map
     * step.
     */
    private String compressVideo(String path) throws Exception {
        return compressVideoFile(path);
    }

    /**
     * Compresses the picked video off the main thread, then uploads the result through the same
     * ImageUploadCallback used for images.
     */
    private void uploadVideo(String path) {
        // An empty path aborts before any loading dialog is shown, so nothing is left to dismiss.
        if (TextUtils.isEmpty(path)) {
            ToastUtils2.showError(this, "上传失败，请重试");
            return;
        }
        //处理视频
        showLoading();
        progressDialog.setMessage("视频处理中");
        // subscribeOn runs the just and map steps (the compression) on the io scheduler; observeOn
        // delivers the result on the main thread, where the upload starts.
        Disposable disposable = Observable
                .just(path)
                .map(this::compressVideo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        OssUploader.getInstance(new ImageUploadCallback(PublishDynamicActivity.this)).uploadSingleFile(UploadFileType.MEET, s);
                    }
                }, new ApiCallback("视频压缩失败") {
                    @Override
                    public void onError(ForestException e) {
                        // If compression fails the original file is uploaded instead, so a failed
                        // compression still attaches the video.
                        OssUploader.getInstance(new ImageUploadCallback(PublishDynamicActivity.this)).uploadSingleFile(UploadFileType.MEET, path);
                    }
                });
        rxManager.add(disposable);
    }

    /**
     * Writes the compressed file into the app cache directory and returns its path.
     */
    private String compressVideoFile(String videoPath) throws Exception {
        String filepath = VideoCompressor.from(this).compress(videoPath, ApkInstaller.getCachePath(this));
        return filepath;
    }

    /**
     * The gallery is limited by the current mimeType and maxPictureCount. It switches to single
     * selection when at most one may be picked and returns through onActivityResult with
     * chooseMode as the request code.
     */
    private void openPictureSelector(int maxPictureCount, int chooseMode) {
        PictureSelector.create(this).openGallery(mimeType)
                .imageEngine(ImageEngineProvider.getEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleProvider.getStyle())
                .isWeChatStyle(true)
                .maxSelectNum(maxPictureCount)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(maxPictureCount <= 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .videoMaxSecond(16)
                .recordVideoSecond(15)
                .synOrAsy(true)
                .compressQuality(97)
                .minimumCompressSize(1024)
                .forResult(chooseMode);
    }
}
