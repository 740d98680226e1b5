/*
 * Collects a new user's avatar, nickname, gender, birthday, hobbies and, when enabled, a WeChat
 * ID, then posts them as the profile. Taps on the form go through onClick. The avatar tap opens
 * the gallery picker, whose result in onActivityResult is uploaded through OssUploader, and
 * AvatarUploadListener writes the returned URL and request IDs back into the activity's fields.
 * The dialogs built in initPickers fill bir and aihaoList through their listeners. submitProfile
 * checks these fields, builds a sorted parameter map and hands it to postProfile, whose
 * RegisterResultConsumer caches the returned user and picks the next screen by gender and
 * verification flag.
 */
package com.cyteren.jy.activity;

import app.api.ImageEngineProvider;
import app.api.ImageListCallback;
import app.api.OssUploader;
import app.api.UserApi;
import app.chat.NimHelper;
import app.login.PictureStyleProvider;
import app.login.PollingTask;
import dialog.BirthdayDialog;
import dialog.HobbyDialog;
import app.dialog2.ProgressDialog;

import util.ApkInstaller;
import utils.CalendarDay;
import utils.FeatureToggle;
import utils.PermissionRequester;
import utils.SpUtils;
import app.util.ToastUtils2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.UploadFileType;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.juyuan.HobbyBean;
import com.cyteren.jy.exception.ForestException;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import callback.ApiCallback;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.bumptech.glide.request.RequestOptions;
import analytics.Analytics;
import utils.ImageOptions;

public class PerfectInfoActivity extends BaseActivity {
    /**
     * Created lazily by showLoading and reused; onDestroy and onStoragePermissionDenied dismiss
     * it.
     */
    public PollingTask loadingDialog;


    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.v_wechat)
    public View vWechat;
    @BindView(R.id.edt_nickname)
    public EditText edtNickname;
    @BindView(R.id.shengri_tv)
    public TextView shengriTv;
    @BindView(R.id.aihao_tv)
    public TextView aihaoTv;
    @BindView(R.id.ll_wechat)
    public LinearLayout llWechat;
    @BindView(R.id.ll_wechatHint)
    public LinearLayout llWechatHint;
    @BindView(R.id.ed_wechat)
    public EditText edWechat;
    @BindView(R.id.img_view)
    public ImageView imgView;
    @BindView(R.id.xieyi_tv)
    public TextView xieyiTv;
    @BindView(R.id.yaoqingma_tv1)
    public EditText yaoqingmaTv1;
    @BindView(R.id.tv_man)
    public TextView tvMan;
    @BindView(R.id.tv_nv)
    public TextView tvNv;
    @BindView(R.id.rb1)
    public RadioButton rb1;
    @BindView(R.id.rb2)
    public RadioButton rb2;
    @BindView(R.id.qudao_tv)
    public TextView qudaoTv;
    
    @BindView(R.id.popup_line)
    public View popupLine;

    /**
     * Empty until an upload finishes, unless the default-avatar toggle pre-fills it; submitProfile
     * refuses to send while it is empty.
     */
    public String avatarUrl; // 头像地址
    public Map<String, Object> mapParam = new HashMap<>();
    /**
     * Full date from the birthday dialog, sent as "birthday"; shengriTv shows only the year part.
     */
    public String bir = "";
    public boolean isSex = false;
    /**
     * 0 for the male button and 1 for the female button; it starts at 0, so 0 is sent as gender if
     * neither button is tapped.
     */
    public int sex = 0;
    /**
     * Thumbnail ID from the last upload; it is added to the request only when non-null, so the
     * default avatar path sends neither ID.
     */
    public String blurAvatarRequestId;
    public String avatarRequestId;
    public String defaultAvatarUrl = "";
    public HobbyDialog aihaoPicker;
    public BirthdayDialog birPicker;
    /**
     * Set only by the hobby dialog's listener; submitProfile reads it after checking that aihaoTv,
     * filled from this same list, is non-empty.
     */
    public ArrayList<HobbyBean> aihaoList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectinfo2);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false) // 先重置状态栏,再设置透明状态栏
                .reset()
                .transparentStatusBar()
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
        // Pre-setting avatarUrl to the stored default lets the user submit without uploading; the
        // preview loads the stored OSS base URL joined with that path.
        if (FeatureToggle.isDefaultAvatarEnabled()) {
            defaultAvatarUrl = SpUtils.getString("defaultAvatar", "");
            avatarUrl = defaultAvatarUrl;
            Glide.with(App.getInstance()).load(SpUtils.getString("ossImageUrl", "") + defaultAvatarUrl).apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx)).apply(ImageOptions.avatarTransform()).into(imgView);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Analytics.logEvent("进入完善资料页1", 1500);
        // When this switch is on, phone and storage permissions are requested each time the screen
        // is created.
        if (FeatureToggle.isSwitchOn(this, 6)) {
            requestPhoneAndStoragePermissions();
        }
        // Must run before any tap on the birthday or hobby text, because onClick calls show() on
        // these dialogs without a null check.
        initPickers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void requestPhoneAndStoragePermissions() {
        // Stops if the activity is already dead, so no permission request starts for a screen that
        // cannot receive the result.
        if (NimHelper.isActivityDead(this)) {
            return;
        }
        //请求读手机,读文件权限
        PermissionRequester.requestPermissions(this, PerfectInfoActivity.class.getName(), permissionsGranted -> PerfectInfoActivity.onLocationPermissionGranted(permissionsGranted), permissionsDenied -> onStoragePermissionDenied(permissionsDenied), Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Only records an analytics event; nothing else depends on the grant.
     */
    public static void onLocationPermissionGranted(List<String> permissionsGranted) {
        Analytics.logEvent("同意设备定位权限", 1203);
    }

    /**
     * Logs an event when write-storage access is among the denied permissions; the loading
     * indicator is shown and dismissed within this same call.
     */
    private void onStoragePermissionDenied(List<String> permissionsDenied) {
        showLoading();
        Iterator<String> it = permissionsDenied.iterator();
        while (it.hasNext()) {
            String permission = it.next();
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                Analytics.logEvent("拒绝读写权限", 1206);
            } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                //拒绝设备定位权限
            }
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reuses one PollingTask instance, so repeated calls never stack several indicators.
     */
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new PollingTask();
        }
        loadingDialog.show();
    }

    public final void initPickers() {
        birPicker = new BirthdayDialog(this);
        // The listener passes the display text first and the full date second, and setBirthday
        // keeps that order.
        birPicker.setOnDateSelectedListener((year, month) -> setBirthday(year, month));
        aihaoPicker = new HobbyDialog(this, new String[0]);
        // Selections come back as a HobbyBean list and go through showHobbies.
        aihaoPicker.setOnSelectListener(selectedList -> showHobbies(selectedList));
    }

    private void showHobbies(ArrayList<HobbyBean> selectedList) {
        aihaoList = selectedList;
        StringBuilder hobbyText = new StringBuilder();
        // Joins names with "/" and no trailing separator, so Music and Film give "Music/Film"; an
        // empty selection leaves the text empty, which submitProfile then rejects.
        for (int i = 0; i < aihaoList.size(); i++) {
            if (i == aihaoList.size() - 1) {
                hobbyText.append(aihaoList.get(i).getName());
            } else {
                hobbyText.append(aihaoList.get(i).getName() + "/");
            }
        }
        aihaoTv.setText(hobbyText.toString());
    }

    /**
     * year is only shown on screen, while fullDate is what gets submitted.
     */
    private void setBirthday(String year, String fullDate) {
        shengriTv.setText(year);
        bir = fullDate;
    }

    @OnClick({R.id.aihao_tv, R.id.tv_next, R.id.shengri_tv, R.id.xieyi_tv, R.id.img_view, R.id.rb1, R.id.rb2, R.id.qudao_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_view: // 头像选择
                Analytics.logEvent("注册完善资料页1-头像", 1501);
                openAvatarPicker();
                break;
            case R.id.tv_next: // 下一步 提交各种设置
                submitProfile();
                break;
            case R.id.rb2: // 女
                // The WeChat rows appear for the female choice only when the WeChat toggle is on;
                // the male branch hides them unconditionally.
                if (FeatureToggle.isWechatEnabled()) {
                    llWechat.setVisibility(View.VISIBLE);
                    llWechatHint.setVisibility(View.VISIBLE);
                    vWechat.setVisibility(View.VISIBLE);
                }
                rb1.setChecked(false);
                rb2.setChecked(true);
                tvMan.setTextColor(ContextCompat.getColor(this, R.color.huise));
                tvNv.setTextColor(ContextCompat.getColor(this, R.color.themeColor));
                this.isSex = true;
                this.sex = 1;
                break;
            case R.id.rb1: // 男
                llWechat.setVisibility(View.GONE);
                llWechatHint.setVisibility(View.GONE);
                vWechat.setVisibility(View.GONE);
                rb1.setChecked(true);
                rb2.setChecked(false);
                tvMan.setTextColor(ContextCompat.getColor(this, R.color.themeColor));
                tvNv.setTextColor(ContextCompat.getColor(this, R.color.huise));
                this.isSex = true;
                this.sex = 0;
                break;
            case R.id.aihao_tv: // 爱好选择
                // Skips showing a dialog when the activity is already finishing.
                if (isFinishing()) {
                    return;
                }
                aihaoPicker.show();
                break;
            case R.id.shengri_tv: // 生日选择
                if (isFinishing()) {
                    return;
                }
                birPicker.show();
                break;
            default:
                break;
        }
    }

    public final void submitProfile() {
        Analytics.logEvent("注册完善资料页1-下一步", 1508);
        // Checks run in screen order and stop at the first failure, so each tap shows at most one
        // toast.
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils2.show(App.getInstance(), "请上传头像");
            return;
        }
        String nickname = this.edtNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils2.show(App.getInstance(), "请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(bir)) {
            ToastUtils2.show(App.getInstance(), "请填写生日");
            return;
        }
        if (TextUtils.isEmpty(aihaoTv.getText().toString())) {
            ToastUtils2.show(App.getInstance(), "请选择兴趣爱好");
            return;
        }
        String weiXin = "";
        // WeChat is required only for gender 1 with the toggle on; a 5-character ID such as
        // "abc12" fails the 6-character minimum. For gender 0 the field is hidden, but any text
        // left in it is still read and sent.
        if (FeatureToggle.isWechatEnabled()) {
            weiXin = this.edWechat.getText().toString().trim();
            if (this.sex == 1 && TextUtils.isEmpty(weiXin)) {
                ToastUtils2.show(App.getInstance(), "请输入微信号");
                return;
            }
            if (this.sex == 1 && weiXin.length() < 6) {
                ToastUtils2.show(App.getInstance(), "请填写真实的微信账号，填写虚假账号/无效账号可能会被封号");
                return;
            }
        }

        // The comparator gives the same ascending key order as String's natural ordering, so the
        // map iterates alphabetically: avatar, avatarRequestId, birthday and so on.
        TreeMap<String, Object> params = new TreeMap<>((s, anotherString) -> s.compareTo(anotherString));
        params.put("gender", this.sex);
        params.put("birthday", bir);
        params.put("nickname", nickname);
        // Only an uploaded image gets the "thumbnail/" prefix. An upload at "a/b.jpg" sends avatar
        // "thumbnail/a/b.jpg" and blurAvatar "a/b.jpg", while the default avatar path is sent
        // unchanged in both.
        if (avatarUrl.equals(defaultAvatarUrl)) {
            params.put("avatar", avatarUrl);
        } else {
            params.put("avatar", "thumbnail/" + avatarUrl);
        }
        params.put("blurAvatar", avatarUrl);
        if (avatarRequestId != null) {
            params.put("avatarRequestId", avatarRequestId);
        }
        if (blurAvatarRequestId != null) {
            params.put("blurAvatarRequestId", blurAvatarRequestId);
        }
        params.put("shareUid", MainActivity.sPendingUrl);
        if (!TextUtils.isEmpty(weiXin)) {
            params.put("weixin", weiXin);
        }
        // Adds up the numeric values of the chosen hobbies and skips non-numeric ones; values "1",
        // "2" and "4" give 7, and "1" and "x" give 1.
        int hobby = 0;
        for (int i = 0; i < this.aihaoList.size(); i++) {
            if (CalendarDay.isNumeric(aihaoList.get(i).getValue())) {
                hobby += Integer.parseInt(aihaoList.get(i).getValue());
            }
        }
        params.put("hobby", hobby);
        postProfile(params);
    }

    public final void openAvatarPicker() {
        // Opens a single-image gallery with camera, 1:1 crop and compression; the request code 188
        // passed to forResult must match the case in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(ImageEngineProvider.getInstance())//外部传入图片加载引擎，必传项
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向，不设置默认使用系统
                .theme(R.style.picture_WeChat_style)// 主题样式设置
                .setPictureStyle(PictureStyleProvider.getPictureStyle())// 动态自定义相册主题
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(true)
                .isCompress(true)
                .compressQuality(97)// 图片压缩后输出质量
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .withAspectRatio(1, 1)//裁剪比例
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .cutOutQuality(100)// 裁剪后保存图片的质量
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .minimumCompressSize(1024)// 小于 多少kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return without uploading.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Analytics.logEvent("注册完善资料页1-头像-完成", 1502);
                    // Takes the first result only; single mode with a minimum of one selection
                    // means a successful result carries one item.
                    String filePath = ApkInstaller.getRealPath(selectList.get(0));
                    showUploadLoading();
                    // Upload progress and completion come back through AvatarUploadListener, which
                    // holds this activity only weakly.
                    OssUploader.getInstance(new AvatarUploadListener(this)).uploadSingleFile(UploadFileType.AVATAR, filePath);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 头像上传回调
     */
    public static class AvatarUploadListener implements ImageListCallback {

        /**
         * Weak so that a slow upload does not keep a closed activity in memory; every callback
         * checks get() before use.
         */
        public WeakReference<PerfectInfoActivity> activityRef;

        public AvatarUploadListener(PerfectInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            // Updates the inherited progress dialog only while it is showing.
            if (activityRef != null && activityRef.get() != null) {
                ProgressDialog progressDialog = activityRef.get().progressDialog;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onImagesReady(List<OSSImageBean> imageList, int imageCount) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            PerfectInfoActivity activity = activityRef.get();

            // A null or empty result counts as failure: the loading is dismissed and the earlier
            // avatar fields stay unchanged.
            if (imageList == null || imageList.isEmpty()) {
                activity.dismissUploadLoading();
                ToastUtils2.show(App.getInstance(), "头像上传失败，晚点再试试");
                return;
            }

            Analytics.logEvent("注册完善资料页1-头像-上传完成", 1503);

            // 获取头像路径并更新UI
            OSSImageBean imageBean = imageList.get(0);
            // The URL feeds the "avatar" and "blurAvatar" parameters, and the two IDs become the
            // optional request IDs in submitProfile.
            activity.avatarUrl = imageBean.getUrl();
            activity.avatarRequestId = imageBean.getOriginId();
            activity.blurAvatarRequestId = imageBean.getThumbnailId();
            // The preview loads the bean's path, not the uploaded URL.
            Glide.with(App.getInstance())
                    .load(imageList.get(0).getPath())
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                    .apply(ImageOptions.avatarTransform())
                    .into(activity.imgView);

            activity.dismissUploadLoading();
        }
    }

    /* 向服务器注册用户 */
    public final void postProfile(TreeMap<String, Object> param) {
        showLoadingTip("");
        // Disabling tvNext blocks duplicate submissions until the success consumer or onFailure
        // enables it again.
        tvNext.setEnabled(false);
        // Sets shareUid again from the static pending value, so any caller of this method sends
        // the value current at send time.
        param.put("shareUid", MainActivity.sPendingUrl);
        Disposable disposable = UserApi.getInstance()
                .fetchUserInfoByMap(param)
                .subscribe(new RegisterResultConsumer(this), new ApiCallback("/p3/qmld/rotzeljl") {
                    @Override
                    public void onFailure(ForestException error) {
                        // Shows the server message when there is one, otherwise a generic failure
                        // text.
                        tvNext.setEnabled(true);
                        dismissLoading();
                        String message = error.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "完善资料失败" : message);
                    }
                });
        // Kept in the inherited composite so this subscription is tracked with the activity's
        // others.
        compositeDisposable.add(disposable);
    }

    public static class RegisterResultConsumer implements Consumer<UserInfo> {

        public WeakReference<PerfectInfoActivity> activityRef;

        public RegisterResultConsumer(PerfectInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo user) {
            // Caches the user before the activity check, so the cache is updated even when the
            // screen is already gone.
            NimHelper.cacheUserInfo(user);
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PerfectInfoActivity activity = activityRef.get();
            activity.dismissLoading();
            activity.tvNext.setEnabled(true);
            // Gender 1 always goes to the register page; other genders see the invitation-code
            // screen only when the verification flag is 0.
            if (user.getGender() == 1) {// 女性用户跳转到首页注册页面，男性才展示邀请码输入
                MainActivity.startRegisterPage(activity, true);
            } else {
                if (user.getIsVerifyCode() == 0) {
                    InvitationCodeActivity.Companion.launch(activity);
                } else {
                    MainActivity.startRegisterPage(activity, true);
                }
            }

            if (user.getGender() == 1) {// 女性注册
                Analytics.onEvent(App.getInstance(), "today_newly_increased_female_total");
            } else {
                Analytics.onEvent(App.getInstance(), "today_newly_increased_male_total");
            }
            // Called last, after the next screen has been launched and the gender counter logged.
            App.finishOtherActivities(activity, MainActivity.class);
        }
    }

}
