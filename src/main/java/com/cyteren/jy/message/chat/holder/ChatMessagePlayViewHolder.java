/*
 * Renders a play-type chat message as a card showing the attachment's title, its image loaded
 * through Glide and, when nonzero, a coin amount. The constructor builds the card once inside the
 * inherited content frame. bind refills it and re-registers click and long-click for each message,
 * routing card taps to the adapter's action listener with action code 0.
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

public class ChatMessagePlayViewHolder extends ChatMessageDefaultViewHolder {

    public final View playRoot;

    public TextView titleText;

    public ImageView iconView;

    public TextView numberText;

    public View coinLayout;

    public ChatMessagePlayViewHolder(@NonNull View view, ChatMessageAdapter adapter) {
        super(view, adapter);
        playRoot = View.inflate(context, R.layout.chat_message_item_play, null);
        titleText = playRoot.findViewById(R.id.tv_content);
        iconView = playRoot.findViewById(R.id.iv_icon);
        numberText = playRoot.findViewById(R.id.tv_number);
        coinLayout = playRoot.findViewById(R.id.ll_coin);
        flContent.addView(playRoot);
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);
    }

    @Override
    public void bind(IMMessage message, int position) {
        super.bind(message, position);
        // The cast assumes only messages carrying a PlayAttachment are bound here; another
        // attachment type throws ClassCastException.
        PlayAttachment playAttachment = (PlayAttachment) message.getAttachment();
        if (playAttachment == null) {
            return;
        }
        ChatMessageAdapter.ChatActionListener actionListener = adapter.getActionListener();
        playRoot.setOnClickListener(v -> onItemClick(actionListener, message, playAttachment, v));
        playRoot.setOnLongClickListener(v -> onItemLongClick(actionListener, v));
        titleText.setText(playAttachment.getTitle());
        int coin = playAttachment.getCoin();
        // Any nonzero value, negative included, shows the coin row: coin 5 makes it visible with
        // the text "5", while 0 sets it to GONE so it takes no space.
        if (coin != 0) {
            coinLayout.setVisibility(View.VISIBLE);
            numberText.setText(String.valueOf(coin));
        } else {
            coinLayout.setVisibility(View.GONE);
        }
        Glide.with(App.getInstance()).load(playAttachment.getActionImg()).into(iconView);
    }

    /**
     * Returns true so the press is consumed; reads the inherited message field rather than a
     * captured one.
     */
    private boolean onItemLongClick(ChatMessageAdapter.ChatActionListener actionListener, View v) {
        if (actionListener != null) {
            actionListener.onMessageLongClick(message);
        }
        return true;
    }

    public static void onItemClick(ChatMessageAdapter.ChatActionListener actionListener, IMMessage message, PlayAttachment playAttachment, View v) {
        if (actionListener != null) {
            actionListener.onPlayAction(0, message, playAttachment);
        }
    }

}
