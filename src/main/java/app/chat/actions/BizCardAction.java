/*
 * Chat input action that, when tapped, asks the hosting chat activity to show or hide its
 * business-card box. It also holds a checked flag that only setChecked changes and that callers
 * read through isChecked.
 */
package app.chat.actions;

import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;

/**
 * 名片
 */

public class BizCardAction extends BaseAction {

    public ChatMessageActivity activity;
    public boolean checked = false;

    public BizCardAction(ChatMessageActivity activity) {
        super(R.mipmap.bizcard_gray, R.mipmap.bizcard_active, R.string.bizcard);
        this.activity = activity;
    }

    @Override
    public void onActionClick() {
        if (activity != null) {
            // 切换显示、隐藏名片盒
            activity.toggleBizcardBox();
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
