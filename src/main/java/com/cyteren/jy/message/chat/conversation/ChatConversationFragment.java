/*
 * Shows the chat conversation list and keeps it in sync with the NIM SDK. On first view creation
 * it binds views, loads avatar settings from SpUtils, attaches ChatConversationAdapter, registers
 * with EventBus and three NIM observers, and fires an ApiCallback request. A sticky login event or
 * any message status change reloads all contacts through loadRecentContacts, and the
 * recent-contact observer merges changes through addContacts. Both paths pass contacts through
 * filterContacts, which moves the service account into the header item and keeps only system
 * messages, then post the total unread count as ChatMessageNumBean. A notification-permission
 * banner is shown or hidden from AndPermission callbacks.
 */
package com.cyteren.jy.message.chat.conversation;

import constant.MessageTitles;

import utils.SpUtils;
import utils.ChatRouter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.ChatMessageNumBean;
import com.cyteren.jy.fragment.BaseFragment;
import com.cyteren.jy.fragment.CityFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import api.ApiCallback;

import chatheader.ChatHeaderItem;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;

public class ChatConversationFragment extends BaseFragment {

    public static String ARG_IMAGE_RESOURCE_KEY = "ARG_IMAGE_RESOURCE";

    @BindView(R.id.rv_conversation)
    public RecyclerView rvConversation;

    @BindView(R.id.fl_notice)
    public View flNotice;

    public ChatConversationAdapter adapter;

    public Observer<List<RecentContact>> recentContactObserver;

    public Observer<IMMessage> messageStatusObserver;

    public Observer<RecentContact> deletedContactObserver;

    public boolean needsRefresh;

    public View rootView;

    /**
     * Static, so the value is shared by every instance and filled in by onCreateView.
     */
    public static String defaultAvatarUrl = "";

    public static List<String> defaultAvatars = new ArrayList<>();

    public String serviceId;

    /**
     * Created with the fragment and handed to the adapter as row 0. filterContacts writes the
     * service account's unread count and text into it.
     */
    public ChatHeaderItem headerItem = new ChatHeaderItem();

    public static ChatConversationFragment newInstance(String imgResourceId) {
        ChatConversationFragment b = new ChatConversationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_RESOURCE_KEY, imgResourceId);
        b.setArguments(args);
        return b;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Because rootView is cached, this setup runs once per instance, so EventBus and the
        // observers are registered only once even if the view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.chat_conversation_fragment, container, false);
            ButterKnife.bind(this, rootView);
            // parseArray yields null when the stored value is absent or unparsable, and in that
            // case nothing is added.
            List<String> defaultImages = JSON.parseArray(SpUtils.getString("defaultAvatars"), String.class);
            if (defaultImages != null) {
                defaultAvatars.addAll(defaultImages);
            }
            // Concatenates the image base URL preference with the default-avatar path preference.
            defaultAvatarUrl = SpUtils.getString("ossImageUrl", "") + SpUtils.getString("defaultAvatar", "");
            adapter = new ChatConversationAdapter(this, getContext(), headerItem);
            rvConversation.setAdapter(adapter);
            rvConversation.setLayoutManager(new LinearLayoutManager(context));
            // serviceId and adapter must be set before the registrations below, because
            // filterContacts calls serviceId.equals and the callbacks use the adapter.
            serviceId = SpUtils.getString("serviceId", "SERVICE_ACCOUNT_ID_PLACEHOLDER");
            showLoading("正在加载.....");
            // The subscription is sticky, so registering can deliver an earlier LoginInfo at once
            // and trigger loadRecentContacts immediately.
            EventBus.getDefault().register(this);
            registerObservers();
            new ApiCallback(context, this).request();
        }
        return rootView;
    }

    /**
     * Asks for notification permission through AndPermission. The rationale callback shows the
     * banner and a denial hides it.
     */
    public final void requestNoticePermission() {
        AndPermission
                .with(this)
                .notification()
                .permission()
                .rationale(this::showNotice).onDenied(this::hideNotice).start();
    }

    /**
     * Asks the message service to clear unread counts for every listed session that has any, the
     * header item included. The adapter's list is not changed here.
     */
    public void clearUnreadMessages() {
        if (adapter == null) {
            return;
        }
        List<RecentContact> contacts = adapter.getData();
        if (contacts != null && !contacts.isEmpty()) {
            for (int i = contacts.size() - 1; i >= 0; --i) {
                RecentContact contact = contacts.get(i);
                if (contact != null && contact.getUnreadCount() > 0) {
                    NIMClient.getService(MsgService.class).clearUnreadCount(contact.getContactId(), contact.getSessionType());
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 34 the flag is set after a 200 ms delay, and the next onResume then
        // re-runs the permission check.
        if (requestCode == 34) {
            flNotice.postDelayed(this::markNeedsRefresh, 200);
        }
    }

    private void markNeedsRefresh() {
        needsRefresh = true;
    }

    @Override
    public void loadData() {
        requestNoticePermission();
    }

    /**
     * The parameters match AndPermission's rationale callback. Only the banner's visibility is
     * changed.
     */
    private void showNotice(Context context, Void unused, RequestExecutor request) {
        flNotice.setVisibility(View.VISIBLE);
    }

    private void hideNotice(Void unused) {
        flNotice.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 判断通知权限是否开启
        if (needsRefresh) {
            // The flag is cleared before the check, so one return from request 34 causes only one
            // re-check.
            needsRefresh = false;
            requestNoticePermission();
        }
    }

    @OnClick({R.id.action, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action:
                ChatRouter.openChat(this, context);
                break;
            // Closing hides the banner only. A later permission check can show it again.
            case R.id.iv_close:
                flNotice.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Delivered on the main thread, so the adapter can be updated directly when the query callback
     * fires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onIMLogin(LoginInfo loginInfo) {
        loadRecentContacts();

    }

    @Override
    public void onDestroy() {
        // The same observer instances that were created in registerObservers are passed back with
        // false to stop notifications.
        EventBus.getDefault().unregister(this);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(this.recentContactObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(this.messageStatusObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(this.deletedContactObserver, false);
        super.onDestroy();
    }

    /**
     * The observers are kept in fields so that onDestroy can unregister exactly these instances.
     */
    public final void registerObservers() {
        recentContactObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> messages) {
                onRecentContactsChanged(messages);

            }
        };
        messageStatusObserver = new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage imMessage) {
                onMessageStatusChanged(imMessage);

            }
        };
        deletedContactObserver = new Observer<RecentContact>() {
            @Override
            public void onEvent(RecentContact recentContact) {
                onRecentContactDeleted(recentContact);
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deletedContactObserver, true);
    }

    /**
     * Every status event starts a complete recent-contact query instead of patching a single row.
     */
    private void onMessageStatusChanged(IMMessage imMessage) {
        loadRecentContacts();
    }

    /**
     * Deletions skip filterContacts and remove the entry by id. The unread total is then posted
     * again.
     */
    private void onRecentContactDeleted(RecentContact contact) {
        adapter.removeContact(contact);
        EventBus.getDefault().post(new ChatMessageNumBean(adapter.getTotalUnreadCount()));
    }

    /**
     * With a null or empty list nothing is merged, but the unread total is still posted. Passing
     * false means this incremental path never deletes contacts.
     */
    private void onRecentContactsChanged(List<RecentContact> messages) {
        if (messages != null && !messages.isEmpty()) {
            adapter.addContacts(filterContacts(messages, false));
        }
        EventBus.getDefault().post(new ChatMessageNumBean(adapter.getTotalUnreadCount()));

    }

    /**
     * Returns the system-message contacts from messages, apart from the service account, which
     * only updates headerItem. When clearOldMessage is true and CityFragment.tabLayoutMode is 1,
     * read contacts older than the threshold are deleted locally and on the server and left out of
     * the result.
     */
    public final List<RecentContact> filterContacts(List<RecentContact> messages, boolean clearOldMessage) {
        long currentTime = System.currentTimeMillis();
        // The age threshold defaults to 2 * 60 * 60 * 1000 = 7,200,000 ms (two hours) unless
        // "clearChatTime" is stored.
        long oldMessageMillis = SpUtils.getLong("clearChatTime", 2 * 60 * 60 * 1000);
        List<RecentContact> filterContacts = new ArrayList<>();
        SpUtils.getString("serviceId", "serviceId");
        if (messages == null || messages.isEmpty()) {
            return filterContacts;
        }
        for (RecentContact message : messages) {
            // the service account is shown in the header item instead of the list
            if (serviceId.equals(message.getContactId())) {
                // The service account only updates the header and is skipped, so it never appears
                // in the returned list.
                headerItem.setUnreadCount(message.getUnreadCount());
                String text = ChatConversationViewHolder.getPreviewText(message);
                headerItem.setServiceText(TextUtils.isEmpty(text) ? "若有疑问可以联系我们" : text);
                continue;
            }
            // A contact whose last message is not a system message is dropped from the list
            // entirely.
            if (MessageTitles.isSystemMessage(message.getMsgType(), message.getAttachment())) {
                if (clearOldMessage && CityFragment.tabLayoutMode == 1) {
                    // Example with the default threshold: a contact with 0 unread and a last
                    // message 3 h old gives 10,800,000 > 7,200,000, so it is deleted. The same
                    // contact with 1 unread is kept.
                    if (message.getUnreadCount() == 0 && currentTime - message.getTime() > oldMessageMillis) {
                        NIMClient.getService(MsgService.class).deleteRecentContact2(message.getContactId(), message.getSessionType());
                        NIMClient.getService(MsgService.class).clearServerHistory(message.getContactId(), message.getSessionType());
                    } else {
                        filterContacts.add(message);
                    }
                } else {
                    filterContacts.add(message);
                }
            }
        }
        return filterContacts;
    }

    /**
     * Starts an asynchronous query of all recent contacts. The result replaces the adapter's list
     * and does not merge with it.
     */
    public final void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int i, List<RecentContact> recentContacts, Throwable throwable) {
                // Loading is hidden whatever the result code, and on any code other than 200 the
                // current list stays as it was.
                hideLoading();
                // 200: query succeeded
                if (i == 200) {
                    // true lets full reloads remove old, read system-message contacts as described
                    // in filterContacts.
                    List<RecentContact> contacts = filterContacts(recentContacts, true);
                    adapter.replaceContacts(contacts);
                    EventBus.getDefault().post(new ChatMessageNumBean(adapter.getTotalUnreadCount()));
                }
            }
        });
    }
}
