/*
 * Bottom sheet offering a single photo pick: tapping upload opens the PictureSelector gallery with
 * cropping and compression, then closes the sheet. The result returns under the caller's request
 * code to the fragment if one was given, otherwise to the activity. show and dismiss are
 * overridden to act only while the activity is not finishing and the showing state would actually
 * change.
 */
package com.cyteren.jy.widget;

import utils.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyteren.jy.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import app.api.ImageEngineProvider;
import app.login.PictureStyleProvider;

public class UploadPhotosDialog extends Dialog {
    @BindView(R.id.tv_upload)
    public TextView mTvUpload;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    public View contentView;
    public Activity activity;
    public Fragment fragment;

    /**
     * The fragment is assigned after the other constructor has wired the click listeners. It is
     * read only when upload is tapped, so that tap sees the late assignment.
     */
    public UploadPhotosDialog(@NonNull Activity context, Fragment fragment, int requestCode) {
        this(context, requestCode);
        this.fragment = fragment;
    }

    public UploadPhotosDialog(@NonNull Activity context, int requestCode) {
        super(context, R.style.CommonDialogTheme);
        if (contentView == null)
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upload_photos, null);
        this.activity = context;
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        Window window = getWindow();
        // Without a window neither click listener is attached, so both texts stay inert.
        if (null == window) return;
        mTvUpload.setOnClickListener(v -> {
            onUploadClicked(requestCode, v);
        });
        mTvCancel.setOnClickListener(this::onCancelClicked);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height set by the content,
        // anchored at the bottom.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.getScreenWidth();
        window.setAttributes(params);
    }

    private void onUploadClicked(int requestCode, View v) {
        // The gallery is launched before dismiss; dismiss is silently skipped if the activity is
        // already finishing.
        openGallery4(requestCode);
        dismiss();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Skips dismissing once the activity is finishing or the sheet is not shown, so calling it
        // twice does nothing the second time.
        if (this.activity != null && !this.activity.isFinishing() && this.isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (this.activity != null && !this.activity.isFinishing() && !this.isShowing()) {
            super.show();
        }
    }

    /**
     * Selects exactly one image, with the camera offered too. The image is cropped to a 1:1 square
     * without grid or rotation, then compressed unless it is below the size in the comment at the
     * threshold.
     */
    public final void openGallery4(int requestCode) {
        PictureSelector selector;
        if (fragment == null) {
            selector = PictureSelector.create(activity);
        } else {
            selector = PictureSelector.create(fragment);
        }

        selector.openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.create())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleProvider.getPictureStyle())
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .showCropGrid(false)
                .rotateEnabled(false)
                .isCompress(true)
                .cutOutQuality(95)// 裁剪输出质量
                .compressQuality(97)// 图片压缩后输出质量
                .videoMaxSecond(16)
                .recordVideoSecond(15)
                .synOrAsy(true)//同步true或异步false 压缩
                .minimumCompressSize(1024)// 小于多少kb的图片不压缩
                .forResult(requestCode);
    }
}
