/*
 * Renders a tip-type chat message as a centered text bubble, white on a background shape, with no
 * avatars or status. The constructor inflates a text layout into the inherited content frame. bind
 * runs the base binding, picks the text, hides the side elements and re-anchors the body to the
 * center. Long-pressing the text forwards the message to the adapter's action listener.
 */
package com.cyteren.jy.message.chat.holder;

import utils.DisplayUtils;

import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.ChatMessageAdapter;
import com.netease.nim.uikit.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * <pre>
 *     desc   : 提示消息类型ViewHolder
 * </pre>
 */
public class ChatMessageTipViewHolder extends ChatMessageDefaultViewHolder {

    public TextView tipTextView;

    public ChatMessageTipViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        // Inflated without a parent and then added to flContent, so the text-item layout sits
        // inside the base item frame.
        View contentView = View.inflate(context, R.layout.chat_message_item_text, null);
        tipTextView = contentView.findViewById(R.id.tv_text);
        flContent.addView(contentView);
    }

    @Override
    public void bind(IMMessage message, int position) {
        super.bind(message, position);
        MoonUtil.identifyFaceExpression(context, tipTextView, message.getContent(), ImageSpan.ALIGN_BOTTOM);
        tipTextView.setOnLongClickListener(this::onContentLongClick);
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        String content = null;
        // The "content" value from the remote extension takes priority; a non-String value under
        // that key throws ClassCastException at the cast.
        if (remoteExtension != null && !remoteExtension.isEmpty()) {
            content = (String) remoteExtension.get("content");
        }
        // Falls back to the message body when the extension gives no usable text, for example a
        // null map or an empty string.
        if (TextUtils.isEmpty(content)) {
            content = message.getContent();
        }
        if (!TextUtils.isEmpty(content)) {
            tipTextView.setText(content);
            tipTextView.setVisibility(View.VISIBLE);
        } else {
            tipTextView.setVisibility(View.GONE);
        }
        ivStartAvatar.setVisibility(View.GONE);
        ivEndAvatar.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);

        // 提示消息居中显示
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBody.getLayoutParams();
        // Clearing both edge alignments leaves CENTER_IN_PARENT as the only horizontal rule, so
        // the body is not pinned to one side.
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        flContent.setBackgroundResource(R.drawable.shape_chat_account_bg);
        tipTextView.setTextColor(context.getResources().getColor(R.color.white));
        // Adds 8dp left and right and 3dp top and bottom around the text, each converted to
        // pixels.
        tipTextView.setPadding(
                DisplayUtils.dp2px(8.0F), DisplayUtils.dp2px(3.0F),
                DisplayUtils.dp2px(8.0F), DisplayUtils.dp2px(3.0F));

    }

    private boolean onContentLongClick(View v) {
        ChatMessageAdapter.ChatActionListener actionListener = adapter.getActionListener();
        if (actionListener != null) {
            actionListener.onMessageLongClick(message);
        }
        // Returning true consumes the long press even when no listener is set.
        return true;
    }

}
