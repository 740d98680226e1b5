/*
 * Wraps the app's server calls in RxJava and keeps the session, the global config and the location
 * fields the requests read. Each public method defers its ApiService call, so api() and headers()
 * are read at subscription time and pick up a switched server or a new token. The call then passes
 * through one of data, checked, envelope, list or fire, which decide how much of the response the
 * caller sees and how a non-zero ret is reported. Logins go through checkedLogin or directLogin,
 * which store the token and user in prefs and UserManager. checkedLogin holds a login back until
 * submitFaceVerify reports a passed face check.
 */
package app.api;

import android.text.TextUtils;

import com.cyteren.jy.bean.ApkVersionBean;
import com.cyteren.jy.bean.juyuan.RemarkInfoBean;
import com.cyteren.jy.bean.VerifyProgressBean;
import com.cyteren.jy.bean.PushBean;
import com.cyteren.jy.bean.PublishConfigBean;
import com.cyteren.jy.bean.PlayRecommendUserBean;
import com.cyteren.jy.bean.CoinBillBean;
import com.cyteren.jy.bean.AuthenticateInfo;
import com.cyteren.jy.bean.ApplyListResponseBean;
import com.cyteren.jy.bean.AppointmentInfo;
import com.cyteren.jy.bean.CheckPopupsBean;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.FavoriteBean;
import com.cyteren.jy.bean.GlobalBean;
import com.cyteren.jy.bean.InviteUrlBean;
import com.cyteren.jy.bean.MemberPrice;
import com.cyteren.jy.bean.OSSInfo;
import com.cyteren.jy.bean.PayWaySwitchBean;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.PlayListBean;
import com.cyteren.jy.bean.PlazaPopupConfigBean;
import com.cyteren.jy.bean.PublishBean;
import com.cyteren.jy.bean.ReportList;
import com.cyteren.jy.bean.ResultArray;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.ShareRewardBean;
import com.cyteren.jy.bean.TaskListBean;
import com.cyteren.jy.bean.UserBalanceBean;
import com.cyteren.jy.bean.UserCenter;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.VisitorBean;
import com.cyteren.jy.bean.Wallet;
import com.cyteren.jy.bean.juyuan.BasicData;
import com.cyteren.jy.bean.juyuan.CheckLookInfoBean;
import com.cyteren.jy.bean.juyuan.LoveListBean;
import com.cyteren.jy.bean.juyuan.MateRequireInfo;
import com.cyteren.jy.bean.juyuan.UserOtherInfo;
import com.cyteren.jy.bean.juyuan.ViewSurplusBean;
import com.cyteren.jy.bean.respond.AppointmentRespondBean;
import com.cyteren.jy.bean.respond.AuthFaceidBean;
import com.cyteren.jy.bean.respond.AuthenticateCallbackBean;
import com.cyteren.jy.bean.respond.BannerListBean;
import com.cyteren.jy.bean.respond.CheckPopupBean;
import com.cyteren.jy.bean.respond.CheckPublishBean;
import com.cyteren.jy.bean.respond.CheckVipDiscountStatusBean;
import com.cyteren.jy.bean.respond.CityForestObjectBean;
import com.cyteren.jy.bean.respond.DetailBean;
import com.cyteren.jy.bean.respond.GiveLikeBean;
import com.cyteren.jy.bean.respond.LoginBean;
import com.cyteren.jy.bean.respond.ReceiveFreeCodeBean;
import com.cyteren.jy.bean.respond.RegisterBean;
import com.cyteren.jy.bean.respond.ShareListBean;
import com.cyteren.jy.bean.respond.ShareProfitListBean;
import com.cyteren.jy.bean.respond.UploadRealPhotoBean;
import com.cyteren.jy.bean.respond.UserAlbumBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.message.chat.attachment.SystemMessageAttachment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import app.api2.ApiService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import state.AppState;
import retrofit2.Response;
import user.UserManager;
import utils.SpUtils;

/**
 * The app's facade over {@link ApiService}. Every method returns an Observable that requests on
 * the io scheduler and delivers on the main thread. Methods whose callers read a bean get the
 * envelope's {@code data}; a {@code ret != 0} answer reaches the error consumer as a
 * {@link ForestException}. Methods whose callers check {@code getRet()} themselves get the whole
 * envelope. The login token goes out in the header {@code token}.
 */
public class UserApi {

    /**
     * Device position and login city, read by the home lists and the face re-check.
     */
    public static String latitude = "0";
    public static String longitude = "0";
    public static String loginCity = "";

    /**
     * Install channel from the clipboard or the install SDK.
     */
    public static String channel = "";

    /**
     * City of the device position (the location page offers it first) and the "whole country"
     * city value of the play publish page.
     */
    public static String locationCity = "";
    public static final String CITY_ALL = "全国";

    /**
     * VERSION is passed as the last argument of the city search and publish requests.
     */
    private static final int VERSION = 1;
    /**
     * This is the message of the ForestException raised when ret is 0 but the data is missing or
     * converts to null.
     */
    private static final String EMPTY_DATA = "数据异常，请重试";

    /**
     * Created lazily in getInstance under the class lock.
     */
    private static UserApi instance;

    /**
     * Used by convert and storeGlobalConfig to turn objects into JSON trees and back.
     */
    private final Gson gson = new Gson();

    /**
     * A login that asked for the face check (oneselfSwitch != 0). It is stored once
     * {@link #submitFaceVerify} reports a passed check.
     */
    private LoginBean pendingLogin;

    public static synchronized UserApi getInstance() {
        if (instance == null) {
            instance = new UserApi();
        }
        return instance;
    }

    // ---------------------------------------------------------------- plumbing

    private ApiService api() {
        // The service is not cached here, so every call sees the one RetrofitManager rebuilt after
        // a server switch.
        return RetrofitManager.getInstance().getApiService();
    }

    public Map<String, String> headers() {
        // The stored token is read on every call, so a request after login or clearSession carries
        // the current value.
        return headers(SpUtils.getString("token", ""));
    }

    /**
     * Each header is added only when its value is non-empty. When the token header is absent,
     * TokenInterceptor falls back to the stored token, so passing an empty token behaves like
     * headers().
     */
    public Map<String, String> headers(String token) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put(RetrofitManager.TOKEN_HEADER, token);
        }
        // The in-memory channel set by setChannel takes precedence, and prefs are read only while
        // it is empty.
        String channelValue = TextUtils.isEmpty(channel) ? SpUtils.getString("channel", "") : channel;
        if (!TextUtils.isEmpty(channelValue)) {
            headers.put("channel", channelValue);
        }
        String deviceId = SpUtils.getString("deviceId", "");
        if (!TextUtils.isEmpty(deviceId)) {
            headers.put("deviceId", deviceId);
        }
        return headers;
    }

    /**
     * Builds a form map from key/value pairs, leaving out null values (Retrofit rejects them).
     */
    public static Map<String, Object> fields(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // Pairs are read two at a time, and an odd trailing key is ignored. Example: fields("a",
        // 1, "b", null) gives {a=1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            }
        }
        return map;
    }

    /**
     * Copies into a TreeMap ordered by key and drops null keys and null values. A null source
     * gives an empty map.
     */
    public static TreeMap<String, Object> sorted(Map<String, ?> source) {
        TreeMap<String, Object> map = new TreeMap<>();
        if (source != null) {
            for (Map.Entry<String, ?> entry : source.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return map;
    }

    public static <T> Observable<T> schedule(Observable<T> observable) {
        // subscribeOn moves the request to the io pool, and observeOn delivers results and errors
        // on the main thread, where the screens update their views.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Any non-zero ret becomes a ForestException carrying the server's ret and msg. Thrown inside
     * map, it reaches the subscriber's error consumer.
     */
    public static void check(int ret, String msg) {
        if (ret != 0) {
            throw new ForestException(ret, msg);
        }
    }

    /**
     * ret is checked before data, so a failed answer reports the server's message even when data
     * is also missing. RxJava 2 allows no null values, which is why missing data has to become an
     * error here.
     */
    public static <T> T unwrap(ResultObject<T> result) {
        check(result.getRet(), result.getMsg());
        if (result.getData() == null) {
            throw new ForestException(result.getRet(), EMPTY_DATA);
        }
        return result.getData();
    }

    /**
     * Delivers the unwrapped data.
     */
    public <T> Observable<T> data(Callable<Observable<ResultObject<T>>> call) {
        // defer runs the Callable once per subscription, so subscribing twice sends two requests
        // and reads the headers anew each time.
        return schedule(Observable.defer(call).map(UserApi::unwrap));
    }

    /**
     * Delivers the unwrapped data converted by {@code convert}.
     */
    public <T, R> Observable<R> data(Callable<Observable<ResultObject<T>>> call, Function<T, R> convert) {
        // convert runs after unwrap. A null from convert fails with ret 0 and EMPTY_DATA, because
        // RxJava 2 cannot carry null.
        return schedule(Observable.defer(call).map(UserApi::unwrap).map(value -> {
            R converted = convert.apply(value);
            if (converted == null) {
                throw new ForestException(0, EMPTY_DATA);
            }
            return converted;
        }));
    }

    /**
     * Delivers the envelope after the ret check.
     */
    @SuppressWarnings("rawtypes")
    public <R extends ResultObject> Observable<R> checked(Callable<Observable<R>> call) {
        // After the check the envelope passes on unchanged, for callers that read msg or other
        // fields beside data.
        return schedule(Observable.defer(call).map(result -> {
            check(result.getRet(), result.getMsg());
            return result;
        }));
    }

    /**
     * Delivers the envelope whatever its ret; the callers check getRet() themselves.
     */
    @SuppressWarnings("rawtypes")
    public <R extends ResultObject> Observable<R> envelope(Callable<Observable<R>> call) {
        // There is no check at all here: a non-zero ret arrives in onNext, and only transport or
        // parse errors reach the error consumer.
        return schedule(Observable.defer(call));
    }

    /**
     * Delivers the list of a ResultArray (an empty list for no data).
     */
    public <T> Observable<List<T>> list(Callable<Observable<ResultArray<T>>> call) {
        // Missing data becomes an empty list, so screens can page through results without a null
        // check. A non-zero ret is still an error.
        return schedule(Observable.defer(call).map(result -> {
            check(result.getRet(), result.getMsg());
            List<T> data = result.getData();
            return data == null ? new ArrayList<T>() : data;
        }));
    }

    /**
     * Sends a request nobody waits for; errors are dropped.
     */
    @SuppressWarnings("rawtypes")
    public void fire(Callable<Observable<ResultObject>> call) {
        // There is no observeOn, so nothing is delivered on the main thread. The empty error
        // consumer keeps RxJava from treating a failure as an unhandled error.
        Observable.defer(call).subscribeOn(Schedulers.io()).subscribe(result -> {
        }, throwable -> {
        });
    }

    /**
     * Round-trips the data through a Gson JSON tree to read it as a concrete class. A null input
     * stays null.
     */
    private <T> T convert(Object data, Class<T> type) {
        if (data == null) {
            return null;
        }
        return gson.fromJson(gson.toJsonTree(data), type);
    }

    // ---------------------------------------------------------------- session

    public void saveLogin(LoginBean loginBean) {
        if (loginBean == null) {
            return;
        }
        // An empty token does not overwrite the stored one, so a login answer without a token
        // keeps the previous token.
        if (!TextUtils.isEmpty(loginBean.getToken())) {
            SpUtils.putString("token", loginBean.getToken());
        }
        UserInfo userInfo = loginBean.getUserInfo();
        if (userInfo != null) {
            // uid also goes to prefs, because fetchUserOther, fetchMateRequire and fetchBanner
            // read it from there.
            SpUtils.putLong("uid", userInfo.getUid());
            UserManager.getInstance().saveUserInfo(userInfo);
        }
    }

    public void saveUser(UserInfo userInfo) {
        if (userInfo != null) {
            UserManager.getInstance().saveUserInfo(userInfo);
        }
    }

    /**
     * Logins whose screens run the face check: a login asking for it (oneselfSwitch != 0) is
     * kept aside until the check passes.
     */
    private Observable<LoginBean> checkedLogin(Callable<Observable<ResultObject<LoginBean>>> call) {
        // This doOnNext runs on the io thread before observeOn, so the session is stored before
        // the screen sees the LoginBean.
        return schedule(Observable.defer(call).map(UserApi::unwrap).doOnNext(loginBean -> {
            // An oneselfSwitch of 0 means no face check is needed. Any other value parks the login
            // in pendingLogin and stores nothing, so its token is not sent by headers() until
            // submitFaceVerify stores it.
            if (loginBean.getOneselfSwitch() == 0) {
                pendingLogin = null;
                saveLogin(loginBean);
            } else {
                pendingLogin = loginBean;
            }
        }));
    }

    /**
     * Logins whose screens have no face check.
     */
    private Observable<LoginBean> directLogin(Callable<Observable<ResultObject<LoginBean>>> call) {
        // Stores every successful login at once, whatever its oneselfSwitch says.
        return schedule(Observable.defer(call).map(UserApi::unwrap).doOnNext(this::saveLogin));
    }

    public void clearSession() {
        // Dropping pendingLogin keeps a face check that finishes after logout from storing the
        // discarded login.
        pendingLogin = null;
        // The token is overwritten with an empty string rather than removed. headers() and
        // TokenInterceptor both treat empty as absent.
        SpUtils.putString("token", "");
        SpUtils.putLong("uid", 0L);
        UserManager.getInstance().clear();
    }

    public void resetSession() {
        // Same as clearSession.
        clearSession();
    }

    public void setChannel(String channel) {
        UserApi.channel = channel == null ? "" : channel;
        // The value is mirrored into AppState.channelCode, and null becomes an empty string in
        // both places.
        AppState.channelCode = UserApi.channel;
    }

    /**
     * Points the app at another server: a URL, or a host[:port] to which http:// is added.
     */
    public void switchServer(String address) {
        // Only the address changes here. Unlike updateBaseUrl, the config is not reloaded.
        RetrofitManager.setBaseUrl(address);
    }

    public void updateBaseUrl(String baseUrl) {
        RetrofitManager.setBaseUrl(baseUrl);
        // The config request reaches the new server, because api() is read only when
        // loadGlobalConfig subscribes.
        loadGlobalConfig();
    }

    /**
     * Loads the global config and keeps in prefs what the app reads from there.
     */
    public void loadGlobalConfig() {
        // Runs and stores on the io thread. Errors are dropped, so prefs keep the previous config
        // when the request fails.
        Observable.defer(() -> api().getGlobalConfig(headers()))
                .map(UserApi::unwrap)
                .subscribeOn(Schedulers.io())
                .subscribe(this::storeGlobalConfig, throwable -> {
                });
    }

    public void storeGlobalConfig(GlobalBean bean) {
        // Reading the bean as a JSON tree lets the loops below copy values by their serialized key
        // names.
        JsonElement tree = gson.toJsonTree(bean);
        // A null bean serializes to JsonNull, which is not an object, so nothing is stored.
        if (!tree.isJsonObject()) {
            return;
        }
        JsonObject config = tree.getAsJsonObject();
        String[] stringKeys = {"bucket", "endPoint", "ossImageUrl", "urlPact", "urlPolicy", "serviceId", "serviceUrl",
                "defaultAvatar", "share_friend_circle_txt"};
        for (String key : stringKeys) {
            JsonElement value = config.get(key);
            // Only primitives are copied. A missing, null or nested value leaves the stored string
            // as it was.
            if (value != null && value.isJsonPrimitive()) {
                SpUtils.putString(key, value.getAsString());
            }
        }
        JsonElement avatars = config.get("defaultAvatars");
        if (avatars != null && !avatars.isJsonNull()) {
            // A list or object is stored as its JSON text, and a primitive as its plain value.
            SpUtils.putString("defaultAvatars", avatars.isJsonPrimitive() ? avatars.getAsString() : avatars.toString());
        }
        JsonElement shareConfig = config.get("shareConfig");
        if (shareConfig != null && shareConfig.isJsonObject()) {
            SpUtils.putString("shareConfig", shareConfig.toString());
        }
        SpUtils.putInt("registerPay", config.get("registerPay").getAsInt());
        JsonElement switches = config.get("switches");
        if (switches != null && switches.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : switches.getAsJsonObject().entrySet()) {
                // Each entry of the switches object becomes a boolean pref under its own key, true
                // only for the value 1. Example: {"vip": 1, "chat": 0} stores vip=true and
                // chat=false.
                SpUtils.putBoolean(entry.getKey(), entry.getValue().getAsInt() == 1);
            }
        }
        JsonElement needShare = config.get("is_need_share_friend_circle");
        if (needShare != null && needShare.isJsonPrimitive()) {
            // Accepts both a JSON boolean and a number, where a number counts as true only when it
            // is 1.
            SpUtils.putBoolean("is_need_share_friend_circle",
                    needShare.getAsJsonPrimitive().isBoolean() ? needShare.getAsBoolean() : needShare.getAsInt() == 1);
        }
    }

    // ---------------------------------------------------------------- account

    public Observable<ResultObject> sendSmsCode(String mobile) {
        return checked(() -> api().sendMobileVerify(headers(), mobile));
    }

    public Observable<ResultObject> sendLoginCode(String mobile) {
        // Sends the same request as sendSmsCode.
        return checked(() -> api().sendMobileVerify(headers(), mobile));
    }

    public Observable<ResultObject> sendMobileCode(String mobile) {
        return checked(() -> api().sendMlsvMtm(headers(), mobile));
    }

    public Observable<LoginBean> loginWithCode(String mobile, String smsCode) {
        // Goes through checkedLogin, so a login that asks for the face check is not stored yet.
        return checkedLogin(() -> api().loginByMtm(headers(), fields("mobile", mobile, "smsCode", smsCode)));
    }

    /**
     * Registers with phone, the password to set and the SMS code (RegisterActivity's order).
     */
    public Observable<LoginBean> loginWithPassword(String mobile, String password, String smsCode) {
        Map<String, Object> map = fields("mobile", mobile, "smsCode", smsCode);
        // The password is sent only when non-empty. Without one this is the same request as
        // loginWithCode.
        if (!TextUtils.isEmpty(password)) {
            map.put("password", password);
        }
        return checkedLogin(() -> api().loginByMtm(headers(), map));
    }

    public Observable<LoginBean> loginByPasswd(String mobile, String password) {
        return checkedLogin(() -> api().loginTofuel(headers(), fields("mobile", mobile, "password", password)));
    }

    public Observable<LoginBean> loginByCode(String accessCode, String authCode) {
        // Goes through directLogin, so the login is stored at once, with no face-check hold.
        return directLogin(() -> api().loginMlrdlj(headers(), fields("accessCode", accessCode, "authCode", authCode)));
    }

    public Observable<LoginBean> wechatLogin(String code, String openId, int type) {
        return directLogin(() -> api().loginYlubus(headers(), fields("code", code, "openId", openId, "type", type)));
    }

    /**
     * Binds a phone to the logged-in account; delivers the user with the new account.
     */
    public Observable<UserInfo> loginWithSms(String mobile, String smsCode, long userId) {
        // The response data is converted to UserInfo with Gson. When data is absent, the stored
        // user is delivered and saved again. Only when neither exists does the call fail with
        // EMPTY_DATA.
        return schedule(Observable.defer(() -> api().verifySmsCode(headers(), mobile, smsCode)).map(result -> {
            check(result.getRet(), result.getMsg());
            UserInfo userInfo = convert(result.getData(), UserInfo.class);
            if (userInfo == null) {
                userInfo = UserManager.getInstance().getUserInfo();
            }
            if (userInfo == null) {
                throw new ForestException(result.getRet(), EMPTY_DATA);
            }
            UserManager.getInstance().saveUserInfo(userInfo);
            return userInfo;
        }));
    }

    public Observable<ResultObject> resetPassword(String mobile, String password, String smsCode) {
        return checked(() -> api().submitDljdulpl(headers(), fields("mobile", mobile, "password", password, "smsCode", smsCode)));
    }

    public Observable<ResultObject> changePassword(int passwdType, String oldPasswd, String newPasswd, String checkNewPasswd) {
        return checked(() -> api().changePassword(headers(), passwdType, oldPasswd, newPasswd, checkNewPasswd));
    }

    public Observable<ResultObject> logout() {
        return checked(() -> api().getOqj(headers()));
    }

    /**
     * Closes the account (the account/logout endpoint).
     */
    public Observable<ResultObject<Object>> fetchSettings() {
        return checked(() -> api().getArroqsjPage(headers(), "1"));
    }

    public Observable<UserCenter> fetchUserCenter() {
        // The user inside the center is saved before delivery. A null user is ignored by saveUser.
        return data(() -> api().getUserCenter(headers())).doOnNext(center -> saveUser(center.getUserInfo()));
    }

    public Observable<Long> fetchVipPayStatus(String mobile) {
        // Delivers the count field of the response widened to long. The second argument is always
        // 0L.
        return data(() -> api().payVip(headers(), mobile, 0L), bean -> (long) bean.count);
    }

    public Observable<ResultObject> activate(String imei) {
        return checked(() -> api().reportImei(headers(), imei));
    }

    public Observable<ResultObject> reportImei(String imei) {
        // Sends the same request as activate.
        return checked(() -> api().reportImei(headers(), imei));
    }

    public void uploadUuid(String uuid) {
        // An empty uuid sends nothing.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        fire(() -> api().getArjupajuos(headers(), uuid));
    }

    /**
     * Asks whether the logged-in user must pass the face check again; also reports the position.
     */
    public Observable<Boolean> getFaceidAuth() {
        // oneselfSwitch becomes a Boolean, where any non-zero value means a check is required.
        // reportLocation sends the same request.
        return data(() -> api().loginByFormMap(headers(), locationFields()), bean -> bean.getOneselfSwitch() != 0);
    }

    public Observable<Boolean> reportLocation() {
        return data(() -> api().loginByFormMap(headers(), locationFields()), bean -> bean.getOneselfSwitch() != 0);
    }

    /**
     * Reads the static position fields at call time. They hold "0" and "" until something sets
     * them.
     */
    private Map<String, Object> locationFields() {
        return fields("latitude", latitude, "longitude", longitude, "loginCity", loginCity);
    }

    public Observable<AuthFaceidBean> fetchAuthFaceId(String token, int type) {
        // headers(token) sends the given token, which the face check uses before a held-back login
        // is stored. fetchFaceIdStatus uses the stored token instead.
        return data(() -> api().getAuthFaceid(headers(token), type));
    }

    public Observable<AuthFaceidBean> fetchFaceIdStatus(int type) {
        return data(() -> api().getAuthFaceid(headers(), type));
    }

    /**
     * Sends the face check result of a new login; a passed check stores that login.
     */
    public Observable<ResultObject> submitFaceVerify(String token, String sign, int success, String orderNo) {
        return checked(() -> api().submitOslmlec(headers(token), fields("sign", sign, "success", success, "orderNo", orderNo)))
                .doOnNext(result -> {
                    LoginBean pending = pendingLogin;
                    // The check must report success 1 and its token must match the held login, so
                    // a check for another login never stores this one. A non-zero ret errors out
                    // before this runs and leaves pendingLogin in place.
                    if (success == 1 && pending != null && TextUtils.equals(pending.getToken(), token)) {
                        pendingLogin = null;
                        saveLogin(pending);
                    }
                });
    }

    public Observable<AuthenticateCallbackBean> submitAuthCallback(Map<String, ?> params) {
        // sorted drops null keys and values from the caller's map before sending.
        return data(() -> api().submitPlducnRaeefarx(headers(), sorted(params)));
    }

    public Observable<ResultObject<Object>> checkInviteCode(String inviteCode) {
        // On success the stored user is marked with isVerifyCode 1 and saved again. With no stored
        // user nothing changes locally.
        return checked(() -> api().bindInviteCode(headers(), inviteCode)).doOnNext(result -> {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo != null) {
                userInfo.setIsVerifyCode(1);
                UserManager.getInstance().saveUserInfo(userInfo);
            }
        });
    }

    public Observable<ResultObject<Object>> fetchRawData(Map<String, ?> params) {
        return checked(() -> api().getAzzenCdll(headers(), sorted(params)));
    }

    public Observable<ReceiveFreeCodeBean> fetchFreeCode() {
        // The single parameter is always an empty string.
        return data(() -> api().receiveFreeCode(headers(), ""));
    }

    // ---------------------------------------------------------------- profile

    /**
     * Completes the profile; the returned user is stored as the logged-in user.
     */
    public Observable<UserInfo> fetchUserInfoByMap(Map<String, ?> params) {
        // RegisterBean::getUserInfo picks out the user. A null user fails with EMPTY_DATA before
        // saveUser runs.
        return data(() -> api().registerRotzeljl(headers(), sorted(params)), RegisterBean::getUserInfo)
                .doOnNext(this::saveUser);
    }

    public Observable<RegisterBean> registerUser(Map<String, ?> params) {
        return data(() -> api().registerQzvajl(headers(), sorted(params)));
    }

    public Observable<UserInfo> updateAvatar(String avatar, String blurAvatar, String avatarRequestId, String blurAvatarRequestId) {
        // The updated user is delivered but, unlike in fetchUserInfoByMap, not saved here.
        return data(() -> api().loginByAvatar(headers(), avatar, blurAvatar, avatarRequestId, blurAvatarRequestId),
                LoginBean::getUserInfo);
    }

    /**
     * Saves the profile page. Empty values are left out, so the server keeps what it has.
     */
    public Observable<RegisterBean> updateProfile(String avatar, String blurAvatar, String birthday, String nickname,
                                                  int hobby, String profession, String meetCity, String weixin,
                                                  String school, String height, String weight, String signature,
                                                  String fateIds, String avatarRequestId, String blurAvatarRequestId,
                                                  String firstTimeId, String distanceFrom, String province, String age) {
        Object[] pairs = {"avatar", avatar, "blurAvatar", blurAvatar, "birthday", birthday, "nickname", nickname,
                "hobby", hobby, "profession", profession, "meetCity", meetCity, "weixin", weixin, "school", school,
                "height", height, "weight", weight, "signature", signature, "fateIds", fateIds,
                "avatarRequestId", avatarRequestId, "blurAvatarRequestId", blurAvatarRequestId,
                "firstTimeId", firstTimeId, "distanceFrom", distanceFrom, "province", province, "age", age};
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            // Null values and empty strings are dropped. Ints such as hobby are always sent, 0
            // included.
            if (value != null && !"".equals(value)) {
                map.put((String) pairs[i], value);
            }
        }
        return data(() -> api().registerQzvajl(headers(), map));
    }

    public Observable<ResultObject<RegisterBean>> updateOtherInfo(int incomeId, int educationId, int marriageId, int marriageTimeId) {
        return checked(() -> api().registerTadduail(headers(), fields("incomeId", incomeId, "educationId", educationId,
                "marriageId", marriageId, "marriageTimeId", marriageTimeId)));
    }

    public Observable<UserOtherInfo> fetchUserOther() {
        // uid comes from prefs, and is 0 when no login has stored one.
        return data(() -> api().getUserOtherInfo(headers(), fields("uid", SpUtils.getLong("uid", 0L))));
    }

    public Observable<MateRequireInfo> fetchMateRequire() {
        return data(() -> api().getMateRequire(headers(), fields("uid", SpUtils.getLong("uid", 0L))));
    }

    public Observable<RegisterBean> updateMateRequire(Map<String, ?> params) {
        return data(() -> api().registerTajl(headers(), sorted(params)));
    }

    /**
     * Privacy switches; -1 leaves a value unchanged. For the album (MyAlbumListActivity) the
     * second value is the album price.
     */
    public Observable<ResultObject> updatePrivacy(int privacyStatus, int hideVideoCall, int locationStatus, int accountStatus,
                                                  int videoVerifyStatus, int hideLocation) {
        Map<String, Object> map = new HashMap<>();
        // Example: updatePrivacy(1, -1, -1, -1, -1, 0) sends only privacyStatus=1 and
        // hideLocation=0.
        putIfSet(map, "privacyStatus", privacyStatus);
        putIfSet(map, "hideVideoCall", hideVideoCall);
        putIfSet(map, "locationStatus", locationStatus);
        putIfSet(map, "accountStatus", accountStatus);
        putIfSet(map, "videoVerifyStatus", videoVerifyStatus);
        putIfSet(map, "hideLocation", hideLocation);
        return checked(() -> api().submitZduparn(headers(), map));
    }

    private static void putIfSet(Map<String, Object> map, String key, int value) {
        // -1 is the only value that is skipped; 0 is sent.
        if (value != -1) {
            map.put(key, value);
        }
    }

    public Observable<BasicData> fetchBasicData(String keys) {
        return data(() -> api().getBasicData(headers(), keys));
    }

    /**
     * Adds uploaded photos to the album; the added photos are kept with the stored album.
     */
    public Observable<List<PhotoInfo>> fetchAlbum(String content) {
        return data(() -> api().getAlbum(headers(), content), UserAlbumBean::getList)
                .doOnNext(photos -> UserManager.getInstance().savePhotoList(photos, false));
    }

    public Observable<ResultObject> fetchSortedPlaza(String sort) {
        return checked(() -> api().setSort(headers(), sort));
    }

    public Observable<UploadRealPhotoBean> uploadRealPhoto(String content) {
        return data(() -> api().uploadRealPhoto(headers(), content));
    }

    public ResultObject<OSSInfo> getOssInfo() throws IOException {
        // This call blocks: execute runs on the calling thread, so it cannot run on the main
        // thread. An HTTP error or an empty body becomes an IOException with the status code, and
        // ret is left for the caller to check.
        Response<ResultObject<OSSInfo>> response = api().getOssInfo(headers()).execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code());
        }
        return response.body();
    }

    // ---------------------------------------------------------------- verification

    public Observable<ResultObject> submitVerify() {
        return checked(() -> api().refreshRottuj(headers()));
    }

    public Observable<ResultObject> submitGoddessVerify(String content) {
        return checked(() -> api().submitAzzenIovvlmm(headers(), fields("content", content)));
    }

    /**
     * The goddess video application: the declaration with the uploaded video and its cover.
     */
    public Observable<ResultObject> submitGoddessVerify(String content, String video, String cover) {
        return checked(() -> api().submitAzzenIovvlmm(headers(), fields("content", content, "video", video, "cover", cover)));
    }

    public Observable<Map<String, String>> fetchMap() {
        return data(() -> api().getPayKeyMap(headers()));
    }

    public Observable<ResultObject> fetchPhotoApply() {
        // The envelope is delivered unchecked, and the caller reads ret itself.
        return envelope(() -> api().getDleulpl(headers()));
    }

    // ---------------------------------------------------------------- users, lists

    public Observable<CityForestObjectBean> fetchCityForest(int page, int gender, String meetCity, String keyword, int type,
                                                            int hobby, String latitude, String longitude, int isOnline,
                                                            int isOrde, String searchCity, int isVip, int defaultPage) {
        // The argument order differs from this method's own: hobby moves after isVip, and VERSION
        // is appended.
        return data(() -> api().searchCityForest(headers(), page, gender, meetCity, keyword, type, latitude, longitude,
                isOnline, isOrde, searchCity, isVip, hobby, defaultPage, VERSION));
    }

    public Observable<List<CityForestListBean>> fetchCityList(int type) {
        // A missing list becomes an empty one.
        return list(() -> api().listCapodujl(headers(), type));
    }

    public Observable<DetailBean> getUserDetail(long uid, int type) {
        return data(() -> api().getDetailVljaue(headers(), fields("uid", uid, "type", type)));
    }

    public Observable<DetailBean> fetchUserDetail(long uid, int type) {
        return data(() -> api().getDetailVljaue(headers(), fields("uid", uid, "type", type)));
    }

    public Observable<DetailBean> useFreeView(long uid, int type, int lookType) {
        return data(() -> api().getDetailPuz(headers(), uid, type, lookType));
    }

    public Observable<DetailBean> fetchLookDetail(long uid, int type, int lookType) {
        return data(() -> api().getDetailPuz(headers(), uid, type, lookType));
    }

    public Observable<DetailBean> viewPaidContent(long uid, int type, String orderId) {
        return data(() -> api().getDetailZan(headers(), uid, type, orderId));
    }

    public Observable<ResultObject> applyViewDetail(long uid, String img) {
        // The service takes the uid as an int, hence the cast, which the other uid calls below
        // repeat.
        return checked(() -> api().uploadAzzenImg(headers(), (int) uid, img));
    }

    public Observable<ResultObject> sendSocialAccount(long uid, String content) {
        return checked(() -> api().sendMlsvRosjarj(headers(), (int) uid, content));
    }

    public Observable<FavoriteBean> addFavorite(long uid) {
        // addFavorite and fetchCapoInfo send the same request, as do removeFavorite and
        // fetchCapoFavorite.
        return data(() -> api().getFavorite(headers(), (int) uid));
    }

    public Observable<FavoriteBean> fetchCapoInfo(long uid) {
        return data(() -> api().getFavorite(headers(), (int) uid));
    }

    public Observable<FavoriteBean> removeFavorite(long uid) {
        return data(() -> api().getCapodujlVle(headers(), (int) uid));
    }

    public Observable<FavoriteBean> fetchCapoFavorite(long uid) {
        return data(() -> api().getCapodujlVle(headers(), (int) uid));
    }

    public Observable<ResultObject> addBlacklist(long uid) {
        // addBlacklist and unfollowUser send the same request, as do removeBlacklist and
        // removeFriend. Callers read ret themselves.
        return envelope(() -> api().queryFearx(headers(), (int) uid));
    }

    public Observable<ResultObject> unfollowUser(long uid) {
        return envelope(() -> api().queryFearx(headers(), (int) uid));
    }

    public Observable<ResultObject> removeBlacklist(long uid) {
        return envelope(() -> api().deleteFearx(headers(), (int) uid));
    }

    public Observable<ResultObject> removeFriend(long uid) {
        return envelope(() -> api().deleteFearx(headers(), (int) uid));
    }

    public Observable<List<UserInfo>> fetchUserList() {
        return list(() -> api().listUsers(headers()));
    }

    public Observable<CheckLookInfoBean> checkLookInfo(long uid) {
        return data(() -> api().getLookInfo(headers(), uid));
    }

    public Observable<ViewSurplusBean> fetchViewSurplus(long uid) {
        return data(() -> api().getViewSurplus(headers(), uid));
    }

    public Observable<LoveListBean> fetchLoveList(int page) {
        return data(() -> api().listLoves(headers(), fields("page", page)));
    }

    public Observable<CheckPopupBean> checkPopup() {
        // Both values sent are fixed at 1.
        return data(() -> api().checkPopup(headers(), 1, 1));
    }

    public Observable<CheckPopupsBean> checkPopups(long uid) {
        // checkPopups and fetchPopups send the same request with a fixed 1.
        return data(() -> api().checkPopups(headers(), uid, 1));
    }

    public Observable<CheckPopupsBean> fetchPopups(long uid) {
        return data(() -> api().checkPopups(headers(), uid, 1));
    }

    public Observable<VisitorBean> getVisitorList(int page, int pageSize) {
        return data(() -> api().listVisitors(headers(), page, pageSize));
    }

    public Observable<List<String>> fetchFollowList(long uid) {
        return data(() -> api().listAzzdauml(headers(), uid));
    }

    public Observable<List<String>> fetchGenderTags(int gender) {
        return data(() -> api().listMnmjlt(headers(), gender));
    }

    public Observable<ResultObject> sendMessageToUser(long uid, String content) {
        return envelope(() -> api().sendAzzdauml(headers(), uid, content));
    }

    public Observable<FavoriteBean> fetchFavorite(String cityName) {
        return data(() -> api().getEorajuos(headers(), fields("cityName", cityName)));
    }

    public void clearBlockList() {
        fire(() -> api().refreshQmlStatus(headers()));
    }

    public void reportTodayFirst(int gender) {
        // Sends the static loginCity with the gender. The result and any error are dropped.
        fire(() -> api().updateLoginCity(headers(), loginCity, gender));
    }

    public Observable<ResultObject> submitReport(long toUid, int type, String content, String img) {
        // A null content or img is left out of the form by fields.
        return checked(() -> api().submitDlzodj(headers(), fields("uid", toUid, "type", type, "content", content, "img", img)));
    }

    public Observable<List<String>> fetchTypeList(int type) {
        return schedule(Observable.defer(() -> api().listReports(headers(), type)).map(result -> {
            check(result.getRet(), result.getMsg());
            // A missing reason list becomes an empty one, and a non-zero ret is still an error.
            List<String> reasons = result.getData();
            return reasons == null ? new ArrayList<String>() : reasons;
        }));
    }

    public Observable<ResultObject> submitFeedback(String content, String contactInfo, String imgList) {
        return checked(() -> api().submitFeedback(headers(), content, contactInfo, imgList));
    }

    // ---------------------------------------------------------------- plaza

    public Observable<AppointmentRespondBean> fetchAppointments(int contentType, int page, int filterType, String keyword, int ntype) {
        // The gender sent is the stored user's, or 0 when there is no user.
        return data(() -> api().listZeahaPlaza(headers(), page, currentGender(), keyword, contentType, filterType, ntype));
    }

    private static int currentGender() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        return userInfo == null ? 0 : userInfo.getGender();
    }

    public Observable<List<AppointmentInfo>> fetchAppointmentList(int page, int uid, int type) {
        return list(() -> api().listAppointments(headers(), page, uid, type));
    }

    public Observable<AppointmentInfo> fetchAppointment(int plazaId, int flag) {
        // flag 1 picks the appointment endpoint and any other value picks the detail endpoint. The
        // same flag rule selects the endpoint in the like, comment and delete calls below.
        return data(() -> flag == 1 ? api().getPlazaAppointment(headers(), plazaId) : api().getPlazaDetail(headers(), plazaId));
    }

    public Observable<ResultObject<GiveLikeBean>> giveLike(int plazaId, int flag) {
        return envelope(() -> flag == 1 ? api().likePlaza(headers(), plazaId) : api().likeDltopl(headers(), plazaId));
    }

    public Observable<ResultObject<GiveLikeBean>> likePlazaPost(int plazaId, int flag) {
        return envelope(() -> flag == 1 ? api().likePlazaFdoav(headers(), plazaId) : api().likePlazaEuxl(headers(), plazaId));
    }

    public Observable<ResultObject<GiveLikeBean>> sendPlazaComment(int plazaId, String content, int uid, int flag) {
        return envelope(() -> flag == 1 ? api().postFdoavComment(headers(), plazaId, content, uid)
                : api().postPlazaComment(headers(), plazaId, content, uid));
    }

    public Observable<ResultObject> sendPlazaType(int plazaId, int type) {
        return envelope(() -> api().updateRottlsj(headers(), plazaId, type));
    }

    /**
     * Applies to take part in a programme post.
     */
    public Observable<ResultObject> fetchPlazaInfo(int plazaId) {
        return envelope(() -> api().deleteAzzen(headers(), plazaId));
    }

    public Observable<ResultObject> deletePlaza(int plazaId) {
        return checked(() -> api().deletePlazaVle(headers(), plazaId));
    }

    public Observable<ResultObject> deletePlazaComment(int plazaId, int commentId, int flag) {
        return checked(() -> flag == 1 ? api().deleteComment(headers(), plazaId, commentId)
                : api().deleteRottlsjComment(headers(), plazaId, commentId));
    }

    public Observable<List<ApplyListResponseBean>> fetchApplyList(int plazaId) {
        return list(() -> api().listApplyList(headers(), plazaId));
    }

    public Observable<PlazaPopupConfigBean> fetchPlazaPopupConfig() {
        return data(() -> api().getPlazaPopupConfig(headers()));
    }

    public Observable<PublishBean> publishDynamic(String content, String img, String video, int commentStatus, int genderStatus) {
        // VERSION is appended as the last argument.
        return data(() -> api().publishPlaza(headers(), content, img, video, commentStatus, genderStatus, VERSION));
    }

    public Observable<PublishBean> publishAppointment(int type, int atype, long meetDate, int meetTime, int meetNum, String img,
                                                      String video, int commentStatus, int genderStatus) {
        return data(() -> api().publishAppointment(headers(), type, atype, meetDate, meetTime, meetNum, img, video,
                commentStatus, genderStatus, VERSION));
    }

    public Observable<CheckPublishBean> fetchCheckPublish(int content) {
        // The int is sent as a string.
        return data(() -> api().checkVnsatur(headers(), String.valueOf(content)));
    }

    public Observable<BannerListBean> fetchBanner() {
        // The uid from prefs is sent as a string, which is "0" without a login.
        return data(() -> api().listBanners(headers(), String.valueOf(SpUtils.getLong("uid", 0L))));
    }

    // ---------------------------------------------------------------- tasks, invitations, share

    public Observable<FavoriteBean> followUser(String uid, int type) {
        return data(() -> api().fetchTaskUsp(headers(), fields("uid", uid, "type", type)));
    }

    public Observable<FavoriteBean> invitePlay(String uid, int type) {
        // Sends the same request as followUser.
        return data(() -> api().fetchTaskUsp(headers(), fields("uid", uid, "type", type)));
    }

    public Observable<TaskListBean> fetchTaskList() {
        return data(() -> api().listTasks(headers()));
    }

    public Observable<ResultObject> fetchTypeInfo(int bigType, int type) {
        return checked(() -> api().getAyadv(headers(), bigType, type));
    }

    public Observable<FavoriteBean> fetchFavoriteByTask(String taskId) {
        return data(() -> api().claimTaskReward(headers(), taskId));
    }

    public Observable<ResultObject> submitTask(String taskId) {
        return checked(() -> api().submitJwasxm(headers(), fields("taskId", taskId)));
    }

    public Observable<PlayListBean.ListBean> submitTask(int taskId, String url, int coin) {
        // This overload of submitTask uses a different endpoint and delivers the task data instead
        // of the envelope.
        return data(() -> api().submitRottujYodxm(headers(), taskId, url, coin));
    }

    public Observable<FavoriteBean> checkTaskJoin(int taskId) {
        return data(() -> api().checkTaskJoin(headers(), taskId));
    }

    public Observable<PlayListBean.ListBean> getTaskDetail(String taskId, int getUser) {
        return data(() -> api().getTaskVljaue(headers(), taskId, getUser));
    }

    public Observable<InviteUrlBean> fetchInviteUrl() {
        return data(() -> api().getInviteUrl(headers()));
    }

    public Observable<List<ShareListBean>> fetchShareList(int page) {
        return data(() -> api().listShareList(headers(), page));
    }

    public Observable<ShareProfitListBean> fetchShareProfit(int page) {
        return data(() -> api().listShareProfit(headers(), page));
    }

    public Observable<GlobalBean.ShareConfigBean> getShareConfig() {
        return data(() -> api().getShareConfig(headers()));
    }

    public Observable<ShareRewardBean> getShareReward() {
        return data(() -> api().getShareReward(headers()));
    }

    public void refresh() {
        // The result and any error are dropped.
        fire(() -> api().getAvvSqt(headers()));
    }

    // ---------------------------------------------------------------- messages

    public Observable<List<SystemMessageAttachment>> fetchSystemMessages(int type, int page) {
        return list(() -> api().listSystemMessages(headers(), type, page));
    }

    public Observable<ResultObject> sendMessageStatus(int msgId, int type, int status, String img) {
        return envelope(() -> api().updateSystemMessage(headers(), msgId, type, status, img));
    }

    // ---------------------------------------------------------------- wallet, VIP

    public Observable<Wallet> fetchWallet() {
        return data(() -> api().getRousFaeasrlWallet(headers()));
    }

    public Observable<Wallet> fetchWalletInfo() {
        return data(() -> api().getWallet(headers()));
    }

    public Observable<Wallet> fetchWalletBalance() {
        // Sends the same request as fetchWalletInfo.
        return data(() -> api().getWallet(headers()));
    }

    public Observable<Wallet> fetchWalletTas() {
        return data(() -> api().getWalletTas(headers()));
    }

    public Observable<UserBalanceBean> fetchBalance() {
        return data(() -> api().getUserBalance(headers()));
    }

    public Observable<FavoriteBean> fetchFavoriteList() {
        return data(() -> api().getFaeasrlWallet(headers()));
    }

    public Observable<ResultObject> rechargeAmount(float amount) {
        return checked(() -> api().payMlseusfu(headers(), amount));
    }

    public Observable<ResultObject> submitRealName(String account, String accountName, String idCard) {
        return checked(() -> api().bindAccount(headers(), account, accountName, idCard));
    }

    public Observable<ResultObject> fetchEmptyList() {
        return checked(() -> api().getQsfusv(headers()));
    }

    public Observable<PayWaySwitchBean> fetchPayWaySwitch() {
        return data(() -> api().getPayWaySwitch(headers()));
    }

    public Observable<MemberPrice> fetchMemberPrice() {
        return data(() -> api().getMemberPrice(headers()));
    }

    public Observable<MemberPrice> getMemberPrice() {
        return data(() -> api().getMemberPrice(headers()));
    }

    public Observable<CheckVipDiscountStatusBean> fetchVipDiscount() {
        // The single parameter is always an empty string.
        return data(() -> api().checkVipDiscount(headers(), ""));
    }

    public Observable<ApkVersionBean> fetchApkVersion() {
        return data(() -> api().getApkVersion(headers()));
    }

    // ---------------------------------------------------------------- older screens (api.ApiClient callers)

    /**
     * The old start page's request: loads the global config, keeps it in prefs and delivers it
     * (or the given bean when the server sends none).
     */
    public RequestFactory getRequestFactory() {
        // Each call returns a new RequestFactory bound to this UserApi.
        return new RequestFactory();
    }

    public class RequestFactory {
        public Observable<GlobalBean> create(GlobalBean fallback) {
            // Unlike loadGlobalConfig, this delivers on the main thread and reports errors.
            // storeGlobalConfig runs on the io thread before delivery, and the fallback is
            // delivered without being stored.
            return schedule(Observable.defer(() -> api().getGlobalConfig(headers())).map(result -> {
                check(result.getRet(), result.getMsg());
                GlobalBean bean = result.getData();
                if (bean == null) {
                    return fallback;
                }
                storeGlobalConfig(bean);
                return bean;
            }));
        }
    }

    /**
     * Kept for the old start page; the settings it passes have no effect on requests.
     */
    public void setConfig(Object config) {
    }

    public Observable<ResultObject> sendVerificationCode(String mobile) {
        return checked(() -> api().sendEoiusMtm(headers(), mobile));
    }

    public Observable<ResultObject> resetPasswordWithCode(String mobile, String smsCode, String password) {
        return checked(() -> api().resetDlmljZyv(headers(), mobile, smsCode, password));
    }

    public Observable<ResultObject> submitRemark(long uid, String remark, String desc) {
        return checked(() -> api().setUserRemark(headers(), (int) uid, remark, desc));
    }

    public Observable<RemarkInfoBean> fetchRemarkInfo(long uid) {
        return data(() -> api().getRemarkInfo(headers(), (int) uid));
    }

    public Observable<ResultObject> deletePhotoFromPost(int photoId) {
        return checked(() -> api().cancelPid(headers(), photoId));
    }

    /**
     * Photo type / burn-after-reading switch; -1 leaves a value unchanged.
     */
    public Observable<ResultObject> setPostStatus(int photoId, int type, int fire) {
        // photoId is always sent, and type and fire only when they are not -1.
        Map<String, Object> map = fields("photoId", photoId);
        putIfSet(map, "type", type);
        putIfSet(map, "fire", fire);
        return checked(() -> api().postZwojoMlj(headers(), map));
    }

    public Observable<List<PhotoInfo>> uploadAlbum(String content) {
        // Sends the same request as fetchAlbum, without saving the photos in UserManager.
        return data(() -> api().getAlbum(headers(), content), UserAlbumBean::getList);
    }

    public Observable<PhotoInfo> fetchPhotoInfo(long uid, int photoId) {
        // The loosely typed data is converted to PhotoInfo through Gson. A null result fails with
        // EMPTY_DATA.
        return data(() -> api().getAzzenZwojo(headers(), (int) uid, photoId), bean -> convert(bean, PhotoInfo.class));
    }

    public Observable<DetailBean> fetchOrderDetail(long uid, int type, String orderId) {
        return data(() -> api().getDetailZan(headers(), uid, type, orderId));
    }

    public Observable<DetailBean> unlockRecord(long uid, int type, int lookType) {
        // Sends the same request as useFreeView and fetchLookDetail.
        return data(() -> api().getDetailPuz(headers(), uid, type, lookType));
    }

    public Observable<ViewSurplusBean> getViewSurplus(long uid) {
        return data(() -> api().getViewSurplus(headers(), uid));
    }

    public Observable<LoveListBean> getLoveList(int page) {
        return data(() -> api().listLoves(headers(), fields("page", page)));
    }

    public Observable<AuthenticateInfo> fetchAuthenticateInfo() {
        return data(() -> api().getAuthenticateInfo(headers()));
    }

    public Observable<VerifyProgressBean> fetchVerifyProgress() {
        return data(() -> api().getVerifyProgress(headers()));
    }

    /**
     * The goddess application with its voice introduction.
     */
    public Observable<ResultObject> fetchWeChatBind(String voice) {
        // The voice goes in the content field of the same request as submitGoddessVerify.
        return checked(() -> api().submitAzzenIovvlmm(headers(), fields("content", voice)));
    }

    public Observable<UserInfo> updateUserVoice(String voice, int voiceDuration) {
        // Sent through the profile-completion request with only the two voice fields. The returned
        // user replaces the stored one.
        return data(() -> api().registerRotzeljl(headers(), fields("voice", voice, "voiceDuration", voiceDuration)),
                RegisterBean::getUserInfo).doOnNext(this::saveUser);
    }

    public Observable<CoinBillBean> fetchCoinBill(int page) {
        return data(() -> api().listCoinBills(headers(), page));
    }

    public Observable<Wallet> getWallet() {
        // Sends the same request as fetchWallet.
        return data(() -> api().getRousFaeasrlWallet(headers()));
    }

    public Observable<CheckPublishBean> fetchContentCheck(int content) {
        return data(() -> api().checkPublish(headers(), String.valueOf(content)));
    }

    public Observable<List<PushBean>> fetchPushList() {
        return list(() -> api().listPush(headers()));
    }

    public Observable<ResultObject> setPushStatus(int type, int status) {
        return envelope(() -> api().updateZqmwStatus(headers(), type, status));
    }

    public Observable<List<String>> getReportReasons(int type) {
        // Delegates to fetchTypeList, so the same empty-list rule applies.
        return fetchTypeList(type);
    }

    public Observable<ResultObject> report(long uid, int type, String content, int plazaId) {
        return checked(() -> api().reportDavuo(headers(), uid, type, content, plazaId));
    }

    public Observable<PlayListBean> getPlayList(int page, int type) {
        return data(() -> api().listPlay(headers(), page, type));
    }

    public Observable<PublishConfigBean> fetchPublishConfig() {
        return data(() -> api().getPublishConfig(headers()));
    }

    public Observable<PlayRecommendUserBean> fetchRecommendUsers(String publicStatus, String cityName) {
        return data(() -> api().listRecommendUsers(headers(), publicStatus, cityName));
    }

    public Observable<FavoriteBean> publishPlay(Map<String, ?> params) {
        return data(() -> api().publishPlay(headers(), sorted(params)));
    }

    public Observable<PlayListBean.ListBean.TaskInfoBean> updatePlay(Map<String, ?> params) {
        return data(() -> api().updatePlay(headers(), sorted(params)));
    }

    public Observable<FavoriteBean> inviteUser(String uid, int taskId) {
        // Uses the same endpoint as followUser, with taskId in place of type.
        return data(() -> api().fetchTaskUsp(headers(), fields("uid", uid, "taskId", taskId)));
    }

    public Observable<FavoriteBean> grantReward(String taskId) {
        return data(() -> api().getIdasj(headers(), fields("taskId", taskId)));
    }

    public Observable<ResultObject> sayThanks(String taskId) {
        // Sends the same request as submitTask(String).
        return checked(() -> api().submitJwasxm(headers(), fields("taskId", taskId)));
    }
}
