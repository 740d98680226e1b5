/*
 * Extends the SDK's RecentContact with the two values the message list header reads for the
 * service conversation.
 */
package service;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 客服会话：消息列表头部显示的未读数和最后一条内容
 */
public interface ServiceRecentContact extends RecentContact {

    int getServiceUnreadCount();

    String getServiceContent();
}
