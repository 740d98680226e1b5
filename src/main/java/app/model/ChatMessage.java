/*
 * Models one chat message as public mutable fields plus accessors, with identity resting on
 * messageId alone. Both constructors end in the typed one, so a new message starts visible and in
 * state "arrived", with messageId and createdAt read from the system clock in milliseconds.
 * MESSAGE_TYPES names a set of type strings, but neither the constructor nor setType checks type
 * against it.
 */
package app.model;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class ChatMessage {
    /**
     * Arrays.asList gives a fixed-size list: add or remove on this shared constant throws
     * UnsupportedOperationException, while set still replaces an entry in place.
     */
    public static final List<String> MESSAGE_TYPES = Arrays.asList("message", "evaluate", "redirect", "reply", "menu", "queueing", "manual_redirect");
    /**
     * Read from the clock at field initialization, separately from createdAt in the constructor,
     * so the two may differ by a millisecond; messages built in the same millisecond share an id
     * until setMessageId is called.
     */
    public long messageId = System.currentTimeMillis();
    public long sequence;
    public String type;
    public String content;
    public String senderId;
    public String recipientId;
    public String senderType;
    public String senderName;
    public long createdAt;
    public long deliveredAt;
    public long sentAt;
    public String state = "arrived";
    public String channel;
    public boolean visible;
    public String extra;
    public String attachment;
    public boolean fromBot;
    public String status;
    public String summary;
    public String imageUrl;

    public ChatMessage() {
        // Delegates so that "text" becomes the default type and the timestamp and visibility
        // defaults are applied in one place.
        this("text");
    }


    public ChatMessage(String type) {
        this.type = type;
        createdAt = System.currentTimeMillis();
        visible = true;
    }

    public void setSentAt(long sentAt) {
        this.sentAt = sentAt;
    }

    public String getSenderName() {
        return senderName;
    }


    public String getSenderType() {
        return senderType;
    }


    public long getDeliveredAt() {
        return deliveredAt;
    }

    /**
     * 消息数据类型
     */
    public String getType() {
        return type;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setFromBot(boolean fromBot) {
        this.fromBot = fromBot;
    }

    /**
     * 消息内容
     */

    public String getContent() {
        return content;
    }


    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }


    public String getStatus() {
        return status;
    }


    public void setSenderType(String support) {
        this.senderType = support;
    }


    public String getExtra() {
        return extra;
    }


    public long getSentAt() {
        return sentAt;
    }


    public String getState() {
        return state;
    }


    public boolean isVisible() {
        return visible;
    }

    public void setDeliveredAt(long deliveredAt) {
        this.deliveredAt = deliveredAt;
    }

    /**
     * 消息ID
     */

    public long getMessageId() {
        return messageId;
    }

    public void setSenderName(String supportName) {
        this.senderName = supportName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getChannel() {
        return channel;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public void setExtra(String extra) {
        this.extra = extra;
    }


    public String getRecipientId() {
        return recipientId;
    }


    public void setChannel(String channel) {
        this.channel = channel;
    }


    public long getSequence() {
        return sequence;
    }


    public String getAttachment() {
        return attachment;
    }


    public boolean isFromBot() {
        return fromBot;
    }


    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getSenderId() {
        return senderId;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isBot() {
        // Looks at senderType, not the fromBot flag; the two are set independently, so
        // setFromBot(true) alone leaves isBot false.
        return TextUtils.equals("bot", getSenderType());
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChatMessage)) {
            return false;
        }
        ChatMessage message = (ChatMessage) o;
        // Only messageId is compared; content, type and timestamps play no part, so two messages
        // with the same id are equal even if everything else differs.
        return this.messageId == message.getMessageId();

    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, matching equals; for messageId 0x1_0000_0005
        // this is 0x1_0000_0005 ^ 1, which casts to 4.
        return (int) (messageId ^ (messageId >>> 32));
    }
}
