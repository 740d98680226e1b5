/*
 * Lets the user file a complaint against customer service by picking a reason and a date and time
 * through dialogs, attaching up to six photos, and submitting after checks pass. ButterKnife binds
 * the views in onCreate; initPhotoList then seeds the shared photos list with a trailing "add"
 * placeholder, and setupViews wires the dialogs and a grid adapter over that same list. Tapping
 * the placeholder opens PictureSelector with request 909, and onActivityResult uploads the chosen
 * files through OssUploader. IListCallback puts the returned images at the front of photos and
 * drops the placeholder once six are held; removing a photo brings the placeholder back.
 */
package com.cyteren.jy.activity.juyuan;

import app.api.ImageEngineProvider;
import app.api.ImageListCallback;
import app.api.OssUploader;

import util.ApkInstaller;
import app.util.ToastUtils2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.cyteren.jy.activity.AlbumPreviewActivity;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.adapter.WithPictureAdapter1;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.UploadFileType;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.login.PictureStyleProvider;

import app.dialog.CalendarPickerDialog;
import app.dialog.ComplainDialog;

import app.dialog2.ProgressDialog;

public class TousuKefuActivity extends BaseActivity implements TimePickerDialog.OnTimeSetListener, WithPictureAdapter1.PhotoClickListener {


    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.time_tv1)
    public TextView timeTv1;
    @BindView(R.id.time_tv2)
    public TextView timeTv2;
    @BindView(R.id.tv_reason)
    public TextView tvReason;
    @BindView(R.id.info_edt)
    public EditText infoEdt;
    @BindView(R.id.ll_info_edt)
    public LinearLayout llInfoEdt;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.info_edt1)
    public EditText infoEdt1;
    @BindView(R.id.wangji_tv)
    public TextView wangjiTv;
    /**
     * Built over the photos list object itself, so every change to photos must mutate that list in
     * place and then call notifyDataSetChanged; assigning a new list to photos would leave the
     * adapter showing the old one.
     */
    public WithPictureAdapter1 pictureAdapter;
    public CalendarPickerDialog timeSelector;


    /**
     * 投诉原因
     */
    public ComplainDialog reasonSelector;
    /**
     * Set only by the reason dialog callback; it stays null until a reason is picked, and
     * submitComplaint treats null as no reason.
     */
    public String reasonCode;
    public String timeCode;

    /**
     * Real photos come first, then, while hasAddItem is true, one trailing entry whose host is
     * "add" that shows as the add tile. The grid holds at most six real photos.
     */
    public List<PhotoInfo> photos = new ArrayList<>();
    /**
     * Scratch list reused to rebuild photos in onPhotoRemoved and in the upload callback; its
     * contents mean nothing between calls.
     */
    public List<PhotoInfo> tempPhotos = new ArrayList<>();

    /**
     * Whether photos currently ends with the "add" placeholder; it is false only while six real
     * photos fill the grid.
     */
    public boolean hasAddItem = true;
    public TimePickerDialog timeDialog;

    @Override
    public void onPhotoItemClick(PhotoInfo photoInfo, int position) {
        // The placeholder is recognised by host "add"; uploaded photos are given an empty host.
        if (photoInfo.getHost().equals("add")) {
            // With the placeholder present, photos.size() is the real count plus one, so this
            // works out to 6 minus the real count. For example, 2 photos plus the placeholder give
            // size 3 and a limit of 4.
            int maxSelect = 6 - photos.size() + 1;
            openImagePicker(maxSelect, 909);
        } else {
            ArrayList<PhotoInfo> previewPhotos = new ArrayList<>();
            // The placeholder sits last, so leaving it out keeps every real photo at its own
            // index, and position still points at the tapped photo.
            int size = photos.size();

            if (hasAddItem) {
                size--;
            }

            for (int i = 0; i < size; i++) {
                PhotoInfo photoInfo1 = new PhotoInfo();
                // The preview needs full URLs. Uploaded entries have an empty host, so this yields
                // their stored path.
                photoInfo1.setUrl(photos.get(i).getHost() + photos.get(i).getUrl());
                previewPhotos.add(photoInfo1);
            }
            AlbumPreviewActivity.start(this, previewPhotos, position);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tousukefu);
        ButterKnife.bind(this);
        // initPhotoList runs before setupViews, so the grid already has its layout manager and the
        // placeholder is in photos when the adapter is created.
        initPhotoList();
        setupViews();
    }

    @OnClick({R.id.back_img, R.id.time_tv1, R.id.time_tv2, R.id.tv_reason, R.id.wangji_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.time_tv1:
                // Built in setupViews; its callback fills timeTv1 and timeCode.
                timeSelector.show();
                break;
            case R.id.time_tv2:
                Calendar calendar = Calendar.getInstance();
                // Created once and re-initialized on later taps, so it always opens at the current
                // hour and minute. The final false selects 12-hour mode.
                if (timeDialog == null) {
                    timeDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
                } else {
                    timeDialog.initialize(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), false);
                }
                // Closes itself when the activity pauses, so it is not left showing across a
                // pause.
                timeDialog.dismissOnPause(true);
                timeDialog.setVersion(TimePickerDialog.Version.VERSION_1);
                timeDialog.show(getSupportFragmentManager(), "Timepickerdialog");
                break;
            case R.id.tv_reason:
                reasonSelector.show();
                break;
            case R.id.wangji_tv:
                submitComplaint();
                break;
        }
    }

    /**
     * 投诉
     */
    public final void submitComplaint() {
        // Checks run in order and stop at the first failure: reason, then date, then time, then
        // photos. For the two time fields the toast reuses the field's hint text as its message.
        if (reasonCode == null) {
            ToastUtils2.show(this, "请选择投诉原因");
            return;
        }
        if (TextUtils.isEmpty(timeTv1.getText().toString().trim())) {
            ToastUtils2.show(this, timeTv1.getHint().toString().trim());
            return;
        }
        if (TextUtils.isEmpty(timeTv2.getText().toString().trim())) {
            ToastUtils2.show(this, timeTv2.getHint().toString().trim());
            return;
        }

        // While the grid isn't full, photos includes the placeholder, so size 1 means no real
        // photo. Any real photo makes the size at least 2; a full grid has six entries and no
        // placeholder.
        if (photos.size() < 2) {
            ToastUtils2.show(this, "请上传图片");
            return;
        }

        // Reached only when every check passes: shows a success toast and closes the activity.
        ToastUtils2.show(this, "投诉成功，请等待审核");
        finish();
    }


    public final void setupViews() {

        // ADJUST_PAN shifts the window instead of resizing it when the keyboard opens, so the
        // photo grid keeps its layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        titleTv.setText("投诉客服");
        timeSelector = new CalendarPickerDialog(this);
        timeSelector.setListener(new CalendarPickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(String dateText, String code) {
                timeTv1.setText(dateText);
                timeCode = code;
            }
        });
        pictureAdapter = new WithPictureAdapter1(this, R.layout.item_with_picture, photos);

        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setPhotoClickListener(this);
        recyclerView.setAdapter(pictureAdapter);


        reasonSelector = new ComplainDialog(this);
        // The callback's reasonCode parameter shadows the field, which is why the assignment below
        // is qualified with TousuKefuActivity.this.
        reasonSelector.setListener(new ComplainDialog.OnReasonSelectListener() {
            @Override
            public void onReasonSelected(String reasonCode, String reasonName) {
                TousuKefuActivity.this.reasonCode = reasonCode;
                tvReason.setText(reasonName);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 909 is the request code that onPhotoItemClick passes to openImagePicker. resultCode is
        // not checked here.
        if (requestCode == 909) {

            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia.size() > 0) {
                ArrayList<String> uploadPaths = new ArrayList<>(localMedia.size());

                // The whole selection is checked first. A single non-mp4 video aborts the batch
                // with a toast, and nothing is uploaded.
                for (LocalMedia ll : localMedia) {
                    if (ll.getChooseModel() == PictureMimeType.ofVideo()) {
                        if (!"video/mp4".equals(ll.getMimeType())) {
                            ToastUtils2.show(App.getInstance(), "视频仅支持mp4，请重选");
                            return;
                        }
                    }
                    uploadPaths.add(ApkInstaller.getMediaPath(ll));
                }
                // The progress dialog opens before the upload and is closed in
                // IListCallback.onImagesReady; onProgress feeds it percentages in between.
                showProgress();
                // The callback holds the activity only weakly, so a closed activity can be
                // collected during the upload, and its results are then ignored.
                OssUploader.getInstance(new IListCallback(this)).uploadFiles(UploadFileType.MEET, uploadPaths);
            }


        }
    }


    public final void openImagePicker(int maxSelectNum, int code) {


        // When called from the add tile, maxSelectNum is at least 1, and a limit of 1 switches to
        // single selection. Chosen images are compressed before they are returned.
        PictureSelector.create(TousuKefuActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.getEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleProvider.getStyle()).isWeChatStyle(true)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(maxSelectNum <= 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .cutOutQuality(95)
                .compressQuality(97)
                .synOrAsy(true)
                .minimumCompressSize(1024)
                .forResult(code);
    }

    public final void initPhotoList() {
        // Three columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Seeds the add placeholder, which is the only entry until an upload returns.
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setHost("add");
        photos.add(photoInfo);
        hasAddItem = true;
    }

    @Override
    public void onPhotoRemoved(PhotoInfo photoInfo) {
        // List.remove(Object) matches through PhotoInfo's equals.
        photos.remove(photoInfo);

        // After a full grid there is no placeholder, so the list is rebuilt with a new one at the
        // end. For example, removing one of 6 photos leaves 5 photos plus the add tile, with
        // hasAddItem true. If the placeholder was already present, only the removal happens.
        if (!hasAddItem) {
            tempPhotos.clear();
            for (int i = 0; i < photos.size(); i++) {
                tempPhotos.add(photos.get(i));
            }
            PhotoInfo photoInfo1 = new PhotoInfo();
            photoInfo1.setHost("add");
            tempPhotos.add(photoInfo1);
            // The list is refilled in place rather than replaced, so the adapter keeps seeing the
            // same list.
            photos.clear();
            photos.addAll(tempPhotos);
            hasAddItem = true;
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * 上传回调
     */
    public static class IListCallback implements ImageListCallback {
        public WeakReference<TousuKefuActivity> activityRef;

        public IListCallback(TousuKefuActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onImagesReady(List<OSSImageBean> imageUrls, int failedCount) {
            // Both callbacks do nothing once the activity has been collected.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            TousuKefuActivity activity = activityRef.get();
            // A null or empty result means nothing was uploaded. The code closes the progress
            // dialog, reports failure, and leaves photos as it was.
            if (imageUrls == null || imageUrls.isEmpty()) {
                activity.dismissProgress();
                ToastUtils2.show(App.getInstance(), "上传图片失败，请重试");
                return;
            }

            // On partial failure it warns with the failed count but still adds the images that
            // succeeded.
            if (failedCount > 0) {
                ToastUtils2.show(App.getInstance(), String.format(Locale.CHINESE, "有%d张图片上传失败", failedCount));
            }

            activity.dismissProgress();
            // photos.size() counts the placeholder, so a total of 7 means the real photos plus the
            // new ones reach exactly six, and the placeholder is removed from the end. For
            // example, 2 photos plus the add tile (size 3) and 4 uploads give 3+4=7, and the grid
            // ends with 6 photos.
            if (activity.hasAddItem && (activity.photos.size() + imageUrls.size() == 7)) {
                activity.photos.remove(activity.photos.get(activity.photos.size() - 1));
                activity.hasAddItem = false;
            }
            activity.tempPhotos.clear();
            // New images go first, with an empty host, the returned path as url and the returned
            // url as blur url. The existing entries follow, so a kept placeholder stays last.
            for (int i = 0; i < imageUrls.size(); i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setHost("");
                photoInfo.setUrl(imageUrls.get(i).getPath());
                photoInfo.setImgBlurUrl(imageUrls.get(i).getUrl());
                activity.tempPhotos.add(photoInfo);
            }
            for (int j = 0; j < activity.photos.size(); j++) {
                activity.tempPhotos.add(activity.photos.get(j));
            }
            activity.photos.clear();
            activity.photos.addAll(activity.tempPhotos);
            activity.pictureAdapter.notifyDataSetChanged();
        }

        @Override
        public void onProgress(int percent) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            TousuKefuActivity activity = activityRef.get();
            // progressDialog is inherited from BaseActivity; the update is skipped when it is null
            // or no longer showing.
            ProgressDialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.updateProgress(percent);
            }
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Writes hour and minute as plain integers; the seconds argument is not used.
        timeTv2.setText(hourOfDay + ":" + minute);
    }
}
