/*
 * Edits the signed-in user's profile: it loads the stored user record and a second block of
 * preference data, fills the form views and picker dialogs from them, and saves both blocks back
 * through UserApi when the user finishes. initPickers runs once per created view. It builds the
 * pickers, then starts loadUserInfo (filled by fillUserInfo) and loadOtherInfo (filled through
 * UserOtherInfoCallback into fillOtherInfo). Saving is a chain: saveProfile validates the form,
 * submitProfile sends the main profile, SaveUserInfoCallback then calls submitPreferences, and
 * SaveResultCallback closes the loading dialog. A chosen avatar goes from the gallery result in
 * onActivityResult to OssUploader, and AvatarUploadListener writes the uploaded ids back into the
 * fields that submitProfile sends.
 */
package com.cyteren.jy.fragment;

import analytics.Analytics;

import app.api.ImageEngineProvider;
import app.api.ImageListCallback;
import app.api.OssUploader;
import app.api.UserApi;

import event.RxBus;

import callback.ApiCallback;

import app.chat.NimHelper;

import city.CitySelectListener;

import user.UserManager;

import dialog.BirthdayDialog;
import app.dialog.EducationDialog;
import app.dialog.HeightPickerDialog;
import dialog.HobbyDialog;
import app.dialog.IncomeDialog;
import app.dialog.MarriageDialog;
import dialog.MarriageTimeDialog;
import dialog.WeightPickerDialog;

import event.UserEvents;

import app.dialog2.ProgressDialog;

import app.login.PictureStyleProvider;

import rx.RxSchedulers;

import state.AppState;

import db.DbManager;

import util.ApkInstaller;
import utils.AppConfig;
import utils.CalendarDay;
import utils.DisplayUtils;
import utils.FeatureToggle;
import utils.ImageOptions;
import utils.TextFormatter;
import utils.SpUtils;
import app.util.ToastUtils2;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.juyuan.UserInfoActivity;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.Province;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UploadFileType;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.juyuan.EducationBean;
import com.cyteren.jy.bean.juyuan.HobbyBean;
import com.cyteren.jy.bean.juyuan.IncomeBean;
import com.cyteren.jy.bean.juyuan.MarriageBean;
import com.cyteren.jy.bean.juyuan.MarriageTimeBean;
import com.cyteren.jy.bean.juyuan.UserOtherInfo;
import com.cyteren.jy.bean.respond.RegisterBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.LinkagePicker;
import com.cyteren.jy.widget.UploadPhotosDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

//用户信息个人资料
public class UserInfoFragment1 extends BaseFragment {
    /**
     * Inflated layout, kept across view re-creations so that binding and initPickers run only the
     * first time onCreateView finds it null.
     */
    public View contentView;
    @BindView(R.id.img_view)
    public RoundedImageView imgView;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;//昵称
    @BindView(R.id.touxiang_view)
    public LinearLayout touxiangView;
    @BindView(R.id.shengri_tv)
    public TextView shengriTv;
    @BindView(R.id.zhiye_tv)
    public TextView zhiyeTv;
    @BindView(R.id.chengshi_tv)
    public TextView chengshiTv;
    @BindView(R.id.shouru_tv)
    public TextView shouruTv;
    @BindView(R.id.xueli_tv)
    public TextView xueliTv;
    @BindView(R.id.marry_tv)
    public TextView marryTv;
    @BindView(R.id.shengao_tv)
    public TextView shengaoTv;
    @BindView(R.id.tizhong_tv)
    public TextView tizhongTv;
    @BindView(R.id.hide_wechat)
    public EditText hideWechat;
    @BindView(R.id.hide_wechat_view)
    public Switch hideWechatView;
    @BindView(R.id.info_edt)
    public EditText infoEdt;//个性签名
    @BindView(R.id.root_view)
    public LinearLayout rootView;
    @BindView(R.id.aihao_tv)
    public TextView aihaoTv;//爱好
    @BindView(R.id.jiemu_tv)
    public TextView jiemuTv;
    @BindView(R.id.hunyi_tv)
    public TextView hunyiTv;//婚姻状况
    @BindView(R.id.duixiang_tv)
    public TextView duixiangTv;
    @BindView(R.id.ll_account_tip)
    public LinearLayout llAccountTip;
    @BindView(R.id.ll_weixin)
    public LinearLayout llWeixin;
    @BindView(R.id.popup_line)
    public View popupLine;

    /**
     * Created only by the first fillUserInfo call, so it stays null and the hobby click does
     * nothing until the user record has loaded.
     */
    public HobbyDialog hobbyDialog;
    /**
     * Hobbies chosen in the dialog, or a copy of the stored ones made in saveProfile; saveProfile
     * sums their numeric values.
     */
    public ArrayList<HobbyBean> hobbyList;
    public LinkagePicker jobPicker;
    public CityMultiSelectionPicker cityPicker;
    public List<Province> provinceList;
    /**
     * Selected meet cities; fillUserInfo appends the stored ones and the city picker is built with
     * this list as its initial selection.
     */
    public List<Province.City> cities = new ArrayList<>();
    public UploadPhotosDialog uploadPhotosDialog;
    /**
     * User record last passed to fillUserInfo; saveProfile reads its verify status and its stored
     * hobbies.
     */
    public UserInfo userInfo;

    /**
     * Avatar references sent by submitProfile; set from the stored record in fillUserInfo and
     * overwritten after a successful upload.
     */
    public String avatar, blurAvatar;
    /**
     * Date value from the birthday picker; saveProfile refuses to save while it is empty, even if
     * the text view shows a stored birthday.
     */
    public String birthday;
    public BirthdayDialog birthdayPicker;
    public HeightPickerDialog heightPicker;
    public WeightPickerDialog weightPicker;
    public IncomeDialog incomePicker;
    public EducationDialog educationPicker;
    public MarriageDialog marriagePicker;
    public MarriageTimeDialog marriageTimePicker;
    /**
     * Written by the height and weight pickers, but saveProfile reads the text views instead.
     */
    public String height, weight;
    /**
     * Choices from the four list dialogs, or from fillOtherInfo; saveProfile requires all four,
     * and submitPreferences sends their ids.
     */
    public IncomeBean incomeBean;
    public EducationBean educationBean;
    public MarriageBean marriageBean;
    public MarriageTimeBean marriageTimeBean;
    public UserOtherInfo userOtherInfo;

    /**
     * Created on the first avatar result and reused for later uploads.
     */
    public AvatarUploadListener uploadListener;
    /**
     * Passed unchanged to each Analytics.track call in this class.
     */
    public TreeMap<String, Object> trackParams = new TreeMap<>();

    /**
     * Set to 0 when an avatar upload starts and back to -1 when the listener receives an uploaded
     * image.
     */
    public int uploadIndex = -1;


    /**
     * The view is inflated and bound only when contentView is null; a later call returns the same
     * view with its filled-in state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (contentView == null) {
            contentView = View.inflate(getActivity(), R.layout.fragment_userinfo1, null);
            ButterKnife.bind(UserInfoFragment1.this, contentView);
            initPickers();
        }

        return contentView;
    }

    /**
     * Set only by a successful upload; SaveUserInfoCallback then clears AppState.pending after the
     * profile is saved.
     */
    public boolean avatarUploaded = false;
    /**
     * Ids of the uploaded original and thumbnail, sent by submitProfile; they stay empty unless an
     * upload succeeds.
     */
    public String originId = "";
    public String thumbnailId = "";

    /**
     * Receives OssUploader callbacks through a weak reference, so a running upload does not hold
     * the fragment; once the fragment is collected, each callback returns without doing anything.
     */
    public static class AvatarUploadListener implements ImageListCallback {
        public WeakReference<UserInfoFragment1> fragmentRef;

        public AvatarUploadListener(UserInfoFragment1 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onImagesReady(List<OSSImageBean> imageBeans, int bizType) {
            // The reference is read again on the next line; both reads see the same object unless
            // collection happens between them.
            if (fragmentRef == null || fragmentRef.get() == null)
                return;
            final UserInfoFragment1 fragment = fragmentRef.get();
            if (imageBeans != null && !imageBeans.isEmpty()) {
                OSSImageBean bean = imageBeans.get(0);
                fragment.avatarUploaded = true;
                // Only the first returned image is used; for a returned url "a/b.jpg", avatar
                // becomes "thumbnail/a/b.jpg" and blurAvatar stays "a/b.jpg".
                fragment.avatar = "thumbnail/" + bean.getUrl();
                fragment.blurAvatar = bean.getUrl();
                fragment.originId = bean.getOriginId();
                fragment.thumbnailId = bean.getThumbnailId();

                // The local path of the upload is shown through the application context, with the
                // default avatar as placeholder while it loads.
                Glide.with(App.getInstance())
                        .load(bean.getPath())
                        .apply(RequestOptions.placeholderOf(R.mipmap.icon_mrtx))
                        .into(fragment.imgView);

                fragment.dismissUploadProgress();
                fragment.uploadIndex = -1;
            } else {
                fragment.dismissUploadProgress();
                ToastUtils2.show(App.getInstance(), "头像上传失败，晚点再试试");
            }
        }

        @Override
        public void onProgress(int progress) {
            // Progress values are forwarded only while the fragment's upload progress dialog
            // exists and is showing; otherwise they are dropped.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            final UserInfoFragment1 fragment = fragmentRef.get();
            ProgressDialog dialog = fragment.uploadProgressDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.setProgress(progress);
            }
        }
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Each picker listener writes both the visible text and the backing field, so the form and the
     * values saved stay in step; the pickers exist before either load starts, because the fill
     * methods preset their selections.
     */
    public final void initPickers() {
        // Adjust-pan keeps the focused edit field visible above the keyboard by panning the window
        // rather than resizing it.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        birthdayPicker = new BirthdayDialog(mActivity);
        birthdayPicker.setOnDateSelectedListener((text, date) -> {
            shengriTv.setText(text);
            birthday = date;
        });
        heightPicker = new HeightPickerDialog(mActivity);
        heightPicker.setListener(value -> {
            shengaoTv.setText(value);
            height = value;
        });
        weightPicker = new WeightPickerDialog(mActivity);
        weightPicker.setOnValueSelectedListener(value -> {
            tizhongTv.setText(value);
            weight = value;
        });
        incomePicker = new IncomeDialog(getActivity());
        incomePicker.setListener(bean -> {
            shouruTv.setText(bean.getName());
            incomeBean = bean;
        });
        educationPicker = new EducationDialog(getActivity());
        educationPicker.setListener(bean -> {
            xueliTv.setText(bean.getName());
            educationBean = bean;
        });
        marriagePicker = new MarriageDialog(getActivity());
        marriagePicker.setListener(bean -> {
            hunyiTv.setText(bean.getName());
            marriageBean = bean;
        });
        marriageTimePicker = new MarriageTimeDialog(getActivity());
        marriageTimePicker.setOnItemSelectedListener(bean -> {
            marryTv.setText(bean.getName());
            marriageTimeBean = bean;
        });
        // Both loads start from here, so reopening with a cached view does not reload the data.
        loadUserInfo();
        loadOtherInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results end here; only RESULT_OK reaches the request-code switch.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //头像选择
            case 18:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection returns before any upload or progress dialog starts.
                if (!(selectList.size() > 0)) {
                    return;
                }
                LocalMedia resMedia = selectList.get(0);
                // Marks an upload as running before the dialog is shown; the listener resets it on
                // success.
                uploadIndex = 0;
                showUploadProgress();
                if (uploadListener == null) {
                    uploadListener = new AvatarUploadListener(UserInfoFragment1.this);
                }
                // ApkInstaller.getMediaPath chooses the file to upload for the picked media;
                // OssUploader tags it as an avatar upload and reports back to uploadListener.
                String avatarPath = ApkInstaller.getMediaPath(resMedia);
                OssUploader.getInstance(uploadListener)
                        .uploadSingleFile(UploadFileType.AVATAR,
                                avatarPath);
                break;
        }
    }

    /**
     * One handler for all tappable rows; each case opens the matching picker, and the chosen value
     * comes back through that picker's listener.
     */
    @OnClick({R.id.aihao_tv, R.id.touxiang_view, R.id.shengri_tv, R.id.zhiye_tv, R.id.chengshi_tv, R.id.hunyi_tv, R.id.marry_tv, R.id.shouru_tv, R.id.xueli_tv, R.id.shengao_tv, R.id.tizhong_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.touxiang_view:
                // When the activity's gender field is 1 the avatar goes through
                // UploadPhotosDialog; otherwise the gallery opens directly for a single image with
                // request code 18, which enables square cropping.
                if (((UserInfoActivity) getActivity()) != null && ((UserInfoActivity) getActivity()).gender == 1) {
                    showAvatarPicker();
                } else {
                    openGallery3(1, 18);
                }
                break;
            case R.id.shengri_tv:
                birthdayPicker.show();
                break;
            case R.id.zhiye_tv:
                // The job and city rows report an analytics event and hide the keyboard first,
                // since a nickname or signature field may still have focus.
                Analytics.track("个人详情编辑资料-职业", 6111, trackParams);
                hideKeyboard();
                showJobPicker();
                break;
            case R.id.chengshi_tv:
                Analytics.track("个人详情完善资料-约会范围", 6110, trackParams);
                hideKeyboard();
                // The city picker opens 100 ms later, letting the keyboard close before the dialog
                // fragment appears.
                chengshiTv.postDelayed(this::showCityPicker, 100);
                break;
            case R.id.aihao_tv:
                if (hobbyDialog != null) {
                    hobbyDialog.show();
                }

                break;

            case R.id.shouru_tv:
                incomePicker.show();
                break;

            case R.id.xueli_tv:
                educationPicker.show();
                break;

            case R.id.hunyi_tv:
                marriagePicker.show();
                break;

            case R.id.marry_tv:
                marriageTimePicker.show();
                break;

            case R.id.shengao_tv:
                heightPicker.show();
                break;

            case R.id.tizhong_tv:
                weightPicker.show();
                break;
        }
    }

    /**
     * The picker is built once; later taps only show it again, so the current job is highlighted
     * only when the picker is first created.
     */
    public final void showJobPicker() {
        if (jobPicker != null) {
            if (!jobPicker.isShowing()) {
                jobPicker.show();
            }
            return;
        }
        // Job configuration maps each first-level group to its job names; highlightJob must run
        // after jobPicker is assigned because it calls into it.
        Map<String, List<String>> configs = AppConfig.getJobConfigs();
        jobPicker = new LinkagePicker(getActivity())
                .setData(configs);
        // The choice only changes the text view; saveProfile reads the job from that view.
        jobPicker.setOnTextSelectedListener(result -> zhiyeTv.setText(result));
        jobPicker.setTitle("选择职业");
        jobPicker.setTopBackgroundColor(getActivity().getResources().getColor(R.color.white));
        jobPicker.setContentBackgroundColor(getActivity().getResources().getColor(R.color.white));
        jobPicker.setDividerColor(getActivity().getResources().getColor(R.color.huise));
        jobPicker.setTextColor(getActivity().getResources().getColor(R.color.themeColor));

        highlightJob(configs);
        jobPicker.show();

    }

    // 把当前职业在选择器中设为选中项
    public final void highlightJob(Map<String, List<String>> configs) {
        // Finds the position of the shown job in the picker data; an empty view leaves the default
        // selection.
        String current = zhiyeTv.getText().toString().trim();
        if (TextUtils.isEmpty(current)) {
            return;
        }
        // firstIndex is counted in the map's iteration order and incremented before the inner
        // loop, so firstIndex - 1 is the zero-based group index: a match at the second name of the
        // third group calls setSelectedIndex(2, 1).
        int firstIndex = 0;
        for(String key:configs.keySet()){
            List<String> item = configs.get(key);

            firstIndex++;
            for (int secondIndex = 0; secondIndex < item.size(); secondIndex++) {
                // The first exact match wins; a job that appears in no group changes nothing.
                if (item.get(secondIndex).equals(current)) {
                    jobPicker.setSelectedIndex(firstIndex - 1, secondIndex);
                    return;
                }
            }
        }
    }

    /**
     * Province data is loaded on first use and kept; the picker is also built once and shown again
     * as a dialog fragment on each tap.
     */
    public final void showCityPicker() {
        if (provinceList == null) {
            provinceList = ApkInstaller.loadProvinces();
        }
        if (cityPicker == null){
            cityPicker =  new CityMultiSelectionPicker(provinceList,
                    cities);
            cityPicker.setCitySelectListener(new CitySelectListener() {
                @Override
                public void onCitiesSelected(List<Province.City> cities) {
                    // A non-empty selection replaces the cities list, joins the names with spaces
                    // for display and stores the comma-joined codes as the view's tag, which
                    // saveProfile sends.
                    if (cities != null && !cities.isEmpty()) {
                        UserInfoFragment1.this.cities = cities;
                        StringBuilder citys = new StringBuilder();
                        StringBuilder ids = new StringBuilder();
                        for (Province.City city : cities) {
                            citys.append(city.getName()).append(" ");
                            ids.append(city.getCode()).append(",");
                        }
                        // Each loop pass adds one trailing separator, removed here; cities A (code
                        // 11) and B (code 31) give text "A B" and tag "11,31".
                        citys.deleteCharAt(citys.length() - 1);
                        ids.deleteCharAt(ids.length() - 1);
                        chengshiTv.setText(citys.toString());
                        chengshiTv.setTag(ids.toString());
                    } else {
                        // An empty or null selection clears both text and tag, and saveProfile
                        // then refuses to save until cities are chosen again.
                        chengshiTv.setText("");
                        chengshiTv.setTag("");
                    }
                }
            });
        }
        cityPicker.show(getChildFragmentManager(), CityMultiSelectionPicker.class.getSimpleName());
    }

    /**
     * 保存资料
     */
    public void saveProfile() {
        // Checks run in a fixed order and the first failure shows a toast and returns, so at most
        // one message appears per tap; only when every check passes is the request sent.
        Analytics.track("个人详情编辑资料-完成", 6109, trackParams);

        String nickName = edtMobile.getText().toString().trim();
        //1 昵称
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils2.show(getActivity().getApplicationContext(), "输入昵称");
            return;
        }
        // hasIllegalContent is given the error message to show and returns true when the nickname
        // must not be saved.
        if (TextFormatter.hasIllegalContent(getActivity(), nickName, "保存失败，昵称含有违规信息！")) {
            return;
        }

        //2 生日
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils2.show(getActivity().getApplicationContext(), "请选择生日");
            return;
        }

        //3 职业
        String zhiye = zhiyeTv.getText().toString().trim();
        if (TextUtils.isEmpty(zhiye)) {
            ToastUtils2.showRes(getActivity().getApplicationContext(), R.string.edit_info_occupation_hint);
            return;
        }

        //4 约会范围
        String cityIds = (String) chengshiTv.getTag();
        // The codes come from the view's tag, set by fillUserInfo or by the city picker; a view
        // with no tag yields null and fails this check.
        if (TextUtils.isEmpty(cityIds)) {
            ToastUtils2.showRes(getActivity().getApplicationContext(), R.string.edit_info_scope_hint);
            return;
        }

        //5 月收入
        if (incomeBean == null) {
            ToastUtils2.show(App.getInstance(), "请选择月收入");
            return;
        }

        //6 学历
        if (educationBean == null) {
            ToastUtils2.show(App.getInstance(), "请选择学历");
            return;
        }

        //7 婚姻
        if (marriageBean == null) {
            ToastUtils2.show(App.getInstance(), "请选择婚姻状况");
            return;
        }

        //8 期望结婚时间
        if (marriageTimeBean == null) {
            ToastUtils2.show(App.getInstance(), "请选择期望结婚时间");
            return;
        }

        // Height and weight come from the text views, which the pickers and fillUserInfo keep up
        // to date; this local height hides the field of the same name.
        String height = shengaoTv.getText().toString();

        String wallWare = tizhongTv.getText().toString();

        //身高、体重
        if (((UserInfoActivity) getActivity()).gender == 1) {
            // Height and weight are required only when the activity's gender field is 1; otherwise
            // empty values are sent as they are.
            if (TextUtils.isEmpty(height)) {
                ToastUtils2.showRes(getActivity().getApplicationContext(), R.string.edit_info_height_hint);
                return;
            } else if (TextUtils.isEmpty(wallWare)) {
                ToastUtils2.showRes(getActivity().getApplicationContext(), R.string.edit_info_weight_hint);
                return;
            }

        }

        //微信号
        String wx = "";

        // For gender 1 the WeChat id is required, unless the user's verify status is 0 while
        // FeatureToggle is on; in that case an empty id is sent, matching the rows fillUserInfo
        // hides. For other genders it is always empty.
        if (((UserInfoActivity) getActivity()).gender == 1) {
            if (userInfo.getVerifyStatus() == 0 && FeatureToggle.isEnabled()) {
                wx = "";
            } else {
                wx = hideWechat.getText().toString().trim();
                if (TextUtils.isEmpty(wx)) {
                    ToastUtils2.show(getActivity().getApplicationContext(), "请填写微信号");
                    return;
                }
            }
        }

        //个性签名
        String info = infoEdt.getText().toString().trim();
        // The signature is optional; only a non-empty one goes through the content check.
        if (!TextUtils.isEmpty(info)) {
            boolean hasMicro = TextFormatter.hasIllegalContent(getActivity(), info, "保存失败，个性签名含有违规信息！");
            if (hasMicro) {
                return;
            }

        }

        //爱好
        int hobbyCode = 0;

        if (hobbyList == null && userInfo != null && userInfo.getHobby() != null) {
            // The hobby dialog was not used: the stored hobbies are sent again.
            hobbyList = new ArrayList<>(userInfo.getHobby());
        }
        // Only numeric hobby values are added: values "1", "2" and "x" give a code of 3, and no
        // hobbies give 0.
        if (hobbyList != null && hobbyList.size() > 0) {
            for (int i = 0; i < hobbyList.size(); i++) {
                if (CalendarDay.isNumeric(hobbyList.get(i).getValue())) {
                    hobbyCode += Integer.parseInt(hobbyList.get(i).getValue());
                }
            }
        }

        // Arguments go in submitProfile's order, so the hobby code arrives as likedSchool, the
        // city codes as likedCode, the birthday as liuxing and the signature as girlSayHi; the
        // remaining places get fixed empty or "[]" values.
        submitProfile(nickName, hobbyCode, cityIds, birthday, zhiye, wx, "", height, wallWare, info, "[]", "", "", "[]", "");
    }


    /**
     * Sends the main profile together with the avatar fields and upload ids held by the fragment;
     * on success SaveUserInfoCallback continues with the preference request.
     */
    public final void submitProfile(String nickName, int likedSchool, String likedCode, String liuxing, String work, String wechat, String school, String heightStr,
                              String weight, String girlSayHi, String fateIds, String firstTimeId, String distanceFrom, String province,
                              String age) {
        // The loading dialog stays open across both requests and is closed by SaveResultCallback
        // or by either error handler.
        showLoading(null);

        // updateProfile takes the values positionally, so any change to either parameter list must
        // keep the two orders aligned.
        Disposable subscription = UserApi.getInstance().updateProfile(avatar, blurAvatar, liuxing, nickName, likedSchool, work, likedCode, wechat, school,
                heightStr, weight, girlSayHi, fateIds, originId, thumbnailId,
                firstTimeId, distanceFrom, province, age)
                .subscribe(new SaveUserInfoCallback(this)
                        , new ApiCallback("/p3/qmld/qzvajl") {
                            @Override
                            public void onError(ForestException exception) {
                                dismissLoading();
                                String message = exception.getMessage();
                                ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "修改资料失败" : message);
                            }
                        });

        // Registering with mRxManager lets the base fragment manage the subscription along with
        // the others.
        mRxManager.add(subscription);
    }


    /**
     * Handles a successful profile save through a weak reference; it caches and stores the
     * returned user and then starts the second request.
     */
    public static class SaveUserInfoCallback implements Consumer<RegisterBean> {

        public WeakReference<UserInfoFragment1> fragmentRef;

        public SaveUserInfoCallback(UserInfoFragment1 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(RegisterBean registerBean) {

            // The user info is cached before the fragment check, so the cache update happens even
            // when the fragment is already gone.
            NimHelper.cacheUserInfo(registerBean.getUserInfo());

            if (fragmentRef == null || fragmentRef.get() == null)
                return;
            final UserInfoFragment1 fragment = fragmentRef.get();

            // AppState.pending is cleared only when this screen uploaded a new avatar before
            // saving.
            if (fragment.avatarUploaded) {
                AppState.pending = false;
            }

            // Storing the returned record locally lets later reads through UserManager see the
            // saved values.
            DbManager.getInstance().getUserDao().save(registerBean.getUserInfo());


            ToastUtils2.show(App.getInstance(), "保存成功");


            // The preference request starts only after the profile is saved, so a failed profile
            // save never sends the preferences.
            fragment.submitPreferences();

            // The profile-updated event is posted only when the returned user's gender is 1.
            if (registerBean.getUserInfo().getGender() == 1) {
                RxBus.getInstance().post(UserEvents.PROFILE_UPDATED);
            }
        }
    }

    /**
     * Precondition: all four beans are non-null, which saveProfile checks before it sends
     * anything; their ids are sent in the order income, education, marriage, marriage time.
     */
    public final void submitPreferences() {
        Disposable subscription = UserApi.getInstance().updateOtherInfo(incomeBean.getId(), educationBean.getId(), marriageBean.getId(), marriageTimeBean.getId())
                .subscribe(new SaveResultCallback(this), new ApiCallback("/p3/feusv-vajl/qzvajl-tadduail-usco") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissLoading();
                        String message = exception.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "修改资料失败" : message);
                    }
                });

        mRxManager.add(subscription);
    }

    /**
     * Final step of the save chain: closes the loading dialog opened in submitProfile and shows a
     * second success toast.
     */
    public static class SaveResultCallback implements Consumer<ResultObject> {

        public WeakReference<UserInfoFragment1> fragmentRef;

        public SaveResultCallback(UserInfoFragment1 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ResultObject result) {
            // If the fragment has been collected the loading dialog is left as it is, since no
            // fragment remains to close it.
            if (fragmentRef == null || fragmentRef.get() == null)
                return;

            final UserInfoFragment1 fragment = fragmentRef.get();
            fragment.dismissLoading();

            ToastUtils2.show(App.getInstance(), "保存成功");

        }
    }

    /**
     * Copies the stored record into the form views and the picker selections; the birthday, height
     * and weight pickers must already exist, which initPickers ensures.
     */
    public final void fillUserInfo(UserInfo data) {
        userInfo = data;

        List<UserInfo.HobbyBean> hobbys = userInfo.getHobby();
        String[] hobbyArray;
        // Stored hobbies are shown joined with "/": names "Reading" and "Hiking" become
        // "Reading/Hiking", and the same names are passed to the hobby dialog as its initial
        // choice.
        if (hobbys != null && hobbys.size() > 0) {
            hobbyArray = new String[hobbys.size()];
            hobbyArray[0] = hobbys.get(0).getName();
            String key = hobbys.get(0).getName();
            for (int i = 1; i < hobbys.size(); i++) {
                UserInfo.HobbyBean hobbyBean = hobbys.get(i);
                hobbyArray[i] = hobbyBean.getName();
                key = key + "/" + hobbyBean.getName();
            }
            aihaoTv.setText(key);
        } else {
            hobbyArray = new String[]{};
        }
        // Only the first call builds the dialog, so a later call does not change its initial
        // hobbies.
        if (hobbyDialog == null) {
            hobbyDialog = new HobbyDialog(mActivity, hobbyArray);
            // A selection replaces hobbyList and redraws the text with "/" between names and none
            // after the last.
            hobbyDialog.setOnHobbySelectedListener(result -> {
                hobbyList = result;
                StringBuilder key = new StringBuilder();
                for (int i = 0; i < hobbyList.size(); i++) {
                    if (i == hobbyList.size() - 1) {
                        key.append(hobbyList.get(i).getName());
                    } else {
                        key.append(hobbyList.get(i).getName() + "/");
                    }
                }
                aihaoTv.setText(key.toString());
            });
        }

        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            edtMobile.setText(userInfo.getNickname());
        }

        // Stored meet cities fill the text and the comma-joined tag the same way the city picker
        // does, and each is appended to cities as a Province.City so the picker opens with them
        // selected.
        List<UserInfo.MeetCityListBean> meetCityList = userInfo.getMeetCityList();
        if (meetCityList != null && !meetCityList.isEmpty()) {
            StringBuilder citys = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            for (UserInfo.MeetCityListBean bean : meetCityList) {
                citys.append(bean.getCityName()).append(" ");
                ids.append(bean.getCityId()).append(",");
                Province.City city = new Province.City();
                city.setCode(bean.getCityId());
                city.setName(bean.getCityName());
                cities.add(city);
            }
            citys.deleteCharAt(citys.length() - 1);
            ids.deleteCharAt(ids.length() - 1);
            chengshiTv.setText(citys.toString());
            chengshiTv.setTag(ids.toString());
        }

        // The picker selection is set but the birthday field is not, so an unchanged birthday
        // still has to be picked again before saveProfile accepts the form.
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            shengriTv.setText(userInfo.getBirthday());
            birthdayPicker.setSelectedDate(userInfo.getBirthday());
        }

        if (!TextUtils.isEmpty(userInfo.getProfession())) {
            zhiyeTv.setText(userInfo.getProfession());
        }

        // The WeChat row and account tip show only for gender 1, and then not when the verify
        // status is 0 while FeatureToggle is on; this matches the WeChat rule in saveProfile.
        if (((UserInfoActivity) getActivity()).gender == 1) {
            if (userInfo.getVerifyStatus() == 0 && FeatureToggle.isEnabled()) {
                llWeixin.setVisibility(View.GONE);
                llAccountTip.setVisibility(View.GONE);
            } else {
                llWeixin.setVisibility(View.VISIBLE);
                llAccountTip.setVisibility(View.VISIBLE);
            }
        } else {
            llWeixin.setVisibility(View.GONE);
            llAccountTip.setVisibility(View.GONE);
        }

        // Empty stored values leave the view's current text, so data already entered is not
        // cleared.
        if (!TextUtils.isEmpty(userInfo.getWeixin())) {
            hideWechat.setText(userInfo.getWeixin());
        }
        // Height and weight preset both the picker selection and the visible text.
        if (!TextUtils.isEmpty(userInfo.getHeight())) {
            heightPicker.setSelectedHeight(userInfo.getHeight());
            shengaoTv.setText(userInfo.getHeight());
        }
        if (!TextUtils.isEmpty(userInfo.getWeight())) {
            weightPicker.setValue(userInfo.getWeight());
            tizhongTv.setText(userInfo.getWeight());
        }

        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            infoEdt.setText(userInfo.getSignature());
        }
        // Keeping the stored avatar references means a save without a new upload sends the current
        // avatar back unchanged.
        this.avatar = userInfo.getAvatar();
        this.blurAvatar = userInfo.getBlurAvatar();
        // The blurred avatar url loads with a 0.4 size thumbnail first, using the application
        // context.
        Glide.with(getActivity().getApplicationContext())
                .load(blurAvatar)
                .apply(ImageOptions.defaultOptions())
                .thumbnail(0.4f)
                .into(imgView);
    }

    /**
     * The dialog is created once and given this fragment and request code 18, so its picked image
     * comes back through onActivityResult like the direct gallery path.
     */
    public final void showAvatarPicker() {
        if (uploadPhotosDialog == null) {
            uploadPhotosDialog = new UploadPhotosDialog(getActivity(), UserInfoFragment1.this, 18);
        }
        uploadPhotosDialog.show();
    }

    /**
     * Reads the saved uid, defaulting to 0, and looks up that user through UserManager with the
     * schedulers from RxSchedulers; the result goes to fillUserInfo and errors go to a plain
     * ApiCallback.
     */
    public final void loadUserInfo() {
        Disposable disposable = Observable.just(SpUtils.getLong("uid", 0L))
                .map(userId -> UserManager.getInstance().getUserInfo(userId))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(data -> fillUserInfo(data), new ApiCallback(""));
        mRxManager.add(disposable);
    }

    /**
     * Shows the loading dialog while the preference data loads; success hands it to
     * UserOtherInfoCallback and an error closes the dialog and shows a wide toast.
     */
    public final void loadOtherInfo() {
        showLoading("");
        Disposable s2 = UserApi.getInstance().fetchUserOther()
                .subscribe(new UserOtherInfoCallback(this), new ApiCallback("/p3/feusv-vajl/ilj-tadduail-usco") {
                            @Override
                            public void onError(ForestException exception) {
                                dismissLoading();
                                String message = exception.getMessage();
                                ToastUtils2.showWide(App.getInstance(),
                                        TextUtils.isEmpty(message) ? "获取失败" : message, minWidthPx);
                            }
                        }

                );
        mRxManager.add(s2);
    }

    /**
     * Stores the loaded preference data on the fragment, closes the loading dialog and applies the
     * data to the pickers.
     */
    public static class UserOtherInfoCallback implements Consumer<UserOtherInfo> {
        public WeakReference<UserInfoFragment1> fragmentRef;

        public UserOtherInfoCallback(UserInfoFragment1 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(UserOtherInfo result) {
            final UserInfoFragment1 fragment = fragmentRef.get();

            fragment.dismissLoading();

            fragment.userOtherInfo = result;
            fragment.fillOtherInfo();
        }
    }


    /**
     * Minimum toast width for the load error, 110 dp converted to pixels by DisplayUtils.dp2px.
     */
    public int minWidthPx = DisplayUtils.dp2px(110);

    /**
     * Each of the four preferences is applied only when it is present with an id above 0;
     * otherwise its bean stays null, and saveProfile asks the user to choose it.
     */
    public final void fillOtherInfo() {
        if (userOtherInfo != null && userOtherInfo.getInfo() != null) {

            if (userOtherInfo.getInfo().getIncome() != null && userOtherInfo.getInfo().getIncome().getId() > 0) {
                incomePicker.setSelectedId(userOtherInfo.getInfo().getIncome().getId());
                shouruTv.setText(userOtherInfo.getInfo().getIncome().getName());
                incomeBean = userOtherInfo.getInfo().getIncome();
            }

            if (userOtherInfo.getInfo().getEducation() != null && userOtherInfo.getInfo().getEducation().getId() > 0) {
                educationPicker.setSelectedId(userOtherInfo.getInfo().getEducation().getId());
                xueliTv.setText(userOtherInfo.getInfo().getEducation().getName());
                educationBean = userOtherInfo.getInfo().getEducation();
            }

            if (userOtherInfo.getInfo().getMarriage() != null && userOtherInfo.getInfo().getMarriage().getId() > 0) {
                marriagePicker.setSelectedId(userOtherInfo.getInfo().getMarriage().getId());
                hunyiTv.setText(userOtherInfo.getInfo().getMarriage().getName());
                marriageBean = userOtherInfo.getInfo().getMarriage();
            }

            if (userOtherInfo.getInfo().getMarriageTime() != null && userOtherInfo.getInfo().getMarriageTime().getId() > 0) {
                marriageTimePicker.setSelectedId(userOtherInfo.getInfo().getMarriageTime().getId());
                marryTv.setText(userOtherInfo.getInfo().getMarriageTime().getName());
                marriageTimeBean = userOtherInfo.getInfo().getMarriageTime();
            }
        }
    }

    /**
     * peekDecorView returns null when the window has no decor view yet, and then there is no
     * window token to hide the keyboard from.
     */
    public final void hideKeyboard() {
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            ((InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Opens the image picker with its result returned to onActivityResult under requestCode;
     * maxSize only chooses single or multiple mode, while the selection count stays fixed at one.
     * Square cropping is enabled only for request code 18, and images under 1024 KB are left
     * uncompressed.
     */
    public final void openGallery3(int maxSize, int requestCode) {
        PictureSelector.create(UserInfoFragment1.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.getEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleProvider.getStyle())
                .isWeChatStyle(true)//是否开启微信图片选择风格
                .maxSelectNum(1 )// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(maxSize <= 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击缩放效果
                .isCompress(true)// 是否压缩
                .cutOutQuality(95)// 裁剪输出质量
                .compressQuality(97)// 图片压缩后输出质量
                .showCropGrid(false)
                .isEnableCrop(requestCode == 18)
                .withAspectRatio(1, 1)
                .rotateEnabled(false)// 裁剪是否可旋转图片
                .synOrAsy(true)//同步true或异步false压缩
                .minimumCompressSize(1024) // 小于1024kb的图片不压缩
                .videoMaxSecond(16)
                .recordVideoSecond(15)
                .forResult(requestCode);//结果回调onActivityResult code
    }

}
