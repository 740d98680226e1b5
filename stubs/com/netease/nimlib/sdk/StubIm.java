// Stand-in for the NetEase NIM servers and the SDK's local store: an in-memory IM for this device, with a test entry.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.mixpush.NoDisturbConfig;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The IM as this device sees it, kept in memory: one store (messages, recent contacts, friends,
 * no-disturb setting) per logged-in account, the profiles of IM users, and the registered
 * observers. NIMClient.getService(...) hands out the services below.
 *
 * Test entry: the other side sends to the logged-in account; the message goes through the same
 * path as one from the server (stored, unread count +1 unless that session is the chatting
 * account, recent contact to the top, then observeReceiveMessage and observeRecentContact):
 * <pre>
 *   IMMessage StubIm.deliverText(String fromAccount, String text)
 *   IMMessage StubIm.deliver(String fromAccount, IMMessage message)   // built with MessageBuilder, any type;
 *             custom attachments cross as JSON through the registered parser, files arrive undownloaded
 *   IMMessage StubIm.deliverCustom(String fromAccount, String content, String attachJson)
 *   void      StubIm.deliverNotification(String fromAccount, String content)   // observeCustomNotification
 *   void      StubIm.send(String fromAccount, String toAccount, String content, String attachJson)
 *             // a custom message the app's server sends (server.StubServer): the logged-in account gets it
 *             // as deliverCustom's; another account finds it in its store (unread) when it logs in here
 *   void      StubIm.putUser(String account, String name, String avatar, String extensionJson)
 *   List<IMMessage> StubIm.messages(String sessionId)   // the logged-in account's P2P session, oldest first
 *   void      StubIm.reset()   // forgets messages, contacts, friends, profiles, the login and the
 *                              // observers (call it before screens start, e.g. in a test's @Before);
 *                              // registered attachment parsers stay
 * </pre>
 * Observers and callbacks run at once on the main thread; called from another thread they are
 * posted to the main looper.
 */
public final class StubIm {

    private static final Services SERVICES = new Services();
    /**
     * Everything here lives only in memory, so messages, recent contacts and friends are lost with
     * the process. The SDK keeps them in a database on the device.
     */
    private static final Map<String, Box> boxes = new HashMap<>();
    private static final Map<String, NimUserInfo> users = new HashMap<>();
    private static final List<MsgAttachmentParser> parsers = new ArrayList<>();
    private static final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private static final List<Observer<List<RecentContact>>> contactObservers = new ArrayList<>();
    private static final List<Observer<RecentContact>> deletedObservers = new ArrayList<>();
    private static final List<Observer<IMMessage>> statusObservers = new ArrayList<>();
    private static final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();

    private static Context context;
    private static String account;
    private static String chattingAccount;
    private static SessionTypeEnum chattingType;
    private static long lastTime;

    private StubIm() {
    }

    // ------------------------------------------------------------------ test entry

    public static IMMessage deliverText(String fromAccount, String text) {
        return deliver(fromAccount, MessageBuilder.createTextMessage(fromAccount, SessionTypeEnum.P2P, text));
    }

    public static IMMessage deliver(String fromAccount, IMMessage message) {
        Message source = (Message) message;
        Message msg = source.copy();
        MsgAttachment attachment = source.attachment;
        if (attachment != null) {
            if (msg.msgType == MsgTypeEnum.custom && !parsers.isEmpty()) {
                attachment = parse(attachment.toJson(true));
            } else {
                attachment = cloneOf(attachment);
            }
            if (attachment instanceof FileAttachment) {
                // Arrives as a url only; downloadAttachment makes the local copy.
                FileAttachment file = (FileAttachment) attachment;
                if (TextUtils.isEmpty(file.getUrl()) && !TextUtils.isEmpty(file.getPath())) {
                    file.setUrl(Uri.fromFile(new File(file.getPath())).toString());
                }
                file.setPath(null);
                msg.attachStatus = AttachStatusEnum.def;
            }
        }
        msg.attachment = attachment;
        return receive(fromAccount, msg);
    }

    public static IMMessage deliverCustom(String fromAccount, String content, String attachJson) {
        if (parsers.isEmpty()) {
            throw new IllegalStateException("no custom attachment parser registered");
        }
        Message msg = (Message) MessageBuilder.createCustomMessage(fromAccount, SessionTypeEnum.P2P, content, parse(attachJson));
        return receive(fromAccount, msg);
    }

    public static void send(String fromAccount, String toAccount, String content, String attachJson) {
        MsgAttachment attachment = parse(attachJson);
        if (attachment == null) {
            return; // no parser registered: the SDK on this device was never set up, nothing can read it
        }
        Message msg = (Message) MessageBuilder.createCustomMessage(fromAccount, SessionTypeEnum.P2P, content, attachment);
        synchronized (StubIm.class) {
            if (!toAccount.equals(account)) {
                store(boxes.computeIfAbsent(toAccount, k -> new Box()), fromAccount, msg);
                return;
            }
        }
        receive(fromAccount, msg);
    }

    public static void deliverNotification(String fromAccount, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(fromAccount);
        notification.setSessionId(fromAccount);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(content);
        notification.setTime(System.currentTimeMillis());
        fire(notificationObservers, notification);
    }

    public static synchronized void putUser(String account, String name, String avatar, String extensionJson) {
        users.put(account, new NimUserInfo(account, name, avatar, extensionJson));
    }

    public static synchronized List<IMMessage> messages(String sessionId) {
        return new ArrayList<>(session(box(), key(sessionId, SessionTypeEnum.P2P)));
    }

    public static synchronized void reset() {
        boxes.clear();
        users.clear();
        receiveObservers.clear();
        contactObservers.clear();
        deletedObservers.clear();
        statusObservers.clear();
        notificationObservers.clear();
        account = null;
        chattingAccount = null;
        chattingType = null;
    }

    // ------------------------------------------------------------------ used by NIMClient / MessageBuilder

    static synchronized void init(Context appContext, LoginInfo loginInfo) {
        context = appContext == null ? null : appContext.getApplicationContext();
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getAccount())) {
            account = loginInfo.getAccount();
        }
    }

    static synchronized String currentAccount() {
        return account;
    }

    static <T> T service(Class<T> clazz) {
        if (!clazz.isInstance(SERVICES)) {
            throw new IllegalArgumentException("no IM service " + clazz.getName());
        }
        return clazz.cast(SERVICES);
    }

    public static IMMessage newMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        Message msg = new Message();
        msg.sessionId = sessionId;
        msg.sessionType = sessionType;
        msg.msgType = msgType;
        msg.fromAccount = currentAccount();
        msg.time = System.currentTimeMillis();
        return msg;
    }

    public static void setTime(IMMessage message, long time) {
        ((Message) message).time = time;
    }

    // ------------------------------------------------------------------ store

    private static IMMessage receive(String fromAccount, Message msg) {
        if (TextUtils.isEmpty(fromAccount)) {
            throw new IllegalArgumentException("fromAccount is empty");
        }
        Contact contact;
        synchronized (StubIm.class) {
            if (account == null) {
                throw new IllegalStateException("no IM account is logged in");
            }
            contact = store(box(), fromAccount, msg);
        }
        fire(receiveObservers, Collections.singletonList((IMMessage) msg));
        fire(contactObservers, Collections.singletonList((RecentContact) contact));
        return msg;
    }

    /** Files a message from fromAccount in an account's box as unread; returns the contact it updates. */
    private static Contact store(Box box, String fromAccount, Message msg) {
        msg.fromAccount = fromAccount;
        if (msg.sessionType == SessionTypeEnum.P2P || msg.sessionType == null) {
            msg.sessionType = SessionTypeEnum.P2P;
            msg.sessionId = fromAccount;
        }
        msg.direct = MsgDirectionEnum.In;
        msg.status = MsgStatusEnum.unread;
        msg.time = nextTime();
        box.messages.add(msg);
        return touch(box, msg, true);
    }

    /** Makes msg the contact's last message and moves the contact to the top. Returns a copy. */
    private static Contact touch(Box box, Message msg, boolean incoming) {
        String key = key(msg.sessionId, msg.sessionType);
        Contact contact = box.contacts.remove(key);
        if (contact == null) {
            contact = new Contact();
            contact.contactId = msg.sessionId;
            contact.sessionType = msg.sessionType;
        }
        contact.recentMessageId = msg.uuid;
        contact.msgType = msg.msgType;
        contact.msgStatus = msg.status;
        contact.content = msg.content;
        contact.attachment = msg.attachment;
        contact.time = msg.time;
        if (incoming && !isChatting(msg.sessionId, msg.sessionType)) {
            contact.unreadCount++;
        }
        box.contacts.put(key, contact);
        return contact.copy();
    }

    private static boolean isChatting(String sessionId, SessionTypeEnum type) {
        return chattingAccount != null && !MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)
                && chattingAccount.equals(sessionId) && chattingType == type;
    }

    private static Box box() {
        String owner = account == null ? "" : account;
        Box box = boxes.get(owner);
        if (box == null) {
            box = new Box();
            boxes.put(owner, box);
        }
        return box;
    }

    private static String key(String sessionId, SessionTypeEnum type) {
        return type + "|" + sessionId;
    }

    private static List<Message> session(Box box, String key) {
        List<Message> list = new ArrayList<>();
        for (Message m : box.messages) {
            if (key.equals(key(m.sessionId, m.sessionType))) {
                list.add(m);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(a.time, b.time));
        return list;
    }

    private static Message find(String uuid) {
        for (Message m : box().messages) {
            if (m.uuid.equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    private static long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static MsgAttachment parse(String json) {
        for (MsgAttachmentParser parser : new ArrayList<>(parsers)) {
            MsgAttachment attachment = parser.parse(json);
            if (attachment != null) {
                return attachment;
            }
        }
        return null;
    }

    /** A copy through serialization, as the attachment would cross the wire; the same object if that fails. */
    private static MsgAttachment cloneOf(MsgAttachment attachment) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(attachment);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (MsgAttachment) in.readObject();
        } catch (Exception e) {
            return attachment;
        }
    }

    static void runOnMain(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            runnable.run();
        } else {
            new Handler(main).post(runnable);
        }
    }

    private static <T> void fire(List<Observer<T>> observers, T event) {
        List<Observer<T>> copy;
        synchronized (StubIm.class) {
            copy = new ArrayList<>(observers);
        }
        runOnMain(() -> {
            for (Observer<T> observer : copy) {
                observer.onEvent(event);
            }
        });
    }

    private static synchronized <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /** Makes a local copy of a file: or http(s) url; null when it can't. */
    private static String fetch(String url, String uuid, String extension) {
        try {
            if (url.startsWith("file:")) {
                String path = Uri.parse(url).getPath();
                return path != null && new File(path).exists() ? path : null;
            }
            if (url.startsWith("/")) {
                return new File(url).exists() ? url : null;
            }
            if (context == null || !url.startsWith("http")) {
                return null;
            }
            File dir = new File(context.getCacheDir(), "nim");
            dir.mkdirs();
            File target = new File(dir, uuid + (TextUtils.isEmpty(extension) ? "" : "." + extension));
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return target.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ models

    private static final class Box {
        final List<Message> messages = new ArrayList<>();
        final Map<String, Contact> contacts = new LinkedHashMap<>();
        final Map<String, Friend> friends = new HashMap<>();
        NoDisturbConfig noDisturb = new NoDisturbConfig(false, "00:00", "00:00");
    }

    static final class Message implements IMMessage {
        String uuid = UUID.randomUUID().toString();
        String sessionId;
        SessionTypeEnum sessionType;
        String fromAccount;
        MsgTypeEnum msgType;
        MsgDirectionEnum direct = MsgDirectionEnum.Out;
        long time;
        String content;
        MsgAttachment attachment;
        AttachStatusEnum attachStatus = AttachStatusEnum.def;
        MsgStatusEnum status = MsgStatusEnum.draft;
        Map<String, Object> localExtension;
        Map<String, Object> remoteExtension;
        String pushContent;
        CustomMessageConfig config;

        Message copy() {
            Message m = new Message();
            m.sessionId = sessionId;
            m.sessionType = sessionType;
            m.fromAccount = fromAccount;
            m.msgType = msgType;
            m.direct = direct;
            m.time = time;
            m.content = content;
            m.attachment = attachment;
            m.attachStatus = attachStatus;
            m.status = status;
            m.localExtension = null;
            m.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
            m.pushContent = pushContent;
            m.config = config;
            return m;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public boolean isTheSame(IMMessage message) {
            return message != null && uuid.equals(message.getUuid());
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            return direct;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public void setAttachment(MsgAttachment attachment) {
            this.attachment = attachment;
        }

        @Override
        public AttachStatusEnum getAttachStatus() {
            return attachStatus;
        }

        @Override
        public void setAttachStatus(AttachStatusEnum attachStatus) {
            this.attachStatus = attachStatus;
        }

        @Override
        public MsgStatusEnum getStatus() {
            return status;
        }

        @Override
        public void setStatus(MsgStatusEnum status) {
            this.status = status;
        }

        @Override
        public Map<String, Object> getLocalExtension() {
            return localExtension;
        }

        @Override
        public void setLocalExtension(Map<String, Object> localExtension) {
            this.localExtension = localExtension;
        }

        @Override
        public Map<String, Object> getRemoteExtension() {
            return remoteExtension;
        }

        @Override
        public void setRemoteExtension(Map<String, Object> remoteExtension) {
            this.remoteExtension = remoteExtension;
        }

        @Override
        public String getPushContent() {
            return pushContent;
        }

        @Override
        public void setPushContent(String pushContent) {
            this.pushContent = pushContent;
        }

        @Override
        public CustomMessageConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(CustomMessageConfig config) {
            this.config = config;
        }

        @Override
        public String toString() {
            return "IMMessage{" + msgType + " " + direct + " " + sessionId + " from " + fromAccount + ": " + content + "}";
        }
    }

    static final class Contact implements RecentContact {
        String contactId;
        SessionTypeEnum sessionType;
        int unreadCount;
        String recentMessageId;
        MsgTypeEnum msgType;
        MsgStatusEnum msgStatus;
        String content;
        MsgAttachment attachment;
        long time;

        Contact copy() {
            Contact c = new Contact();
            c.contactId = contactId;
            c.sessionType = sessionType;
            c.unreadCount = unreadCount;
            c.recentMessageId = recentMessageId;
            c.msgType = msgType;
            c.msgStatus = msgStatus;
            c.content = content;
            c.attachment = attachment;
            c.time = time;
            return c;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }

        @Override
        public String getRecentMessageId() {
            return recentMessageId;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgStatusEnum getMsgStatus() {
            return msgStatus;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public String toString() {
            return "RecentContact{" + contactId + " unread " + unreadCount + ": " + content + "}";
        }
    }

    static final class Future<T> implements InvocationFuture<T> {
        private final int code;
        private final T result;

        Future(int code, T result) {
            this.code = code;
            this.result = result;
        }

        static <T> Future<T> ok(T result) {
            return new Future<>(ResponseCode.RES_SUCCESS, result);
        }

        static <T> Future<T> failed(int code) {
            return new Future<>(code, null);
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            // On the main thread the callback runs before setCallback returns, because the result
            // is already fixed when the future is made. In the SDK the answer comes back later
            // from its service.
            runOnMain(() -> {
                if (code == ResponseCode.RES_SUCCESS) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            });
        }
    }

    // ------------------------------------------------------------------ services

    static final class Services implements AuthService, MsgService, MsgServiceObserve, UserService, FriendService,
            MixPushService {

        // AuthService

        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            // Any non-empty account logs in at once, and the token in info is never read. The NIM
            // servers reject an unknown account or a wrong token.
            if (info == null || TextUtils.isEmpty(info.getAccount())) {
                return Future.failed(ResponseCode.RES_EUIDPASS);
            }
            synchronized (StubIm.class) {
                account = info.getAccount();
            }
            return Future.ok(info);
        }

        @Override
        public void logout() {
            synchronized (StubIm.class) {
                account = null;
                chattingAccount = null;
                chattingType = null;
            }
        }

        // MsgService

        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            Message msg = (Message) message;
            Contact contact = null;
            synchronized (StubIm.class) {
                if (account == null) {
                    msg.status = MsgStatusEnum.fail;
                } else {
                    msg.fromAccount = account;
                    msg.direct = MsgDirectionEnum.Out;
                    msg.time = nextTime();
                    msg.status = MsgStatusEnum.success;
                    // Nothing is uploaded. A file attachment without a url just gets a file: URI
                    // of its local path, while the SDK uploads the file and the url then points to
                    // the server's copy.
                    if (msg.attachment instanceof FileAttachment) {
                        FileAttachment file = (FileAttachment) msg.attachment;
                        if (TextUtils.isEmpty(file.getUrl()) && !TextUtils.isEmpty(file.getPath())) {
                            file.setUrl(Uri.fromFile(new File(file.getPath())).toString());
                        }
                        msg.attachStatus = AttachStatusEnum.transferred;
                    }
                    Box box = box();
                    if (find(msg.uuid) == null) {
                        box.messages.add(msg);
                    }
                    contact = touch(box, msg, false);
                }
            }
            fire(statusObservers, (IMMessage) msg);
            if (contact == null) {
                return Future.failed(ResponseCode.RES_EUNKNOWN);
            }
            fire(contactObservers, Collections.singletonList((RecentContact) contact));
            return Future.ok(null);
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
            synchronized (StubIm.class) {
                if (parser != null) {
                    parsers.add(0, parser);
                }
            }
        }

        @Override
        public void setChattingAccount(String chatting, SessionTypeEnum sessionType) {
            synchronized (StubIm.class) {
                chattingAccount = chatting;
                chattingType = sessionType;
            }
            if (chatting != null && !MSG_CHATTING_ACCOUNT_ALL.equals(chatting)) {
                clearUnreadCount(chatting, sessionType);
            }
        }

        @Override
        public void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
            Contact copy = null;
            synchronized (StubIm.class) {
                Contact contact = box().contacts.get(key(contactId, sessionType));
                if (contact != null && contact.unreadCount > 0) {
                    contact.unreadCount = 0;
                    copy = contact.copy();
                }
            }
            if (copy != null) {
                fire(contactObservers, Collections.singletonList((RecentContact) copy));
            }
        }

        @Override
        public int getTotalUnreadCount() {
            synchronized (StubIm.class) {
                int total = 0;
                for (Contact contact : box().contacts.values()) {
                    total += contact.unreadCount;
                }
                return total;
            }
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            List<RecentContact> list = new ArrayList<>();
            synchronized (StubIm.class) {
                if (account != null) {
                    for (Contact contact : box().contacts.values()) {
                        list.add(contact.copy());
                    }
                }
            }
            Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
            return Future.ok(list);
        }

        @Override
        public void deleteRecentContact2(String contactId, SessionTypeEnum sessionType) {
            Contact removed;
            synchronized (StubIm.class) {
                removed = box().contacts.remove(key(contactId, sessionType));
            }
            if (removed != null) {
                fire(deletedObservers, (RecentContact) removed);
            }
        }

        @Override
        public void clearChattingHistory(String contactId, SessionTypeEnum sessionType) {
            synchronized (StubIm.class) {
                box().messages.removeAll(session(box(), key(contactId, sessionType)));
            }
        }

        @Override
        public void clearServerHistory(String contactId, SessionTypeEnum sessionType) {
            clearChattingHistory(contactId, sessionType);
        }

        @Override
        public void deleteChattingHistory(IMMessage message) {
            synchronized (StubIm.class) {
                Message stored = find(message.getUuid());
                if (stored != null) {
                    box().messages.remove(stored);
                }
            }
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                   int limit, boolean asc) {
            List<IMMessage> picked = new ArrayList<>();
            synchronized (StubIm.class) {
                long t = anchor.getTime();
                boolean old = direction == QueryDirectionEnum.QUERY_OLD;
                List<Message> list = session(box(), key(anchor.getSessionId(), anchor.getSessionType()));
                if (old) {
                    Collections.reverse(list);
                }
                for (Message m : list) {
                    if (picked.size() >= limit) {
                        break;
                    }
                    boolean inRange = old ? (t == 0 || m.time < t) : m.time > t;
                    if (inRange && !m.uuid.equals(anchor.getUuid())) {
                        picked.add(m);
                    }
                }
            }
            // Newest first for QUERY_OLD, oldest first for QUERY_NEW; then the order asked for.
            boolean ascending = direction == QueryDirectionEnum.QUERY_NEW;
            if (ascending != asc) {
                Collections.reverse(picked);
            }
            return Future.ok(picked);
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
            List<IMMessage> picked = new ArrayList<>();
            synchronized (StubIm.class) {
                long t = anchor.getTime();
                List<Message> list = session(box(), key(anchor.getSessionId(), anchor.getSessionType()));
                Collections.reverse(list);
                for (Message m : list) {
                    if (picked.size() >= limit) {
                        break;
                    }
                    if (m.msgType == type && (t == 0 || m.time < t)) {
                        picked.add(m);
                    }
                }
            }
            return Future.ok(picked);
        }

        @Override
        public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
            List<IMMessage> list = new ArrayList<>();
            synchronized (StubIm.class) {
                for (Message m : box().messages) {
                    if (uuids.contains(m.uuid)) {
                        list.add(m);
                    }
                }
            }
            return list;
        }

        @Override
        public void updateIMMessage(IMMessage message) {
            synchronized (StubIm.class) {
                Message stored = find(message.getUuid());
                if (stored == null || stored == message) {
                    return;
                }
                stored.content = message.getContent();
                stored.attachment = message.getAttachment();
                stored.attachStatus = message.getAttachStatus();
                stored.status = message.getStatus();
                stored.localExtension = message.getLocalExtension();
                stored.remoteExtension = message.getRemoteExtension();
            }
        }

        @Override
        public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
            Message stored;
            synchronized (StubIm.class) {
                stored = find(message.getUuid());
            }
            final Message msg = stored != null ? stored : (Message) message;
            if (!(msg.attachment instanceof FileAttachment)) {
                return Future.failed(ResponseCode.RES_EPARAM);
            }
            final FileAttachment file = (FileAttachment) msg.attachment;
            if (!TextUtils.isEmpty(file.getPath()) && new File(file.getPath()).exists()) {
                msg.attachStatus = AttachStatusEnum.transferred;
                fire(statusObservers, (IMMessage) msg);
                return Future.ok(null);
            }
            final String url = file.getUrl();
            if (TextUtils.isEmpty(url)) {
                msg.attachStatus = AttachStatusEnum.fail;
                fire(statusObservers, (IMMessage) msg);
                return Future.failed(ResponseCode.RES_ENONEXIST);
            }
            if (url.startsWith("http")) {
                msg.attachStatus = AttachStatusEnum.transferring;
                new Thread(() -> finishDownload(msg, file, fetch(url, msg.uuid, file.getExtension())), "nim-download").start();
                return Future.ok(null);
            }
            String path = fetch(url, msg.uuid, file.getExtension());
            finishDownload(msg, file, path);
            return path == null ? Future.failed(ResponseCode.RES_ENONEXIST) : Future.ok(null);
        }

        private void finishDownload(Message msg, FileAttachment file, String path) {
            if (path != null) {
                file.setPath(path);
                msg.attachStatus = AttachStatusEnum.transferred;
            } else {
                msg.attachStatus = AttachStatusEnum.fail;
            }
            fire(statusObservers, (IMMessage) msg);
        }

        // MsgServiceObserve

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            observe(receiveObservers, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            observe(contactObservers, observer, register);
        }

        @Override
        public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
            observe(deletedObservers, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            observe(statusObservers, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            observe(notificationObservers, observer, register);
        }

        // UserService

        @Override
        public NimUserInfo getUserInfo(String userAccount) {
            synchronized (StubIm.class) {
                return userAccount == null ? null : users.get(userAccount);
            }
        }

        /**
         * Every account exists on this server: one without a profile gets a bare one named by
         * its account, which getUserInfo returns from then on.
         */
        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            List<NimUserInfo> list = new ArrayList<>();
            synchronized (StubIm.class) {
                for (String userAccount : accounts) {
                    if (TextUtils.isEmpty(userAccount)) {
                        continue;
                    }
                    NimUserInfo info = users.get(userAccount);
                    if (info == null) {
                        info = new NimUserInfo(userAccount, userAccount, null, null);
                        users.put(userAccount, info);
                    }
                    list.add(info);
                }
            }
            return Future.ok(list);
        }

        // FriendService

        @Override
        public boolean isMyFriend(String friendAccount) {
            synchronized (StubIm.class) {
                return box().friends.containsKey(friendAccount);
            }
        }

        @Override
        public Friend getFriendByAccount(String friendAccount) {
            synchronized (StubIm.class) {
                return box().friends.get(friendAccount);
            }
        }

        @Override
        public InvocationFuture<Void> addFriend(AddFriendData data) {
            synchronized (StubIm.class) {
                if (account == null || data == null || TextUtils.isEmpty(data.getAccount())) {
                    return Future.failed(ResponseCode.RES_EPARAM);
                }
                // Only DIRECT_ADD makes a friend here, and it does so at once. Any other verify
                // type returns success without changing anything, whereas the SDK sends the other
                // account a request that it must accept.
                if (data.getVerifyType() == VerifyType.DIRECT_ADD && !box().friends.containsKey(data.getAccount())) {
                    box().friends.put(data.getAccount(), new Friend(data.getAccount()));
                }
            }
            return Future.ok(null);
        }

        @Override
        public InvocationFuture<Void> updateFriendFields(String friendAccount, Map<FriendFieldEnum, Object> fields) {
            synchronized (StubIm.class) {
                Friend friend = box().friends.get(friendAccount);
                if (friend == null) {
                    return Future.failed(ResponseCode.RES_ENONEXIST);
                }
                if (fields != null && fields.containsKey(FriendFieldEnum.ALIAS)) {
                    Object alias = fields.get(FriendFieldEnum.ALIAS);
                    friend.setAlias(alias == null ? null : alias.toString());
                }
            }
            return Future.ok(null);
        }

        // MixPushService

        @Override
        public InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime) {
            synchronized (StubIm.class) {
                // Here the setting is only kept per account and handed back by
                // getPushNoDisturbConfig. The SDK sends it to the server, which applies it to
                // pushes.
                box().noDisturb = new NoDisturbConfig(open, startTime, stopTime);
            }
            return Future.ok(null);
        }

        @Override
        public NoDisturbConfig getPushNoDisturbConfig() {
            synchronized (StubIm.class) {
                return box().noDisturb;
            }
        }
    }
}
