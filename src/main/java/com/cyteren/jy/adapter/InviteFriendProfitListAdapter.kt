/*
 * Binds each reward entry of the invite-earnings list to a row, using the same avatar placeholder
 * and error icons as the invite list, and adds the reward amount.
 */
package com.cyteren.jy.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyteren.jy.R
import com.cyteren.jy.bean.respond.ShareProfitListBean
import com.bumptech.glide.request.RequestOptions

/**
 * 邀请好友收益列表的适配器
 */
class InviteFriendProfitListAdapter : BaseQuickAdapter<ShareProfitListBean.ShareListBean, BaseViewHolder> {
    constructor(layoutResId: Int) : super(layoutResId)
    public override fun convert(helper: BaseViewHolder, item: ShareProfitListBean.ShareListBean) {
        // icon_jzsb2 is shown while the avatar URL loads; if the load fails, icon_jzsb stays in
        // the view instead.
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
        helper.setText(R.id.tv_item, item.createTime)
        // rewardAmount goes into tv_money unformatted.
        helper.setText(R.id.tv_money, item.rewardAmount)
    }
}
