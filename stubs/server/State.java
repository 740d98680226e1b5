// Stand-in for the app's own backend server: the in-memory state of server.StubServer (users by
// mobile and uid, issued SMS codes, passwords, tokens, invitation codes, face-verify orders,
// favourites and blacklists). Guarded by the StubServer, which locks this object per request.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class State {

    /** A registered account: server-only fields plus the UserInfo JSON the app reads. */
    static final class User {
        final long uid;
        String mobile;
        String password;
        String inviteCode;
        String boundInviteCode;
        boolean appliedForCode;
        int oneselfSwitch;
        final long registerTime = System.currentTimeMillis();
        final JsonObject info = new JsonObject();
        /** uids this user marked as favourite, in order. */
        final Set<Long> favourites = new LinkedHashSet<>();
        /** uids this user blocked, in order. */
        final Set<Long> blacklist = new LinkedHashSet<>();
        /** uids of users who opened this user's detail page, latest first. */
        final List<Long> visitors = new ArrayList<>();
        /** Private remark and description on other users, by uid. */
        final Map<Long, String[]> remarks = new HashMap<>();
        /** Free contact views left, and the uids whose contact details this user has unlocked. */
        int lookSurplus;
        final Set<Long> unlocked = new LinkedHashSet<>();
        /** Day (yyyy-MM-dd) of the card views counted, and the uids of the cards viewed that day. */
        String viewDay;
        final Set<Long> viewedToday = new LinkedHashSet<>();
        /** uids whose paid album this user has unlocked. */
        final Set<Long> albumUnlocked = new LinkedHashSet<>();
        /** System messages to this user, oldest first. */
        final List<JsonObject> messages = new ArrayList<>();
        /** uids whose request to view this user's detail page was accepted. */
        final Set<Long> detailOpenTo = new LinkedHashSet<>();
        /** Real-person photo path and goddess application, or null. */
        String realPhoto;
        String goddessApplication;
        /** The goddess video's object path; a refused goddess application; the review's remark on a
         * refused real-person verification (null when none was refused). */
        String goddessVideo;
        boolean goddessRefused;
        String verifyRemark;
        /** The official account: a QR code was handed out to this user; the user follows it. */
        boolean officialQrIssued;
        boolean officialBound;
        /** Day (yyyy-MM-dd) and count of home-city switches. */
        String citySwitchDay;
        int citySwitches;
        /** Album photos as PhotoInfo JSON (photoId, url, imgNarrowUrl, imgBlurUrl, type, fire, sort). */
        final List<JsonObject> album = new ArrayList<>();
        /** Cash income in yuan (only a real payment or reward could raise it; none does here). */
        double cash;
        /** Withdraw account {account, fullName, idCard}, or null. */
        JsonObject withdrawBind;
        /** Coin bill rows {title, amount, createTime, type}, latest first. */
        final List<JsonObject> bills = new ArrayList<>();
        /** Push switches: type -> status. */
        final Map<Integer, Integer> push = new LinkedHashMap<>();
        /** Appraisal labels others gave this user, and the uids of those who gave them. */
        final List<String> appraisals = new ArrayList<>();
        final Set<Long> appraisedBy = new LinkedHashSet<>();
        /** Last reported (latitude, longitude), or null; order of the user's latest request. */
        double[] position;
        long lastActive;
        /** Ids of income, education, marriage, marriage-time choices (0 = not set). */
        final Map<String, Integer> otherInfo = new LinkedHashMap<>();

        User(long uid) {
            this.uid = uid;
        }

        void put(String key, String value) {
            info.addProperty(key, value);
        }

        void put(String key, Number value) {
            info.addProperty(key, value);
        }

        int getInt(String key) {
            JsonElement element = info.get(key);
            return element == null || element.isJsonNull() ? 0 : element.getAsInt();
        }

        String getString(String key) {
            JsonElement element = info.get(key);
            return element == null || element.isJsonNull() ? "" : element.getAsString();
        }
    }

    /** A face-verification order handed out by /p3/aqjwlsjurajl/ilj-aqjw-carluv. */
    static final class FaceOrder {
        final String orderNo;
        final long uid;
        final int type;
        final String faceId;
        final String nonce;
        final String sign;
        Boolean success;

        FaceOrder(String orderNo, long uid, int type, String faceId, String nonce, String sign) {
            this.orderNo = orderNo;
            this.uid = uid;
            this.type = type;
            this.faceId = faceId;
            this.nonce = nonce;
            this.sign = sign;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private long nextUid = 100001;
    private long nextOrder = 1;
    private int nextPhotoId = 1;
    private long nextActivity = 1;
    /** Reports and feedback the users sent, as received. */
    final List<Map<String, String>> reports = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    /** Task rewards taken, by uid ("bigType:type", daily ones with the day). */
    final Map<Long, Set<String>> claimedTasks = new HashMap<>();
    /** The published app release: object-store key of its apk (null = none) and its notes. */
    String releaseApk;
    String releaseNotes;

    private int nextPlazaId = 1;
    private int nextCommentId = 1;
    /** Payment orders by trade number. */
    final Map<String, OrderHandlers.Order> orders = new LinkedHashMap<>();
    /** Play tasks and the works submitted to them. */
    final PlayHandlers.Store play = new PlayHandlers.Store();
    /** Plaza posts by id, in publishing order. */
    final Map<Integer, PlazaHandlers.Post> posts = new LinkedHashMap<>();

    int newPlazaId() {
        return nextPlazaId++;
    }

    private int nextMessageId = 1;

    int newMessageId() {
        return nextMessageId++;
    }

    int newCommentId() {
        return nextCommentId++;
    }

    int newPhotoId() {
        return nextPhotoId++;
    }

    long newActivity() {
        return nextActivity++;
    }

    final Map<Long, User> usersByUid = new LinkedHashMap<>();
    final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    /** Codes that can still be used, by mobile. */
    private final Map<String, String> pendingSms = new HashMap<>();
    /** The last code issued, by mobile (kept after use). */
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, String> oneTapCodes = new HashMap<>();
    /** Invitation codes: a user's own code -> uid; codes handed out to applicants -> 0 until used. */
    final Map<String, Long> inviteCodes = new HashMap<>();
    final Set<String> usedFreeCodes = new HashSet<>();
    final Map<String, FaceOrder> faceOrders = new HashMap<>();
    /** Device ids (uuid / imei) reported by the app, with the uid that reported them (0 = none). */
    final Map<String, Long> devices = new LinkedHashMap<>();

    User userByToken(String token) {
        if (token == null) return null;
        Long uid = tokens.get(token);
        return uid == null ? null : usersByUid.get(uid);
    }

    User userByMobile(String mobile) {
        return mobile == null ? null : usersByMobile.get(mobile);
    }

    User userByUid(long uid) {
        return usersByUid.get(uid);
    }

    String issueSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        pendingSms.put(mobile, code);
        lastSms.put(mobile, code);
        return code;
    }

    String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** True when the code is the pending one for the mobile; a matching code is used up. */
    boolean useSmsCode(String mobile, String code) {
        String pending = pendingSms.get(mobile);
        if (pending == null || code == null || !pending.equals(code.trim())) return false;
        pendingSms.remove(mobile);
        return true;
    }

    String issueOneTapCode(String mobile) {
        String code = randomHex(16);
        oneTapCodes.put(code, mobile);
        return code;
    }

    /** The mobile behind a one-tap access code, used up; null when unknown. */
    String useOneTapCode(String accessCode) {
        return accessCode == null ? null : oneTapCodes.remove(accessCode);
    }

    User createUser(String mobile) {
        User user = new User(nextUid++);
        user.mobile = mobile;
        user.inviteCode = newInviteCode();
        inviteCodes.put(user.inviteCode, user.uid);
        JsonObject info = user.info;
        info.addProperty("uid", user.uid);
        info.addProperty("showId", String.valueOf(user.uid));
        info.addProperty("account", mobile == null ? "" : mobile);
        info.addProperty("nickname", "");
        info.addProperty("avatar", "");
        info.addProperty("blurAvatar", "");
        info.addProperty("gender", 0);
        info.addProperty("age", 0);
        info.addProperty("birthday", "");
        info.addProperty("height", "");
        info.addProperty("weight", "");
        info.addProperty("profession", "");
        info.addProperty("signature", "");
        info.addProperty("constellation", "");
        info.addProperty("weixin", "");
        info.addProperty("loginCityName", "");
        info.addProperty("loginLabel", "");
        info.addProperty("distance", "");
        info.addProperty("voice", "");
        info.addProperty("voiceDuration", 0);
        info.addProperty("isVip", 0);
        info.addProperty("isNew", 1);
        info.addProperty("isComplete", 0);
        info.addProperty("isVerifyCode", 0);
        info.addProperty("isSetPasswd", 0);
        info.addProperty("goddessStatus", 0);
        info.addProperty("privacyStatus", 0);
        info.addProperty("verifyStatus", 0);
        info.addProperty("videoVerifyStatus", 0);
        info.addProperty("accountStatus", 0);
        info.addProperty("locationStatus", 0);
        info.addProperty("qqStatus", 0);
        info.addProperty("weixinStatus", 0);
        info.addProperty("virtualCurrency", 0);
        info.addProperty("wallet", 0);
        info.addProperty("photoNum", 0);
        info.addProperty("dynamicNum", 0);
        info.addProperty("favorNum", 0);
        info.add("hobby", new JsonArray());
        info.add("meetCityList", new JsonArray());
        usersByUid.put(user.uid, user);
        if (mobile != null) usersByMobile.put(mobile, user);
        return user;
    }

    /** Binds (or re-binds) a mobile to a user. */
    void setMobile(User user, String mobile) {
        if (user.mobile != null) usersByMobile.remove(user.mobile);
        user.mobile = mobile;
        usersByMobile.put(mobile, user);
        user.put("account", mobile);
    }

    /** WeChat openId (or "code:" + auth code) -> uid. */
    final Map<String, Long> wechatUsers = new HashMap<>();

    void deleteUser(User user) {
        dropTokensOf(user);
        usersByUid.remove(user.uid);
        if (user.mobile != null) usersByMobile.remove(user.mobile);
        inviteCodes.remove(user.inviteCode);
        wechatUsers.values().removeIf(uid -> uid == user.uid);
        posts.values().removeIf(post -> post.owner == user.uid);
        for (PlazaHandlers.Post post : posts.values()) {
            post.likes.remove(user.uid);
            post.applicants.remove(user.uid);
            post.comments.removeIf(comment -> comment.get("uid").getAsLong() == user.uid);
        }
        for (User other : usersByUid.values()) {
            other.favourites.remove(user.uid);
            other.blacklist.remove(user.uid);
            other.visitors.remove(user.uid);
            other.unlocked.remove(user.uid);
            other.albumUnlocked.remove(user.uid);
            other.remarks.remove(user.uid);
            other.detailOpenTo.remove(user.uid);
        }
    }

    String newToken(User user) {
        String token = randomHex(32);
        tokens.put(token, user.uid);
        return token;
    }

    void dropToken(String token) {
        if (token != null) tokens.remove(token);
    }

    void dropTokensOf(User user) {
        tokens.values().removeIf(uid -> uid == user.uid);
    }

    String newInviteCode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append(alphabet.charAt(random.nextInt(alphabet.length())));
            if (!inviteCodes.containsKey(code.toString())) return code.toString();
        }
    }

    FaceOrder newFaceOrder(User user, int type) {
        String orderNo = "FACE" + System.currentTimeMillis() + (nextOrder++);
        String faceId = UUID.randomUUID().toString().replace("-", "");
        String nonce = randomHex(16);
        String sign = randomHex(20);
        FaceOrder order = new FaceOrder(orderNo, user.uid, type, faceId, nonce, sign);
        faceOrders.put(orderNo, order);
        return order;
    }

    String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }
}
