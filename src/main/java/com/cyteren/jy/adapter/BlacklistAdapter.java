/*
 * Lists blacklisted users with an avatar, a formatted nickname, a badge and an option button whose
 * label depends on a set of uids kept by the adapter. blockUser and unblockUser add or remove a
 * uid and redraw only that row. setNewData empties the set before replacing the list, so marks
 * never carry over to a new load. Taps on the option button go through the adapter's child click
 * handling, and the host handles them there.
 */
package com.cyteren.jy.adapter;

import utils.ImageOptions;
import utils.IdCardUtils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.UserInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BlacklistAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    public Context context;
    /**
     * Holds the uids marked as blocked while this adapter lives. Rows whose uid is in this set
     * show the blocked label for the user's gender instead of unblockLabel.
     */
    public Set<Long> blockedUids = new HashSet<>();
    public final String unblockLabel;

    public BlacklistAdapter(Context context) {
        super(R.layout.item_blacklist);
        this.context = context;
        // Read once from resources here, so convert does not look it up for every row.
        this.unblockLabel = context.getResources().getString(R.string.blacklist_del);
    }

    /**
     * The position must be the row that holds this uid, because only that row is rebound. A wrong
     * position leaves the shown label stale until the row is rebound for another reason.
     */
    public void blockUser(long uid, int bindingAdapterPosition) {
        blockedUids.add(uid);
        notifyItemChanged(bindingAdapterPosition);
    }

    @Override
    public void setNewData(@Nullable List<UserInfo> data) {
        blockedUids.clear();
        super.setNewData(data);
    }

    public void unblockUser(long uid, int bindingAdapterPosition) {
        blockedUids.remove(uid);
        notifyItemChanged(bindingAdapterPosition);
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfo item) {
        boolean isFemale = item.getGender() == 1;
        Glide.with(context).asBitmap()
                .load(item.getAvatar())
                .apply(ImageOptions.defaultOptions())
                .thumbnail(0.4f)
                .into((RoundedImageView) helper.getView(R.id.avatar));

        helper.setText(R.id.nick_name, IdCardUtils.formatText(item.getNickname()));

        long uid = item.getUid();
        if (blockedUids.contains(uid)) {
            final String blockedLabel = isFemale ?
                    "对她屏蔽" :
                    "对他屏蔽";
            helper.setText(R.id.option, blockedLabel);
        } else {
            helper.setText(R.id.option, unblockLabel);
        }

        // Gender 1 gets the goddess badge when goddessStatus is 1, the unverified icon when
        // verifyStatus is 0, and the face badge otherwise. Any other gender shows the VIP icon
        // only when isVip is 1.
        if (item.getGender() == 1) {
            //女性
            if (item.getGoddessStatus() == 1)
                //女神
                helper.setImageResource(R.id.iv_type, R.mipmap.ic_goddess_certification_badge);
            else if (item.getVerifyStatus() == 0)
                //未认证
                helper.setImageResource(R.id.iv_type, R.mipmap.icon_unverify);
            else
                helper.setImageResource(R.id.iv_type, R.mipmap.ic_face_certification_badge);
        } else {
            //男性
            int isVip = item.getIsVip();
            // Clearing the drawable for non-VIP rows stops a recycled row from keeping the badge
            // of a previous user.
            ImageView view = helper.getView(R.id.iv_type);
            if (isVip == 1)
                view.setImageResource(R.mipmap.icon_diadema);
            else
                view.setImageDrawable(null);
        }

        // Registers the option view with BaseQuickAdapter's child click handling, so the host's
        // item child click listener receives taps on it.
        helper.addOnClickListener(R.id.option);
    }
}
