/*
 * Lets the customer-service entry act as a recent contact, so the message list can show it with
 * the same code as real sessions. The setters store the unread count and the preview text.
 * getUnreadCount and getServiceUnreadCount return the same count, and getContent and
 * getServiceContent return the same text. Every other value is fixed: a P2P session, a text
 * message sent successfully, no attachment, and time 0.
 */
package chatheader;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import service.ServiceRecentContact;
import utils.SpUtils;

/**
 * 消息列表的头部项（官方通知、客服）；客服账号的未读数和最后一条消息记在这里
 */
public class ChatHeaderItem implements ServiceRecentContact {

    private int unreadCount;
    private String serviceText;

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setServiceText(String serviceText) {
        this.serviceText = serviceText;
    }

    @Override
    public int getServiceUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getServiceContent() {
        return serviceText;
    }

    /**
     * 客服的云信账号
     */
    @Override
    public String getContactId() {
        // Read on every call, so a later change to the saved id is seen; returns the default when
        // no id is saved.
        return SpUtils.getString("serviceId", "");
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getRecentMessageId() {
        // No real message stands behind this item.
        return null;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return MsgTypeEnum.text;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return MsgStatusEnum.success;
    }

    @Override
    public String getContent() {
        return serviceText;
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public long getTime() {
        // Fixed at 0, because the item has no real message time.
        return 0;
    }
}
