/*
 * Reads the stored uid and token through SpUtils, with defaults of 0 and an empty string. A uid of
 * 0 or less means no user, and the fragment only hides its loading state. Otherwise the IM account
 * is "jy" followed by the uid, so uid 1024 logs in as jy1024.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import com.cyteren.jy.message.chat.conversation.ChatConversationFragment;
import com.netease.nimlib.sdk.NIMClient;

import app.chat.NimHelper;
import utils.SpUtils;

/**
 * 消息页打开时确认云信已登录：已登录则加载会话，未登录则用当前用户登录（登录后会话由登录事件加载）
 */
public class ApiCallback {

    private final Context context;
    private final ChatConversationFragment fragment;

    public ApiCallback(Context context, ChatConversationFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void request() {
        if (!TextUtils.isEmpty(NIMClient.getCurrentAccount())) {
            fragment.loadRecentContacts();
            return;
        }
        long uid = SpUtils.getLong("uid", 0L);
        if (uid > 0) {
            NimHelper.loginIm("jy" + uid, SpUtils.getString("token", ""));
        } else {
            fragment.hideLoading();
        }
    }
}
