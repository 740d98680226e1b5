/*
 * Collects a feedback text, an optional contact entry and up to six images, then sends them in one
 * API call. photoList feeds the three-column image grid and, while addButtonShown is true, ends
 * with a placeholder entry whose host is "add". Tapping it opens the picker with request code 909;
 * onActivityResult uploads the chosen files, and UploadResultListener puts the results in front of
 * the list and drops the placeholder once six images are held. submitFeedback joins the uploaded
 * images' URLs, skipping the placeholder, and SubmitConsumer closes the screen on success. Both
 * callback classes reach the activity only through weak references.
 */
package com.cyteren.jy.activity;

import app.api.ImageEngineProvider;
import app.api.ImageListCallback;
import app.api.OssUploader;
import app.api.UserApi;
import app.dialog2.ProgressDialog;
import app.login.PictureStyleProvider;

import util.ApkInstaller;
import app.util.ToastUtils2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.WithPictureAdapter1;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UploadFileType;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.FeedbackPopup;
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

import io.reactivex.functions.Consumer;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity implements WithPictureAdapter1.PhotoClickListener {
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_font_count)
    public TextView tvFontCount;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.et_connect_account)
    public EditText etConnectAccount;
    @BindView(R.id.tv_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.ll_quick_insert)
    public LinearLayout llQuickInsert;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    /**
     * Quick-phrase dropdown, created once in initQuickInsertPopup and reused on every open.
     */
    public FeedbackPopup popup;
    public WithPictureAdapter1 adapter;
    /**
     * Backing list shared with the adapter, so it is edited in place and never reassigned; while
     * addButtonShown is true its last entry is the "add" placeholder.
     */
    public List<PhotoInfo> photoList = new ArrayList<>();
    /**
     * Scratch buffer used to rebuild photoList in a new order before copying it back.
     */
    public List<PhotoInfo> tempPhotoList = new ArrayList<>();
    /**
     * Whenever this is true, every count of real photos in this class subtracts one for the
     * placeholder at the end of photoList.
     */
    public boolean addButtonShown = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // The placeholder must be in photoList before initViews builds the adapter on it, and
        // ButterKnife.bind must run first because both steps touch bound views.
        initRecyclerView();
        initViews();
        initQuickInsertPopup();
        bindTextListeners();
    }

    public final void initRecyclerView() {
        // Three columns, so six photos fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        //添加添加按钮
        PhotoInfo photoInfo = new PhotoInfo();
        // Host "add" is the marker onPhotoItemClick checks to tell the placeholder from a real
        // photo.
        photoInfo.setHost("add");
        photoList.add(photoInfo);
        addButtonShown = true;
    }

    public final void bindTextListeners() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including setText from insertQuickPhrase, so "12/150"
                // always matches the field.
                tvFontCount.setText(editable.length() + "/" + 150);
            }
        });

        // While a finger is down in the content field, the parent is asked not to intercept, so
        // dragging scrolls the text instead of the page; the hold is released on ACTION_UP, and
        // returning false lets the EditText still handle the event.
        etContent.setOnTouchListener((view, motionEvent) -> {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });

    }

    public final void initQuickInsertPopup() {
        popup = new FeedbackPopup(this);
        popup.setOnQuickPhraseClickListener(this::insertQuickPhrase);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the down arrow however the popup closes, undoing the flip done when it
                // opened.
                ivArrow.setImageResource(R.mipmap.feedback_arrow_bottom);
            }
        });
    }

    private void insertQuickPhrase(View view) {
        // Both parts are trimmed and joined with no separator, so "Hello " plus " slow" gives
        // "Helloslow".
        String newText = etContent.getText().toString().trim() + ((TextView) view).getText().toString().trim();
        etContent.setText(newText);
        etContent.requestFocus();
        // Caps the cursor at 150, the counter's limit: a 160-character result puts the cursor at
        // 150, a 40-character one at the end.
        etContent.setSelection(newText.length() > 150 ? 150 : newText.length());
        popup.dismiss();
    }

    @OnClick({R.id.iv_image, R.id.ll_quick_insert, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                // iv_image acts as the back button.
                onBackPressed();
                break;
            case R.id.ll_quick_insert:
                popup.showAsDropDown(view);
                // Flipped back by the dismiss listener set in initQuickInsertPopup.
                ivArrow.setImageResource(R.mipmap.feedback_arrow_top);
                break;
            case R.id.tv_submit:
                submitFeedback();
                break;
        }
    }

    public final void initViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTxtTitle.setText(R.string.feedback);
        // The adapter holds photoList itself, which is why later changes clear and refill that
        // list and then call notifyDataSetChanged.
        adapter = new WithPictureAdapter1(this, R.layout.item_with_picture1, photoList);
        recyclerView.setAdapter(adapter);
        adapter.setPhotoClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public final void submitFeedback() {
        String content = etContent.getText().toString().trim();
        String phoneNumber = etConnectAccount.getText().toString().trim();
        //判断意见反馈是否为空
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.showToast(this, "反馈的内容不能为空");
            return;
        }
        //调用接口
        showLoading("");
        StringBuilder fileJoin = new StringBuilder();
        // Excludes the trailing placeholder: three photos plus "add" gives count 3; with no photos
        // count is 0.
        int count = photoList.size() - (addButtonShown ? 1 : 0);
        for (int i = 0; i < count; i++) {
            // Only the last item skips the comma, so three images give "a,b,c" and none give an
            // empty string.
            if (i == count - 1) {
                fileJoin.append(photoList.get(i).getImgBlurUrl());
            } else {
                fileJoin.append(photoList.get(i).getImgBlurUrl()).append(",");
            }
        }
        // On success SubmitConsumer dismisses loading and finishes; the error path below dismisses
        // loading and toasts the message.
        Disposable disposable = UserApi.getInstance().submitFeedback(content, phoneNumber, fileJoin.toString().trim())
                .subscribe(new SubmitConsumer(this), new ApiCallback("/p3/cllvfarx/zqfeumw") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissLoading();
                        ToastUtils2.showToast(App.getInstance(), exception.getMessage());
                    }
                });
        // Kept in compositeDisposable alongside the activity's other subscriptions.
        compositeDisposable.add(disposable);

    }

    /**
     * remainCount caps how many images can be picked and switches to single mode when only one
     * slot is left; the selection returns through onActivityResult under the given code.
     */
    public final void openImagePicker(int remainCount, int code) {
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.getEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleProvider.getStyle())
                .isWeChatStyle(true)
                .maxSelectNum(remainCount)
                .minSelectNum(1)
                .imageSpanCount(4)
                //单选 or 多选
                .selectionMode(remainCount > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .cutOutQuality(95)
                .compressQuality(97)
                .synOrAsy(true)
                .minimumCompressSize(1024)//小于1024kb的图片不压缩
                .forResult(code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 909 is the request code onPhotoItemClick passes to openImagePicker.
            case 909:
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list.size() > 0) {
                    ArrayList<String> uploadFiles = new ArrayList<>(list.size());
                    for (LocalMedia bean : list) {
                        // One non-mp4 video aborts the whole batch before any upload starts.
                        if (bean.getChooseModel() == PictureMimeType.ofVideo() && !"video/mp4".equals(bean.getMimeType())) {
                            ToastUtils2.showToast(App.getInstance(), "视频仅支持mp4，请重选");
                            return;
                        }
                        uploadFiles.add(ApkInstaller.getMediaPath(bean));
                    }
                    // The progress dialog is updated by onProgress and closed in onImagesReady.
                    showProgressDialog();
                    OssUploader.getInstance(new UploadResultListener(this))
                            .uploadFiles(UploadFileType.MEET, uploadFiles);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onPhotoItemClick(PhotoInfo photo, int position) {
        if (photo.getHost().equals("add")) {
            //打开选图器
            openImagePicker(6 - photoList.size() + 1, 909);
        } else {
            ArrayList<PhotoInfo> smallUrls = new ArrayList<>();
            // Preview lists only real photos; since the placeholder is last, position still
            // indexes the same photo.
            int count = photoList.size() - (addButtonShown ? 1 : 0);
            for (int i = 0; i < count; i++) {
                PhotoInfo urlsBean = new PhotoInfo();
                // Uploaded entries have an empty host, so the preview URL is just their path.
                urlsBean.setUrl(photoList.get(i).getHost() + photoList.get(i).getUrl());
                smallUrls.add(urlsBean);
            }
            AlbumPreviewActivity.start(this, smallUrls, position);

        }
    }

    @Override
    public void onPhotoRemoved(PhotoInfo photo) {
        photoList.remove(photo);
        // Removing a photo from a full list frees a slot, so the placeholder is appended again; if
        // it was already shown, the removal alone is enough.
        if (!addButtonShown) {
            tempPhotoList.clear();
            for (int i = 0; i < photoList.size(); i++) {
                tempPhotoList.add(photoList.get(i));
            }
            PhotoInfo last = new PhotoInfo();
            last.setHost("add");
            tempPhotoList.add(last);
            photoList.clear();
            photoList.addAll(tempPhotoList);
            addButtonShown = true;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives upload results and progress from OssUploader, holding the activity weakly so a
     * finished screen is skipped rather than updated.
     */
    public static class UploadResultListener implements ImageListCallback {
        public WeakReference<FeedbackActivity> activityRef;

        public UploadResultListener(FeedbackActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onImagesReady(List<OSSImageBean> beans, int failCount) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            FeedbackActivity activity = activityRef.get();
            // An empty or null result is treated as a full failure: the dialog closes and the list
            // is left as it was.
            if (beans == null || beans.isEmpty()) {
                activity.dismissProgressDialog();
                ToastUtils2.showToast(App.getInstance(), "上传图片失败，请重试");
                return;
            }
            // A partial failure is reported but the images that did upload are still added.
            if (failCount > 0) {
                ToastUtils2.showToast(App.getInstance(), String.format(Locale.CHINESE, "有%d张图片上传失败", failCount));
            }
            activity.dismissProgressDialog();
            // Size includes the placeholder, so 7 means six photos plus "add": two photos and the
            // placeholder (3) plus four uploads reach 7 and the placeholder is dropped.
            if (activity.addButtonShown && (activity.photoList.size() + beans.size() == 7)) {
                activity.photoList.remove(activity.photoList.get(activity.photoList.size() - 1));//删除添加按钮，现在所有都有值了
                activity.addButtonShown = false;
            }
            //将上传的新图片加入
            activity.tempPhotoList.clear();
            for (int i = 0; i < beans.size(); i++) {
                PhotoInfo info = new PhotoInfo();
                // An empty host keeps the entry from matching "add"; the path is used for preview
                // and the URL for submission.
                info.setHost("");
                info.setUrl(beans.get(i).getPath());
                info.setImgBlurUrl(beans.get(i).getUrl());
                activity.tempPhotoList.add(info);
            }
            //把现有的图片加入
            for (int i = 0; i < activity.photoList.size(); i++) {
                activity.tempPhotoList.add(activity.photoList.get(i));
            }
            activity.photoList.clear();
            activity.photoList.addAll(activity.tempPhotoList);
            activity.adapter.notifyDataSetChanged();
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            FeedbackActivity activity = activityRef.get();
            ProgressDialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.setProgress(progress);
            }
        }
    }

    /**
     * Success handler for submitFeedback: clears the loading state, shows a success toast and
     * closes the screen, unless the activity is already gone.
     */
    public static class SubmitConsumer implements Consumer<ResultObject> {
        public WeakReference<FeedbackActivity> activityRef;

        public SubmitConsumer(FeedbackActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            FeedbackActivity activity = activityRef.get();
            activity.dismissLoading();
            ToastUtils2.showSuccessToast(App.getInstance(), activity.getResources().getString(R.string.submit_suceess));
            activity.finish();
        }
    }

}
