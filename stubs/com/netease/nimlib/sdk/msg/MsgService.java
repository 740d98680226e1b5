// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.msg.MsgService: messages and recent contacts kept in memory by StubIm.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** Chatting with nobody: every session counts unread messages. */
    String MSG_CHATTING_ACCOUNT_NONE = null;
    /** The app is in front: no notification for any session (unread counts still grow). */
    String MSG_CHATTING_ACCOUNT_ALL = "all";

    /**
     * Stores the message in its conversation, makes it the conversation's last message and moves
     * the contact to the top; status observers and recent-contact observers are told.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /** Also clears the unread count of that session, as the SDK does. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();

    /** Most recent first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /** Removes the contact and tells the recent-contact-deleted observers. */
    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    /** Removes the session's messages (its recent contact stays). */
    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** The stand-in keeps one store, so this removes the session's messages too. */
    void clearServerHistory(String account, SessionTypeEnum sessionType);

    /** Removes one message. */
    void deleteChattingHistory(IMMessage message);

    /** An anchor with time 0 stands for "now". */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** Messages of the type older than the anchor (time 0: all), newest first. */
    InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /** Saves the message's status, attachment and extensions. */
    void updateIMMessage(IMMessage message);

    /** Makes a local copy of the attachment (from a file: or http url); status observers are told. */
    InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb);
}
