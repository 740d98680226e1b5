/*
 * Builds one album photo page entirely in code and keeps it in one of three states: the full
 * photo, a pay lock, or a one-time-view lock. showPhoto picks the state from photoInfo, showType
 * and the burned flag. onLockClick turns a button tap into exactly one previewCallback request.
 * onPhotoChanged, called once access is granted, drops the overlay and loads the full image.
 * setUserVisibleHint then swaps a viewed one-time photo back to its burned state when the page is
 * left.
 */
package com.cyteren.jy.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.UserInfo;

import utils.DisplayUtils;

/**
 * Photo page of the album preview. A red-packet photo (type 1) of another user shows blurred with
 * a pay button until paid; a burn-after-reading photo (fire 1) shows blurred until the viewer
 * asks to see it once (members only), and is burned after that view.
 */
public class AlbumPhotoFragment extends BaseAlbumFragment {

    public ImageView ivPhoto;
    public LinearLayout lockLayout;
    public TextView tvLockTip;
    public TextView tvLockButton;
    /**
     * Set only in onPhotoChanged and never cleared, so for the life of this instance a viewed fire
     * photo redraws as burned.
     */
    public boolean burned;

    /**
     * The values go through buildArgs into the arguments rather than into fields, so they are
     * still there when the system recreates the fragment.
     */
    public static AlbumPhotoFragment newInstance(PhotoInfo photoInfo, int showType, UserInfo userInfo, float fee, String head) {
        AlbumPhotoFragment fragment = new AlbumPhotoFragment();
        fragment.setArguments(buildArgs(photoInfo, showType, userInfo, fee, head));
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        ivPhoto = new ImageView(inflater.getContext());
        ivPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // -1 is MATCH_PARENT. The lock overlay, added afterwards at full size, is drawn above the
        // photo.
        root.addView(ivPhoto, new FrameLayout.LayoutParams(-1, -1));

        lockLayout = new LinearLayout(inflater.getContext());
        lockLayout.setOrientation(LinearLayout.VERTICAL);
        lockLayout.setGravity(Gravity.CENTER);
        tvLockTip = new TextView(inflater.getContext());
        tvLockTip.setTextColor(Color.WHITE);
        tvLockTip.setTextSize(15);
        tvLockTip.setGravity(Gravity.CENTER);
        lockLayout.addView(tvLockTip);
        tvLockButton = new TextView(inflater.getContext());
        tvLockButton.setTextColor(Color.WHITE);
        tvLockButton.setTextSize(16);
        tvLockButton.setGravity(Gravity.CENTER);
        int pad = DisplayUtils.dp2px(12);
        tvLockButton.setPadding(pad * 2, pad, pad * 2, pad);
        tvLockButton.setBackgroundColor(Color.parseColor("#8A5CF6"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.topMargin = pad;
        lockLayout.addView(tvLockButton, lp);
        tvLockButton.setOnClickListener(v -> onLockClick());
        root.addView(lockLayout, new FrameLayout.LayoutParams(-1, -1));
        // Must come after the view setup, because showPhoto does nothing while ivPhoto is null.
        showPhoto();
        return root;
    }

    public final boolean isOwnView() {
        return showType == 1 || (photoInfo != null && photoInfo.getMySelf() == 1);
    }

    /**
     * Reads photoInfo without a null check, so this method, like isFireLocked, needs a photo;
     * showPhoto tests for one first.
     */
    public final boolean isRedPacketLocked() {
        return !isOwnView() && photoInfo.getType() == 1;
    }

    public final boolean isFireLocked() {
        return !isOwnView() && photoInfo.getFire() == 1;
    }

    public final void showPhoto() {
        if (ivPhoto == null || photoInfo == null) {
            return;
        }
        // The red packet check comes first, so a photo with type 1 and fire 1 gets the pay lock.
        if (isRedPacketLocked()) {
            loadImage(TextUtils.isEmpty(photoInfo.getImgBlurUrl()) ? photoInfo.getImgNarrowUrl() : photoInfo.getImgBlurUrl());
            lockLayout.setVisibility(View.VISIBLE);
            tvLockTip.setText("红包照片，发红包后可查看");
            tvLockButton.setVisibility(View.VISIBLE);
            // The fee is cut to an int, so 9.9 shows as 9, and a fee of zero or less drops the
            // price from the label.
            tvLockButton.setText(fee > 0 ? "发红包查看（" + (int) fee + "币）" : "发红包查看");
        } else if (isFireLocked()) {
            loadImage(photoInfo.getImgBlurUrl());
            lockLayout.setVisibility(View.VISIBLE);
            // Either flag means the single view is spent, so the button is hidden and no further
            // request can be made.
            if (burned || photoInfo.getIsLook() == 1) {
                tvLockTip.setText("照片已焚毁");
                tvLockButton.setVisibility(View.GONE);
            } else {
                tvLockTip.setText("阅后即焚照片，查看后将被焚毁");
                tvLockButton.setVisibility(View.VISIBLE);
                tvLockButton.setText("查看照片");
            }
        } else {
            lockLayout.setVisibility(View.GONE);
            loadImage(photoInfo.getUrl());
        }
    }

    public final void loadImage(String url) {
        // Glide refuses to start a load for a destroyed activity, so the load is skipped in that
        // case.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        Glide.with(this).load(url).into(ivPhoto);
    }

    public final void onLockClick() {
        if (previewCallback == null) {
            return;
        }
        if (isRedPacketLocked()) {
            previewCallback.onPayDialogRequest(photoInfo.getPhotoId());
        } else if (isFireLocked()) {
            // Burn-after-reading photos are for members; male viewers also need a verified face.
            if (userInfo == null || userInfo.getIsVip() != 1) {
                previewCallback.onMemberRequest();
            } else if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 1 && userInfo.getVerifyStatus() != 2) {
                previewCallback.onFaceAuthRequest();
            } else {
                previewCallback.onPhotoRequest(photoInfo.getPhotoId());
            }
        }
    }

    @Override
    public void onPhotoChanged(int mode, boolean alreadyPaid) {
        if (ivPhoto == null) {
            return;
        }
        // Only modes 0, 1 and 2 unlock the page; any other mode leaves it as it was.
        if (mode == 0 || mode == 1 || mode == 2) {
            // The full photo is shown once; a burn-after-reading photo is burned when the page is
            // left.
            lockLayout.setVisibility(View.GONE);
            loadImage(photoInfo.getUrl());
            if (photoInfo.getFire() == 1) {
                burned = true;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the page is left after a view. The fire branch of showPhoto then shows
        // the burned tip over the blurred image, though a photo that is also type 1 returns to the
        // pay lock instead.
        if (!isVisibleToUser && burned) {
            showPhoto();
        }
    }
}
