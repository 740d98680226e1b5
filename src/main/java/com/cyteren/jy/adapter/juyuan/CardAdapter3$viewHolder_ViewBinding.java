/*
 * Looks up every view of a card item by resource id and stores it in the matching public field of
 * CardAdapter3.viewHolder, then releases those fields again in unbind. The constructor does all 29
 * lookups at once. Utils.findRequiredViewAsType fails if an id is absent from source or the view
 * has another type, and the quoted field name identifies the field in that failure. The object is
 * one-shot: unbind clears the target reference and nulls each field, so a second unbind throws
 * IllegalStateException.
 */
package com.cyteren.jy.adapter.juyuan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.juyuan.LabelItemView;
import com.github.mmin18.widget.RealtimeBlurView;

public class CardAdapter3$viewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; it stays set until unbind, and a null value here marks the bindings as
     * already cleared.
     */
    public CardAdapter3.viewHolder target;

    /**
     * Reached from the viewHolder constructor through ButterKnife.bind; source must be the
     * inflated item root, and every id looked up below must be present in it.
     */
    @UiThread
    public CardAdapter3$viewHolder_ViewBinding(CardAdapter3.viewHolder target, View source) {
        this.target = target;

        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
        target.ivBadgeReal = Utils.findRequiredViewAsType(source, R.id.iv_badge_real, "field 'ivBadgeReal'", ImageView.class);
        target.ivBadgeDiamond = Utils.findRequiredViewAsType(source, R.id.iv_badge_diamond, "field 'ivBadgeDiamond'", ImageView.class);
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
        // The requested class must match the declared field type, so tvFengxian is looked up as a
        // RelativeLayout and mohuView as a RealtimeBlurView; changing a view type in the layout
        // means changing both the holder field and this call.
        target.tvFengxian = Utils.findRequiredViewAsType(source, R.id.tv_fengxian, "field 'tvFengxian'", RelativeLayout.class);
        target.ivDislike = Utils.findRequiredViewAsType(source, R.id.iv_dislike, "field 'ivDislike'", ImageView.class);
        target.leftOverlay = Utils.findRequiredViewAsType(source, R.id.left_overlay, "field 'leftOverlay'", FrameLayout.class);
        target.ivLove = Utils.findRequiredViewAsType(source, R.id.iv_love, "field 'ivLove'", ImageView.class);
        target.rightOverlay = Utils.findRequiredViewAsType(source, R.id.right_overlay, "field 'rightOverlay'", FrameLayout.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvSubInfo = Utils.findRequiredViewAsType(source, R.id.tv_subInfo, "field 'tvSubInfo'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
        target.llPerPhoto = Utils.findRequiredViewAsType(source, R.id.ll_perPhoto, "field 'llPerPhoto'", LinearLayout.class);
        target.tvCountView = Utils.findRequiredViewAsType(source, R.id.tv_count_view, "field 'tvCountView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.mohuView = Utils.findRequiredViewAsType(source, R.id.mohu_view, "field 'mohuView'", RealtimeBlurView.class);
        target.imgTv1 = Utils.findRequiredViewAsType(source, R.id.img_tv1, "field 'imgTv1'", TextView.class);
        target.imgTv2 = Utils.findRequiredViewAsType(source, R.id.img_tv2, "field 'imgTv2'", TextView.class);
        target.imgTv3 = Utils.findRequiredViewAsType(source, R.id.img_tv3, "field 'imgTv3'", TextView.class);
        target.privacyView = Utils.findRequiredViewAsType(source, R.id.privacy_view, "field 'privacyView'", LinearLayout.class);
        target.xiangceView2 = Utils.findRequiredViewAsType(source, R.id.xiangce_view2, "field 'xiangceView2'", RelativeLayout.class);
        // The seven LabelItemView rows hold the id, profile and mate-preference labels that
        // onBindViewHolder fills.
        target.liUserId = Utils.findRequiredViewAsType(source, R.id.li_user_id, "field 'liUserId'", LabelItemView.class);
        target.liInfoPerson = Utils.findRequiredViewAsType(source, R.id.li_infoPerson, "field 'liInfoPerson'", LabelItemView.class);
        target.liInfoBag = Utils.findRequiredViewAsType(source, R.id.li_infoBag, "field 'liInfoBag'", LabelItemView.class);
        target.liInfoHeart = Utils.findRequiredViewAsType(source, R.id.li_infoHeart, "field 'liInfoHeart'", LabelItemView.class);
        target.liMatePerson = Utils.findRequiredViewAsType(source, R.id.li_matePerson, "field 'liMatePerson'", LabelItemView.class);
        target.liMateBag = Utils.findRequiredViewAsType(source, R.id.li_mateBag, "field 'liMateBag'", LabelItemView.class);
        target.liMateHeart = Utils.findRequiredViewAsType(source, R.id.li_mateHeart, "field 'liMateHeart'", LabelItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local so the holder's fields can still be nulled after
        // this.target is cleared.
        CardAdapter3.viewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields makes any later call fail the check
        // above instead of running twice.
        this.target = null;

        // Dropping each view reference lets the item views be released even while the holder
        // object is still referenced.
        target.ivPortrait = null;
        target.ivBadgeReal = null;
        target.ivBadgeDiamond = null;
        target.tvWarning = null;
        target.tvFengxian = null;
        target.ivDislike = null;
        target.leftOverlay = null;
        target.ivLove = null;
        target.rightOverlay = null;
        target.tvNickname = null;
        target.tvSubInfo = null;
        target.tvDistance = null;
        target.tvIntroduce = null;
        target.llPerPhoto = null;
        target.tvCountView = null;
        target.recyclerView = null;
        target.mohuView = null;
        target.imgTv1 = null;
        target.imgTv2 = null;
        target.imgTv3 = null;
        target.privacyView = null;
        target.xiangceView2 = null;
        target.liUserId = null;
        target.liInfoPerson = null;
        target.liInfoBag = null;
        target.liInfoHeart = null;
        target.liMatePerson = null;
        target.liMateBag = null;
        target.liMateHeart = null;
    }
}
