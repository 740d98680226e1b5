/*
 * Renders a play-type chat message as a card with a title, an icon loaded through Glide and a
 * reward button whose label, background and click target depend on a flag in the message's local
 * extension. The constructor inflates the card once into the inherited content frame. bind then
 * refills it for each message and rewires every listener, so a reused holder never keeps handlers
 * from an earlier message. Taps reach the adapter's action listener through onPlayAction, with
 * action code 1 for the reward button and 0 for the card.
 */
package com.cyteren.jy.message.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.ChatMessageAdapter;
import com.cyteren.jy.message.chat.attachment.PlayAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class ChatMessagePlayRewardViewHolder extends ChatMessageDefaultViewHolder {

    public final View rewardRoot;

    public TextView contentText;

    public ImageView iconView;

    public TextView rewardText;

    public ChatMessagePlayRewardViewHolder(@NonNull View view, ChatMessageAdapter adapter) {
        super(view, adapter);
        rewardRoot = View.inflate(context, R.layout.chat_message_item_play_reward, null);
        contentText = rewardRoot.findViewById(R.id.tv_content);
        iconView = rewardRoot.findViewById(R.id.iv_icon);
        rewardText = rewardRoot.findViewById(R.id.tv_reward);
        flContent.addView(rewardRoot);
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);
    }

    @Override
    public void bind(IMMessage message, int position) {
        super.bind(message, position);
        // The cast assumes the adapter only routes messages with a PlayAttachment here; any other
        // attachment type throws ClassCastException.
        PlayAttachment playAttachment = (PlayAttachment) message.getAttachment();
        if (playAttachment == null) {
            return;
        }
        ChatMessageAdapter.ChatActionListener actionListener = adapter.getActionListener();
        //是否已打赏
        Map<String, Object> localExtension = message.getLocalExtension();
        boolean isRewarded = false;
        if (localExtension != null) {
            Object viewType = localExtension.get("viewType");
            // The row counts as rewarded only when "viewType" maps to exactly "clicked"; a null
            // map, a missing key or any other value leaves the reward button active.
            if ("clicked".equals(viewType)) {
                isRewarded = true;
            }
        }
        if (isRewarded) {
            // Holders are reused, so a reward-button listener left from an earlier unrewarded bind
            // must be cleared; a rewarded row reacts only to taps on the card.
            rewardText.setOnClickListener(null);
            rewardRoot.setOnClickListener(v -> onRewardedItemClick(actionListener, message, playAttachment, v));
            rewardText.setText("已打赏");
            rewardText.setBackgroundResource(R.drawable.shape_chat_play_reward_bg);
        } else {
            rewardText.setOnClickListener(v -> onRewardButtonClick(actionListener, message, playAttachment, v));
            rewardRoot.setOnClickListener(v -> onItemClick(actionListener, message, playAttachment, v));
            rewardText.setText("打赏她");
            rewardText.setBackgroundResource(R.drawable.shape_chat_play_no_reward_bg);
        }
        rewardRoot.setOnLongClickListener(v -> onItemLongClick(actionListener, v));
        contentText.setText(playAttachment.getTitle());
        Glide.with(App.getInstance()).load(playAttachment.getActionImg()).into(iconView);
    }

    private boolean onItemLongClick(ChatMessageAdapter.ChatActionListener actionListener, View v) {
        if (actionListener != null) {
            // Reads the inherited message field, not a captured parameter, so it reports the
            // message this holder was last bound to.
            actionListener.onMessageLongClick(message);
        }
        return true;
    }

    public static void onRewardButtonClick(ChatMessageAdapter.ChatActionListener actionListener, IMMessage message, PlayAttachment playAttachment, View v) {
        if (actionListener != null) {
            actionListener.onPlayAction(1, message, playAttachment);
        }
    }

    public static void onItemClick(ChatMessageAdapter.ChatActionListener actionListener, IMMessage message, PlayAttachment playAttachment, View v) {
        if (actionListener != null) {
            actionListener.onPlayAction(0, message, playAttachment);
        }
    }

    /**
     * Sends the same code 0 as onItemClick, so the listener tells rewarded and unrewarded card
     * taps apart only through the message itself.
     */
    public static void onRewardedItemClick(ChatMessageAdapter.ChatActionListener actionListener, IMMessage message, PlayAttachment playAttachment, View v) {
        if (actionListener != null) {
            actionListener.onPlayAction(0, message, playAttachment);
        }
    }

}
