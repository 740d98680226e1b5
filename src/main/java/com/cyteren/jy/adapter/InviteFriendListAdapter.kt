/*
 * Binds each invited-friend record to a list row: the avatar is loaded with Glide, and the
 * nickname and registration time are set as text.
 */
package com.cyteren.jy.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyteren.jy.R
import com.cyteren.jy.bean.respond.ShareListBean
import com.bumptech.glide.request.RequestOptions

/**
 * 邀请好友列表适配器
 */
class InviteFriendListAdapter : BaseQuickAdapter<ShareListBean, BaseViewHolder> {
    constructor(layoutResId: Int) : super(layoutResId)
    /**
     * Called for each bound row. The avatar request gets a placeholder icon while loading and a
     * different icon if loading fails, both applied to the same request.
     */
    public override fun convert(helper: BaseViewHolder, item: ShareListBean) {
        Glide.with(mContext)
            .load(item.avatar)
            .apply(
                RequestOptions.placeholderOf(
                    R.mipmap.icon_jzsb2
                )
            )
            .apply(
                RequestOptions
                    .errorOf(
                        R.mipmap.icon_jzsb
                    )
            )
            .into(helper.getView<ImageView>(R.id.iv_avatar))

        helper.setText(R.id.tv_name, item.nickname)
        // The tv_item view shows registerTime exactly as the bean holds it, with no formatting.
        helper.setText(R.id.tv_item, item.registerTime)
    }


}
