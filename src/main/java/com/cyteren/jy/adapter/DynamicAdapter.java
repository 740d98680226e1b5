/*
 * Binds each plaza post (an AppointmentInfo) into one list row: convert runs bindUserSection,
 * bindContent and bindActionBar in that order. Those steps fill the author header, the text, up to
 * six photos or a video cover, and the like, comment and sign-up controls. Click handlers call
 * UserApi endpoints and update both the views and the item's PlazaInfo in place, so a later rebind
 * shows the new state. Photo sizes are computed once into static fields shared by every instance.
 * One PopupWindow, pay dialog and verify dialog are created lazily and reused across rows, while
 * currentUser drives the ownership, gender and VIP checks.
 */
package com.cyteren.jy.adapter;


import app.api.UserApi;

import app.chat.NimHelper;

import app.dialog2.RoundedCornersTransformation;

import com.bumptech.glide.Priority;

import app.util.DateUtils;

import analytics.Analytics;

import utils.SpUtils;
import app.util.ImageLoader2;
import utils.DisplayUtils;
import app.util.ToastUtils2;
import utils.IdCardUtils;
import utils.TextFormatter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.AlbumPreviewActivity;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.activity.MemberCenterActivity;
import com.cyteren.jy.activity.PersonalDetailReportActivity;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.bean.AppointmentInfo;
import com.cyteren.jy.bean.FavoriteBean;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.PlazaInfo;
import com.cyteren.jy.bean.PlazaPopupConfigBean;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.GiveLikeBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.InputTextMsgDialog;
import com.cyteren.jy.widget.PersonalDetailPayDialog;
import com.cyteren.jy.widget.VerifyDialog;
import com.luck.picture.lib.tools.ScreenUtils;
import com.netease.nim.uikit.emoji.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

import callback.ApiCallback;

import user.UserManager;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import listener.DialogCallback;

import listener.ClickListener;

/**
 * 动态adapter
 */
public class DynamicAdapter extends BaseQuickAdapter<AppointmentInfo, BaseViewHolder> {

    /**
     * Context for Glide, resources, click listeners and every activity started from a row.
     */
    public Activity activity;
    /**
     * When non-null, the member center is started through it so the result returns to the
     * fragment; the verify dialog is also built from it.
     */
    public Fragment fragment;

    public int viewType;

    // 缓存动态和节目UI尺寸计算结果，避免重复计算
    public static int singlePhotoWidth = 0;
    /**
     * Zero means not yet computed; calculateSizes fills each group once per process, and later
     * instances reuse the values even if their contentWidth differs.
     */
    public static int singlePhotoHeight = 0;
    public static int twoPhotoWidth = 0;
    public static int twoPhotoHeight = 0;
    public static int bannerWidth = 0;
    public static int leftColumnWidth = 0;
    public static int rightColumnWidth = 0;
    public static int bannerMargin = 0;
    public static int multiPhotoSize = 0; // 3+图片模式下的单图尺寸

    /**
     * Callback for a tap on a whole row, receiving the post id and the adapter position at tap
     * time; it also gates row removal after a delete.
     */
    public interface OnItemActionListener {
        void onItemAction(int plazaId, int position);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public DynamicAdapter setItemActionListener(OnItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
        return this;
    }

    public OnItemActionListener itemActionListener;
    /**
     * Snapshot of the signed-in user, read by the uid stored in SpUtils at construction or in
     * refreshCurrentUser; every ownership, gender, VIP and verification check compares against it.
     */
    public UserInfo currentUser;

    /**
     * 认证弹窗
     */
    public VerifyDialog verifyDialog;
    /**
     * Built on the first tap of any row's menu icon and reused for every row; showPopupMenu
     * rewires its two buttons each time it opens.
     */
    public PopupWindow popupWindow;
    /**
     * True while the menu is showing; set before showing and cleared by the dismiss listener, so a
     * second tap on the icon dismisses instead of reopening.
     */
    public boolean popupVisible = false;
    public TextView replyTextView;
    public TextView deleteTextView;
    /**
     * Screen width minus a 15dp margin on each side; the base for every photo size.
     */
    public int contentWidth = 0;
    /**
     * Texts for the pay dialog, fetched once by loadPopupConfigAndShow and kept for later dialogs.
     */
    public PlazaPopupConfigBean popupConfig;
    /**
     * Created on first use and reused; its listener is replaced on each show so the uid refers to
     * the latest post.
     */
    public PersonalDetailPayDialog payDialog;

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public DynamicAdapter(Activity activity, Fragment fragment, @LayoutRes int layoutResId, int viewType) {
        super(layoutResId);
        this.activity = activity;
        this.fragment = fragment;
        this.viewType = viewType;

        // Falls back to uid 0 when none is stored.
        long id = SpUtils.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUser(id);
        // Example: a 1080 px screen at density 3 makes 15dp 45 px, so contentWidth is 1080 - 90 =
        // 990.
        contentWidth = DisplayUtils.getScreenWidth() - (ScreenUtil.dip2px(15) * 2);
        // Must run after contentWidth is set, since every static size is derived from it.
        calculateSizes();
    }

    /**
     * Opens the album preview from a tapped grid photo. It reads the full URL list from the view's
     * R.id.iv_photo1 tag and the start index from its plain tag, both set by bindPhotoView.
     */
    private void previewPhotoAlbum(String videoUrl, View v) {
        // Any exception while building the list or starting the preview, such as a missing tag, is
        // caught and ignored, so the tap then does nothing.
        try {
            ArrayList<PhotoInfo> photos = new ArrayList<>();
            List<String> list = (List<String>) v.getTag(R.id.iv_photo1);
            for (String str : list) {
                PhotoInfo photoInfo = new PhotoInfo();
                // With a video URL, every entry gets that URL and the video file type instead of
                // its image URL.
                if (!TextUtils.isEmpty(videoUrl)) {
                    photoInfo.setUrl(videoUrl);
                    photoInfo.setFileType("video");
                } else {
                    photoInfo.setUrl(str);
                }

                photos.add(photoInfo);
            }
            AlbumPreviewActivity.start(activity, photos, (Integer) v.getTag());
        } catch (Exception e) {

        }

    }

    /**
     * Reloads currentUser from the stored uid so later ownership, VIP and verification checks use
     * the current data.
     */
    public void refreshCurrentUser() {
        long id = SpUtils.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUser(id);
    }

    /**
     * Calls followUser for the uid with 0 as the second argument. The loading indicator is shown
     * only when the host is a BaseActivity. Success goes to onInviteSuccess and failure to the
     * ApiCallback below, and each path dismisses the indicator.
     */
    public final void inviteUser(long uid) {

        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.showLoading("");
        }
        UserApi.getInstance().followUser(String.valueOf(uid), 0).subscribe(
                favoriteBean -> onInviteSuccess(favoriteBean),
                new ApiCallback("/p3/jamx-iatlm/uspujl") {
                    @Override
                    public void onError(ForestException forestException) {
                        if (activity instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) activity;
                            baseActivity.dismissLoading();
                        }
                        String msg = forestException.getMessage();
                        // Uses a fixed failure text when the exception carries no message.
                        ToastUtils2.showToast(App.getInstance(), TextUtils.isEmpty(msg) ? "邀请失败，请重试" : msg);
                    }
                }
        );
    }

    private void onInviteSuccess(FavoriteBean favoriteBean) throws Exception {

        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.dismissLoading();
        }
        if (favoriteBean.todo_publish != 1) {
            ToastUtils2.showToast(activity, "邀请成功");
        }

    }

    /**
     * Fills each group of static sizes only while its guard field is still 0, so the work happens
     * once per process.
     */
    public final void calculateSizes() {
        // 单图尺寸计算
        if (singlePhotoHeight == 0) {
            // With contentWidth 990: height (int)(990 × 0.71) = 702 and width (int)(990 × 0.553) =
            // 547, a portrait frame.
            singlePhotoHeight = (int) (contentWidth * 0.71);
            singlePhotoWidth = (int) (contentWidth * 0.553);
        }

        // 双图尺寸计算
        if (twoPhotoHeight == 0) {
            // Two equal squares. At density 3, (990 - 2×15 - 144) / 2 = 816 / 2 = 408 px each,
            // after two 5dp gaps and a 48dp inset.
            twoPhotoHeight = (contentWidth - (DisplayUtils.dp2px(5) * 2) - DisplayUtils.dp2px(48)) / 2;
            twoPhotoWidth = (contentWidth - (DisplayUtils.dp2px(5) * 2) - DisplayUtils.dp2px(48)) / 2;
        }

        // 节目尺寸计算
        if (bannerWidth == 0) {
            // With 990: banner 859, left column 651, right column 990 - 651 - 15 = 324, and banner
            // margin (859 - 15) / 2 = 422.
            bannerWidth = (int) (contentWidth * 0.868);
            leftColumnWidth = (int) (contentWidth * 0.658);
            rightColumnWidth = contentWidth - leftColumnWidth - DisplayUtils.dp2px(5);
            bannerMargin = (bannerWidth - DisplayUtils.dp2px(5)) / 2;
        }

        // 多图尺寸计算
        if (multiPhotoSize == 0) {
            // Splits the same free width as the two-photo case into three: 816 / 3 = 272 px
            // squares.
            multiPhotoSize = (contentWidth - (DisplayUtils.dp2px(5) * 2) - DisplayUtils.dp2px(48)) / 3;
        }
    }


    /**
     * Opens the profile screen with the avatar, the nickname, the uid narrowed to int and the
     * constant 2; does nothing when activity is null.
     */
    public final void startPersonalDetails(UserInfo userInfo) {

        if (activity == null) {
            return;
        }
        PersonalDetailsActivity.start(activity, userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 2);
    }

    /**
     * Fills the row header: location, badges, name, avatar, publish time and the menu icon.
     * Holders are recycled, so optional badges are reset first and each branch sets the visibility
     * of the views it touches. createTime is in seconds and is multiplied by 1000 before DateUtils
     * formats it.
     */
    public final void bindUserSection(BaseViewHolder holder, AppointmentInfo item) {
        ImageView iv_tip = holder.getView(R.id.iv_itemone_tip);
        ImageView iv_userIcon = holder.getView(R.id.iv_itemone_userIcon);
        ImageView iv_sex = holder.getView(R.id.iv_itemone_sex);
        TextView tvLocation = holder.getView(R.id.tv_location);
        // Builds the city, then "·" and the distance. City "A" with distance "2km" gives "A·2km",
        // a distance alone gives "·2km", and neither leaves the text empty.
        String location = "";

        if (!TextUtils.isEmpty(item.getPlazaInfo().getMeetCityName())) {
            location += item.getPlazaInfo().getMeetCityName();
        }
        String distance = item.getUserInfo().getDistance();
        if (!TextUtils.isEmpty(distance)) {
            location += "·" + distance;
        }
        tvLocation.setText(location);

        // Resets the optional badges so values from a recycled row never carry over; the VIP image
        // is cleared as well.
        holder.setGone(R.id.iv_item_authority, false);
        holder.setGone(R.id.tv_distance, false);
        holder.setImageDrawable(R.id.iv_vip, null);
        holder.setGone(R.id.iv_vip, false);

        // Type 3 posts hide the menu icon and the gender icon and show only the authority badge.
        if (item.getType() == 3) {
            // 官方广播
            iv_tip.setVisibility(View.GONE);
            iv_sex.setVisibility(View.GONE);
            holder.setGone(R.id.iv_item_verify, false);
            holder.setGone(R.id.tv_item_self, false);
            holder.setGone(R.id.iv_item_authority, true);
        } else {
            iv_tip.setVisibility(View.VISIBLE);
            iv_sex.setVisibility(View.VISIBLE);
            // Gender 0 takes the man icon; any other value takes the woman icon.
            iv_sex.setImageResource(item.getUserInfo().getGender() == 0 ? R.mipmap.icon_man : R.mipmap.icon_woman);

            // Own posts show the self tag without a verification or VIP badge.
            if (item.getUserInfo().getUid() == currentUser.getUid()) {
                holder.setGone(R.id.tv_item_self, true);
                holder.setGone(R.id.iv_item_verify, false);
            } else {

                if (item.getUserInfo().getIsVip() == 1) {
                    holder.setGone(R.id.iv_vip, true);
                    ImageView iv_vip = holder.getView(R.id.iv_vip);
                    iv_vip.setImageResource(R.mipmap.icon_diadema);
                }

                holder.setGone(R.id.tv_item_self, false);
                // Only authors whose gender is not 0 can get a verification badge. The goddess
                // badge outranks the face badge, which appears for any verifyStatus other than 0.
                // The text label stays hidden in every branch, even where its text and color are
                // set.
                if (item.getUserInfo().getGender() == 0) {
                    holder.setGone(R.id.iv_item_verify, false);
                } else {
                    ImageView iv_item_verify = holder.getView(R.id.iv_item_verify);
                    TextView tv_item_verify = holder.getView(R.id.tv_item_verify);

                    if (item.getUserInfo().getGoddessStatus() == 1) {
                        iv_item_verify.setVisibility(View.VISIBLE);
                        tv_item_verify.setVisibility(View.GONE);
                        iv_item_verify.setImageResource(R.mipmap.ic_goddess_certification_badge);
                        tv_item_verify.setText("女神");
                        tv_item_verify.setTextColor(ContextCompat.getColor(activity, R.color.color_C24DE1));
                    } else {
                        if (item.getUserInfo().getVerifyStatus() == 0) {
                            iv_item_verify.setVisibility(View.GONE);
                            tv_item_verify.setVisibility(View.GONE);
                        } else {
                            iv_item_verify.setImageResource(R.mipmap.ic_face_certification_badge);
                            tv_item_verify.setText("真人");
                            tv_item_verify.setTextColor(ContextCompat.getColor(activity, R.color.color_F8447C));
                            iv_item_verify.setVisibility(View.VISIBLE);
                            tv_item_verify.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        holder.setText(R.id.tv_itemone_userName, IdCardUtils.formatName(item.getUserInfo().getNickname()));

        // 为头像设置圆角效果
        if (!NimHelper.isDestroyed(activity)) {
            // Skipped for a destroyed activity, since Glide refuses to start a load for one.
            Glide.with(activity).load(item.getUserInfo().getAvatar())
                    .apply(ImageLoader2.defaultOptions())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(5)))
                    .into((ImageView) iv_userIcon);
        }
        // Avatar tap rules: an official broadcast only toasts. A same-gender author opens nothing
        // and shows a toast, which differs for one's own post (program wording for plaza type 1,
        // otherwise dynamic). Only an author of the other gender opens the profile.
        iv_userIcon.setOnClickListener(new ClickListener(activity) {
            @Override
            public void onSingleClick(View v) {
                //点击头像，查看个人资料
                if (item.getType() == 3) {
                    ToastUtils2.showToast(App.getInstance(), DynamicAdapter.this.activity.getResources().getString(R.string.this_is_official_broadcast));
                } else {
                    if (item.getUserInfo().getGender() == DynamicAdapter.this.currentUser.getGender()) {
                        if (item.getUserInfo().getUid() == DynamicAdapter.this.currentUser.getUid()) {
                            String info = "";
                            if (item.getPlazaInfo().getType() == 1) {
                                info = "这是自己发布的节目哟~";
                            } else {
                                info = "这是自己发布的动态哟~";
                            }
                            ToastUtils2.showCenterToast(App.getInstance(), info);
                            return;
                        }
                        String error;
                        // The message follows the viewer's gender: 1 uses the "other ms" string
                        // and any other value uses the "other men" string.
                        if (DynamicAdapter.this.currentUser.getGender() == 1) {
                            error = DynamicAdapter.this.activity.getResources().getString(R.string.sorry_to_see_other_ms_info);
                        } else {
                            error = DynamicAdapter.this.activity.getResources().getString(R.string.sorry_to_see_other_men_info);
                        }
                        ToastUtils2.showCenterToast(App.getInstance(), error);
                    } else {
                        DynamicAdapter.this.startPersonalDetails(item.getUserInfo());
                    }
                }
            }
        });

        //发布时间
        holder.setText(R.id.tv_itemone_time, DateUtils.formatTime(item.getPlazaInfo().getCreateTime() * 1000L));
        // Toggles the shared menu. If it is already open, possibly for another row, the tap only
        // dismisses it; otherwise the flag is set first and the menu opens for this row.
        iv_tip.setOnClickListener(new ClickListener(activity) {
            @Override
            public void onSingleClick(View v) {
                if (popupVisible) {
                    popupWindow.dismiss();
                } else {
                    popupVisible = true;
                    showPopupMenu((ImageView) iv_tip, item, holder);
                }
            }

        });
    }

    /**
     * Shows the text only when it is non-empty, and the photo area only when imgList has at least
     * one entry. The list is stored as the area's tag and read back for bindPhotos, together with
     * the post's video URL.
     */
    public final void bindContent(BaseViewHolder holder, AppointmentInfo item) {
        RelativeLayout rl_photos = holder.getView(R.id.rl_photos);
        View tv_itemTwo_introduce = holder.getView(R.id.tv_itemTwo_introduce);

        if (TextUtils.isEmpty(item.getPlazaInfo().getContent())) {
            tv_itemTwo_introduce.setVisibility(View.GONE);
        } else {
            tv_itemTwo_introduce.setVisibility(View.VISIBLE);
            ((TextView) tv_itemTwo_introduce).setText(item.getPlazaInfo().getContent());
        }

        List<String> imgList = item.getPlazaInfo().getImgList();

        if (imgList == null || imgList.size() <= 0) {
            rl_photos.setVisibility(View.GONE);
        } else {
            rl_photos.setVisibility(View.VISIBLE);
            rl_photos.setTag(imgList);
            bindPhotos((List<String>) rl_photos.getTag(), item.getPlazaInfo().getVideo(), holder);
        }
    }

    /**
     * Lays out up to six ImageViews, all hidden first so a recycled row shows only the current
     * photos. A lone image without a video takes the single-photo path, which sizes the frame when
     * the bitmap arrives. Every other case, including one image with a video, sizes each slot
     * through bindPhotoView and loads it directly. Images past the sixth are not shown.
     */
    public final void bindPhotos(List<String> images, String videoUrl, BaseViewHolder holder) {
        int position = holder.getLayoutPosition();
        FrameLayout fl_photo1 = holder.getView(R.id.fl_photo1);
        // The container carries two tags: its plain tag holds the layout position and its
        // R.id.fl_photo1 tag holds the image count, which the single-photo callback checks. The
        // itemView keeps a reference to the container.
        fl_photo1.setTag(holder.getLayoutPosition());
        holder.itemView.setTag(R.id.fl_photo1, fl_photo1);

        ImageView[] imageViews = new ImageView[]{
                (ImageView) holder.getView(R.id.iv_photo1),
                (ImageView) holder.getView(R.id.iv_photo2),
                (ImageView) holder.getView(R.id.iv_photo3),
                (ImageView) holder.getView(R.id.iv_photo4),
                (ImageView) holder.getView(R.id.iv_photo5),
                (ImageView) holder.getView(R.id.iv_photo6)
        };

        // 隐藏所有图片
        for (ImageView imageView : imageViews) {
            imageView.setVisibility(View.GONE);
        }

        fl_photo1.setTag(R.id.fl_photo1, images.size());

        // The video marker is shown exactly when a video URL is present.
        holder.setGone(R.id.iv_video, !TextUtils.isEmpty(videoUrl));
        // 根据图片数量处理
        if (TextUtils.isEmpty(videoUrl) && images.size() == 1) {
            // 单图模式
            bindSinglePhoto(images.get(0), fl_photo1, imageViews[0]);
        } else {
            // 多图模式
            for (int i = 0; i < images.size(); i++) {
                if (i < imageViews.length) { // 确保不超过最大显示数量
                    String imageUrl = images.get(i);
                    ImageView imageView = bindPhotoView(fl_photo1, imageViews[i], i, images, videoUrl);

                    // 设置图片标记
                    imageView.setTag(R.id.iv_item_photo, imageUrl);
                    // 加载图片
                    if (activity != null && imageView.getTag(R.id.iv_item_photo) != null && imageUrl == imageView.getTag(R.id.iv_item_photo)) {
                        if (!NimHelper.isDestroyed(activity)) {
                            // Views whose pivotY is under 200 px load at high priority; all others
                            // load at normal priority.
                            if (imageView.getPivotY() < 200) {
                                ImageLoader2.loadImage(activity, imageUrl, imageView, Priority.HIGH);
                            } else {
                                ImageLoader2.loadImage(activity, imageUrl, imageView, Priority.NORMAL);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels pending Glide loads and clears the six photo views when a row is recycled, so a late
     * result cannot land in a reused row. Skipped when activity is null or destroyed.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (activity == null) {
            return;
        }

        // 获取所有图片视图的引用
        ImageView[] imageViews = new ImageView[]{
                (ImageView) holder.getView(R.id.iv_photo1),
                (ImageView) holder.getView(R.id.iv_photo2),
                (ImageView) holder.getView(R.id.iv_photo3),
                (ImageView) holder.getView(R.id.iv_photo4),
                (ImageView) holder.getView(R.id.iv_photo5),
                (ImageView) holder.getView(R.id.iv_photo6)
        };


        // 清除图片的加载请求
        for (ImageView imageView : imageViews) {
            if (imageView != null) {
                if (!NimHelper.isDestroyed(activity)) {
                    Glide.with(activity).clear(imageView);
                }
            }
        }
    }

    /**
     * Loads one image as a bitmap with rounded corners of radius 5, an error icon and disk caching
     * of the transformed result. The URL is stored as a tag and the view is emptied first, so a
     * slow load meant for an earlier binding can be detected. The frame is sized and shown only
     * when the bitmap arrives.
     */
    public final void bindSinglePhoto(String imageUrl, FrameLayout container, ImageView imageView) {

        // 设置图片标记，用于防止异步加载中图片错乱
        imageView.setTag(R.id.iv_item_photo, imageUrl);

        // 先清除当前ImageView可能包含的图片
        imageView.setImageBitmap(null);
        // 获取图片尺寸并调整布局
        if (!NimHelper.isDestroyed(activity)) {
            if (imageView.getTag(R.id.iv_item_photo) != null && imageUrl == imageView.getTag(R.id.iv_item_photo)) {
                Glide.with(activity)
                        .asBitmap()
                        .load(imageUrl)
                        .transform(new RoundedCornersTransformation(5))
                        .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Drops the result if the container has since been rebound to a
                                // post with a different image count, or if the view's URL tag no
                                // longer matches this request.
                                if (((Integer) container.getTag(R.id.fl_photo1)) != 1) {
                                    return;
                                }
                                if (!imageUrl.equals(imageView.getTag(R.id.iv_item_photo))) {
                                    return;
                                }
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                                container.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.VISIBLE);
                                // Uses the same 0.553 and 0.71 factors as calculateSizes, applied
                                // to this instance's contentWidth: 547 × 702 px for a width of
                                // 990.
                                layoutParams.width = (int) (contentWidth * 0.553);
                                layoutParams.height = (int) (contentWidth * 0.71);
                                container.setLayoutParams(layoutParams);
                                imageView.setImageBitmap(resource);
                            }
                        });
            }
        }

        // 点击预览
        imageView.setOnClickListener(v -> previewSinglePhoto(imageUrl, v));

    }

    /**
     * Opens the preview with a one-entry list at index 0; any exception is caught and ignored.
     */
    private void previewSinglePhoto(String imageUrl, View iv_photo1) {
        try {
            ArrayList<PhotoInfo> photos = new ArrayList<>();
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setUrl(imageUrl);
            photos.add(photoInfo);
            AlbumPreviewActivity.start(activity, photos, 0);
        } catch (Exception e) {
        }
    }


    /**
     * Sizes one grid slot from the total image count: 1 gives the single-photo size, 2 the
     * two-photo size, and 3 or more the square multiPhotoSize. Slot 0's size goes on its container
     * frame, which is also made visible, while other slots size the ImageView itself. The slot
     * index and the full list are stored as tags for previewPhotoAlbum, and the same view is
     * returned.
     */
    public final ImageView bindPhotoView(FrameLayout container, ImageView imageView, int index, List<String> images, String videoUrl) {
        // 获取容器的布局参数
        RelativeLayout.LayoutParams params;
        if (index == 0) {
            params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            container.setVisibility(View.VISIBLE);
        } else {
            params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        }

        // 设置图片尺寸
        int size = images.size();
        switch (size) {
            case 1:
                // 单图模式
                params.width = singlePhotoWidth;
                params.height = singlePhotoHeight;
                break;
            case 2:
                // 双图模式
                params.width = twoPhotoWidth;
                params.height = twoPhotoHeight;
                break;
            default:
                // 多图模式
                params.width = params.height = multiPhotoSize;
                break;
        }

        // 设置参数
        if (index == 0) {
            container.setLayoutParams(params);
        } else {
            imageView.setLayoutParams(params);
        }
        imageView.setTag(index);
        imageView.setVisibility(View.VISIBLE);

        // 点击预览
        imageView.setTag(R.id.iv_photo1, images);
        imageView.setOnClickListener(v -> previewPhotoAlbum(videoUrl, v));

        return imageView;
    }


    /**
     * Opens the shared menu below the icon, shifted 50dp to the left. The window and its two text
     * views are built on first use. Text, visibility and click handlers are set again on every
     * call, so they belong to the current item and holder.
     */
    public final void showPopupMenu(ImageView iv_tip, AppointmentInfo item, BaseViewHolder holder) {

        if (popupWindow == null) {

            View topView = LinearLayout.inflate(activity, R.layout.ppw_item_text_two, null);
            popupWindow = new PopupWindow(topView);

            int V_WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT;
            popupWindow.setWidth(DisplayUtils.dp2px(75));
            popupWindow.setHeight(V_WRAP_CONTENT);
            // Focusable, outside-touchable and given a background drawable, which together let a
            // touch outside close the window.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            replyTextView = topView.findViewById(R.id.tv_ppw_text);
            deleteTextView = topView.findViewById(R.id.tv_ppw_delete);

        }

        int spaceInPixels = ScreenUtils.dip2px(activity, 50);

        // For the author, the menu offers delete (program wording for plaza type 1) and a toggle
        // whose label offers the opposite of the current comment status. For anyone else it offers
        // only the anonymous report.
        if (item.getUserInfo().getUid() == currentUser.getUid()) {
            // 显示删除按钮
            deleteTextView.setText(item.getPlazaInfo().getType() == 1 ? "删除节目" : "删除动态");
            deleteTextView.setVisibility(View.VISIBLE);
            if (item.getPlazaInfo().getCommentStatus() == 0) {
                replyTextView.setText(R.string.allow_commenting);
            } else {
                replyTextView.setText(R.string.no_commenting);
            }

        } else {
            // 隐藏删除按钮
            deleteTextView.setVisibility(View.GONE);
            replyTextView.setText(R.string.anonymous_reporting);

        }

        // The window is shown only while the activity is alive; the listeners below are attached
        // either way.
        if (!NimHelper.isDestroyed(activity)) {
            // 显示在左边
            popupWindow.showAsDropDown(iv_tip, -spaceInPixels, 0);
        }

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes ACTION_OUTSIDE events before the window's own handling;
                // every other event passes through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the flag however the menu closes, so the next icon tap opens it again.
                popupVisible = false;
            }
        });

        replyTextView.setOnClickListener(new ClickListener(activity) {
            @Override
            public void onSingleClick(View v) {
                popupWindow.dismiss();
                // The author toggles comments: the request sends 1 when the status is 0 and 0
                // otherwise. The button stays disabled until the response or error arrives, so
                // repeated taps cannot send overlapping requests.
                if (item.getUserInfo().getUid() == currentUser.getUid()) {
                    replyTextView.setEnabled(false);
                    UserApi.getInstance().sendPlazaType(item.getPlazaInfo().getPlazaId(), item.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0)
                            .subscribe(new Consumer<ResultObject>() {
                                           @Override
                                           public void accept(ResultObject resultObject) throws Exception {
                                               if (resultObject.getRet() == 0) {
                                                   // The toast is chosen from the status before the
                                                   // flip, so an old status of 0 reports comments
                                                   // opened. Then the stored status flips, the menu
                                                   // label is updated, and the row's comment button is
                                                   // rebound through the holder captured when the menu
                                                   // opened.
                                                   ToastUtils2.showToast(App.getInstance(), activity.getResources().getString(item.getPlazaInfo().getCommentStatus() == 0 ? R.string.has_open_comments : R.string.has_close_comments));
                                                   item.getPlazaInfo().setCommentStatus(item.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0);
                                                   if (item.getPlazaInfo().getCommentStatus() == 0) {
                                                       replyTextView.setText(R.string.allow_commenting);
                                                   } else {
                                                       replyTextView.setText(R.string.no_commenting);
                                                   }
                                                   bindCommentButton(holder, item.getPlazaInfo());
                                               } else {
                                                   ToastUtils2.showToast(App.getInstance(), resultObject.getMsg());
                                               }
                                               replyTextView.setEnabled(true);
                                           }
                                       },
                                    new ApiCallback("/p3/zeaha/rottlsj-mlj") {
                                        @Override
                                        public void onError(ForestException forestException) {
                                            super.onError(forestException);
                                            ToastUtils2.showToast(App.getInstance(), forestException.getMessage());
                                            replyTextView.setEnabled(true);
                                        }
                                    });
                } else {
                    // Non-authors go to the report screen with the author uid as int and the post
                    // id.
                    Intent intent = new Intent(activity, PersonalDetailReportActivity.class);
                    intent.putExtra("uid", (int) item.getUserInfo().getUid());
                    intent.putExtra("plazaId", item.getPlazaInfo().getPlazaId());
                    activity.startActivity(intent);
                }
            }
        });

        deleteTextView.setOnClickListener(new ClickListener(activity) {
            @Override
            public void onSingleClick(View v) {
                popupWindow.dismiss();
                // Deletes on the server; the row is removed only in the success handler, after the
                // request returns.
                UserApi.getInstance().deletePlaza(item.getPlazaInfo().getPlazaId())
                        .subscribe(new Consumer<ResultObject>() {
                                       @Override
                                       public void accept(ResultObject resultObject) throws Exception {
                                           // The row is removed and the toast shown only when
                                           // itemActionListener is set. The position is looked up
                                           // in the data at callback time, so earlier removals and
                                           // recycled holders are taken into account.
                                           if (itemActionListener != null) {
                                               int index = DynamicAdapter.this.getData().indexOf(item);
                                               if (index >= 0) {
                                                   DynamicAdapter.this.remove(index);
                                               }
                                               ToastUtils2.showToast(App.getInstance(), item.getPlazaInfo().getType() == 1 ? "删除节目成功" : "删除动态成功");
                                           }

                                       }
                                   },
                                new ApiCallback("/p3/zeaha/vle") {
                                    @Override
                                    public void onError(ForestException forestException) {
                                        super.onError(forestException);
                                        ToastUtils2.showToast(App.getInstance(), forestException.getMessage());
                                    }
                                });
            }
        });
    }

    /**
     * Handler for the play label; it invites the post's author through inviteUser.
     */
    private void onInviteClick(AppointmentInfo item, View view) {
        inviteUser(item.getUserInfo().getUid());
    }

    /**
     * Fills the program box, the play label and the like and comment controls, and attaches their
     * handlers. Each handler captures item and the views of this binding. It writes results back
     * into item's PlazaInfo, so a later rebind matches what was shown.
     */
    public final void bindActionBar(BaseViewHolder holder, AppointmentInfo item) {
        LinearLayout rl_give = holder.getView(R.id.rl_itemThree_give);
        LinearLayout rl_discuss = holder.getView(R.id.rl_itemThree_discuss);

        ImageView iv_give = holder.getView(R.id.iv_itemThree_give);
        ImageView iv_discuss = holder.getView(R.id.iv_itemThree_discuss);

        TextView tv_give = holder.getView(R.id.tv_itemThree_give);
        TextView tv_discuss = holder.getView(R.id.tv_itemThree_discuss);
        TextView tv_play = holder.getView(R.id.tv_play);
        rl_give.setVisibility(View.VISIBLE);
        rl_discuss.setVisibility(View.VISIBLE);

        // 获取容器
        LinearLayoutCompat container = holder.getView(R.id.ll_program);
        LinearLayout baoming_view = holder.getView(R.id.baoming_view);

        // 检查是否为节目
        if (item.getPlazaInfo().getType() == 1) {
            // 设置为可见
            container.setVisibility(View.VISIBLE);
            baoming_view.setVisibility(View.VISIBLE);


            // The title gets a leading "#". meetDate is parsed with Integer.valueOf, so a
            // non-numeric value throws NumberFormatException, then formatted by DateUtils and
            // followed by the meet time name.
            TextView tv_time = holder.getView(R.id.icon_tv1);
            TextView tv_program_title = holder.getView(R.id.tv_jiemu);
            TextView tv_object = holder.getView(R.id.icon_tv2);
            TextView tv_people = holder.getView(R.id.icon_tv3);
            TextView partake_count = holder.getView(R.id.partake_count);
            tv_program_title.setText("#" + item.getPlazaInfo().getTypeName());
            tv_time.setText("时间：" + DateUtils.timestampToChineseDate(Integer.valueOf(item.getPlazaInfo().getMeetDate())) + item.getPlazaInfo().getMeetTimeName());
            tv_object.setText("期望对象：" + item.getPlazaInfo().getAtypeName());
            tv_people.setText("邀约人数：" + item.getPlazaInfo().getMeetNum() + "人");

            // isApply 1 shows the joined label, and the tap handler below only toasts for such
            // posts.
            if (item.getPlazaInfo().getIsApply() == 1) {
                partake_count.setText("已参加");
            } else {
                partake_count.setText("参加活动");
            }

            baoming_view.setOnClickListener(new ClickListener(activity) {
                @Override
                public void onSingleClick(View v) {
                    if (item.getPlazaInfo().getIsApply() == 1) {
                        ToastUtils2.showToast(activity, "已经报名过了");
                    } else {
                        // Sign-up goes through fetchPlazaInfo with the post id. Ret 0 marks the
                        // item applied and updates the label; other codes toast the server message
                        // when there is one.
                        Observable.just(item.getPlazaInfo().getPlazaId())
                                .flatMap(plazaId -> UserApi.getInstance().fetchPlazaInfo(plazaId))
                                .subscribe(new Consumer<ResultObject>() {
                                               @Override
                                               public void accept(ResultObject object) throws Exception {
                                                   if (object.getRet() == 0) {
                                                       item.getPlazaInfo().setIsApply(1);
                                                       partake_count.setText("已参加");
                                                   } else {
                                                       String msg = object.getMsg();
                                                       if (TextUtils.isEmpty(msg)) {
                                                           return;
                                                       }
                                                       ToastUtils2.showToast(App.getInstance(), msg);
                                                   }
                                               }
                                           },
                                        new ApiCallback("/p3/zeaha/euxl") {
                                            @Override
                                            public void onError(ForestException forestException) {
                                                forestException.printStackTrace();
                                                ToastUtils2.showToast(App.getInstance(), forestException.getMessage());
                                            }
                                        });
                    }

                }

            });


        } else {
            // 设置为不可见
            container.setVisibility(View.GONE);
            baoming_view.setVisibility(View.GONE);
        }


        // The play label shows only when taskGameSwitch is 1.
        if (item.getTaskGameSwitch() == 1) {
            tv_play.setVisibility(View.VISIBLE);
        } else {
            tv_play.setVisibility(View.GONE);
        }
        if (item.getPlazaInfo().getLikeStatus() == 1) {
            iv_give.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            iv_give.setImageResource(R.mipmap.btn_dianzan);
        }
        // A count of 0 or less shows the word for like instead of a number.
        tv_give.setText(item.getPlazaInfo().getLikeNum() > 0 ? String.valueOf(item.getPlazaInfo().getLikeNum()) : "赞");

        bindCommentButton(holder, item.getPlazaInfo());
        rl_give.setOnClickListener(new ClickListener(activity) {
            @Override
            public void onSingleClick(View v) {
                // Chooses the endpoint by the current like status: 1 calls giveLike and tracks an
                // unlike event, and anything else calls likePlazaPost and tracks a like. The
                // second argument is 1 for type 3 posts and 0 otherwise. The stored status flips
                // only on ret 0, and the count shown is the server's like_num.
                Observable.just(item.getPlazaInfo().getPlazaId())
                        .flatMap(plazaId ->
                                {
                                    Observable<ResultObject<GiveLikeBean>> like;
                                    if (item.getPlazaInfo().getLikeStatus() == 1) {
                                        Analytics.trackEvent("约会-取消点赞", 4132, 0, item.getUserInfo().getUid());
                                        like = UserApi.getInstance().giveLike(plazaId, item.getPlazaInfo().getType() == 3 ? 1 : 0);
                                    } else {
                                        Analytics.trackEvent("约会-点赞", 4131, 0, item.getUserInfo().getUid());
                                        like = UserApi.getInstance().likePlazaPost(plazaId, item.getPlazaInfo().getType() == 3 ? 1 : 0);
                                    }
                                    return like;
                                }
                        )
                        .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                                       @Override
                                       public void accept(ResultObject<GiveLikeBean> object) throws Exception {
                                           if (object.getRet() == 0) {
                                               int likeNum = object.getData().getLike_num();
                                               tv_give.setText(likeNum > 0 ? likeNum + "" : "赞");
                                               item.getPlazaInfo().setLikeStatus(item.getPlazaInfo().getLikeStatus() == 1 ? 0 : 1);
                                               if (item.getPlazaInfo().getLikeStatus() == 1) {
                                                   iv_give.setImageResource(R.mipmap.btn_dianzan_per);
                                               } else {
                                                   iv_give.setImageResource(R.mipmap.btn_dianzan);
                                               }
                                           } else {
                                               String msg = object.getMsg();
                                               if (TextUtils.isEmpty(msg)) {
                                                   return;
                                               }
                                               ToastUtils2.showToast(App.getInstance(), msg);
                                           }
                                       }
                                   },
                                new ApiCallback("/p3/zeaha/euxl") {
                                    @Override
                                    public void onError(ForestException forestException) {
                                        forestException.printStackTrace();
                                        ToastUtils2.showToast(App.getInstance(), forestException.getMessage());
                                    }
                                });
            }
        });

        rl_discuss.setOnClickListener(new ClickListener(activity) {
            @Override
            public void onSingleClick(View v) {
                // 统计事件 - 参与评论
                Analytics.trackEvent("约会-评论", 4133, 0, item.getUserInfo().getUid());
                // Commenting is allowed on one's own post, on any non-program post, or on a
                // program by an author of the other gender; a same-gender program post only shows
                // a toast. When allowed, a gender-0 viewer without VIP gets the pay dialog, and a
                // gender-1 viewer whose verifyStatus is not 2 gets the verification dialog.
                // Everyone else gets the input dialog.
                if (item.getUserInfo().getUid() == currentUser.getUid() || item.getPlazaInfo().getType() != 1 || item.getUserInfo().getGender() != currentUser.getGender()) {
                    if (currentUser.getGender() == 0) {
                        if (currentUser.getIsVip() == 0) {
                            Analytics.trackEventSimple("约会广播评论弹窗", 6351);
                            loadPopupConfigAndShow(item.getUserInfo().getAvatar(), item.getUserInfo().getUid());
                            return;
                        }
                    }
                    if (currentUser.getGender() == 1) {
                        if (currentUser.getVerifyStatus() != 2) {
                            if (verifyDialog == null) {
                                // Created once with the fragment and the constant 9, then reused.
                                verifyDialog = new VerifyDialog(fragment, 9);
                            }
                            verifyDialog.show();
                            return;
                        }
                    }
                    showCommentInputDialog(tv_discuss, iv_discuss, item, holder);
                    return;
                }
                String error;
                if (currentUser.getGender() == 0) {
                    error = activity.getResources().getString(R.string.cannot_comment_other_man);
                } else {
                    error = activity.getResources().getString(R.string.cannot_comment_other_woman);
                }
                ToastUtils2.showCenterToast(App.getInstance(), error);
            }
        });

        tv_play.setOnClickListener(v -> onInviteClick(item, v));
    }

    /**
     * Shows the pay dialog at once when config is cached; otherwise it fetches the config first. A
     * fetch error still shows the dialog, with its built-in default texts.
     */
    public final void loadPopupConfigAndShow(String avatar, long uid) {
        if (popupConfig != null) {
            showCommentPayDialog(avatar, uid);
            return;
        }
        UserApi.getInstance().fetchPlazaPopupConfig().subscribe(
                (Consumer<PlazaPopupConfigBean>) bean -> onPopupConfigLoaded(avatar, uid, bean),
                new ApiCallback("/p3/zeaha/ilj-zozqz-roscui") {
                    @Override
                    public void onError(ForestException forestException) {
                        forestException.printStackTrace();
                        showCommentPayDialog(avatar, uid);
                    }
                }
        );
    }

    /**
     * Caches the config so later taps skip the request.
     */
    private void onPopupConfigLoaded(String avatar, long uid, PlazaPopupConfigBean bean) throws Exception {
        popupConfig = bean;
        showCommentPayDialog(avatar, uid);
    }


    /**
     * Binds one row in three steps and sets the whole-row tap on ll_item. The position passed to
     * the listener is read with getAdapterPosition at tap time, so it reflects inserts and
     * removals made since binding.
     */
    @Override
    public void convert(BaseViewHolder holder, AppointmentInfo item) {
        bindUserSection(holder, item);
        bindContent(holder, item);
        bindActionBar(holder, item);

        holder.getView(R.id.ll_item).setOnClickListener(new ClickListener(activity) {
            @Override
            public void onSingleClick(View v) {
                itemActionListener.onItemAction(item.getPlazaInfo().getPlazaId(), holder.getAdapterPosition());
            }
        });


    }

    /**
     * 绑定评论按钮状态
     */
    public final void bindCommentButton(BaseViewHolder holder, PlazaInfo plazaInfo) {
        LinearLayout rl_discuss = holder.getView(R.id.rl_itemThree_discuss);
        ImageView iv_discuss = holder.getView(R.id.iv_itemThree_discuss);
        TextView tv_discuss = holder.getView(R.id.tv_itemThree_discuss);

        // Status 0 means closed: the closed label and icon show and the row is disabled, so its
        // click listener does not fire. Otherwise the count shows when it is above 0, else the
        // word for comment. The icon marks whether the viewer has commented (isComment 1).
        if (plazaInfo.getCommentStatus() == 0) {
            // 禁止评论状态
            tv_discuss.setText(R.string.comments_close);
            iv_discuss.setImageResource(R.mipmap.btn_pinglun_close);
            rl_discuss.setEnabled(false);
        } else {
            // 允许评论状态
            int commentNum = plazaInfo.getCommentNum();
            tv_discuss.setText(commentNum > 0 ? String.valueOf(commentNum) : "评论");
            if (plazaInfo.getIsComment() == 1) {
                iv_discuss.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                iv_discuss.setImageResource(R.mipmap.btn_pinglun);
            }
            rl_discuss.setEnabled(true);
        }
    }

    /**
     * Fills the dialog with built-in texts, replaced by the config's desc values when both config
     * and desc are present. Confirming opens the member center with event code 9 and the author
     * uid. It starts through the fragment when one was given, so the result for request code 108
     * reaches it; otherwise it starts through the activity.
     */
    public final void showCommentPayDialog(String avatar, long uid) {
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(activity);
        }
        String msg = "开通会员后才可以发布评论";
        String btn = "开通会员，解锁更多权益";
        String msg2 = "会员无限制评论他人动态喔！";
        if (popupConfig != null && popupConfig.getDesc() != null) {
            PlazaPopupConfigBean.DescBean desc = popupConfig.getDesc();
            msg = desc.getDynamicCommentMan();
            btn = desc.getDynamicCommentVipButton();
            msg2 = desc.getDynamicCommentVip();
        }
        payDialog.showWithOptionalHint(avatar, msg, btn, msg2);
        // The listener is replaced on every call, so uid belongs to the post tapped last.
        payDialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm(int gender) {
                Intent intent = new Intent(activity, MemberCenterActivity.class);
                Analytics.trackEventSimple("约会广播评论弹窗-去开通", 6352);
                intent.putExtra("eventCode", 9);
                intent.putExtra("buidCode", uid);
                if (fragment == null) {
                    activity.startActivityForResult(intent, 108);
                } else {
                    fragment.startActivityForResult(intent, 108);
                }
            }

            @Override
            public void cancel() {
                Analytics.trackEventSimple("约会广播评论弹窗-取消", 6353);
            }
        });
        payDialog.show();
    }

    /**
     * 显示评论输入对话框
     */
    public final void showCommentInputDialog(TextView tvDiscuss, ImageView ivDiscuss, AppointmentInfo item, BaseViewHolder holder) {
        // 文本评论
        InputTextMsgDialog dialog = new InputTextMsgDialog(activity, R.style.dialog_center);
        // A new dialog is created and shown for every tap.
        dialog.show();
        dialog.setSendListener(new InputTextMsgDialog.OnSendListener() {
            @Override
            public void onSend(String msg) {
                // When TextFormatter reports sensitive words, the handler returns before the
                // request and before the dismiss below, so the dialog stays open.
                if (TextFormatter.containsSensitiveWords(activity, msg, "发布失败，评论含有违规信息！")) {
                    return;
                }
                HashMap<String, Object> paramsPlaza = new HashMap<>();
                paramsPlaza.put("content", msg);
                // Sends the comment with 0 as the third argument and, as the fourth, 1 for type 3
                // posts. On ret 0 the shown count comes from the server's comment_num and the icon
                // switches to the commented state.
                UserApi.getInstance().sendPlazaComment(item.getPlazaInfo().getPlazaId(), msg, 0,
                                item.getPlazaInfo().getType() == 3 ? 1 : 0)
                        .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                                       @Override
                                       public void accept(ResultObject<GiveLikeBean> object) throws Exception {
                                           if (object.getRet() == 0) {
                                               int like_num = object.getData().getComment_num();
                                               tvDiscuss.setText(like_num > 0 ? like_num + "" : "评论");
                                               ivDiscuss.setImageResource(R.mipmap.btn_pinglun_num);
                                           } else {
                                               String msg = object.getMsg();
                                               if (TextUtils.isEmpty(msg)) {
                                                   return;
                                               }
                                               ToastUtils2.showToast(App.getInstance(), msg);
                                           }
                                       }
                                   },
                                new ApiCallback("/p3/zeaha/rottlsj") {
                                    @Override
                                    public void onError(ForestException forestException) {
                                        super.onError(forestException);
                                        ToastUtils2.showToast(App.getInstance(), forestException.getMessage());
                                    }
                                });
                // Dismissed right after the request is sent, without waiting for its result.
                dialog.dismiss();
            }
        });
    }
}
