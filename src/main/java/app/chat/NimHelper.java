package app.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.message.chat.attachment.CustomAttachParser;
import com.cyteren.jy.message.chat.conversation.ChatConversationFragment;
import com.netease.nim.uikit.NimUIKitImpl;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import user.UserManager;
import utils.ImageOptions;
import utils.SpUtils;

/**
 * 云信(NIM)帮助类：初始化、登录登出、正在聊天对象、用户资料
 *
 * The own IM account is "jy" + uid, the accid the server gives every user in yunInfo; the token is
 * the app's login token. The IM login is kept under SpUtils "imAccount"/"imToken", so initNim logs
 * the same account in again on the next start. Every IM login is posted to EventBus as a sticky
 * LoginInfo (ChatConversationFragment loads its contacts on it).
 *
 * An IM user's profile extension is JSON with the app's fields: uid, isVip, verifyStatus,
 * goddessStatus, gender.
 */
public class NimHelper {

    private static final String KEY_IM_ACCOUNT = "imAccount";
    private static final String KEY_IM_TOKEN = "imToken";

    /**
     * 初始化云信，已登录过的账号自动登录
     */
    public static void initNim(Context context) {
        LoginInfo loginInfo = loadLoginInfo();
        NIMClient.init(context.getApplicationContext(), loginInfo, SDKOptions.DEFAULT);
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKitImpl.setLocationProvider(new LastKnownLocationProvider());
        if (loginInfo != null) {
            EventBus.getDefault().postSticky(loginInfo);
        }
    }

    /**
     * 登录成功后缓存用户资料并登录云信
     */
    public static void cacheUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (userInfo.getUid() > 0) {
            SpUtils.putLong("uid", userInfo.getUid());
        }
        UserManager.getInstance().saveUserInfo(userInfo);
        long uid = userInfo.getUid() > 0 ? userInfo.getUid() : SpUtils.getLong("uid", 0L);
        if (uid > 0) {
            loginIm("jy" + uid, SpUtils.getString("token", ""));
        }
    }

    /**
     * 登录云信；同一账号已登录时不重复登录
     */
    public static void loginIm(String account, String token) {
        if (TextUtils.isEmpty(account) || account.equals(NIMClient.getCurrentAccount())) {
            return;
        }
        final LoginInfo loginInfo = new LoginInfo(account, token);
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo result, Throwable exception) {
                if (code == 200) {
                    SpUtils.putString(KEY_IM_ACCOUNT, loginInfo.getAccount());
                    SpUtils.putString(KEY_IM_TOKEN, loginInfo.getToken());
                    EventBus.getDefault().postSticky(loginInfo);
                }
            }
        });
    }

    /**
     * 登出云信（App的登录token保留）
     */
    public static void logoutIm() {
        NIMClient.getService(AuthService.class).logout();
        SpUtils.putString(KEY_IM_ACCOUNT, "");
        SpUtils.putString(KEY_IM_TOKEN, "");
        EventBus.getDefault().removeStickyEvent(LoginInfo.class);
    }

    private static LoginInfo loadLoginInfo() {
        String account = SpUtils.getString(KEY_IM_ACCOUNT, "");
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        return new LoginInfo(account, SpUtils.getString(KEY_IM_TOKEN, ""));
    }

    /**
     * App在前台：所有会话都不需要通知栏提醒
     */
    public static void setChattingAll() {
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_ALL, SessionTypeEnum.None);
    }

    /**
     * App进入后台：恢复通知栏提醒
     */
    public static void clearChattingAccount() {
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    /**
     * 所有会话的未读消息总数
     */
    public static int getTotalUnreadCount() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    // ---------------------------------------------用户资料-------------------------------------------------

    private static JSONObject getExtension(NimUserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getExtension())) {
            return new JSONObject();
        }
        try {
            return new JSONObject(userInfo.getExtension());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * The uid in the profile extension; without one, the digits of the account ("jy" + uid).
     */
    public static int getUidFromExtension(NimUserInfo userInfo) {
        int uid = getExtension(userInfo).optInt("uid");
        if (uid == 0 && userInfo != null && userInfo.getAccount() != null) {
            String digits = userInfo.getAccount().replaceAll("\\D", "");
            if (!TextUtils.isEmpty(digits) && digits.length() < 10) {
                uid = Integer.parseInt(digits);
            }
        }
        return uid;
    }

    /**
     * The VIP status (isVip) in the profile extension, as passed to the chat in "vipstatus".
     */
    public static int getVerifyType(NimUserInfo userInfo) {
        JSONObject extension = getExtension(userInfo);
        if (extension.has("isVip")) {
            return extension.optInt("isVip");
        }
        UserInfo cached = getCachedUser(userInfo);
        return cached != null ? cached.getIsVip() : 0;
    }

    /**
     * The app's cached UserInfo of the IM user, or null.
     */
    private static UserInfo getCachedUser(NimUserInfo userInfo) {
        int uid = getUidFromExtension(userInfo);
        return uid > 0 ? UserManager.getInstance().getUserInfo(uid) : null;
    }

    /**
     * 绑定会话列表的用户资料；本地没有时先从云信拉取
     */
    public static void loadAndBindUserInfo(Context context, String account, TextView tvNickname, ImageView ivAvatar,
                                           ImageView ivVerify, TextView tvVerify, ImageView ivVip) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (userInfo != null) {
            bindUserInfo(context, userInfo, tvNickname, ivAvatar, ivVerify, tvVerify, ivVip);
            return;
        }
        // The views may be recycled for another contact before the profile arrives.
        tvNickname.setTag(R.id.tv_nickname, account);
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                        if (code != 200 || result == null || result.isEmpty()
                                || !account.equals(tvNickname.getTag(R.id.tv_nickname))) {
                            return;
                        }
                        bindUserInfo(context, result.get(0), tvNickname, ivAvatar, ivVerify, tvVerify, ivVip);
                    }
                });
    }

    private static void bindUserInfo(Context context, NimUserInfo userInfo, TextView tvNickname, ImageView ivAvatar,
                                     ImageView ivVerify, TextView tvVerify, ImageView ivVip) {
        tvNickname.setTag(R.id.tv_nickname, userInfo.getAccount());
        JSONObject extension = getExtension(userInfo);
        UserInfo cached = getCachedUser(userInfo);
        // 昵称：云信资料只有账号时用本地缓存的昵称
        String name = userInfo.getName();
        if ((TextUtils.isEmpty(name) || name.equals(userInfo.getAccount())) && cached != null
                && !TextUtils.isEmpty(cached.getNickname())) {
            name = cached.getNickname();
        }
        tvNickname.setText(name);
        // 头像：默认头像换成配置的默认头像
        String avatarUrl = userInfo.getAvatar();
        if (TextUtils.isEmpty(avatarUrl) && cached != null) {
            avatarUrl = cached.getAvatar();
        }
        for (String url : ChatConversationFragment.defaultAvatars) {
            if (TextUtils.equals(avatarUrl, url)) {
                avatarUrl = ChatConversationFragment.defaultAvatarUrl;
                break;
            }
        }
        if (!isDestroyed(context)) {
            Glide.with(context).load(avatarUrl).apply(ImageOptions.avatarOptions()).into(ivAvatar);
        }
        int isVip = extension.has("isVip") ? extension.optInt("isVip") : cached != null ? cached.getIsVip() : 0;
        int gender = extension.has("gender") ? extension.optInt("gender") : cached != null ? cached.getGender() : 0;
        int goddessStatus = extension.has("goddessStatus") ? extension.optInt("goddessStatus")
                : cached != null ? cached.getGoddessStatus() : 0;
        int verifyStatus = extension.has("verifyStatus") ? extension.optInt("verifyStatus")
                : cached != null ? cached.getVerifyStatus() : 0;
        // 会员
        ivVip.setVisibility(isVip == 1 ? View.VISIBLE : View.GONE);
        // 认证：女神优先，其次真人
        if (gender == 1 && goddessStatus == 1) {
            ivVerify.setImageResource(R.mipmap.ic_goddess_certification_badge);
            tvVerify.setText("女神");
            tvVerify.setTextColor(ContextCompat.getColor(context, R.color.color_C24DE1));
            ivVerify.setVisibility(View.VISIBLE);
            tvVerify.setVisibility(View.GONE);
        } else if (verifyStatus != 0) {
            ivVerify.setImageResource(R.mipmap.ic_face_certification_badge);
            tvVerify.setText("真人");
            tvVerify.setTextColor(ContextCompat.getColor(context, R.color.color_F8447C));
            ivVerify.setVisibility(View.VISIBLE);
            tvVerify.setVisibility(View.GONE);
        } else {
            ivVerify.setVisibility(View.GONE);
            tvVerify.setVisibility(View.GONE);
        }
    }

    // ---------------------------------------------Activity状态-------------------------------------------------

    /**
     * True when the context is missing, or is an activity that is finishing or destroyed.
     */
    public static boolean isActivityDead(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    public static boolean isDestroyed(Context context) {
        return isActivityDead(context);
    }

    public static boolean isActivityDestroyed(Context context) {
        return isActivityDead(context);
    }

    // ---------------------------------------------位置-------------------------------------------------

    /**
     * 发送位置：系统最近一次定位，地址由Geocoder解析（解析不到时为经纬度）
     */
    private static class LastKnownLocationProvider implements LocationProvider {

        @Override
        public void requestLocation(Context context, Callback callback) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return;
            }
            Location best = null;
            try {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            } catch (SecurityException e) {
                return;
            }
            if (best == null) {
                return;
            }
            String address = null;
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0).getAddressLine(0);
                }
            } catch (Exception ignored) {
            }
            if (TextUtils.isEmpty(address)) {
                address = String.format(Locale.US, "%.6f,%.6f", best.getLatitude(), best.getLongitude());
            }
            callback.onSuccess(best.getLongitude(), best.getLatitude(), address);
        }
    }
}
