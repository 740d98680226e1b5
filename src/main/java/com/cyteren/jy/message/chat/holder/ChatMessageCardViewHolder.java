/*
 * Renders a chat message whose attachment is a card: bindData reads the CardAttachment, picks an
 * icon by card number, sets the title and wires click handlers on the inflated card view. Tapping
 * a received card opens a reused CardDialog. Confirming it marks the message "clicked", saves it
 * through the NIM message service and notifies the adapter's listener, so later taps only show a
 * toast. Tapping a sent card opens its URL, with the stored token appended, in a WebActivity.
 */
package com.cyteren.jy.message.chat.holder;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.WebActivity;
import com.cyteren.jy.message.chat.ChatMessageAdapter;
import com.cyteren.jy.message.chat.attachment.CardAttachment;
import com.cyteren.jy.widget.CardDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 所属：卡片
 */
public class ChatMessageCardViewHolder extends ChatMessageDefaultViewHolder {

    public final View cardView;

    public TextView tvContent;

    public ImageView ivIcon;

    public TextView tvHint;

    public CardDialog cardDialog;

    public ChatMessageCardViewHolder(@NonNull View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        // Inflated without a parent so it can be added to the base holder's flContent container
        // below.
        this.cardView = View.inflate(context, R.layout.chat_message_item_card, null);
        tvContent = this.cardView.findViewById(R.id.tv_content);
        ivIcon = this.cardView.findViewById(R.id.iv_icon);
        tvHint = this.cardView.findViewById(R.id.tv_hint);
        flContent.addView(this.cardView);
        flContent.setBackgroundResource(R.drawable.shape_chat_play_receive);
    }

    @Override
    public void bindData(IMMessage message, int position) {
        super.bindData(message, position);

        CardAttachment cardAttachment = (CardAttachment) message.getAttachment();
        if (cardAttachment == null) {
            return;
        }

        ChatMessageAdapter.ChatActionListener actionListener = adapter.getActionListener();

        // Listeners are set again on every bind because the holder is recycled and the lambdas
        // must capture the message now shown.
        cardView.setOnClickListener(v -> onCardClick(message, cardAttachment, actionListener, v));
        cardView.setOnLongClickListener(v -> onCardLongClick(actionListener, v));

        // Card numbers other than 2 to 5 keep the first icon; for example 3 selects
        // icon_card_three and 7 selects icon_card_one.
        int imgId = R.mipmap.icon_card_one;
        switch (cardAttachment.getCard()) {
            case 2:
                imgId = R.mipmap.icon_card_two;
                break;
            case 3:
                imgId = R.mipmap.icon_card_three;
                break;
            case 4:
                imgId = R.mipmap.icon_card_four;
                break;
            case 5:
                imgId = R.mipmap.icon_card_five;
                break;
        }
        ivIcon.setImageResource(imgId);
        tvContent.setText(cardAttachment.getTitle());
    }

    private boolean onCardLongClick(ChatMessageAdapter.ChatActionListener actionListener, View v) {
        if (actionListener != null) {
            actionListener.onItemLongClick(message);
        }
        // Returning true consumes the long press so no click is dispatched after it.
        return true;
    }

    private void onCardClick(IMMessage message, CardAttachment cardAttachment, ChatMessageAdapter.ChatActionListener actionListener, View v) {
        if (isReceived()) {
            // 收到的卡片，显示领取弹窗
            showCardDialog(message, cardAttachment.getCard(), actionListener);
        } else {
            // 发送的卡片，打开网页
            String url = cardAttachment.getUrl();
            url = url + "&token=" + SpUtils.getString("token");
            WebActivity.start2(context, url);
        }
    }

    public final void showCardDialog(IMMessage message, int imgRes, ChatMessageAdapter.ChatActionListener actionListener) {
        Map<String, Object> localExtension = message.getLocalExtension();
        if (localExtension != null && "clicked".equals(localExtension.get("viewType"))) {
            ToastUtils2.show(context, "您领取过了");
            return;
        }

        // One dialog per holder is created lazily and reused, so its receive listener is replaced
        // on each call to act on the current message.
        if (cardDialog == null) {
            cardDialog = new CardDialog(context);
        }
        cardDialog.setReceiveClickListener(v -> onDialogConfirm(actionListener, message, v));
        cardDialog.setCardImage(imgRes);
        cardDialog.show();
    }

    private void onDialogConfirm(ChatMessageAdapter.ChatActionListener actionListener, IMMessage message, View v) {
        Map<String, Object> map = new HashMap<>();
        // This one-entry map replaces the whole local extension and is what showCardDialog checks
        // to refuse a second claim; updateIMMessage saves the mark with the message.
        map.put("viewType", "clicked");
        message.setLocalExtension(map);
        NIMClient.getService(MsgService.class).updateIMMessage(message);

        actionListener.onCardReceived(message);
        cardDialog.dismiss();
    }
}
