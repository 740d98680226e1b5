// Stand-in for the app's own backend server: the account endpoints of server.StubServer (SMS
// codes, register and login, one-tap login, passwords, user center, global config, device
// reports, face-verify orders, invitation codes). Paths are the ApiService paths as written.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import server.StubServer.ApiError;
import server.StubServer.Reply;
import server.StubServer.Request;

final class AccountHandlers {

    static final String[] MOBILE = {"mobile", "phone", "account"};
    static final String[] SMS_CODE = {"smsCode", "code", "verifyCode", "sms_code"};
    static final String[] PASSWORD = {"password", "passwd", "pwd"};
    static final String[] NEW_PASSWORD = {"newPasswd", "newPassword", "password", "passwd", "pwd"};
    static final String[] INVITE_CODE = {"inviteCode", "invite_code", "shareCode"};

    private AccountHandlers() {
    }

    static void register(StubServer s) {
        // SMS codes: register / forgotten password / code login, and the bind-phone code.
        s.on("/p3/eoius/mlsv-eoius-rovl", r -> sendSmsCode(s, r, false));
        s.on("/p3/qmld/mlsv-mtm", r -> sendSmsCode(s, r, true));
        s.on("/p3/eoius/mlsv-mtm", r -> sendSmsCode(s, r, false));

        // Is the mobile free (0) or registered (1)? Read by RegisterActivity before sending a code.
        s.on("/p3/dliumjld/rwlrx-dliumjld", r -> {
            String mobile = mobile(r);
            JsonObject data = new JsonObject();
            data.addProperty("count", s.state.userByMobile(mobile) == null ? 0 : 1);
            return data;
        });

        // Login (or register) with an SMS code; a password in the form sets it (register screen).
        s.on("/p3/eoius/mtm", r -> {
            String mobile = mobile(r);
            String code = r.required("请输入短信验证码", SMS_CODE);
            String password = r.str(PASSWORD);
            State.User user = s.state.userByMobile(mobile);
            if (password != null && user != null && user.password != null) {
                throw new ApiError(StubServer.RET_REGISTERED, "该手机号已注册，请直接登录");
            }
            if (password != null) checkPassword(password);
            useSmsCode(s, mobile, code);
            if (user == null) {
                user = s.state.createUser(mobile);
            }
            if (password != null) setPassword(user, password);
            bindInviter(s, user, r.str(INVITE_CODE));
            return loginBean(s, user);
        });

        // Login with mobile and password.
        s.on("/p3/eoius/tofuel", r -> {
            String mobile = mobile(r);
            String password = r.required("请输入密码", PASSWORD);
            State.User user = s.state.userByMobile(mobile);
            if (user == null) throw new ApiError(StubServer.RET_ACCOUNT, "该手机号未注册");
            if (user.password == null) throw new ApiError(StubServer.RET_ACCOUNT, "该账号未设置密码，请使用验证码登录");
            if (!user.password.equals(password)) throw new ApiError(StubServer.RET_ACCOUNT, "账号或密码错误");
            return loginBean(s, user);
        });

        // Carrier one-tap login: the access code stands for the mobile the carrier vouched for.
        s.on("/p3/eoius/mlrdlj-cdll", r -> {
            String accessCode = r.required("一键登录失败，请使用验证码登录", "accessCode", "access_code", "token");
            String mobile = s.state.useOneTapCode(accessCode);
            if (mobile == null) throw new ApiError(StubServer.RET_ACCOUNT, "一键登录失败，请使用验证码登录");
            State.User user = s.state.userByMobile(mobile);
            if (user == null) user = s.state.createUser(mobile);
            return loginBean(s, user);
        });

        // The current login state again (face re-check switch, user info), for the logged-in user.
        s.on("/p3/qmld/rwlrx-eoius", r -> {
            State.User user = r.user();
            String city = r.text("loginCity", "login_city", "cityName");
            if (!city.isEmpty()) user.put("loginCityName", city);
            double[] position = ListHandlers.position(r);
            if (position != null) user.position = position;
            JsonObject bean = new JsonObject();
            bean.addProperty("token", r.token);
            bean.addProperty("oneselfSwitch", user.oneselfSwitch);
            bean.add("userInfo", userInfo(s, user));
            return bean;
        });

        // WeChat login: the WeChat SDK's code (or the openId) names the WeChat account; a new one
        // gets a user without a mobile, which the app then asks to bind.
        s.on("/p3/eoius/ylubus", r -> {
            String openId = r.text("openId", "openid");
            String code = r.text("code");
            if (openId.isEmpty() && code.isEmpty()) throw new ApiError(StubServer.RET_BAD_PARAM, "微信授权失败");
            // Without an openId, the WeChat code itself becomes the account key, so WeChat is
            // never contacted. A real WeChat login exchanges the code with WeChat's servers for
            // the account's openid.
            String key = openId.isEmpty() ? "code:" + code : openId;
            State.User user = s.state.userByUid(s.state.wechatUsers.getOrDefault(key, 0L));
            if (user == null) {
                user = s.state.createUser(null);
                s.state.wechatUsers.put(key, user.uid);
            }
            return loginBean(s, user);
        });

        // Close the account: the user, its tokens and its traces in other users' lists go.
        s.on("/p3/qmld/arroqsj-eoi-oqj", r -> {
            State.User user = r.user();
            s.state.deleteUser(user);
            return new Reply(new JsonObject(), "账号已注销");
        });

        // Login city of the day.
        s.on("/p3/vlean/arrotzasn-rwaj", r -> {
            State.User user = r.user();
            String city = r.text("login_city", "loginCity");
            if (!city.isEmpty()) user.put("loginCityName", city);
            return new JsonObject();
        });

        s.on("/p3/eoius/oqj", r -> {
            r.user();
            s.state.dropToken(r.token);
            return new Reply(new JsonObject(), "已退出登录");
        });

        // Reset a forgotten password with an SMS code.
        s.on("/p3/qmld/dljdulpl-zammyodv", r -> resetPassword(s, r));
        s.on("/p3/eoius/dlmlj-zyv", r -> resetPassword(s, r));

        // Set (passwdType 1, from the logged-in session) or change (0, old password checked) the password.
        s.on("/p3/qmld/rwasil-zammyv", r -> {
            State.User user = r.user();
            int type = r.integer(0, "passwdType");
            String oldPassword = r.str("oldPasswd");
            String password = r.required("请输入新密码", "newPasswd");
            String again = r.str("checkNewPasswd");
            if (type != 1) {
                if (user.password != null && (oldPassword == null || !user.password.equals(oldPassword))) {
                    throw new ApiError(StubServer.RET_ACCOUNT, "原密码错误");
                }
            }
            checkPassword(password);
            if (again != null && !again.equals(password)) throw new ApiError(StubServer.RET_BAD_PARAM, "两次输入的密码不一致");
            setPassword(user, password);
            return new Reply(new JsonObject(), "密码设置成功");
        });

        // Bind a mobile to the logged-in account (WeChat users) with the code from /p3/qmld/mlsv-mtm.
        s.on("/p3/qmld/fusv-tofuel", r -> {
            State.User user = r.user();
            String mobile = mobile(r);
            String code = r.required("请输入短信验证码", SMS_CODE);
            State.User owner = s.state.userByMobile(mobile);
            if (owner != null && owner != user) throw new ApiError(StubServer.RET_ACCOUNT, "该手机号已绑定其他账号");
            useSmsCode(s, mobile, code);
            s.state.setMobile(user, mobile);
            return userInfo(s, user);
        });

        s.on("/p3/qmld/rlsjld", r -> userCenter(s, r.user()));

        s.on("/p3/ieofae/usvlb", r -> globalConfig(s, r));

        // Short-lived upload credentials for the object store (any key is accepted by the stand-in).
        s.on("/p3/qmld/omm-iljmjm", r -> {
            r.user();
            JsonObject credentials = new JsonObject();
            credentials.addProperty("accessKeyId", "STS." + s.state.randomHex(8));
            credentials.addProperty("accessKeySecret", s.state.randomHex(16));
            credentials.addProperty("securityToken", s.state.randomHex(32));
            credentials.addProperty("expiration", Instant.now().plusSeconds(3600)
                    .truncatedTo(ChronoUnit.SECONDS).toString());
            JsonObject data = new JsonObject();
            data.add("credentials", credentials);
            return data;
        });

        // Device reports: install uuid and imei (activation). Remembered with the reporting user.
        s.on("/p3/flwapuod/arjupajuos", r -> reportDevice(s, r, "uuid"));
        s.on("/p3/ieofae/arjupl", r -> reportDevice(s, r, "imei"));

        // Face-verify order for the vendor SDK (type 1: real-person verification, 2: login re-check).
        s.on("/p3/aqjwlsjurajl/ilj-aqjw-carluv", r -> {
            State.User user = r.user();
            State.FaceOrder order = s.state.newFaceOrder(user, r.integer(1, "type"));
            return faceBean(order, null);
        });

        // The SDK's result of a login re-check order.
        s.on("/p3/aqjwlsjurajl/oslmlec-raeefarx", r -> {
            State.User user = r.user();
            State.FaceOrder order = faceOrder(s, user, r.str("orderNo", "order_no"));
            int result = r.integer(0, "isSuccess", "success", "result", "status", "verifyStatus");
            order.success = result == 1;
            if (order.success && order.type == 2) user.oneselfSwitch = 0;
            return new Reply(new JsonObject(), order.success ? "验证成功" : "验证失败");
        });

        // The SDK's result of a real-person verification order.
        s.on("/p3/aqjwlsjurajl/plducn-raeefarx", r -> {
            State.User user = r.user();
            State.FaceOrder order = faceOrder(s, user, r.str("orderNo"));
            boolean sdkSuccess = "1".equals(r.text("verifyStatus"));
            boolean signed = !r.text("faceSign").isEmpty();
            order.success = sdkSuccess && signed;
            return faceBean(order, order.success);
        });

        // Invitation codes: apply for one, receive it, bind one (own code of another user or a
        // received code).
        s.on("/p3/qmld/azzen-cdll-rovl", r -> {
            State.User user = r.user();
            r.required("请选择城市", "cityName");
            user.appliedForCode = true;
            return new Reply(new JsonObject(), "已成功提交");
        });
        s.on("/p3/qmld/dlrlupl-cdll-rovl", r -> {
            State.User user = r.user();
            if (!user.appliedForCode) throw new ApiError(StubServer.RET_FORBIDDEN, "请先申请邀请码");
            String code = s.state.newInviteCode();
            s.state.inviteCodes.put(code, 0L);
            user.appliedForCode = false;
            JsonObject data = new JsonObject();
            data.addProperty("inviteCode", code);
            data.add("userInfo", userInfo(s, user));
            return data;
        });
        s.on("/p3/qmld/plducn-cdll-rovl", r -> {
            State.User user = r.user();
            String code = r.required("请输入邀请码", INVITE_CODE).toUpperCase();
            if (user.getInt("isVerifyCode") == 1) throw new ApiError(StubServer.RET_FORBIDDEN, "您已绑定过邀请码");
            if (!bindInviter(s, user, code)) throw new ApiError(StubServer.RET_BAD_PARAM, "邀请码无效");
            return new Reply(new JsonObject(), "邀请码验证成功");
        });
    }

    private static Object sendSmsCode(StubServer s, Request r, boolean bind) throws ApiError {
        String mobile = mobile(r);
        if (bind) {
            State.User current = r.user();
            State.User owner = s.state.userByMobile(mobile);
            if (owner != null && owner != current) throw new ApiError(StubServer.RET_ACCOUNT, "该手机号已绑定其他账号");
        }
        String code = s.state.issueSmsCode(mobile);
        // The code is only printed to the server's standard output, whereas a real SMS code
        // service sends it as a text message to the mobile; either way the caller gets the same
        // "sent" reply.
        System.out.println("[stub-server] SMS to " + mobile + ": " + code);
        return new Reply(new JsonObject(), "验证码已发送");
    }

    private static Object resetPassword(StubServer s, Request r) throws ApiError {
        String mobile = mobile(r);
        String code = r.required("请输入短信验证码", SMS_CODE);
        String password = r.required("请输入新密码", NEW_PASSWORD);
        String again = r.str("checkPasswd", "checkNewPasswd", "confirmPassword", "rePassword");
        checkPassword(password);
        if (again != null && !again.equals(password)) throw new ApiError(StubServer.RET_BAD_PARAM, "两次输入的密码不一致");
        State.User user = s.state.userByMobile(mobile);
        if (user == null) throw new ApiError(StubServer.RET_ACCOUNT, "该手机号未注册");
        useSmsCode(s, mobile, code);
        setPassword(user, password);
        s.state.dropTokensOf(user);
        return new Reply(new JsonObject(), "密码重置成功");
    }

    static String mobile(Request r) throws ApiError {
        String mobile = r.required("请输入手机号", MOBILE).replace(" ", "");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(StubServer.RET_BAD_PARAM, "请输入正确的手机号");
        return mobile;
    }

    private static void useSmsCode(StubServer s, String mobile, String code) throws ApiError {
        if (!s.state.useSmsCode(mobile, code)) throw new ApiError(StubServer.RET_SMS_CODE, "验证码错误或已失效");
    }

    private static void checkPassword(String password) throws ApiError {
        if (password.length() < 6) throw new ApiError(StubServer.RET_BAD_PARAM, "请输入不小于6位的密码");
    }

    private static void setPassword(State.User user, String password) {
        user.password = password;
        user.put("isSetPasswd", 1);
    }

    /** Binds an invitation code to the user; false when the code is not a usable one. */
    private static boolean bindInviter(StubServer s, State.User user, String code) {
        if (code == null || code.trim().isEmpty() || user.boundInviteCode != null) return false;
        code = code.trim().toUpperCase();
        Long owner = s.state.inviteCodes.get(code);
        if (owner == null || owner == user.uid) return false;
        if (owner == 0L) {
            if (s.state.usedFreeCodes.contains(code)) return false;
            s.state.usedFreeCodes.add(code);
        }
        user.boundInviteCode = code;
        user.put("isVerifyCode", 1);
        return true;
    }

    static JsonObject loginBean(StubServer s, State.User user) {
        JsonObject bean = new JsonObject();
        bean.addProperty("token", s.state.newToken(user));
        bean.addProperty("oneselfSwitch", user.oneselfSwitch);
        bean.add("userInfo", userInfo(s, user));
        return bean;
    }

    /** The UserInfo JSON with the counts derived from the state. */
    static JsonObject userInfo(StubServer s, State.User user) {
        int favorNum = 0;
        for (State.User other : s.state.usersByUid.values()) {
            if (other.favourites.contains(user.uid)) favorNum++;
        }
        user.put("favorNum", favorNum);
        return user.info.deepCopy();
    }

    static JsonObject userCenter(StubServer s, State.User user) {
        JsonObject center = new JsonObject();
        center.add("userInfo", userInfo(s, user));
        center.addProperty("likeNum", user.favourites.size());
        center.addProperty("inviteCode", user.inviteCode);
        center.addProperty("updateLock", 0);
        JsonObject subscribe = new JsonObject();
        subscribe.addProperty("title", "");
        subscribe.addProperty("content", user.officialBound ? "已绑定公众号" : "未绑定公众号");
        center.add("subscribeInfo", subscribe);
        JsonObject banner = new JsonObject();
        banner.addProperty("title", "会员中心");
        banner.addProperty("content", user.getInt("isVip") == 1 ? "尊贵会员" : "开通会员，解锁更多特权");
        center.add("vipBannerDesc", banner);
        return center;
    }

    private static JsonObject globalConfig(StubServer s, Request r) {
        String base = r.baseUrl();
        JsonObject config = new JsonObject();
        config.addProperty("bucket", ObjectStore.BUCKET);
        config.addProperty("endPoint", base);
        config.addProperty("ossImageUrl", base + "/" + ObjectStore.BUCKET + "/");
        config.addProperty("urlPact", base + "/privacy/jy/user.html");
        config.addProperty("urlPolicy", base + "/privacy/jy/policy.html");
        config.addProperty("serviceId", "jy_service");
        config.addProperty("serviceUrl", base + "/kefu/index.html");
        config.addProperty("defaultAvatar", "public/default-head.png");
        JsonArray avatars = new JsonArray();
        avatars.add("public/default-head.png");
        avatars.add("public/default-head-female.png");
        config.add("defaultAvatars", avatars);
        config.addProperty("registerPay", s.settings.registerPay);
        config.add("switches", StubServer.GSON.toJsonTree(s.settings.switches));
        config.addProperty("is_need_share_friend_circle", s.settings.shareFriendCircle);
        config.addProperty("share_friend_circle_txt", s.settings.shareFriendCircleTxt);
        config.addProperty("nextPage", 0);
        State.User user = r.userOrNull();
        config.add("shareConfig", shareConfig(base, user));
        return config;
    }

    static JsonObject shareConfig(String base, State.User user) {
        JsonObject share = new JsonObject();
        share.addProperty("type", 1);
        share.addProperty("viewType", 1);
        share.addProperty("title", "邀请你加入");
        share.addProperty("content", "遇见有趣的人");
        share.addProperty("img_url", base + "/" + ObjectStore.BUCKET + "/public/share.png");
        share.addProperty("url", base + "/share");
        share.addProperty("inviteCode", user == null ? "" : user.inviteCode);
        share.addProperty("poster", base + "/" + ObjectStore.BUCKET + "/public/poster.png");
        return share;
    }

    private static Object reportDevice(StubServer s, Request r, String field) throws ApiError {
        String id = r.required("设备信息为空", field);
        State.User user = r.userOrNull();
        s.state.devices.put(field + ":" + id, user == null ? 0L : user.uid);
        return new JsonObject();
    }

    private static State.FaceOrder faceOrder(StubServer s, State.User user, String orderNo) throws ApiError {
        State.FaceOrder order = orderNo == null ? null : s.state.faceOrders.get(orderNo);
        if (order == null || order.uid != user.uid) throw new ApiError(StubServer.RET_NOT_FOUND, "认证订单不存在");
        return order;
    }

    private static JsonObject faceBean(State.FaceOrder order, Boolean success) {
        JsonObject bean = new JsonObject();
        bean.addProperty("appId", "stub-face-app");
        bean.addProperty("appVersion", "1.0.0");
        bean.addProperty("faceId", order.faceId);
        bean.addProperty("licence", "stub-face-licence");
        bean.addProperty("nonce", order.nonce);
        bean.addProperty("orderNo", order.orderNo);
        bean.addProperty("sign", order.sign);
        bean.addProperty("userId", String.valueOf(order.uid));
        if (success != null) bean.addProperty("isSuccess", success);
        return bean;
    }
}
