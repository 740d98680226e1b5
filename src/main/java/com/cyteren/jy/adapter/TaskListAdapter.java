/*
 * Binds task center rows of two kinds into one shared layout, hiding the views that each kind does
 * not use. Task rows get their reward, their description and a button styled by status. Taps on
 * that button go to the adapter's child-click listener, which callers set.
 */
package com.cyteren.jy.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.TaskListBean;

/**
 * Task center rows. itemType 1 is a section header (only its title); itemType 0 is a task with its
 * reward and a status button: 1 go and do it, 2 claim the reward, 3 claimed.
 */
public class TaskListAdapter extends BaseQuickAdapter<TaskListBean.ListBean, BaseViewHolder> {

    public TaskListAdapter() {
        super(R.layout.item_task_list);
    }

    @Override
    public void convert(BaseViewHolder helper, TaskListBean.ListBean item) {
        boolean header = item.getItemType() == 1;
        // Every view's visibility is set on each bind, because rows of both kinds recycle the same
        // layout.
        helper.setGone(R.id.tv_title, header);
        helper.setGone(R.id.tv_name, !header);
        helper.setGone(R.id.tv_coin, !header);
        helper.setGone(R.id.tv_content, !header);
        helper.setGone(R.id.tv_button, !header);
        if (header) {
            helper.setText(R.id.tv_title, item.getTitle());
            return;
        }
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_coin, "+" + item.getCoin() + "金币");
        // A null description is shown as empty text.
        helper.setText(R.id.tv_content, item.getContent() == null ? "" : item.getContent());
        TextView button = helper.getView(R.id.tv_button);
        switch (item.getStatus()) {
            case 1:
                button.setText("去完成");
                button.setTextColor(Color.WHITE);
                button.setBackgroundColor(ContextCompat.getColor(mContext, R.color.zise));
                break;
            case 2:
                button.setText("领取奖励");
                button.setTextColor(Color.WHITE);
                button.setBackgroundColor(Color.parseColor("#FF9500"));
                break;
            // Any status other than 1 or 2 is drawn as claimed.
            default:
                button.setText("已领取");
                button.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                button.setBackgroundResource(R.drawable.shape_task_status_complete);
                break;
        }
        // Registered only for task rows, because headers return before this line.
        helper.addOnClickListener(R.id.tv_button);
    }
}
