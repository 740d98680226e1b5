/*
 * Runs one chat conversation over the NetEase IM SDK. onCreate reads the peer's session id and
 * optional uid from the intent, wires the list, input panel and five input actions, registers
 * receive and status observers and loads the first history page. Older pages load as the user
 * scrolls to the top, the receive observer appends this session's new messages, and sends are
 * added locally at once and later updated by the status observer. onResume marks the session as
 * chatting, clears unread, re-reads rows from storage and re-checks whether the peer's contact
 * card is unlocked. Card, reward and red-packet rows call back through the adapter listener, and
 * onActivityResult routes results to the red-packet flow or to the input action encoded in the
 * request code.
 */
package com.cyteren.jy.message.chat.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.activity.WebActivity;
import com.cyteren.jy.bean.LookInfo;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.message.chat.ChatMessageAdapter;
import com.cyteren.jy.message.chat.InputPanel;
import com.cyteren.jy.message.chat.attachment.BizcardAttachment;
import com.cyteren.jy.message.chat.attachment.CardAttachment;
import com.cyteren.jy.message.chat.attachment.PlayAttachment;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.UserApi;
import app.chat.NimHelper;
import app.chat.actions.BizCardAction;
import app.chat.actions.ImageAction;
import app.chat.actions.LocationAction;
import app.chat.actions.SnapChatAction;
import app.chat.actions.VideoAction;
import app.util.ToastUtils2;
import app.util.UrlConfig;
import callback.ApiCallback;
import io.reactivex.disposables.Disposable;
import user.UserManager;
import utils.SpUtils;

/**
 * 与一个用户的聊天：消息经云信收发；文字、语音、图片、视频、阅后即焚、位置、名片
 *
 * Extras: "sessionId" (对方云信账号, 必需), "name", "uid" (int 或 long), "vipstatus",
 * "chattimes" (弹窗配置 JSON), SessionTypeEnum.class.getSimpleName() (默认 P2P)。
 */
public class ChatMessageActivity extends BaseActivity implements ModuleProxy, ChatMessageAdapter.ChatActionListener {

    /**
     * A page is 20 messages, and a page that comes back shorter than this is taken as the end of
     * the history.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Checked in onActivityResult before the action-index decoding; on this result the list is
     * only redrawn.
     */
    public static final int REQUEST_SNAPCHAT = 1;
    /**
     * Decoding 1002 as an action code would give (1002 >> 8) - 1 = 2, the third input action, with
     * low byte 234, so onActivityResult must handle this code before that decoding runs.
     */
    public static final int REQUEST_RED_PACKET = 1002;

    public String sessionId;
    public SessionTypeEnum sessionType;
    public String name;
    /**
     * Zero when the extra is missing or not a number; any value at or below zero turns off the
     * unlock check and the profile page.
     */
    public long uid;
    public int vipStatus;
    public String chatTimes;

    public RecyclerView rvMessage;
    public TextView tvTitle;
    public View llBizcardBox;
    public TextView tvBizcardWechat;
    public ChatMessageAdapter adapter;
    public LinearLayoutManager layoutManager;
    public InputPanel inputPanel;
    public List<BaseAction> actions;
    public BizCardAction bizCardAction;
    public Container container;

    /**
     * Set while a history query is in flight so that repeated scroll events cannot start
     * overlapping queries.
     */
    public boolean loadingHistory;
    /**
     * Never cleared once set, so after the last short page no further history loads happen for
     * this activity instance.
     */
    public boolean noMoreHistory;
    /**
     * 打开红包/打赏的那条消息
     */
    public IMMessage redPacketMessage;

    /**
     * Kept in fields because onDestroy must unregister the same observer objects that were
     * registered, and a fresh method reference there would be a different object.
     */
    public Observer<List<IMMessage>> receiveObserver = this::onMessagesReceived;
    public Observer<IMMessage> statusObserver = this::onMessageStatusChanged;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message);
        Intent intent = getIntent();
        sessionId = intent.getStringExtra("sessionId");
        if (TextUtils.isEmpty(sessionId)) {
            finish();
            return;
        }
        Object type = intent.getSerializableExtra(SessionTypeEnum.class.getSimpleName());
        // Anything that is not a SessionTypeEnum, including a missing extra, falls back to P2P.
        sessionType = type instanceof SessionTypeEnum ? (SessionTypeEnum) type : SessionTypeEnum.P2P;
        name = intent.getStringExtra("name");
        // 调用方有的放 int 有的放 long
        Object uidExtra = intent.getExtras().get("uid");
        // getExtras() is non-null here because the sessionId extra was already found; for example
        // an Integer 42 and a Long 42L both end up as 42L.
        uid = uidExtra instanceof Number ? ((Number) uidExtra).longValue() : 0;
        vipStatus = intent.getIntExtra("vipstatus", 0);
        chatTimes = intent.getStringExtra("chattimes");

        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        rvMessage = findViewById(R.id.rv_message);
        llBizcardBox = findViewById(R.id.ll_bizcard_box);
        tvBizcardWechat = findViewById(R.id.tv_bizcard_wechat);
        findViewById(R.id.tv_bizcard_send).setOnClickListener(v -> sendBizcard());

        adapter = new ChatMessageAdapter(this);
        adapter.setActionListener(this);
        adapter.setBlurEnabled(true);
        layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation pinned to the bottom of the list, next
        // to the input panel.
        layoutManager.setStackFromEnd(true);
        rvMessage.setLayoutManager(layoutManager);
        rvMessage.setAdapter(adapter);
        rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires only on upward scrolls (negative dy) with the first row visible;
                // loadHistory itself drops calls while one is running or the history is exhausted.
                if (dy < 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                    loadHistory();
                }
            }
        });

        // The container bundles this activity, the session id and type, and this activity again as
        // the ModuleProxy that the input panel and actions work through.
        container = new Container(this, sessionId, sessionType, this);
        bizCardAction = new BizCardAction(this);
        actions = new ArrayList<>();
        // The order of this list matters: onActivityResult finds an action by its index here, so
        // ImageAction is index 0 and bizCardAction index 4.
        actions.add(new ImageAction(this));
        actions.add(new VideoAction(this));
        actions.add(new SnapChatAction(this));
        actions.add(new LocationAction(this));
        actions.add(bizCardAction);
        inputPanel = new InputPanel(this, container, findViewById(R.id.ll_input_panel), actions);

        // Runs before observers are registered and history is loaded, so the adapter already has
        // both avatars when the first rows bind.
        bindUserInfo();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        loadHistory();
    }

    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true).keyboardEnable(true).init();
    }

    /**
     * 标题与头像：对方云信资料，没有时用传入的名字
     */
    public final void bindUserInfo() {
        NimUserInfo other = NIMClient.getService(UserService.class).getUserInfo(sessionId);
        String title = name;
        if (TextUtils.isEmpty(title) && other != null) {
            title = other.getName();
        }
        // Title falls back from the passed name to the peer's IM name to the raw session id; with
        // no name extra and no cached profile, the account id is shown.
        tvTitle.setText(TextUtils.isEmpty(title) ? sessionId : title);
        UserInfo me = UserManager.getInstance().getUserInfo();
        // Either avatar may be null when that profile is not available.
        adapter.setAvatars(me != null ? me.getAvatar() : null, other != null ? other.getAvatar() : null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is null only when onCreate finished early for a missing sessionId, in which case
        // nothing else was set up either.
        if (adapter == null) {
            return;
        }
        // 正在聊天的对象不再提醒，并清掉未读
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
        refreshMessages();
        refreshUnlocked();
    }

    /**
     * 对方名片是否已解锁：即对方主页解锁联系方式的状态，从主页解锁回来时重新取
     */
    public final void refreshUnlocked() {
        // Without a positive uid there is no profile to query, so the adapter keeps whatever
        // unlock state it already holds.
        if (uid <= 0) {
            return;
        }
        disposables.add(UserApi.getInstance().checkLookInfo(uid).subscribe(bean -> {
            LookInfo lookInfo = bean.getLookInfo();
            int status = lookInfo == null ? 0 : lookInfo.getContactShowStatus();
            // contactShowStatus 1 or 2 counts as unlocked; 0, any other value or a missing
            // LookInfo keeps the card locked.
            adapter.setUnlocked(status == 1 || status == 2);
        }, new ApiCallback("/p3/feusv-vajl/eoox-usco")));
    }

    /**
     * 从其他页面回来时按存储刷新消息状态（如阅后即焚已查看）
     */
    public final void refreshMessages() {
        // Nothing to refresh before the first history page has arrived.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        List<String> uuids = new ArrayList<>();
        for (IMMessage message : adapter.getData()) {
            uuids.add(message.getUuid());
        }
        // One blocking query fetches the stored copy of every message currently in the list.
        List<IMMessage> stored = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        if (stored == null) {
            return;
        }
        for (IMMessage message : stored) {
            // Rows the adapter does not find are skipped, and found rows are replaced in place;
            // then one full redraw covers them all.
            int index = adapter.indexOf(message);
            if (index >= 0) {
                adapter.getData().set(index, message);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same guard as onResume: inputPanel is set only when onCreate got past the sessionId
        // check.
        if (inputPanel != null) {
            inputPanel.onPause();
            // Playback from the list is stopped so that it does not continue behind another
            // screen.
            adapter.getPlayController().stop();
            NimHelper.setChattingAll();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when onCreate reached registration, which is exactly when adapter was
        // set.
        if (adapter != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        }
        super.onDestroy();
    }

    // --------------------------------------------- 消息 -------------------------------------

    /**
     * 向前加载一页历史消息（第一次从最新一条开始：锚点时间0）
     */
    public final void loadHistory() {
        if (loadingHistory || noMoreHistory) {
            return;
        }
        // Set before the async query starts so the scroll listener cannot start a second one.
        loadingHistory = true;
        // Captured now because the callback must still know this was the initial page after rows
        // have been added.
        final boolean first = adapter.getItemCount() == 0;
        // The first page is anchored on an empty message with time 0; later pages anchor on the
        // oldest loaded message, row 0, and query older.
        IMMessage anchor = first ? MessageBuilder.createEmptyMessage(sessionId, sessionType, 0)
                : adapter.getData().get(0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, PAGE_SIZE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // Cleared before any failure check, so a failed query (a code other than
                        // 200 or a null result) lets the next upward scroll retry.
                        loadingHistory = false;
                        if (code != 200 || result == null || isFinishing()) {
                            return;
                        }
                        // For example, a 13-message result ends paging, while a final page of
                        // exactly 20 costs one more query that comes back shorter.
                        if (result.size() < PAGE_SIZE) {
                            noMoreHistory = true;
                        }
                        adapter.addHistory(result);
                        // Only the initial load jumps to the newest message; loading older pages
                        // does not scroll.
                        if (first) {
                            scrollToBottom();
                        }
                    }
                });
    }

    /**
     * The observer receives messages for every session, so only this conversation's are added, and
     * unread is cleared and the list scrolled only when at least one was.
     */
    private void onMessagesReceived(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage message : messages) {
            if (isSessionMessage(message)) {
                adapter.addMessage(message);
                added = true;
            }
        }
        if (added) {
            NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
            scrollToBottom();
        }
    }

    private void onMessageStatusChanged(IMMessage message) {
        if (isSessionMessage(message)) {
            adapter.updateMessage(message);
        }
    }

    public final boolean isSessionMessage(IMMessage message) {
        // Both the session type and the account must match, since the same account under another
        // session type is a different conversation.
        return message.getSessionType() == sessionType && sessionId.equals(message.getSessionId());
    }

    public final void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            rvMessage.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * 能否发消息：云信已登录
     */
    public boolean canSendMessage() {
        // An empty current account means the IM client is not logged in, so sending is refused
        // with a toast.
        if (TextUtils.isEmpty(NIMClient.getCurrentAccount())) {
            ToastUtils2.show(App.getInstance(), "聊天服务未连接，请稍后再试");
            return false;
        }
        return true;
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        if (!canSendMessage()) {
            return false;
        }
        // false marks a first send rather than a resend; the row is added before the SDK reports
        // any status, and statusObserver updates it later.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        adapter.addMessage(message);
        scrollToBottom();
        return true;
    }

    // --------------------------------------------- 名片 -------------------------------------

    /**
     * 显示/隐藏名片盒：发送自己的微信名片
     */
    public void toggleBizcardBox() {
        // A box that is hidden or gone opens, and a visible box closes.
        boolean show = llBizcardBox.getVisibility() != View.VISIBLE;
        if (show) {
            UserInfo me = UserManager.getInstance().getUserInfo();
            String wechat = me != null ? me.getWeixin() : null;
            // Filled only when opening, so the text reflects the profile at that moment.
            tvBizcardWechat.setText(TextUtils.isEmpty(wechat) ? "未填写微信号" : wechat);
        }
        llBizcardBox.setVisibility(show ? View.VISIBLE : View.GONE);
        // Keeps the business-card action's checked state in step with the box.
        bizCardAction.setChecked(show);
    }

    public final void sendBizcard() {
        UserInfo me = UserManager.getInstance().getUserInfo();
        String wechat = me != null ? me.getWeixin() : null;
        // Without a WeChat id no card is sent and the box stays open.
        if (TextUtils.isEmpty(wechat)) {
            ToastUtils2.show(App.getInstance(), "请先在资料中填写微信号");
            return;
        }
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionType, "[微信名片]", new BizcardAttachment(wechat));
        // Notifications show this generic text instead of the WeChat id.
        message.setPushContent("给你发了一条消息");
        // The card is sent from the open box, so toggling here closes it; a refused send leaves it
        // open.
        if (sendMessage(message)) {
            toggleBizcardBox();
        }
    }

    // --------------------------------------------- 操作 -------------------------------------

    @Override
    public void onMessageLongClick(IMMessage message) {
        showMessageMenu(message);
    }

    @Override
    public void onItemLongClick(IMMessage message) {
        showMessageMenu(message);
    }

    /**
     * 长按：文字可复制；都可删除(只删本地)
     */
    public final void showMessageMenu(IMMessage message) {
        final boolean isText = message.getMsgType() == MsgTypeEnum.text;
        // For text, index 0 is copy and index 1 is delete; other messages have only delete at
        // index 0, which reaches the else branch because isText is false.
        String[] items = isText ? new String[]{"复制", "删除"} : new String[]{"删除"};
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            if (isText && which == 0) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", message.getContent()));
                ToastUtils2.show(App.getInstance(), "复制成功");
            } else {
                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                adapter.removeMessage(message);
            }
        }).show();
    }

    /**
     * 账号提醒、解锁名片：到对方主页操作
     */
    @Override
    public void onAccountClick(IMMessage message) {
        openUserPage();
    }

    @Override
    public void onUnlockClick(IMMessage message) {
        openUserPage();
    }

    public final void openUserPage() {
        // A uid of zero or less gives no profile page, so account and unlock taps do nothing.
        if (uid <= 0) {
            return;
        }
        NimUserInfo other = NIMClient.getService(UserService.class).getUserInfo(sessionId);
        // The long uid is passed on as an int.
        PersonalDetailsActivity.startWithDefaults(this, other != null ? other.getAvatar() : null, name, (int) uid, 3);
    }

    /**
     * 领取卡片：打开卡片网页
     */
    @Override
    public void onCardReceived(IMMessage message) {
        CardAttachment attachment = (CardAttachment) message.getAttachment();
        // A null attachment or an empty url opens nothing.
        if (attachment == null || TextUtils.isEmpty(attachment.getUrl())) {
            return;
        }
        // The login token goes only to a card page on the app's own server.
        String url = attachment.getUrl();
        // The trailing slash keeps a url that merely begins with the same characters, such as a
        // longer host name, from getting the token; the token is joined with "&", which expects a
        // query already present, e.g. baseUrl + "/card?id=8" becomes ".../card?id=8&token=...".
        WebActivity.start2(this, url.startsWith(UrlConfig.baseUrl + "/") ? url + "&token=" + SpUtils.getString("token") : url);
    }

    /**
     * 打赏(1)：发放点玩奖励后标记已打赏；红包(10005)：打开红包页，结果在 onActivityResult 标记
     */
    @Override
    public void onPlayAction(int action, IMMessage message, PlayAttachment attachment) {
        // action 1 is handled before actionType is looked at; for any other action only actionType
        // 10005 does anything, and other values are ignored.
        if (action == 1) {
            grantReward(message, attachment);
        } else if (attachment.getActionType() == 10005) {
            // Remembered so that the red-packet page's result can mark this message;
            // onActivityResult clears it.
            redPacketMessage = message;
            ChatRedActivity.start(this, attachment, tvTitle.getText().toString());
        }
    }

    public final void grantReward(IMMessage message, PlayAttachment attachment) {
        Disposable subscription = UserApi.getInstance()
                .grantReward(attachment.getTaskId())
                .subscribe(object -> markClicked(message), new ApiCallback("/p3/jamx-iatl/idasj") {
                    @Override
                    public void onError(ForestException e) {
                        // Shows the server's message when there is one, else a generic retry text;
                        // the message stays unmarked, so the reward can be tried again.
                        ToastUtils2.show(ChatMessageActivity.this, TextUtils.isEmpty(e.getMessage()) ? "打赏失败请重试" : e.getMessage());
                    }
                });
        disposables.add(subscription);
    }

    /**
     * 已打赏、已领取的点玩消息：本地扩展记为 clicked
     */
    public final void markClicked(IMMessage message) {
        // This one-entry map replaces the message's whole local extension, so any earlier local
        // keys are dropped.
        Map<String, Object> map = new HashMap<>();
        map.put("viewType", "clicked");
        message.setLocalExtension(map);
        // Persisting the change means refreshMessages and later history loads still see the
        // message as clicked.
        NIMClient.getService(MsgService.class).updateIMMessage(message);
        adapter.updateMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RED_PACKET) {
            // A cancelled page, missing data or no remembered message marks nothing, and the
            // remembered message is cleared in every case.
            if (resultCode == RESULT_OK && data != null && redPacketMessage != null) {
                markClicked(redPacketMessage);
            }
            redPacketMessage = null;
            return;
        }
        if (requestCode == REQUEST_SNAPCHAT) {
            // The burn-after-reading screen can change a message's state, so the rows are redrawn;
            // onResume also re-reads them from storage.
            adapter.notifyDataSetChanged();
            return;
        }
        // 输入面板按钮的请求码：高位是按钮序号+1，低8位是按钮自己的请求码
        int index = (requestCode >> 8) - 1;
        // Example: the third action (index 2) with its own code 5 uses (3 << 8) | 5 = 773, then
        // 773 >> 8 = 3 gives index 2 and 773 & 0xff = 5; codes below 256 give index -1 and are
        // dropped, as are cancelled results.
        if (resultCode == RESULT_OK && index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
