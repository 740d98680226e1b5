/*
 * Declares the backend calls as a Retrofit interface: each method describes one POST request, and
 * Retrofit builds the implementation at runtime from the annotations. Most methods take a header
 * map from the caller plus either named form fields or a field map, and return an RxJava 2
 * Observable that sends the request only when subscribed. The reply is parsed by the Retrofit
 * converter into ResultObject, ResultArray or a bare bean, so the declared generic type sets the
 * shape the converter expects. One method returns a Call instead, and one posts to a URL the
 * caller passes in. Methods share no state; the Retrofit instance that creates the proxy supplies
 * the base URL, the converter and the call adapter.
 */
package app.api2;

import com.cyteren.jy.bean.ApkVersionBean;
import com.cyteren.jy.bean.ApplyListResponseBean;
import com.cyteren.jy.bean.AppointmentInfo;
import com.cyteren.jy.bean.AuthenticateInfo;
import com.cyteren.jy.bean.CheckPopupsBean;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.CoinBillBean;
import com.cyteren.jy.bean.FavoriteBean;
import com.cyteren.jy.bean.GlobalBean;
import com.cyteren.jy.bean.GlobalTabBean;
import com.cyteren.jy.bean.HCPayBean;
import com.cyteren.jy.bean.HomeBannerBean;
import com.cyteren.jy.bean.InviteUrlBean;
import com.cyteren.jy.bean.MemberPrice;
import com.cyteren.jy.bean.OSSInfo;
import com.cyteren.jy.bean.PayWaySwitchBean;
import com.cyteren.jy.bean.PlayListBean;
import com.cyteren.jy.bean.PlayRecommendUserBean;
import com.cyteren.jy.bean.PlazaPopupConfigBean;
import com.cyteren.jy.bean.PublishBean;
import com.cyteren.jy.bean.PublishConfigBean;
import com.cyteren.jy.bean.PushBean;
import com.cyteren.jy.bean.ReportList;
import com.cyteren.jy.bean.ResponseOrder;
import com.cyteren.jy.bean.ResultArray;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.ShareRewardBean;
import com.cyteren.jy.bean.TaskListBean;
import com.cyteren.jy.bean.UpdataDataBean;
import com.cyteren.jy.bean.UserBalanceBean;
import com.cyteren.jy.bean.UserCenter;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.UsersBean;
import com.cyteren.jy.bean.VerifyProgressBean;
import com.cyteren.jy.bean.VisitorBean;
import com.cyteren.jy.bean.Wallet;
import com.cyteren.jy.bean.juyuan.BasicData;
import com.cyteren.jy.bean.juyuan.CheckLookInfoBean;
import com.cyteren.jy.bean.juyuan.LoveListBean;
import com.cyteren.jy.bean.juyuan.MateRequireInfo;
import com.cyteren.jy.bean.juyuan.RemarkInfoBean;
import com.cyteren.jy.bean.juyuan.UserOtherInfo;
import com.cyteren.jy.bean.juyuan.ViewSurplusBean;
import com.cyteren.jy.bean.respond.ApplyPhotoBean;
import com.cyteren.jy.bean.respond.AppointmentRespondBean;
import com.cyteren.jy.bean.respond.AuthFaceidBean;
import com.cyteren.jy.bean.respond.AuthenticateCallbackBean;
import com.cyteren.jy.bean.respond.BannerListBean;
import com.cyteren.jy.bean.respond.CheckAccountBean;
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
import com.cyteren.jy.message.chat.attachment.SystemMessageAttachment;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import app.fetch.util.DomainInfo;

/**
 * Every path starts with a slash, so Retrofit resolves it against the root of the base URL's host
 * and drops any path the base URL has. For example, a base path of "/api/" plus "/p3/wotl/eumj"
 * requests just "/p3/wotl/eumj" on that host. The Observable return types need an RxJava 2 call
 * adapter factory on the Retrofit instance; without one, Retrofit fails when it builds the method.
 */
public interface ApiService {
    /**
     * Each entry of args becomes one form field, with its value written through its string form.
     * Retrofit throws IllegalArgumentException for a null map, key or value, so callers must leave
     * absent values out of the map instead of putting null in it.
     */
    @FormUrlEncoded
	@POST("/p3/feusv-vajl/ilj-tadduail-usco")
	Observable<ResultObject<UserOtherInfo>> getUserOtherInfo(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
	/**
	 * The reply is declared as a raw ResultObject with no type argument, so any payload it carries
	 * has no declared type here.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/zwojo-mlj")
	Observable<ResultObject> postZwojoMlj(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
	@FormUrlEncoded
	@POST("/p3/qmld/arroqsj-eoi-oqj")
	Observable<ResultObject<Object>> getArroqsjPage(@HeaderMap Map<String,String> headers, @Field("page") String page);
	/**
	 * Fields are written in parameter order, each int in decimal: page 2, uid 15 and type 1 give
	 * the body page=2&uid=15&type=1.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/zeaha-aee-eumj")
	Observable<ResultArray<AppointmentInfo>> listAppointments(@HeaderMap Map<String,String> headers, @Field("page") int page, @Field("uid") int uid, @Field("type") int type);
	@POST("/p3/qmld/yaeelj")
	Observable<ResultObject<Wallet>> getWallet(@HeaderMap Map<String,String> headers);
	/**
	 * FavoriteBean is also the reply type of claimTaskReward, fetchTaskUsp, payVip,
	 * getFaeasrlWallet, getIdasj, getEorajuos, getCapodujlVle and publishPlay, so a change to that
	 * bean alters parsing for all of them.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/capodujl")
	Observable<ResultObject<FavoriteBean>> getFavorite(@HeaderMap Map<String,String> headers, @Field("uid") int uid);
	/**
	 * The reply is one ShareProfitListBean object rather than a ResultArray, so any list of rows
	 * is held inside that bean.
	 */
	@FormUrlEncoded
	@POST("/p3/mwadl/mwadl-zdocuj-eumj")
	Observable<ResultObject<ShareProfitListBean>> listShareProfit(@HeaderMap Map<String,String> headers, @Field("page") int page);
	/**
	 * imgList is a single form field, so the caller must flatten several images into one string
	 * before the call. A null contactInfo or imgList leaves that field out of the body.
	 */
	@FormUrlEncoded
	@POST("/p3/cllvfarx/zqfeumw")
	Observable<ResultObject> submitFeedback(@HeaderMap Map<String,String> headers, @Field("content") String content, @Field("contactInfo") String contactInfo, @Field("imgList") String imgList);
	@POST("/p3/wotl/fassld")
	Observable<ResultObject<HomeBannerBean>> getHomeBanners(@HeaderMap Map<String,String> headers);
	/**
	 * This has the same parameter and reply types as likePlazaFdoav, likePlazaEuxl and likeDltopl;
	 * only the path differs. Swapping one of them for another still compiles but reaches a
	 * different endpoint.
	 */
	@FormUrlEncoded
	@POST("/p3/zeaha/dltopl-fdoav-euxl")
	Observable<ResultObject<GiveLikeBean>> likePlaza(@HeaderMap Map<String,String> headers, @Field("plazaId") int plazaId);
	/**
	 * A null mobile is skipped, so the request is still sent, with an empty form body.
	 */
	@FormUrlEncoded
	@POST("/p3/eoius/mlsv-eoius-rovl")
	Observable<ResultObject> sendMobileVerify(@HeaderMap Map<String,String> headers, @Field("mobile") String mobile);
	/**
	 * This sends fourteen fields in parameter order. latitude and longitude are Strings, so their
	 * number format is up to the caller. Null strings such as keyword or searchCity are omitted,
	 * while the int flags are always present, as decimals.
	 */
	@FormUrlEncoded
	@POST("/p3/wotl/eumj")
	Observable<ResultObject<CityForestObjectBean>> searchCityForest(@HeaderMap Map<String,String> headers, @Field("page") int page, @Field("gender") int gender, @Field("meetCity") String meetCity, @Field("keyword") String keyword, @Field("type") int type, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("isOnline") int isOnline, @Field("isOrde") int isOrde, @Field("searchCity") String searchCity, @Field("isVip") int isVip, @Field("hobby") int hobby, @Field("defaultPage") int defaultPage, @Field("version") int version);
	@FormUrlEncoded
	@POST("/p3/qmld/zwojo-vle")
	Observable<ResultObject> cancelPid(@HeaderMap Map<String,String> headers, @Field("pid") int pid);
	/**
	 * buid is a long here, whereas createPayOrder, createAeuzanOrder and createMlseusOrder take
	 * buid as an int. A value above 2147483647 fits this call but cannot be passed to those
	 * methods without narrowing.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/ilj-rwaj-jutlm")
	Observable<ResultObject<CheckPopupsBean>> checkPopups(@HeaderMap Map<String,String> headers, @Field("buid") long buid, @Field("getFee") int getFee);
	@FormUrlEncoded
	@POST("/p3/qmld/fearx")
	Observable<ResultObject> queryFearx(@HeaderMap Map<String,String> headers, @Field("uid") int uid);
	/**
	 * This is distinct from checkPopups above: it uses its own path, the fields type and isCheck,
	 * and the reply bean CheckPopupBean.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/jduiild-zozqz")
	Observable<ResultObject<CheckPopupBean>> checkPopup(@HeaderMap Map<String,String> headers, @Field("type") int type, @Field("isCheck") int isCheck);
	@POST("/p3/wotl/qml-eorajuos-mladrw-zoyld")
	Observable<ResultObject> refreshQmlStatus(@HeaderMap Map<String,String> headers);
	/**
	 * amount is a float written through its string form, so 10f goes out as "10.0" and 9.9f as
	 * "9.9". This order form also sends appid; createAeuzanOrder takes the same fields without
	 * appid, and createMlseusOrder drops appid and adds videoId and lookType.
	 */
	@FormUrlEncoded
	@POST("/p3/zantlsj/yb-odvld")
	Observable<ResultObject<ResponseOrder>> createPayOrder(@HeaderMap Map<String,String> headers, @Field("type") int type, @Field("key") String key, @Field("buid") int buid, @Field("photoId") int photoId, @Field("amount") float amount, @Field("appid") String appid, @Field("plazaId") int plazaId);
	/**
	 * taskId is a String here, but checkTaskJoin and submitRottujYodxm take it as an int. The
	 * server therefore receives whatever text the caller builds, for example "42" for task 42.
	 */
	@FormUrlEncoded
	@POST("/p3/jamx-iatl/ayadv")
	Observable<ResultObject<FavoriteBean>> claimTaskReward(@HeaderMap Map<String,String> headers, @Field("taskId") String taskId);
	/**
	 * getPlazaDetail also returns AppointmentInfo and takes only plazaId, so the two differ only
	 * in path.
	 */
	@FormUrlEncoded
	@POST("/p3/zeaha/fdoav-vljaue")
	Observable<ResultObject<AppointmentInfo>> getPlazaAppointment(@HeaderMap Map<String,String> headers, @Field("plazaId") int plazaId);
	/**
	 * This returns a LoginBean, as do loginByMtm, loginTofuel, loginMlrdlj, loginYlubus and
	 * loginByAvatar. In the map-based forms the caller chooses which fields are sent.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/rwlrx-eoius")
	Observable<ResultObject<LoginBean>> loginByFormMap(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
	/**
	 * The payload is declared as a String-to-String map, so the converter must find an object
	 * under the result whose values it can read as strings.
	 */
	@POST("/p3/qmld/yb-zqf-kdrovl")
	Observable<ResultObject<Map<String, String>>> getPayKeyMap(@HeaderMap Map<String,String> headers);
	@FormUrlEncoded
	@POST("/p3/feusv-vajl/ilj-feusv-vajl-eumj")
	Observable<ResultObject<LoveListBean>> listLoves(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
	/**
	 * getWallet, getUsrotlWallet, getRousFaeasrlWallet and getYujwvdayWallet parse into the same
	 * Wallet type, each from its own path.
	 */
	@POST("/p3/qmld/yaeelj-tas")
	Observable<ResultObject<Wallet>> getWalletTas(@HeaderMap Map<String,String> headers);
	@FormUrlEncoded
	@POST("/p3/jamx-iatlm/uspujl")
	Observable<ResultObject<FavoriteBean>> fetchTaskUsp(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
	/**
	 * The content field is left out when it is null, while plazaId and uid are always sent.
	 * postFdoavComment has the identical signature on another path.
	 */
	@FormUrlEncoded
	@POST("/p3/zeaha/rottlsj")
	Observable<ResultObject<GiveLikeBean>> postPlazaComment(@HeaderMap Map<String,String> headers, @Field("plazaId") int plazaId, @Field("content") String content, @Field("uid") int uid);
	/**
	 * Each of the three String fields is sent only when it is non-null. Nothing here checks their
	 * format before sending.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/aeuzan-arroqsj")
	Observable<ResultObject> bindAccount(@HeaderMap Map<String,String> headers, @Field("account") String account, @Field("accountName") String accountName, @Field("idCard") String idCard);
	@FormUrlEncoded
	@POST("/p3/wotl/mlj-dltadx")
	Observable<ResultObject> setUserRemark(@HeaderMap Map<String,String> headers, @Field("uid") int uid, @Field("remark") String remark, @Field("desc") String desc);
	@POST("/p3/qmld/usrotl-opldpuly")
	Observable<ResultObject<Wallet>> getUsrotlWallet(@HeaderMap Map<String,String> headers);
	@POST("/p3/qmld/mwadl-qde")
	Observable<ResultObject<InviteUrlBean>> getInviteUrl(@HeaderMap Map<String,String> headers);
	/**
	 * The reply type is ReportList itself rather than a ResultObject wrapper, so the converter
	 * maps the whole response body onto that class.
	 */
	@FormUrlEncoded
	@POST("/p3/dlzodj/dlzodj-eumj")
	Observable<ReportList> listReports(@HeaderMap Map<String,String> headers, @Field("type") int type);
	/**
	 * The payload type is Object, so callers get whatever generic value the converter builds.
	 * receiveFreeCode sends the same inviteCode field to another path and parses it into
	 * ReceiveFreeCodeBean.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/plducn-cdll-rovl")
	Observable<ResultObject<Object>> bindInviteCode(@HeaderMap Map<String,String> headers, @Field("inviteCode") String inviteCode);
	@FormUrlEncoded
    @POST("/p3/qmld/zwojo-modj")
    Observable<ResultObject> setSort(@HeaderMap Map<String,String> headers, @Field("sort") String sort);
    @POST("/p3/arjupujn/mwadl-yb-mqrrlmm")
    Observable<ResultObject<ShareRewardBean>> getShareReward(@HeaderMap Map<String,String> headers);
    /**
     * uid is a long in this call, unlike the int uid used by setUserRemark or getFavorite.
     */
    @FormUrlEncoded
	@POST("/p3/qmld/mlj-vlean-rwaj-juzm")
	Observable<ResultObject> updateVlean(@HeaderMap Map<String,String> headers, @Field("uid") long uid, @Field("type") int type);
	/**
	 * This is one of several calls that send a single content string: checkVipDiscount,
	 * checkPublish, checkVnsatur and getAlbum do the same. What goes inside that string is set
	 * entirely by the caller.
	 */
	@FormUrlEncoded
    @POST("/p3/qmld/qzeoav-dlae-zwojo")
    Observable<ResultObject<UploadRealPhotoBean>> uploadRealPhoto(@HeaderMap Map<String,String> headers, @Field("content") String content);
    @FormUrlEncoded
    @POST("/p3/qmld/rwlrx-puz-vumroqsj-mjajqm")
    Observable<ResultObject<CheckVipDiscountStatusBean>> checkVipDiscount(@HeaderMap Map<String,String> headers, @Field("content") String content);
    @POST("/p3/zeaha/ilj-zozqz-roscui")
    Observable<ResultObject<PlazaPopupConfigBean>> getPlazaPopupConfig(@HeaderMap Map<String,String> headers);
    @FormUrlEncoded
    @POST("/p3/wotl/vljaue-azzen")
    Observable<ResultObject> uploadAzzenImg(@HeaderMap Map<String,String> headers, @Field("uid") int uid, @Field("img") String img);
    @FormUrlEncoded
    @POST("/p3/wotl/ilj-dltadx")
    Observable<ResultObject<RemarkInfoBean>> getRemarkInfo(@HeaderMap Map<String,String> headers, @Field("uid") int uid);
    @FormUrlEncoded
    @POST
    Observable<DomainInfo> postToUrl(@Url String url, @Field("requestDomain") String domain);
    /**
     * Like the other calls without a body, this sends an empty POST body.
     */
    @POST("/p3/qmld/dleulpl-yb-zqf")
    Observable<ResultObject> getDleulpl(@HeaderMap Map<String,String> headers);
    @FormUrlEncoded
    @POST("/p3/zeaha/qmld-zqfeumw")
    Observable<ResultObject<CheckPublishBean>> checkPublish(@HeaderMap Map<String,String> headers, @Field("content") String content);
    /**
     * Unlike most paged calls, type comes before page, so the body reads type=...&page=...; the
     * server gets the fields by name, not by position.
     */
    @FormUrlEncoded
    @POST("/p3/tmi/eumj")
    Observable<ResultArray<SystemMessageAttachment>> listSystemMessages(@HeaderMap Map<String,String> headers, @Field("type") int type, @Field("page") int page);
    @FormUrlEncoded
    @POST("/p3/ut/azz-raeefarx")
    Observable<ResultObject> submitAzzenRaeefarx(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
    @FormUrlEncoded
    @POST("/p3/zeaha/rottlsj-mlj")
    Observable<ResultObject> updateRottlsj(@HeaderMap Map<String,String> headers, @Field("plazaId") int plazaId, @Field("type") int type);
    /**
     * All four password fields are sent as given. This declaration does not check that newPasswd
     * matches checkNewPasswd.
     */
    @FormUrlEncoded
    @POST("/p3/qmld/rwasil-zammyv")
    Observable<ResultObject> changePassword(@HeaderMap Map<String,String> headers, @Field("passwdType") int passwdType, @Field("oldPasswd") String oldPasswd, @Field("newPasswd") String newPasswd, @Field("checkNewPasswd") String checkNewPasswd);
    /**
     * Because args is a TreeMap, its entries go out in ascending key order. For example, {b=1,
     * a=2} is sent as a=2&b=1, and with String ordering "Z" comes before "a". A TreeMap with
     * natural ordering also throws NullPointerException when a null key is put into it, before the
     * call is ever made.
     */
    @FormUrlEncoded
    @POST("/p3/qmld/azzen-cdll-rovl")
    Observable<ResultObject<Object>> getAzzenCdll(@HeaderMap Map<String,String> headers, @FieldMap TreeMap<String,Object> args);
    /**
     * The reply is a ResultArray, so the converter expects a list of CityForestListBean items.
     */
    @FormUrlEncoded
    @POST("/p3/qmld/capodujl-eumj")
    Observable<ResultArray<CityForestListBean>> listCapodujl(@HeaderMap Map<String,String> headers, @Field("type") int type);
    @FormUrlEncoded
    @POST("/p3/qmld/zqmw-mlj")
    Observable<ResultObject> updateZqmwStatus(@HeaderMap Map<String,String> headers, @Field("type") int type, @Field("status") int status);
    @POST("/p3/qmld/rlsjld")
    Observable<ResultObject<UserCenter>> getUserCenter(@HeaderMap Map<String,String> headers);
    /**
     * listPlay uses this same path, but sends only page and type and parses the reply into
     * PlayListBean. The path alone therefore does not decide the reply type; the method used does.
     */
    @FormUrlEncoded
    @POST("/p3/zeaha/zeaha-eumj")
    Observable<ResultObject<AppointmentRespondBean>> listZeahaPlaza(@HeaderMap Map<String,String> headers, @Field("page") int page, @Field("gender") int gender, @Field("meetCityName") String meetCityName, @Field("order") int order, @Field("ptype") int ptype, @Field("ntype") int ntype);
    /**
     * keys is a single field, so several keys must be joined into one string by the caller.
     */
    @FormUrlEncoded
    @POST("/p3/feusv-vajl/ilj-famur-vaja")
    Observable<ResultObject<BasicData>> getBasicData(@HeaderMap Map<String,String> headers, @Field("keys") String keys);
    /**
     * A null img or video is omitted. commentStatus, genderStatus and version are always sent, as
     * decimals.
     */
    @FormUrlEncoded
    @POST("/p3/zeaha/vnsatur")
    Observable<ResultObject<PublishBean>> publishPlaza(@HeaderMap Map<String,String> headers, @Field("content") String content, @Field("img") String img, @Field("video") String video, @Field("commentStatus") int commentStatus, @Field("genderStatus") int genderStatus, @Field("version") int version);
	@FormUrlEncoded
    @POST("/p3/feusv-vajl/eoox-usco")
    Observable<ResultObject<CheckLookInfoBean>> getLookInfo(@HeaderMap Map<String,String> headers, @Field("uid") long uid);
	/**
	 * Unlike the other paged calls, this one lets the caller set pageSize.
	 */
	@FormUrlEncoded
    @POST("/p3/qmld/pumujod-eumj")
    Observable<ResultObject<VisitorBean>> listVisitors(@HeaderMap Map<String,String> headers, @Field("page") int page, @Field("pageSize") int pageSize);
	@FormUrlEncoded
    @POST("/p3/eoius/mtm")
    Observable<ResultObject<LoginBean>> loginByMtm(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
    /**
     * The reply type is the nested class GlobalBean.ShareConfigBean rather than GlobalBean itself,
     * which is what getGlobalConfig returns.
     */
    @POST("/p3/arjupujn/mwadl-opldpuly")
    Observable<ResultObject<GlobalBean.ShareConfigBean>> getShareConfig(@HeaderMap Map<String,String> headers);

	/**
	 * This order form carries a payType string and no buid, photoId or amount.
	 */
	@FormUrlEncoded
	@POST("/p3/zantlsj/ylf-odvld")
	Observable<ResultObject<ResponseOrder>> createYlfOrder(@HeaderMap Map<String,String> headers, @Field("type") int type, @Field("key") String key, @Field("payType") String payType);
	/**
	 * submitFlwapuodMan also takes a TreeMap, so both send their fields sorted by key.
	 */
	@FormUrlEncoded
	@POST("/p3/flwapuod/flwapuod")
	Observable<ResultObject> submitFlwapuod(@HeaderMap Map<String,String> headers, @FieldMap TreeMap<String,Object> args);
	@FormUrlEncoded
	@POST("/p3/aqjwlsjurajl/oslmlec-raeefarx")
	Observable<ResultObject> submitOslmlec(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
	@FormUrlEncoded
	@POST("/p3/jamx/ayadv")
	Observable<ResultObject> getAyadv(@HeaderMap Map<String,String> headers, @Field("bigType") int bigType, @Field("type") int type);
	@POST("/p3/qmld/avv-mwadl-sqt")
	Observable<ResultObject> getAvvSqt(@HeaderMap Map<String,String> headers);
	/**
	 * vipPay is a long and is written in decimal, for example 1200 as "1200".
	 */
	@FormUrlEncoded
	@POST("/p3/dliumjld/rwlrx-dliumjld")
	Observable<ResultObject<FavoriteBean>> payVip(@HeaderMap Map<String,String> headers, @Field("mobile") String mobile, @Field("vipPay") long vipPay);
	/**
	 * This returns a Call rather than an Observable, so nothing is sent until the caller runs
	 * execute(), which blocks the current thread, or enqueue(). A Call object can be executed only
	 * once; to retry, use clone().
	 */
	@POST("/p3/qmld/omm-iljmjm")
	Call<ResultObject<OSSInfo>> getOssInfo(@HeaderMap Map<String, String> headers);
	@POST("/p3/ieofae/jaf")
	Observable<ResultObject<GlobalTabBean>> getGlobalTab(@HeaderMap Map<String, String> headers);
	@FormUrlEncoded
	@POST("/p3/aqjwlsjurajl/ilj-aqjw-carluv")
	Observable<ResultObject<AuthFaceidBean>> getAuthFaceid(@HeaderMap Map<String, String> headers, @Field("type") int type);
	/**
	 * msgId, type and status are always sent. img is sent only when it is non-null.
	 */
	@FormUrlEncoded
	@POST("/p3/tmi/rwasil")
	Observable<ResultObject> updateSystemMessage(@HeaderMap Map<String, String> headers, @Field("msgId") int msgId, @Field("type") int type, @Field("status") int status, @Field("img") String img);
	@FormUrlEncoded
	@POST("/p3/zeaha/fdoav-euxl")
	Observable<ResultObject<GiveLikeBean>> likePlazaFdoav(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);
	@POST("/p3/qmld/faeasrl-myujrw-rous")
	Observable<ResultObject<FavoriteBean>> getFaeasrlWallet(@HeaderMap Map<String, String> headers);
	@FormUrlEncoded
	@POST("/p3/zantlsj/aeuzan-odvld")
	Observable<ResultObject<ResponseOrder>> createAeuzanOrder(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("key") String key, @Field("buid") int buid, @Field("photoId") int photoId, @Field("amount") float amount, @Field("plazaId") int plazaId);
	/**
	 * The reply is a ResultArray of PushBean, and the request body is empty.
	 */
	@POST("/p3/qmld/zqmw-eumj")
	Observable<ResultArray<PushBean>> listPush(@HeaderMap Map<String, String> headers);
	/**
	 * This sends meetDate as a long and meetTime as an int; unlike publishPlaza, there is no
	 * content field.
	 */
	@FormUrlEncoded
	@POST("/p3/zeaha/zqfeumw")
	Observable<ResultObject<PublishBean>> publishAppointment(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("atype") int atype, @Field("meetDate") long meetDate, @Field("meetTime") int meetTime, @Field("meetNum") int meetNum, @Field("img") String img, @Field("video") String video, @Field("commentStatus") int commentStatus, @Field("genderStatus") int genderStatus, @Field("version") int version);
	/**
	 * This adds videoId and lookType to the fields of createAeuzanOrder. Every int here is sent
	 * even when it is 0, so callers cannot drop a field by leaving it at zero.
	 */
	@FormUrlEncoded
	@POST("/p3/zantlsj/mlseus-rous-odvld")
	Observable<ResultObject<ResponseOrder>> createMlseusOrder(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("key") String key, @Field("buid") int buid, @Field("photoId") int photoId, @Field("amount") float amount, @Field("plazaId") int plazaId, @Field("videoId") int videoId, @Field("lookType") int lookType);
	@FormUrlEncoded
	@POST("/p3/zeaha/azzen-eumj")
	Observable<ResultArray<ApplyListResponseBean>> listApplyList(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);
	/**
	 * listAzzdauml reads a list of strings for the same long uid from a neighbouring path.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/qmld-azzdauml")
	Observable<ResultObject> sendAzzdauml(@HeaderMap Map<String, String> headers, @Field("uid") long uid, @Field("content") String content);
	@FormUrlEncoded
	@POST("/p3/zeaha/rwlrx-arroqsj")
	Observable<ResultObject<CheckAccountBean>> fetchAccountCheck(@HeaderMap Map<String, String> headers, @Field("uid") long uid);
	@FormUrlEncoded
	@POST("/p3/zeaha/euxl")
	Observable<ResultObject<GiveLikeBean>> likePlazaEuxl(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);
	/**
	 * The map form means the request body contains exactly the keys the caller puts into args.
	 */
	@FormUrlEncoded
	@POST("/p3/feusv-vajl/ilj-tajl-mlelrjuos")
	Observable<ResultObject<MateRequireInfo>> getMateRequire(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);
	@FormUrlEncoded
	@POST("/p3/jamx-iatlm/jwasxm")
	Observable<ResultObject> submitJwasxm(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);
	@FormUrlEncoded
	@POST("/p3/flwapuod/flwapuod-man-wleeo")
	Observable<ResultObject> submitFlwapuodMan(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> args);
	@FormUrlEncoded
	@POST("/p3/jamx-iatl/idasj")
	Observable<ResultObject<FavoriteBean>> getIdasj(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	/**
	 * DetailBean is also the reply type of getDetailPuz, getDetailZan and getRwajVljaue, which
	 * take uid and other fields explicitly instead of a map.
	 */
	@FormUrlEncoded
	@POST("/p3/wotl/vljaue")
	Observable<ResultObject<DetailBean>> getDetailVljaue(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	@FormUrlEncoded
	@POST("/p3/qmld/fearx-vle")
	Observable<ResultObject> deleteFearx(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

	@POST("/p3/zantlsj/zan-yan-myujrw")
	Observable<ResultObject<PayWaySwitchBean>> getPayWaySwitch(@HeaderMap Map<String, String> headers);

	/**
	 * RegisterBean is also the reply type of registerTajl, registerQzvajl, registerTadduail and
	 * update, each reached through its own method and form.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/rotzeljl")
	Observable<ResultObject<RegisterBean>> registerRotzeljl(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	/**
	 * loginByAvatar, registerQzvajl and update all use this same path. This one sends four named
	 * fields and parses a LoginBean, registerQzvajl sends a field map and parses a RegisterBean,
	 * and update sends a converter body.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/qzvajl")
	Observable<ResultObject<LoginBean>> loginByAvatar(@HeaderMap Map<String, String> headers, @Field("avatar") String avatar, @Field("blurAvatar") String blurAvatar, @Field("avatarRequestId") String avatarRequestId, @Field("blurAvatarRequestId") String blurAvatarRequestId);

	@FormUrlEncoded
	@POST("/p3/zeaha/vle")
	Observable<ResultObject> deletePlazaVle(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

	@POST("/p3/wotl/ilj-rwaj-qmldm")
	Observable<ResultObject<UsersBean>> getUsers(@HeaderMap Map<String, String> headers);

	/**
	 * This sends only plazaId, like deletePlazaVle, but to a different path.
	 */
	@FormUrlEncoded
	@POST("/p3/zeaha/azzen")
	Observable<ResultObject> deleteAzzen(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);
	@FormUrlEncoded
	@POST("/p3/wotl/ilj-eorajuos-mladrw-zoyld")
	Observable<ResultObject<FavoriteBean>> getEorajuos(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);
	@POST("/p3/qmld/qsfusv-qmld-arroqsj")
	Observable<ResultObject> getQsfusv(@HeaderMap Map<String, String> headers);
	@FormUrlEncoded
	@POST("/p3/qmld/azzen-iovvlmm")
	Observable<ResultObject> submitAzzenIovvlmm(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	@POST("/p3/aqjwlsjurajl/aqjwlsjurajl-vljauem")
	Observable<ResultObject<AuthenticateInfo>> getAuthenticateInfo(@HeaderMap Map<String, String> headers);
	@POST("/p3/aqjwlsjurajl/plducn-zdoidlmm")
	Observable<ResultObject<VerifyProgressBean>> getVerifyProgress(@HeaderMap Map<String, String> headers);
	/**
	 * uid is a long, while type and lookType are ints. All three are always present in the body.
	 */
	@FormUrlEncoded
	@POST("/p3/wotl/vljaue-puz-eoox")
	Observable<ResultObject<DetailBean>> getDetailPuz(@HeaderMap Map<String, String> headers, @Field("uid") long uid, @Field("type") int type, @Field("lookType") int lookType);

	@FormUrlEncoded
	@POST("/p3/zeaha/qmld-vnsatur")
	Observable<ResultObject<CheckPublishBean>> checkVnsatur(@HeaderMap Map<String, String> headers, @Field("content") String content);

	@POST("/p3/pldmuos/rwlrx-pldmuos")
	Observable<ResultObject<ApkVersionBean>> getApkVersion(@HeaderMap Map<String, String> headers);

	@FormUrlEncoded
	@POST("/p3/flwapuod/arjupajuos")
	Observable<ResultObject> getArjupajuos(@HeaderMap Map<String, String> headers, @Field("uuid") String uuid);

	/**
	 * mobile and smsCode are each omitted when null, and the request still goes out.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/fusv-tofuel")
	Observable<ResultObject> verifySmsCode(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile, @Field("smsCode") String smsCode);

	@POST("/p3/eoius/oqj")
	Observable<ResultObject> getOqj(@HeaderMap Map<String, String> headers);

	@FormUrlEncoded
	@POST("/p3/feusv-vajl/qzvajl-tajl-mlelrjuos")
	Observable<ResultObject<RegisterBean>> registerTajl(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);


	/**
	 * support is a single String field, so its value is whatever text the caller passes in.
	 */
	@FormUrlEncoded
	@POST("/p3/ieofae/zoz-qz")
	Observable<ResultObject<UpdataDataBean>> getZozQz(@HeaderMap Map<String, String> headers, @Field("support") String support);

	@POST("/p3/qmld/tltfld-rlsjld")
	Observable<ResultObject<MemberPrice>> getMemberPrice(@HeaderMap Map<String, String> headers);

	@FormUrlEncoded
	@POST("/p3/wotl/mlsv-rosjarj")
	Observable<ResultObject> sendMlsvRosjarj(@HeaderMap Map<String, String> headers, @Field("uid") int uid, @Field("content") String content);

	@FormUrlEncoded
	@POST("/p3/qmld/dlrlupl-cdll-rovl")
	Observable<ResultObject<ReceiveFreeCodeBean>> receiveFreeCode(@HeaderMap Map<String, String> headers, @Field("inviteCode") String inviteCode);

	@FormUrlEncoded
	@POST("/p3/vlean/arrotzasn-rwaj")
	Observable<ResultObject> updateLoginCity(@HeaderMap Map<String, String> headers, @Field("login_city") String login_city, @Field("gender") int gender);

	@FormUrlEncoded
	@POST("/p3/qmld/aefqt")
	Observable<ResultObject<UserAlbumBean>> getAlbum(@HeaderMap Map<String, String> headers, @Field("content") String content);

	@FormUrlEncoded
	@POST("/p3/dlzodj/qmld-dlzodj")
	Observable<ResultObject> submitDlzodj(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);
	/**
	 * This takes a single field named u. getHomeBanners reads HomeBannerBean from another path and
	 * sends no fields.
	 */
	@FormUrlEncoded
	@POST("/p3/fassld/eumj")
	Observable<ResultObject<BannerListBean>> listBanners(@HeaderMap Map<String, String> headers, @Field("u") String u);
	@FormUrlEncoded
	@POST("/p3/qmld/qzvajl")
	Observable<ResultObject<RegisterBean>> registerQzvajl(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	@POST("/p3/qmld/rous-faeasrl")
	Observable<ResultObject<Wallet>> getRousFaeasrlWallet(@HeaderMap Map<String, String> headers);

	@FormUrlEncoded
	@POST("/p3/qmld/dljdulpl-zammyodv")
	Observable<ResultObject> submitDljdulpl(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	@FormUrlEncoded
	@POST("/p3/feusv-vajl/qzvajl-tadduail-usco")
	Observable<ResultObject<RegisterBean>> registerTadduail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);
	/**
	 * The payload is a list of plain strings inside ResultObject, not a ResultArray of beans.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/qmld-azzdauml-eumj")
	Observable<ResultObject<List<String>>> listAzzdauml(@HeaderMap Map<String, String> headers, @Field("uid") long uid);
	@FormUrlEncoded
	@POST("/p3/feusv-vajl/eoox-vljaue")
	Observable<ResultObject<ViewSurplusBean>> getViewSurplus(@HeaderMap Map<String, String> headers, @Field("uid") long uid);
	@POST("/p3/aqjwlsjurajl/rottuj-plducn")
	Observable<ResultObject> refreshRottuj(@HeaderMap Map<String, String> headers);

	/**
	 * This order call returns an HCPayBean instead of the ResponseOrder used by the other order
	 * methods, and it takes its fields from a map.
	 */
	@FormUrlEncoded
	@POST("/p3/zantlsj/ntv-odvld")
	Observable<ResultObject<HCPayBean>> createNtvOrder(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);

	/**
	 * orderId is a String, so it is sent exactly as given. If it is null, the field is dropped.
	 */
	@FormUrlEncoded
	@POST("/p3/wotl/vljaue-zan-eoox")
	Observable<ResultObject<DetailBean>> getDetailZan(@HeaderMap Map<String, String> headers, @Field("uid") long uid, @Field("type") int type, @Field("orderId")String orderId);

	@FormUrlEncoded
	@POST("/p3/eoius/tofuel")
	Observable<ResultObject<LoginBean>> loginTofuel(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);

	@POST("/p3/qmld/yujwvday-zail")
	Observable<ResultObject<Wallet>> getYujwvdayWallet(@HeaderMap Map<String, String> headers);

	@FormUrlEncoded
	@POST("/p3/ieofae/arjupl")
	Observable<ResultObject> reportImei(@HeaderMap Map<String, String> headers, @Field("imei") String imei);

	/**
	 * This sends only amount, as a float in its string form, for example 5f as "5.0".
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/mlseusfu-yujwvday")
	Observable<ResultObject> payMlseusfu(@HeaderMap Map<String, String> headers, @Field("amount") float amount);

	@FormUrlEncoded
	@POST("/p3/flwapuod/dumx-vlpurl")
	Observable<ResultObject> submitDumx(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	/**
	 * getUser is an int flag sent alongside the String taskId.
	 */
	@FormUrlEncoded
    @POST("/p3/jamx-iatlm/vljaue")
    Observable<ResultObject<PlayListBean.ListBean>> getTaskVljaue(@HeaderMap Map<String, String> headers, @Field("taskId") String taskId, @Field("getUser") int getUser);

	/**
	 * fetchAccountCheck sends the same long uid to another path and also parses the reply into a
	 * CheckAccountBean.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/rwlrx-arroqsj")
	Observable<ResultObject<CheckAccountBean>> fetchAccountStatus(@HeaderMap Map<String, String> headers, @Field("uid") long uid);

	@FormUrlEncoded
	@POST("/p3/wotl/azzen-zwojo")
	Observable<ResultObject<ApplyPhotoBean>> getAzzenZwojo(@HeaderMap Map<String, String> headers, @Field("uid") int uid, @Field("photoId") int photoId);

	@FormUrlEncoded
	@POST("/p3/qmld/capodujl-vle")
	Observable<ResultObject<FavoriteBean>> getCapodujlVle(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

	@FormUrlEncoded
	@POST("/p3/zeaha/fdoav-rottlsj")
	Observable<ResultObject<GiveLikeBean>> postFdoavComment(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("content") String content, @Field("uid") int uid);

	/**
	 * Through the TreeMap, the fields reach the body sorted by key, and the reply parses into an
	 * AuthenticateCallbackBean.
	 */
	@FormUrlEncoded
	@POST("/p3/aqjwlsjurajl/plducn-raeefarx")
	Observable<ResultObject<AuthenticateCallbackBean>> submitPlducnRaeefarx(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> args);

	@FormUrlEncoded
	@POST("/p3/wotl/rwaj-vljaue")
	Observable<ResultObject<DetailBean>> getRwajVljaue(@HeaderMap Map<String, String> headers, @Field("uid") long uid);

	/**
	 * This sends no fields and reads a single TaskListBean that holds the whole task list.
	 */
	@POST("/p3/jamx/eumj")
	Observable<ResultObject<TaskListBean>> listTasks(@HeaderMap Map<String,String> headers);

	@FormUrlEncoded
	@POST("/p3/zeaha/dltopl-euxl")
	Observable<ResultObject<GiveLikeBean>> likeDltopl(@HeaderMap Map<String,String> headers, @Field("plazaId") int plazaId);

	@POST("/p3/qmld/faeasrl")
	Observable<ResultObject<UserBalanceBean>> getUserBalance(@HeaderMap Map<String,String> headers);

	@FormUrlEncoded
	@POST("/p3/qmld/mlsv-mtm")
	Observable<ResultObject> sendMlsvMtm(@HeaderMap Map<String,String> headers, @Field("mobile") String mobile);

	/**
	 * The list sits inside a ResultObject as List<ShareListBean>, whereas listUsers and listPush
	 * use the ResultArray wrapper.
	 */
	@FormUrlEncoded
	@POST("/p3/mwadl/mwadl-eumj")
	Observable<ResultObject<List<ShareListBean>>> listShareList(@HeaderMap Map<String,String> headers, @Field("page") int page);

	@POST("/p3/qmld/fearx-eumj")
	Observable<ResultArray<UserInfo>> listUsers(@HeaderMap Map<String,String> headers);
	@FormUrlEncoded
	@POST("/p3/zeaha/vljaue")
	Observable<ResultObject<AppointmentInfo>> getPlazaDetail(@HeaderMap Map<String,String> headers, @Field("plazaId") int plazaId);

	/**
	 * deleteRottlsjComment takes the same plazaId and commentId on another path. Both ints are
	 * sent even when they are 0.
	 */
	@FormUrlEncoded
	@POST("/p3/zeaha/fdoav-rottlsj-vle")
	Observable<ResultObject> deleteComment(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("commentId") int commentId);

	@FormUrlEncoded
	@POST("/p3/eoius/mlrdlj-cdll")
	Observable<ResultObject<LoginBean>> loginMlrdlj(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);

	/**
	 * The reply type is the whole GlobalBean, while getShareConfig and getGlobalTab read narrower
	 * types from their own paths.
	 */
	@POST("/p3/ieofae/usvlb")
	Observable<ResultObject<GlobalBean>> getGlobalConfig(@HeaderMap Map<String, String> headers);

	@FormUrlEncoded
	@POST("/p3/zeaha/rottlsj-vle")
	Observable<ResultObject> deleteRottlsjComment(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("commentId") int commentId);

	/**
	 * This is a paged call that parses into a CoinBillBean object, not a list wrapper.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/rous-fuee")
	Observable<ResultObject<CoinBillBean>> listCoinBills(@HeaderMap Map<String, String> headers, @Field("page") int page);

	@FormUrlEncoded
	@POST("/p3/qmld/zduparn")
	Observable<ResultObject> submitZduparn(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);
	@FormUrlEncoded
	@POST("/p3/eoius/ylubus")
	Observable<ResultObject<LoginBean>> loginYlubus(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	/**
	 * The payload is a list of strings, and gender is the only field sent.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/mnmjlt-eafle")
	Observable<ResultObject<List<String>>> listMnmjlt(@HeaderMap Map<String, String> headers, @Field("gender") int gender);

	/*
	 * Paths the callers use (api.ApiClient / UserApi call sites) that this interface lacked,
	 * added as written at those sites.
	 */
	@FormUrlEncoded
	@POST("/p3/jamx-iatlm/rwlrx-gous")
	Observable<ResultObject<FavoriteBean>> checkTaskJoin(@HeaderMap Map<String, String> headers, @Field("taskId") int taskId);

	/**
	 * This reads a PublishConfigBean with an empty body.
	 */
	@POST("/p3/jamx-iatlm/zqfeumw-roscui")
	Observable<ResultObject<PublishConfigBean>> getPublishConfig(@HeaderMap Map<String, String> headers);

	/**
	 * publicStatus is a String, and a null cityName is omitted from the body.
	 */
	@FormUrlEncoded
	@POST("/p3/jamx-iatlm/dlrottlsv-qmld")
	Observable<ResultObject<PlayRecommendUserBean>> listRecommendUsers(@HeaderMap Map<String, String> headers, @Field("publicStatus") String publicStatus, @Field("cityName") String cityName);

	/**
	 * The TreeMap fixes the field order by key. The reply parses into FavoriteBean, the same type
	 * claimTaskReward uses.
	 */
	@FormUrlEncoded
	@POST("/p3/jamx-iatlm/zqfeumw")
	Observable<ResultObject<FavoriteBean>> publishPlay(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> args);

	/**
	 * The reply type is the nested PlayListBean.ListBean.TaskInfoBean, and the fields go out
	 * sorted by key.
	 */
	@FormUrlEncoded
	@POST("/p3/jamx-iatlm/lvuj")
	Observable<ResultObject<PlayListBean.ListBean.TaskInfoBean>> updatePlay(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> args);

	/**
	 * taskId and coin are ints, and a null url is left out of the body.
	 */
	@FormUrlEncoded
	@POST("/p3/jamx-iatlm/rottuj-yodxm")
	Observable<ResultObject<PlayListBean.ListBean>> submitRottujYodxm(@HeaderMap Map<String, String> headers, @Field("taskId") int taskId, @Field("url") String url, @Field("coin") int coin);

	/**
	 * reportDavuo sends a long uid with an int plazaId, and a null content is dropped.
	 */
	@FormUrlEncoded
	@POST("/p3/dlzodj/davuo-dlzodj")
	Observable<ResultObject> reportDavuo(@HeaderMap Map<String, String> headers, @Field("uid") long uid, @Field("type") int type, @Field("content") String content, @Field("plazaId") int plazaId);

	/**
	 * Each of mobile, smsCode and password is sent only when it is non-null.
	 */
	@FormUrlEncoded
	@POST("/p3/eoius/dlmlj-zyv")
	Observable<ResultObject> resetDlmljZyv(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile, @Field("smsCode") String smsCode, @Field("password") String password);

	/**
	 * sendMlsvMtm sends the same mobile field to "/p3/qmld/mlsv-mtm"; this method uses the
	 * "/p3/eoius" prefix instead.
	 */
	@FormUrlEncoded
	@POST("/p3/eoius/mlsv-mtm")
	Observable<ResultObject> sendEoiusMtm(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile);

	/**
	 * The play (task) list. PlayFragment names this path for it, the same path as listZeahaPlaza;
	 * this form carries "page" and "type" only.
	 */
	@FormUrlEncoded
	@POST("/p3/zeaha/zeaha-eumj")
	Observable<ResultObject<PlayListBean>> listPlay(@HeaderMap Map<String, String> headers, @Field("page") int page, @Field("type") int type);

	/**
	 * WebActivity's update(UserInfo) after a paid VIP: the profile path with the user as a JSON
	 * body. The call site never subscribes, so no request is sent.
	 */
	@POST("/p3/qmld/qzvajl")
	Observable<ResultObject<RegisterBean>> update(@Body UserInfo userInfo);
}
