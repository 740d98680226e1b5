/*
 * Holds the conversation's messages in one list, oldest first, and turns each message into a row.
 * getItemViewType picks a type from the message kind and, for custom messages, from the attachment
 * class. onCreateViewHolder builds the matching holder on a shared layout, and onBindViewHolder
 * hands that holder the message and its position. Holders receive the adapter itself and read the
 * activity, action listener, play controller, blur and unlock flags and avatars from it. Messages
 * are matched with isTheSame, so adding a message that is already shown never creates a second row
 * for it.
 */
package com.cyteren.jy.message.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.attachment.AccountAttachment;
import com.cyteren.jy.message.chat.attachment.BizcardAttachment;
import com.cyteren.jy.message.chat.attachment.CardAttachment;
import com.cyteren.jy.message.chat.attachment.PlayAttachment;
import com.cyteren.jy.message.chat.attachment.SnapChatAttachment;
import com.cyteren.jy.message.chat.attachment.StickerAttachment;
import com.cyteren.jy.message.chat.attachment.SystemMessageAttachment;
import com.cyteren.jy.message.chat.holder.ChatMessageAccountViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageAudioViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageBizcardViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageCardViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageDefaultViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageImageViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageLocationViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessagePlayRewardViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessagePlayViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageSnapChatViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageStickerViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageTextViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageTipViewHolder;
import com.cyteren.jy.message.chat.holder.ChatMessageVideoViewHolder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import audio.ApiCallback;

/**
 * 聊天消息列表：按时间从旧到新，每种消息一种ViewHolder
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageDefaultViewHolder> {

    /**
     * 消息上的操作，由聊天页面处理
     */
    public interface ChatActionListener {
        void onMessageLongClick(IMMessage message);

        void onItemLongClick(IMMessage message);

        void onAccountClick(IMMessage message);

        void onUnlockClick(IMMessage message);

        void onCardReceived(IMMessage message);

        /**
         * @param action 0 点击消息，1 点击打赏
         */
        void onPlayAction(int action, IMMessage message, PlayAttachment attachment);
    }

    /**
     * These are view type ids. Each one needs a case in onCreateViewHolder; any id without a case
     * falls through to the text holder.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_TIP = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_AUDIO = 4;
    private static final int TYPE_SNAPCHAT = 5;
    private static final int TYPE_STICKER = 6;
    private static final int TYPE_ACCOUNT = 7;
    private static final int TYPE_BIZCARD = 8;
    private static final int TYPE_CARD = 9;
    private static final int TYPE_PLAY = 10;
    private static final int TYPE_PLAY_REWARD = 11;
    private static final int TYPE_LOCATION = 12;

    /**
     * 两条消息相隔超过5分钟时显示时间
     */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    private final Activity activity;
    private final List<IMMessage> messages = new ArrayList<>();
    /**
     * Obtained once per adapter from ApiCallback.getInstance and handed to the holders through
     * getPlayController.
     */
    private final ApiCallback playController;
    private ChatActionListener actionListener;
    /**
     * Holders read this when they bind. setBlurEnabled does not refresh any rows, so rows already
     * on screen keep their old look until they are bound again.
     */
    private boolean blurEnabled;
    private boolean unlocked;
    private String myAvatar;
    private String otherAvatar;

    public ChatMessageAdapter(Activity activity) {
        this.activity = activity;
        this.playController = ApiCallback.getInstance(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public ChatActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(ChatActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public ApiCallback getPlayController() {
        return playController;
    }

    public boolean isBlurEnabled() {
        return blurEnabled;
    }

    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
        // Rebinds every row so that holders checking isUnlocked redraw at once.
        notifyDataSetChanged();
    }

    public String getMyAvatar() {
        return myAvatar;
    }

    public String getOtherAvatar() {
        return otherAvatar;
    }

    public void setAvatars(String myAvatar, String otherAvatar) {
        this.myAvatar = myAvatar;
        this.otherAvatar = otherAvatar;
        // Any row may show an avatar, so all rows are rebound.
        notifyDataSetChanged();
    }

    public List<IMMessage> getData() {
        // Returns the live list, not a copy. Changes made through it are not reported to the
        // RecyclerView.
        return messages;
    }

    /**
     * 加到末尾（新消息）；已有的同一条消息只更新
     */
    public void addMessage(IMMessage message) {
        // Replacing the message in place keeps its row where it is; only a message not yet in the
        // list is appended as the newest row.
        int index = indexOf(message);
        if (index >= 0) {
            messages.set(index, message);
            notifyItemChanged(index);
            return;
        }
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    /**
     * 加到开头（更早的历史消息），list 从旧到新
     */
    public void addHistory(List<IMMessage> history) {
        if (history == null || history.isEmpty()) {
            return;
        }
        // Messages already shown are dropped, so prepending cannot duplicate rows. The rest keep
        // the order of history, which must be oldest first. Each check is a linear scan, so the
        // cost is history size × list size comparisons.
        List<IMMessage> older = new ArrayList<>();
        for (IMMessage message : history) {
            if (indexOf(message) < 0) {
                older.add(message);
            }
        }
        messages.addAll(0, older);
        // Inserting at 0 shifts every existing position by older.size(). The full refresh rebinds
        // all rows, which also redraws time labels that depend on the previous message.
        notifyDataSetChanged();
    }

    public void updateMessage(IMMessage message) {
        // Unlike addMessage, this ignores a message that is not in the list.
        int index = indexOf(message);
        if (index >= 0) {
            messages.set(index, message);
            notifyItemChanged(index);
        }
    }

    public void removeMessage(IMMessage message) {
        // A message that is not in the list is ignored.
        int index = indexOf(message);
        if (index >= 0) {
            messages.remove(index);
            notifyItemRemoved(index);
        }
    }

    public int indexOf(IMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            // Identity is decided by the SDK's isTheSame rather than by object equality. The first
            // match wins, and -1 means the message is absent.
            if (messages.get(i).isTheSame(message)) {
                return i;
            }
        }
        return -1;
    }

    public boolean needShowTime(int position) {
        // The first row has no earlier message to compare with, so it always shows the time.
        if (position == 0) {
            return true;
        }
        // Times are in milliseconds, so the interval is 5 × 60 × 1000 = 300000. Messages at 100000
        // and 400000 are exactly 300000 apart, not more, so the second one shows no time; at
        // 400001 it would.
        return messages.get(position).getTime() - messages.get(position - 1).getTime() > SHOW_TIME_INTERVAL;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage message = messages.get(position);
        MsgTypeEnum msgType = message.getMsgType();
        // Built-in SDK types are checked first; only custom messages are told apart by their
        // attachment class.
        if (msgType == MsgTypeEnum.tip) {
            return TYPE_TIP;
        } else if (msgType == MsgTypeEnum.image) {
            return TYPE_IMAGE;
        } else if (msgType == MsgTypeEnum.video) {
            return TYPE_VIDEO;
        } else if (msgType == MsgTypeEnum.audio) {
            return TYPE_AUDIO;
        } else if (msgType == MsgTypeEnum.location) {
            return TYPE_LOCATION;
        } else if (msgType == MsgTypeEnum.custom) {
            MsgAttachment attachment = message.getAttachment();
            // The checks run in order, and the first matching class decides the type.
            if (attachment instanceof SnapChatAttachment) {
                return TYPE_SNAPCHAT;
            } else if (attachment instanceof StickerAttachment) {
                return TYPE_STICKER;
            } else if (attachment instanceof AccountAttachment) {
                return TYPE_ACCOUNT;
            } else if (attachment instanceof BizcardAttachment) {
                return TYPE_BIZCARD;
            } else if (attachment instanceof CardAttachment) {
                return TYPE_CARD;
            } else if (attachment instanceof PlayAttachment) {
                // 10004 提交点玩：可以打赏
                return ((PlayAttachment) attachment).getActionType() == 10004 ? TYPE_PLAY_REWARD : TYPE_PLAY;
            } else if (attachment instanceof SystemMessageAttachment) {
                // System message attachments use the same tip row as tip messages.
                return TYPE_TIP;
            }
        }
        // 没有文字内容的其他消息按提示显示（空内容时隐藏）
        return message.getContent() == null ? TYPE_TIP : TYPE_TEXT;
    }

    @NonNull
    @Override
    public ChatMessageDefaultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type inflates the same chat_message_item layout and differs only in the holder
        // class built on it. Each holder is given this adapter so it can reach the shared
        // settings.
        View view = LayoutInflater.from(activity).inflate(R.layout.chat_message_item, parent, false);
        switch (viewType) {
            case TYPE_TIP:
                return new ChatMessageTipViewHolder(view, this);
            case TYPE_IMAGE:
                return new ChatMessageImageViewHolder(view, this);
            case TYPE_VIDEO:
                return new ChatMessageVideoViewHolder(view, this);
            case TYPE_AUDIO:
                return new ChatMessageAudioViewHolder(view, this);
            case TYPE_SNAPCHAT:
                return new ChatMessageSnapChatViewHolder(view, this);
            case TYPE_STICKER:
                return new ChatMessageStickerViewHolder(view, this);
            case TYPE_ACCOUNT:
                return new ChatMessageAccountViewHolder(view, this);
            case TYPE_BIZCARD:
                return new ChatMessageBizcardViewHolder(view, this);
            case TYPE_CARD:
                return new ChatMessageCardViewHolder(view, this);
            case TYPE_PLAY:
                return new ChatMessagePlayViewHolder(view, this);
            case TYPE_PLAY_REWARD:
                return new ChatMessagePlayRewardViewHolder(view, this);
            case TYPE_LOCATION:
                return new ChatMessageLocationViewHolder(view, this);
            case TYPE_TEXT:
            // Unknown type ids also land here and are shown as text.
            default:
                return new ChatMessageTextViewHolder(view, this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageDefaultViewHolder holder, int position) {
        holder.bind(messages.get(position), position);
    }
}
