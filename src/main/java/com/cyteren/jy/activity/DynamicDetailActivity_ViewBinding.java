/*
 * Wires a detail screen's views into fields of DynamicDetailActivity and routes taps on eight
 * views to its single onViewClicked handler. The constructor looks up each id under the given root
 * view, casts it to the declared widget type and assigns it to the activity. A missing id or a
 * wrong type makes ButterKnife throw at once, and the quoted field description appears in the
 * message. Clickable views are also held here so that unbind can detach their listeners later.
 * unbind runs once per binding: it nulls every field the constructor assigned and rejects a second
 * call.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

/**
 * Implements Unbinder so the holder of this object can release all bindings through one unbind
 * call.
 */
public class DynamicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Each *View field holds a raw view that got a click listener. In this class they are read
     * only in unbind, which calls setOnClickListener(null) on these same instances.
     */
    public View llCommentView;
    /**
     * The activity receiving the bindings. It is non-null from construction until the first
     * unbind, and its null state is how a second unbind is detected.
     */
    public DynamicDetailActivity target;
    public View llPraiseView;
    public View ivImageView;
    public View ivUserIconView;
    public View commentBarView;
    public View tvPlayView;
    public View tvItemfourTipsView;
    public View ivItemoneTipView;

    /**
     * Must run on the UI thread, after the activity's layout is inflated under view, because every
     * lookup is required and fails if the id is absent.
     */
    @UiThread
    public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity dynamicDetailActivity, View view) {
        this.target = dynamicDetailActivity;
        // A view that both fills a field and takes a click is first found as a plain View and then
        // cast, so the same instance can be stored for listener removal. The description names
        // both the field and the method, so a failed lookup says which binding broke.
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
        dynamicDetailActivity.ivImage = Utils.castView(findRequiredView, R.id.iv_image, "field 'ivImage'", ImageView.class);
        this.ivImageView = findRequiredView;
        // DebouncingOnClickListener collapses rapid repeated taps into one doClick, which only
        // forwards the tapped view. All eight listeners call the same onViewClicked, so the
        // activity must tell the taps apart by view id.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dynamicDetailActivity.onViewClicked(view2);
            }
        });
        // Plain fields use findRequiredViewAsType, which combines the lookup and the cast. The
        // view is not kept here because it gets no listener.
        dynamicDetailActivity.txtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txtTitle'", TextView.class);
        dynamicDetailActivity.btnRight = Utils.findRequiredViewAsType(view, R.id.btn_right, "field 'btnRight'", TextView.class);
        dynamicDetailActivity.llAppointmentNodatas = Utils.findRequiredViewAsType(view, R.id.ll_appointment_nodatas, "field 'llAppointmentNodatas'", LinearLayout.class);
        dynamicDetailActivity.llAppointmentList = Utils.findRequiredViewAsType(view, R.id.ll_appointment_list, "field 'llAppointmentList'", LinearLayout.class);
        // Same pattern as the image: the avatar is both an activity field and a click source.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_itemone_userIcon, "field 'ivUserIcon' and method 'onViewClicked'");
        dynamicDetailActivity.ivUserIcon = Utils.castView(findRequiredView2, R.id.iv_itemone_userIcon, "field 'ivUserIcon'", ImageView.class);
        this.ivUserIconView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dynamicDetailActivity.onViewClicked(view2);
            }
        });
        dynamicDetailActivity.tvUserName = Utils.findRequiredViewAsType(view, R.id.tv_itemone_userName, "field 'tvUserName'", TextView.class);
        dynamicDetailActivity.ivItemVerify = Utils.findRequiredViewAsType(view, R.id.iv_item_verify, "field 'ivItemVerify'", ImageView.class);
        dynamicDetailActivity.tvItemVerify = Utils.findRequiredViewAsType(view, R.id.tv_item_verify, "field 'tvItemVerify'", TextView.class);
        dynamicDetailActivity.ivVip = Utils.findRequiredViewAsType(view, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        dynamicDetailActivity.ivUserSex = Utils.findRequiredViewAsType(view, R.id.iv_itemone_sex, "field 'ivUserSex'", ImageView.class);
        dynamicDetailActivity.tvPublishTime = Utils.findRequiredViewAsType(view, R.id.tv_itemone_time, "field 'tvPublishTime'", TextView.class);
        dynamicDetailActivity.tvIntroduce = Utils.findRequiredViewAsType(view, R.id.tv_itemTwo_introduce, "field 'tvIntroduce'", TextView.class);
        // The cast checks the class that was actually inflated, so the element with this id must
        // be a LinearLayout or a subclass of it.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.rl_itemThree_give, "field 'llPraise' and method 'onViewClicked'");
        dynamicDetailActivity.llPraise = Utils.castView(findRequiredView3, R.id.rl_itemThree_give, "field 'llPraise'", LinearLayout.class);
        this.llPraiseView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dynamicDetailActivity.onViewClicked(view2);
            }
        });
        dynamicDetailActivity.ivPraise = Utils.findRequiredViewAsType(view, R.id.iv_itemThree_give, "field 'ivPraise'", ImageView.class);
        dynamicDetailActivity.tvPraise = Utils.findRequiredViewAsType(view, R.id.tv_itemThree_give, "field 'tvPraise'", TextView.class);
        // The comment row on the post is bound here as llComment. The separate comment bar bound
        // at the end of the constructor uses a different id.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.rl_itemThree_discuss, "field 'llComment' and method 'onViewClicked'");
        dynamicDetailActivity.llComment = Utils.castView(findRequiredView4, R.id.rl_itemThree_discuss, "field 'llComment'", LinearLayout.class);
        this.llCommentView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dynamicDetailActivity.onViewClicked(view2);
            }
        });
        dynamicDetailActivity.ivComment = Utils.findRequiredViewAsType(view, R.id.iv_itemThree_discuss, "field 'ivComment'", ImageView.class);
        dynamicDetailActivity.tvComment = Utils.findRequiredViewAsType(view, R.id.tv_itemThree_discuss, "field 'tvComment'", TextView.class);
        dynamicDetailActivity.llPraiselist = Utils.findRequiredViewAsType(view, R.id.rl_itemfour, "field 'llPraiselist'", LinearLayout.class);
        // RecyclerView here is the androidx class, so a layout element of any other RecyclerView
        // type fails the cast.
        dynamicDetailActivity.rePraiselist = Utils.findRequiredViewAsType(view, R.id.rl_itemfour_give, "field 'rePraiselist'", RecyclerView.class);
        // The tips text is clickable as well, so its view is kept for unbind.
        View findRequiredView5 = Utils.findRequiredView(view, R.id.tv_itemfour_tips, "field 'tvItemfourTips' and method 'onViewClicked'");
        dynamicDetailActivity.tvItemfourTips = Utils.castView(findRequiredView5, R.id.tv_itemfour_tips, "field 'tvItemfourTips'", TextView.class);
        this.tvItemfourTipsView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dynamicDetailActivity.onViewClicked(view2);
            }
        });
        dynamicDetailActivity.tvItemfourMore = Utils.findRequiredViewAsType(view, R.id.tv_itemfour_more, "field 'tvItemfourMore'", TextView.class);
        dynamicDetailActivity.llCommentList = Utils.findRequiredViewAsType(view, R.id.rl_itemfive, "field 'llCommentList'", LinearLayout.class);
        dynamicDetailActivity.reCommentList = Utils.findRequiredViewAsType(view, R.id.rl_itemfive_discuss, "field 'reCommentList'", RecyclerView.class);
        // The small tip icon beside the user row is the sixth click source.
        View findRequiredView6 = Utils.findRequiredView(view, R.id.iv_itemone_tip, "field 'ivItemoneTip' and method 'onViewClicked'");
        dynamicDetailActivity.ivItemoneTip = Utils.castView(findRequiredView6, R.id.iv_itemone_tip, "field 'ivItemoneTip'", ImageView.class);
        this.ivItemoneTipView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dynamicDetailActivity.onViewClicked(view2);
            }
        });
        // Photo area: one FrameLayout container, a video marker and six fixed ImageViews, ivPhoto1
        // to ivPhoto6. All six are required lookups, so every one must exist in the layout whether
        // or not it is shown.
        dynamicDetailActivity.mFlPhoto = Utils.findRequiredViewAsType(view, R.id.fl_photo1, "field 'mFlPhoto'", FrameLayout.class);
        dynamicDetailActivity.mIvVideo = Utils.findRequiredViewAsType(view, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
        dynamicDetailActivity.ivPhoto1 = Utils.findRequiredViewAsType(view, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
        dynamicDetailActivity.ivPhoto2 = Utils.findRequiredViewAsType(view, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
        dynamicDetailActivity.ivPhoto3 = Utils.findRequiredViewAsType(view, R.id.iv_photo3, "field 'ivPhoto3'", ImageView.class);
        dynamicDetailActivity.ivPhoto4 = Utils.findRequiredViewAsType(view, R.id.iv_photo4, "field 'ivPhoto4'", ImageView.class);
        dynamicDetailActivity.ivPhoto5 = Utils.findRequiredViewAsType(view, R.id.iv_photo5, "field 'ivPhoto5'", ImageView.class);
        dynamicDetailActivity.ivPhoto6 = Utils.findRequiredViewAsType(view, R.id.iv_photo6, "field 'ivPhoto6'", ImageView.class);
        dynamicDetailActivity.mTvLocation = Utils.findRequiredViewAsType(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        // The play text is the seventh click source and is kept as tvPlayView.
        View findRequiredView7 = Utils.findRequiredView(view, R.id.tv_play, "field 'mTvPlay' and method 'onViewClicked'");
        dynamicDetailActivity.mTvPlay = Utils.castView(findRequiredView7, R.id.tv_play, "field 'mTvPlay'", TextView.class);
        this.tvPlayView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dynamicDetailActivity.onViewClicked(view2);
            }
        });
        dynamicDetailActivity.mTvDistance = Utils.findRequiredViewAsType(view, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        dynamicDetailActivity.mIvAuthority = Utils.findRequiredViewAsType(view, R.id.iv_item_authority, "field 'mIvAuthority'", ImageView.class);
        // llProgram is cast to androidx LinearLayoutCompat rather than LinearLayout, so the layout
        // element must be that class or a subclass of it.
        dynamicDetailActivity.llProgram = Utils.findRequiredViewAsType(view, R.id.ll_program, "field 'llProgram'", LinearLayoutCompat.class);
        dynamicDetailActivity.baomingView = Utils.findRequiredViewAsType(view, R.id.baoming_view, "field 'baomingView'", LinearLayout.class);
        dynamicDetailActivity.tvJiemu = Utils.findRequiredViewAsType(view, R.id.tv_jiemu, "field 'tvJiemu'", TextView.class);
        dynamicDetailActivity.iconTv1 = Utils.findRequiredViewAsType(view, R.id.icon_tv1, "field 'iconTv1'", TextView.class);
        dynamicDetailActivity.iconTv2 = Utils.findRequiredViewAsType(view, R.id.icon_tv2, "field 'iconTv2'", TextView.class);
        dynamicDetailActivity.iconTv3 = Utils.findRequiredViewAsType(view, R.id.icon_tv3, "field 'iconTv3'", TextView.class);
        dynamicDetailActivity.partakeCount = Utils.findRequiredViewAsType(view, R.id.partake_count, "field 'partakeCount'", TextView.class);
        dynamicDetailActivity.tvCommentCount = Utils.findRequiredViewAsType(view, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        dynamicDetailActivity.llCommentEmpty = Utils.findRequiredViewAsType(view, R.id.ll_comment_empty, "field 'llCommentEmpty'", LinearLayout.class);
        dynamicDetailActivity.tvPraiseCount = Utils.findRequiredViewAsType(view, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
        // ll_comment has no activity field; only its listener is bound. commentBarView is the sole
        // reference used to detach that listener later.
        View findRequiredView8 = Utils.findRequiredView(view, R.id.ll_comment, "method 'onViewClicked'");
        this.commentBarView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dynamicDetailActivity.onViewClicked(view2);
            }
        });
    }

    /**
     * Because of CallSuper, a subclass that overrides unbind must call this version so the fields
     * and listeners here are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local and nulls the field before any clearing, so a second call
        // reaches the throw below instead of clearing again.
        DynamicDetailActivity dynamicDetailActivity = this.target;
        if (dynamicDetailActivity != null) {
            this.target = null;
            // Nulls every field the constructor assigned, which drops the activity's references to
            // these views. Any activity code that reads these fields after unbind gets null.
            dynamicDetailActivity.ivImage = null;
            dynamicDetailActivity.txtTitle = null;
            dynamicDetailActivity.btnRight = null;
            dynamicDetailActivity.llAppointmentNodatas = null;
            dynamicDetailActivity.llAppointmentList = null;
            dynamicDetailActivity.ivUserIcon = null;
            dynamicDetailActivity.tvUserName = null;
            dynamicDetailActivity.ivItemVerify = null;
            dynamicDetailActivity.tvItemVerify = null;
            dynamicDetailActivity.ivVip = null;
            dynamicDetailActivity.ivUserSex = null;
            dynamicDetailActivity.tvPublishTime = null;
            dynamicDetailActivity.tvIntroduce = null;
            dynamicDetailActivity.llPraise = null;
            dynamicDetailActivity.ivPraise = null;
            dynamicDetailActivity.tvPraise = null;
            dynamicDetailActivity.llComment = null;
            dynamicDetailActivity.ivComment = null;
            dynamicDetailActivity.tvComment = null;
            dynamicDetailActivity.llPraiselist = null;
            dynamicDetailActivity.rePraiselist = null;
            dynamicDetailActivity.tvItemfourTips = null;
            dynamicDetailActivity.tvItemfourMore = null;
            dynamicDetailActivity.llCommentList = null;
            dynamicDetailActivity.reCommentList = null;
            dynamicDetailActivity.ivItemoneTip = null;
            dynamicDetailActivity.mFlPhoto = null;
            dynamicDetailActivity.mIvVideo = null;
            dynamicDetailActivity.ivPhoto1 = null;
            dynamicDetailActivity.ivPhoto2 = null;
            dynamicDetailActivity.ivPhoto3 = null;
            dynamicDetailActivity.ivPhoto4 = null;
            dynamicDetailActivity.ivPhoto5 = null;
            dynamicDetailActivity.ivPhoto6 = null;
            dynamicDetailActivity.mTvLocation = null;
            dynamicDetailActivity.mTvPlay = null;
            dynamicDetailActivity.mTvDistance = null;
            dynamicDetailActivity.mIvAuthority = null;
            dynamicDetailActivity.llProgram = null;
            dynamicDetailActivity.baomingView = null;
            dynamicDetailActivity.tvJiemu = null;
            dynamicDetailActivity.iconTv1 = null;
            dynamicDetailActivity.iconTv2 = null;
            dynamicDetailActivity.iconTv3 = null;
            dynamicDetailActivity.partakeCount = null;
            dynamicDetailActivity.tvCommentCount = null;
            dynamicDetailActivity.llCommentEmpty = null;
            dynamicDetailActivity.tvPraiseCount = null;
            // Each anonymous listener holds the activity, so it is removed from its stored view,
            // and then the view reference is dropped too. After a completed constructor these
            // fields cannot be null, since every lookup was required.
            this.ivImageView.setOnClickListener(null);
            this.ivImageView = null;
            this.ivUserIconView.setOnClickListener(null);
            this.ivUserIconView = null;
            this.llPraiseView.setOnClickListener(null);
            this.llPraiseView = null;
            this.llCommentView.setOnClickListener(null);
            this.llCommentView = null;
            this.tvItemfourTipsView.setOnClickListener(null);
            this.tvItemfourTipsView = null;
            this.ivItemoneTipView.setOnClickListener(null);
            this.ivItemoneTipView = null;
            this.tvPlayView.setOnClickListener(null);
            this.tvPlayView = null;
            this.commentBarView.setOnClickListener(null);
            this.commentBarView = null;
            return;
        }
        // Reached when target is already null, which means unbind was called a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
