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
import com.cyteren.jy.bean.PlazaPopupConfigBean;
import com.cyteren.jy.bean.PublishBean;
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

import apicall.ApiCall;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import app.fetch.util.DomainInfo;

public interface ApiService {
    @FormUrlEncoded
	@POST("/p3/feusv-vajl/ilj-tadduail-usco")
	ApiCall<ResultObject<UserOtherInfo>> getUserOtherInfo(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
	@FormUrlEncoded
	@POST("/p3/qmld/zwojo-mlj")
	ApiCall<ResultObject> postZwojoMlj(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
	@FormUrlEncoded
	@POST("/p3/qmld/arroqsj-eoi-oqj")
	ApiCall<ResultObject<Object>> getArroqsjPage(@HeaderMap Map<String,String> headers, @Field("page") String page);
	@FormUrlEncoded
	@POST("/p3/qmld/zeaha-aee-eumj")
	ApiCall<ResultArray<AppointmentInfo>> listAppointments(@HeaderMap Map<String,String> headers, @Field("page") int page, @Field("uid") int uid, @Field("type") int type);
	/**
	 * There are no form fields, so the POST goes out with an empty body and only the supplied
	 * headers.
	 */
	@POST("/p3/qmld/yaeelj")
	ApiCall<ResultObject<Wallet>> getWallet(@HeaderMap Map<String,String> headers);
	/**
	 * uid is an int here, so ids above 2147483647 can't be expressed. Other endpoints in this
	 * interface take uid as long.
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/capodujl")
	ApiCall<ResultObject<FavoriteBean>> getFavorite(@HeaderMap Map<String,String> headers, @Field("uid") int uid);
	@FormUrlEncoded
	@POST("/p3/mwadl/mwadl-zdocuj-eumj")
	ApiCall<ResultObject<ShareProfitListBean>> listShareProfit(@HeaderMap Map<String,String> headers, @Field("page") int page);
	@FormUrlEncoded
	@POST("/p3/cllvfarx/zqfeumw")
	ApiCall<ResultObject> submitFeedback(@HeaderMap Map<String,String> headers, @Field("content") String content, @Field("contactInfo") String contactInfo, @Field("imgList") String imgList);
	@POST("/p3/wotl/fassld")
	ApiCall<ResultObject<HomeBannerBean>> getHomeBanners(@HeaderMap Map<String,String> headers);
	@FormUrlEncoded
	@POST("/p3/zeaha/dltopl-fdoav-euxl")
	ApiCall<ResultObject<GiveLikeBean>> likePlaza(@HeaderMap Map<String,String> headers, @Field("plazaId") int plazaId);
	@FormUrlEncoded
	@POST("/p3/eoius/mlsv-eoius-rovl")
	ApiCall<ResultObject> sendMobileVerify(@HeaderMap Map<String,String> headers, @Field("mobile") String mobile);
	@FormUrlEncoded
	@POST("/p3/wotl/eumj")
	ApiCall<ResultObject<CityForestObjectBean>> searchCityForest(@HeaderMap Map<String,String> headers, @Field("page") int page, @Field("gender") int gender, @Field("meetCity") String meetCity, @Field("keyword") String keyword, @Field("type") int type, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("isOnline") int isOnline, @Field("isOrde") int isOrde, @Field("searchCity") String searchCity, @Field("isVip") int isVip, @Field("hobby") int hobby, @Field("defaultPage") int defaultPage, @Field("version") int version);
	@FormUrlEncoded
	@POST("/p3/qmld/zwojo-vle")
	ApiCall<ResultObject> cancelPid(@HeaderMap Map<String,String> headers, @Field("pid") int pid);
	@FormUrlEncoded
	@POST("/p3/qmld/ilj-rwaj-jutlm")
	ApiCall<ResultObject<CheckPopupsBean>> checkPopups(@HeaderMap Map<String,String> headers, @Field("buid") long buid, @Field("getFee") int getFee);
	@FormUrlEncoded
	@POST("/p3/qmld/fearx")
	ApiCall<ResultObject> queryFearx(@HeaderMap Map<String,String> headers, @Field("uid") int uid);
	@FormUrlEncoded
	@POST("/p3/qmld/jduiild-zozqz")
	ApiCall<ResultObject<CheckPopupBean>> checkPopup(@HeaderMap Map<String,String> headers, @Field("type") int type, @Field("isCheck") int isCheck);
	@POST("/p3/wotl/qml-eorajuos-mladrw-zoyld")
	ApiCall<ResultObject> refreshQmlStatus(@HeaderMap Map<String,String> headers);
	@FormUrlEncoded
	@POST("/p3/zantlsj/yb-odvld")
	ApiCall<ResultObject<ResponseOrder>> createPayOrder(@HeaderMap Map<String,String> headers, @Field("type") int type, @Field("key") String key, @Field("buid") int buid, @Field("photoId") int photoId, @Field("amount") float amount, @Field("appid") String appid, @Field("plazaId") int plazaId);
	@FormUrlEncoded
	@POST("/p3/jamx-iatl/ayadv")
	ApiCall<ResultObject<FavoriteBean>> claimTaskReward(@HeaderMap Map<String,String> headers, @Field("taskId") String taskId);
	@FormUrlEncoded
	@POST("/p3/zeaha/fdoav-vljaue")
	ApiCall<ResultObject<AppointmentInfo>> getPlazaAppointment(@HeaderMap Map<String,String> headers, @Field("plazaId") int plazaId);
	@FormUrlEncoded
	@POST("/p3/qmld/rwlrx-eoius")
	ApiCall<ResultObject<LoginBean>> loginByFormMap(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
	/**
	 * The payload is decoded as a String-to-String map. Non-string values in the response depend
	 * on the converter and are not cast here.
	 */
	@POST("/p3/qmld/yb-zqf-kdrovl")
	ApiCall<ResultObject<Map<String, String>>> getPayKeyMap(@HeaderMap Map<String,String> headers);
	@FormUrlEncoded
	@POST("/p3/feusv-vajl/ilj-feusv-vajl-eumj")
	ApiCall<ResultObject<LoveListBean>> listLoves(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
	@POST("/p3/qmld/yaeelj-tas")
	ApiCall<ResultObject<Wallet>> getWalletTas(@HeaderMap Map<String,String> headers);
	@FormUrlEncoded
	@POST("/p3/jamx-iatlm/uspujl")
	ApiCall<ResultObject<FavoriteBean>> fetchTaskUsp(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
	@FormUrlEncoded
	@POST("/p3/zeaha/rottlsj")
	ApiCall<ResultObject<GiveLikeBean>> postPlazaComment(@HeaderMap Map<String,String> headers, @Field("plazaId") int plazaId, @Field("content") String content, @Field("uid") int uid);
	@FormUrlEncoded
	@POST("/p3/qmld/aeuzan-arroqsj")
	ApiCall<ResultObject> bindAccount(@HeaderMap Map<String,String> headers, @Field("account") String account, @Field("accountName") String accountName, @Field("idCard") String idCard);
	@FormUrlEncoded
	@POST("/p3/wotl/mlj-dltadx")
	ApiCall<ResultObject> setUserRemark(@HeaderMap Map<String,String> headers, @Field("uid") int uid, @Field("remark") String remark, @Field("desc") String desc);
	@POST("/p3/qmld/usrotl-opldpuly")
	ApiCall<ResultObject<Wallet>> getUsrotlWallet(@HeaderMap Map<String,String> headers);
	@POST("/p3/qmld/mwadl-qde")
	ApiCall<ResultObject<InviteUrlBean>> getInviteUrl(@HeaderMap Map<String,String> headers);
	@FormUrlEncoded
	@POST("/p3/dlzodj/dlzodj-eumj")
	ApiCall<ReportList> listReports(@HeaderMap Map<String,String> headers, @Field("type") int type);
	@FormUrlEncoded
	@POST("/p3/qmld/plducn-cdll-rovl")
	ApiCall<ResultObject<Object>> bindInviteCode(@HeaderMap Map<String,String> headers, @Field("inviteCode") String inviteCode);
	@FormUrlEncoded
    @POST("/p3/qmld/zwojo-modj")
    ApiCall<ResultObject> setSort(@HeaderMap Map<String,String> headers, @Field("sort") String sort);
    @POST("/p3/arjupujn/mwadl-yb-mqrrlmm")
    ApiCall<ResultObject<ShareRewardBean>> getShareReward(@HeaderMap Map<String,String> headers);
    @FormUrlEncoded
	@POST("/p3/qmld/mlj-vlean-rwaj-juzm")
	ApiCall<ResultObject> updateVlean(@HeaderMap Map<String,String> headers, @Field("uid") long uid, @Field("type") int type);
	/**
	 * Mixes a long uid with an int type, and both are always present in the body.
	 */
	@FormUrlEncoded
    @POST("/p3/qmld/qzeoav-dlae-zwojo")
    ApiCall<ResultObject<UploadRealPhotoBean>> uploadRealPhoto(@HeaderMap Map<String,String> headers, @Field("content") String content);
    @FormUrlEncoded
    @POST("/p3/qmld/rwlrx-puz-vumroqsj-mjajqm")
    ApiCall<ResultObject<CheckVipDiscountStatusBean>> checkVipDiscount(@HeaderMap Map<String,String> headers, @Field("content") String content);
    @POST("/p3/zeaha/ilj-zozqz-roscui")
    ApiCall<ResultObject<PlazaPopupConfigBean>> getPlazaPopupConfig(@HeaderMap Map<String,String> headers);
    @FormUrlEncoded
    @POST("/p3/wotl/vljaue-azzen")
    ApiCall<ResultObject> uploadAzzenImg(@HeaderMap Map<String,String> headers, @Field("uid") int uid, @Field("img") String img);
    @FormUrlEncoded
    @POST("/p3/wotl/ilj-dltadx")
    ApiCall<ResultObject<RemarkInfoBean>> getRemarkInfo(@HeaderMap Map<String,String> headers, @Field("uid") int uid);
    @FormUrlEncoded
    @POST
    ApiCall<DomainInfo> postToUrl(@Url String url, @Field("requestDomain") String domain);
    @POST("/p3/qmld/dleulpl-yb-zqf")
    ApiCall<ResultObject> getDleulpl(@HeaderMap Map<String,String> headers);
    @FormUrlEncoded
    @POST("/p3/zeaha/qmld-zqfeumw")
    ApiCall<ResultObject<CheckPublishBean>> checkPublish(@HeaderMap Map<String,String> headers, @Field("content") String content);
    @FormUrlEncoded
    @POST("/p3/tmi/eumj")
    ApiCall<ResultArray<SystemMessageAttachment>> listSystemMessages(@HeaderMap Map<String,String> headers, @Field("type") int type, @Field("page") int page);
    @FormUrlEncoded
    @POST("/p3/ut/azz-raeefarx")
    ApiCall<ResultObject> submitAzzenRaeefarx(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
    @FormUrlEncoded
    @POST("/p3/zeaha/rottlsj-mlj")
    ApiCall<ResultObject> updateRottlsj(@HeaderMap Map<String,String> headers, @Field("plazaId") int plazaId, @Field("type") int type);
    @FormUrlEncoded
    @POST("/p3/qmld/rwasil-zammyv")
    ApiCall<ResultObject> changePassword(@HeaderMap Map<String,String> headers, @Field("passwdType") int passwdType, @Field("oldPasswd") String oldPasswd, @Field("newPasswd") String newPasswd, @Field("checkNewPasswd") String checkNewPasswd);
    @FormUrlEncoded
    @POST("/p3/qmld/azzen-cdll-rovl")
    ApiCall<ResultObject<Object>> getAzzenCdll(@HeaderMap Map<String,String> headers, @FieldMap TreeMap<String,Object> args);
    @FormUrlEncoded
    @POST("/p3/qmld/capodujl-eumj")
    ApiCall<ResultArray<CityForestListBean>> listCapodujl(@HeaderMap Map<String,String> headers, @Field("type") int type);
    @FormUrlEncoded
    @POST("/p3/qmld/zqmw-mlj")
    ApiCall<ResultObject> updateZqmwStatus(@HeaderMap Map<String,String> headers, @Field("type") int type, @Field("status") int status);
    @POST("/p3/qmld/rlsjld")
    ApiCall<ResultObject<UserCenter>> getUserCenter(@HeaderMap Map<String,String> headers);
    @FormUrlEncoded
    @POST("/p3/zeaha/zeaha-eumj")
    ApiCall<ResultObject<AppointmentRespondBean>> listZeahaPlaza(@HeaderMap Map<String,String> headers, @Field("page") int page, @Field("gender") int gender, @Field("meetCityName") String meetCityName, @Field("order") int order, @Field("ptype") int ptype, @Field("ntype") int ntype);
    @FormUrlEncoded
    @POST("/p3/feusv-vajl/ilj-famur-vaja")
    ApiCall<ResultObject<BasicData>> getBasicData(@HeaderMap Map<String,String> headers, @Field("keys") String keys);
    @FormUrlEncoded
    @POST("/p3/zeaha/vnsatur")
    ApiCall<ResultObject<PublishBean>> publishPlaza(@HeaderMap Map<String,String> headers, @Field("content") String content, @Field("img") String img, @Field("video") String video, @Field("commentStatus") int commentStatus, @Field("genderStatus") int genderStatus, @Field("version") int version);
	@FormUrlEncoded
    @POST("/p3/feusv-vajl/eoox-usco")
    ApiCall<ResultObject<CheckLookInfoBean>> getLookInfo(@HeaderMap Map<String,String> headers, @Field("uid") long uid);
	@FormUrlEncoded
    @POST("/p3/qmld/pumujod-eumj")
    ApiCall<ResultObject<VisitorBean>> listVisitors(@HeaderMap Map<String,String> headers, @Field("page") int page, @Field("pageSize") int pageSize);
	@FormUrlEncoded
    @POST("/p3/eoius/mtm")
    ApiCall<ResultObject<LoginBean>> loginByMtm(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
    @POST("/p3/arjupujn/mwadl-opldpuly")
    ApiCall<ResultObject<GlobalBean.ShareConfigBean>> getShareConfig(@HeaderMap Map<String,String> headers);

	@FormUrlEncoded
	@POST("/p3/zantlsj/ylf-odvld")
	ApiCall<ResultObject<ResponseOrder>> createYlfOrder(@HeaderMap Map<String,String> headers, @Field("type") int type, @Field("key") String key, @Field("payType") String payType);
	/**
	 * Takes a TreeMap for the same reason as getAzzenCdll: fields are encoded in ascending key
	 * order. Keep the sorted map type.
	 */
	@FormUrlEncoded
	@POST("/p3/flwapuod/flwapuod")
	ApiCall<ResultObject> submitFlwapuod(@HeaderMap Map<String,String> headers, @FieldMap TreeMap<String,Object> args);
	@FormUrlEncoded
	@POST("/p3/aqjwlsjurajl/oslmlec-raeefarx")
	ApiCall<ResultObject> submitOslmlec(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);
	@FormUrlEncoded
	@POST("/p3/jamx/ayadv")
	ApiCall<ResultObject> getAyadv(@HeaderMap Map<String,String> headers, @Field("bigType") int bigType, @Field("type") int type);
	@POST("/p3/qmld/avv-mwadl-sqt")
	ApiCall<ResultObject> getAvvSqt(@HeaderMap Map<String,String> headers);
	@FormUrlEncoded
	@POST("/p3/dliumjld/rwlrx-dliumjld")
	ApiCall<ResultObject<FavoriteBean>> payVip(@HeaderMap Map<String,String> headers, @Field("mobile") String mobile, @Field("vipPay") long vipPay);
	/**
	 * This is the only method returning a plain retrofit2.Call. It goes through Retrofit's
	 * built-in adapter rather than the one producing ApiCall. The caller must execute or enqueue
	 * it and handle the Response itself.
	 */
	@POST("/p3/qmld/omm-iljmjm")
	Call<ResultObject<OSSInfo>> getOssInfo(@HeaderMap Map<String, String> headers);
	@POST("/p3/ieofae/jaf")
	ApiCall<ResultObject<GlobalTabBean>> getGlobalTab(@HeaderMap Map<String, String> headers);
	@FormUrlEncoded
	@POST("/p3/aqjwlsjurajl/ilj-aqjw-carluv")
	ApiCall<ResultObject<AuthFaceidBean>> getAuthFaceid(@HeaderMap Map<String, String> headers, @Field("type") int type);
	@FormUrlEncoded
	@POST("/p3/tmi/rwasil")
	ApiCall<ResultObject> updateSystemMessage(@HeaderMap Map<String, String> headers, @Field("msgId") int msgId, @Field("type") int type, @Field("status") int status, @Field("img") String img);
	@FormUrlEncoded
	@POST("/p3/zeaha/fdoav-euxl")
	ApiCall<ResultObject<GiveLikeBean>> likePlazaFdoav(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);
	@POST("/p3/qmld/faeasrl-myujrw-rous")
	ApiCall<ResultObject<FavoriteBean>> getFaeasrlWallet(@HeaderMap Map<String, String> headers);
	/**
	 * Same float encoding as createPayOrder. Large amounts are sent in exponent form and lose
	 * integer precision above 16777216.
	 */
	@FormUrlEncoded
	@POST("/p3/zantlsj/aeuzan-odvld")
	ApiCall<ResultObject<ResponseOrder>> createAeuzanOrder(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("key") String key, @Field("buid") int buid, @Field("photoId") int photoId, @Field("amount") float amount, @Field("plazaId") int plazaId);
	@POST("/p3/qmld/zqmw-eumj")
	ApiCall<ResultArray<PushBean>> listPush(@HeaderMap Map<String, String> headers);
	@FormUrlEncoded
	@POST("/p3/zeaha/zqfeumw")
	ApiCall<ResultObject<PublishBean>> publishAppointment(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("atype") int atype, @Field("meetDate") long meetDate, @Field("meetTime") int meetTime, @Field("meetNum") int meetNum, @Field("img") String img, @Field("video") String video, @Field("commentStatus") int commentStatus, @Field("genderStatus") int genderStatus, @Field("version") int version);
	/**
	 * The amount float is encoded as in createPayOrder. The remaining ints are always sent,
	 * because primitives can't be omitted.
	 */
	@FormUrlEncoded
	@POST("/p3/zantlsj/mlseus-rous-odvld")
	ApiCall<ResultObject<ResponseOrder>> createMlseusOrder(@HeaderMap Map<String, String> headers, @Field("type") int type, @Field("key") String key, @Field("buid") int buid, @Field("photoId") int photoId, @Field("amount") float amount, @Field("plazaId") int plazaId, @Field("videoId") int videoId, @Field("lookType") int lookType);
	@FormUrlEncoded
	@POST("/p3/zeaha/azzen-eumj")
	ApiCall<ResultArray<ApplyListResponseBean>> listApplyList(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);
	@FormUrlEncoded
	@POST("/p3/qmld/qmld-azzdauml")
	ApiCall<ResultObject> sendAzzdauml(@HeaderMap Map<String, String> headers, @Field("uid") long uid, @Field("content") String content);
	@FormUrlEncoded
	@POST("/p3/zeaha/rwlrx-arroqsj")
	ApiCall<ResultObject<CheckAccountBean>> fetchAccountCheck(@HeaderMap Map<String, String> headers, @Field("uid") long uid);
	@FormUrlEncoded
	@POST("/p3/zeaha/euxl")
	ApiCall<ResultObject<GiveLikeBean>> likePlazaEuxl(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);
	@FormUrlEncoded
	@POST("/p3/feusv-vajl/ilj-tajl-mlelrjuos")
	ApiCall<ResultObject<MateRequireInfo>> getMateRequire(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);
	@FormUrlEncoded
	@POST("/p3/jamx-iatlm/jwasxm")
	ApiCall<ResultObject> submitJwasxm(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);
	/**
	 * Takes a TreeMap like submitFlwapuod, so the form body is always ordered by key. Don't loosen
	 * it to Map.
	 */
	@FormUrlEncoded
	@POST("/p3/flwapuod/flwapuod-man-wleeo")
	ApiCall<ResultObject> submitFlwapuodMan(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> args);
	@FormUrlEncoded
	@POST("/p3/jamx-iatl/idasj")
	ApiCall<ResultObject<FavoriteBean>> getIdasj(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	@FormUrlEncoded
	@POST("/p3/wotl/vljaue")
	ApiCall<ResultObject<DetailBean>> getDetailVljaue(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	@FormUrlEncoded
	@POST("/p3/qmld/fearx-vle")
	ApiCall<ResultObject> deleteFearx(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

	@POST("/p3/zantlsj/zan-yan-myujrw")
	ApiCall<ResultObject<PayWaySwitchBean>> getPayWaySwitch(@HeaderMap Map<String, String> headers);

	@FormUrlEncoded
	@POST("/p3/qmld/rotzeljl")
	ApiCall<ResultObject<RegisterBean>> registerRotzeljl(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	@FormUrlEncoded
	@POST("/p3/qmld/qzvajl")
	ApiCall<ResultObject<LoginBean>> loginByAvatar(@HeaderMap Map<String, String> headers, @Field("avatar") String avatar, @Field("blurAvatar") String blurAvatar, @Field("avatarRequestId") String avatarRequestId, @Field("blurAvatarRequestId") String blurAvatarRequestId);

	@FormUrlEncoded
	@POST("/p3/zeaha/vle")
	ApiCall<ResultObject> deletePlazaVle(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);

	@POST("/p3/wotl/ilj-rwaj-qmldm")
	ApiCall<ResultObject<UsersBean>> getUsers(@HeaderMap Map<String, String> headers);

	@FormUrlEncoded
	@POST("/p3/zeaha/azzen")
	ApiCall<ResultObject> deleteAzzen(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId);
	@FormUrlEncoded
	@POST("/p3/wotl/ilj-eorajuos-mladrw-zoyld")
	ApiCall<ResultObject<FavoriteBean>> getEorajuos(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);
	@POST("/p3/qmld/qsfusv-qmld-arroqsj")
	ApiCall<ResultObject> getQsfusv(@HeaderMap Map<String, String> headers);
	@FormUrlEncoded
	@POST("/p3/qmld/azzen-iovvlmm")
	ApiCall<ResultObject> submitAzzenIovvlmm(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	@POST("/p3/aqjwlsjurajl/aqjwlsjurajl-vljauem")
	ApiCall<ResultObject<AuthenticateInfo>> getAuthenticateInfo(@HeaderMap Map<String, String> headers);
	@POST("/p3/aqjwlsjurajl/plducn-zdoidlmm")
	ApiCall<ResultObject<VerifyProgressBean>> getVerifyProgress(@HeaderMap Map<String, String> headers);
	@FormUrlEncoded
	@POST("/p3/wotl/vljaue-puz-eoox")
	ApiCall<ResultObject<DetailBean>> getDetailPuz(@HeaderMap Map<String, String> headers, @Field("uid") long uid, @Field("type") int type, @Field("lookType") int lookType);

	@FormUrlEncoded
	@POST("/p3/zeaha/qmld-vnsatur")
	ApiCall<ResultObject<CheckPublishBean>> checkVnsatur(@HeaderMap Map<String, String> headers, @Field("content") String content);

	@POST("/p3/pldmuos/rwlrx-pldmuos")
	ApiCall<ResultObject<ApkVersionBean>> getApkVersion(@HeaderMap Map<String, String> headers);

	@FormUrlEncoded
	@POST("/p3/flwapuod/arjupajuos")
	ApiCall<ResultObject> getArjupajuos(@HeaderMap Map<String, String> headers, @Field("uuid") String uuid);

	@FormUrlEncoded
	@POST("/p3/qmld/fusv-tofuel")
	ApiCall<ResultObject> verifySmsCode(@HeaderMap Map<String, String> headers, @Field("mobile") String mobile, @Field("smsCode") String smsCode);

	@POST("/p3/eoius/oqj")
	ApiCall<ResultObject> getOqj(@HeaderMap Map<String, String> headers);

	@FormUrlEncoded
	@POST("/p3/feusv-vajl/qzvajl-tajl-mlelrjuos")
	ApiCall<ResultObject<RegisterBean>> registerTajl(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);


	@FormUrlEncoded
	@POST("/p3/ieofae/zoz-qz")
	ApiCall<ResultObject<UpdataDataBean>> getZozQz(@HeaderMap Map<String, String> headers, @Field("support") String support);

	@POST("/p3/qmld/tltfld-rlsjld")
	ApiCall<ResultObject<MemberPrice>> getMemberPrice(@HeaderMap Map<String, String> headers);

	@FormUrlEncoded
	@POST("/p3/wotl/mlsv-rosjarj")
	ApiCall<ResultObject> sendMlsvRosjarj(@HeaderMap Map<String, String> headers, @Field("uid") int uid, @Field("content") String content);

	@FormUrlEncoded
	@POST("/p3/qmld/dlrlupl-cdll-rovl")
	ApiCall<ResultObject<ReceiveFreeCodeBean>> receiveFreeCode(@HeaderMap Map<String, String> headers, @Field("inviteCode") String inviteCode);

	@FormUrlEncoded
	@POST("/p3/vlean/arrotzasn-rwaj")
	ApiCall<ResultObject> updateLoginCity(@HeaderMap Map<String, String> headers, @Field("login_city") String login_city, @Field("gender") int gender);

	@FormUrlEncoded
	@POST("/p3/qmld/aefqt")
	ApiCall<ResultObject<UserAlbumBean>> getAlbum(@HeaderMap Map<String, String> headers, @Field("content") String content);

	@FormUrlEncoded
	@POST("/p3/dlzodj/qmld-dlzodj")
	ApiCall<ResultObject> submitDlzodj(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);
	@FormUrlEncoded
	@POST("/p3/fassld/eumj")
	ApiCall<ResultObject<BannerListBean>> listBanners(@HeaderMap Map<String, String> headers, @Field("u") String u);
	@FormUrlEncoded
	@POST("/p3/qmld/qzvajl")
	ApiCall<ResultObject<RegisterBean>> registerQzvajl(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	@POST("/p3/qmld/rous-faeasrl")
	ApiCall<ResultObject<Wallet>> getRousFaeasrlWallet(@HeaderMap Map<String, String> headers);

	@FormUrlEncoded
	@POST("/p3/qmld/dljdulpl-zammyodv")
	ApiCall<ResultObject> submitDljdulpl(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	@FormUrlEncoded
	@POST("/p3/feusv-vajl/qzvajl-tadduail-usco")
	ApiCall<ResultObject<RegisterBean>> registerTadduail(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);
	@FormUrlEncoded
	@POST("/p3/qmld/qmld-azzdauml-eumj")
	ApiCall<ResultObject<List<String>>> listAzzdauml(@HeaderMap Map<String, String> headers, @Field("uid") long uid);
	@FormUrlEncoded
	@POST("/p3/feusv-vajl/eoox-vljaue")
	ApiCall<ResultObject<ViewSurplusBean>> getViewSurplus(@HeaderMap Map<String, String> headers, @Field("uid") long uid);
	@POST("/p3/aqjwlsjurajl/rottuj-plducn")
	ApiCall<ResultObject> refreshRottuj(@HeaderMap Map<String, String> headers);

	@FormUrlEncoded
	@POST("/p3/zantlsj/ntv-odvld")
	ApiCall<ResultObject<HCPayBean>> createNtvOrder(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);

	@FormUrlEncoded
	@POST("/p3/wotl/vljaue-zan-eoox")
	ApiCall<ResultObject<DetailBean>> getDetailZan(@HeaderMap Map<String, String> headers, @Field("uid") long uid, @Field("type") int type, @Field("orderId")String orderId);

	@FormUrlEncoded
	@POST("/p3/eoius/tofuel")
	ApiCall<ResultObject<LoginBean>> loginTofuel(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);

	@POST("/p3/qmld/yujwvday-zail")
	ApiCall<ResultObject<Wallet>> getYujwvdayWallet(@HeaderMap Map<String, String> headers);

	@FormUrlEncoded
	@POST("/p3/ieofae/arjupl")
	ApiCall<ResultObject> reportImei(@HeaderMap Map<String, String> headers, @Field("imei") String imei);

	/**
	 * The float amount is encoded with Float.toString. For example, 0.5f gives "0.5" and 1.0E7f
	 * gives "1.0E7".
	 */
	@FormUrlEncoded
	@POST("/p3/qmld/mlseusfu-yujwvday")
	ApiCall<ResultObject> payMlseusfu(@HeaderMap Map<String, String> headers, @Field("amount") float amount);

	@FormUrlEncoded
	@POST("/p3/flwapuod/dumx-vlpurl")
	ApiCall<ResultObject> submitDumx(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	@FormUrlEncoded
    @POST("/p3/jamx-iatlm/vljaue")
    ApiCall<ResultObject<PlayListBean.ListBean>> getTaskVljaue(@HeaderMap Map<String, String> headers, @Field("taskId") String taskId, @Field("getUser") int getUser);

	@FormUrlEncoded
	@POST("/p3/qmld/rwlrx-arroqsj")
	ApiCall<ResultObject<CheckAccountBean>> fetchAccountStatus(@HeaderMap Map<String, String> headers, @Field("uid") long uid);

	@FormUrlEncoded
	@POST("/p3/wotl/azzen-zwojo")
	ApiCall<ResultObject<ApplyPhotoBean>> getAzzenZwojo(@HeaderMap Map<String, String> headers, @Field("uid") int uid, @Field("photoId") int photoId);

	@FormUrlEncoded
	@POST("/p3/qmld/capodujl-vle")
	ApiCall<ResultObject<FavoriteBean>> getCapodujlVle(@HeaderMap Map<String, String> headers, @Field("uid") int uid);

	@FormUrlEncoded
	@POST("/p3/zeaha/fdoav-rottlsj")
	ApiCall<ResultObject<GiveLikeBean>> postFdoavComment(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("content") String content, @Field("uid") int uid);

	/**
	 * Takes a TreeMap, so the body fields leave in key-sorted order however the caller filled the
	 * map.
	 */
	@FormUrlEncoded
	@POST("/p3/aqjwlsjurajl/plducn-raeefarx")
	ApiCall<ResultObject<AuthenticateCallbackBean>> submitPlducnRaeefarx(@HeaderMap Map<String, String> headers, @FieldMap TreeMap<String, Object> args);

	@FormUrlEncoded
	@POST("/p3/wotl/rwaj-vljaue")
	ApiCall<ResultObject<DetailBean>> getRwajVljaue(@HeaderMap Map<String, String> headers, @Field("uid") long uid);

	@POST("/p3/jamx/eumj")
	ApiCall<ResultObject<TaskListBean>> listTasks(@HeaderMap Map<String,String> headers);

	@FormUrlEncoded
	@POST("/p3/zeaha/dltopl-euxl")
	ApiCall<ResultObject<GiveLikeBean>> likeDltopl(@HeaderMap Map<String,String> headers, @Field("plazaId") int plazaId);

	@POST("/p3/qmld/faeasrl")
	ApiCall<ResultObject<UserBalanceBean>> getUserBalance(@HeaderMap Map<String,String> headers);

	@FormUrlEncoded
	@POST("/p3/qmld/mlsv-mtm")
	ApiCall<ResultObject> sendMlsvMtm(@HeaderMap Map<String,String> headers, @Field("mobile") String mobile);

	@FormUrlEncoded
	@POST("/p3/mwadl/mwadl-eumj")
	ApiCall<ResultObject<List<ShareListBean>>> listShareList(@HeaderMap Map<String,String> headers, @Field("page") int page);

	@POST("/p3/qmld/fearx-eumj")
	ApiCall<ResultArray<UserInfo>> listUsers(@HeaderMap Map<String,String> headers);
	@FormUrlEncoded
	@POST("/p3/zeaha/vljaue")
	ApiCall<ResultObject<AppointmentInfo>> getPlazaDetail(@HeaderMap Map<String,String> headers, @Field("plazaId") int plazaId);

	@FormUrlEncoded
	@POST("/p3/zeaha/fdoav-rottlsj-vle")
	ApiCall<ResultObject> deleteComment(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("commentId") int commentId);

	@FormUrlEncoded
	@POST("/p3/eoius/mlrdlj-cdll")
	ApiCall<ResultObject<LoginBean>> loginMlrdlj(@HeaderMap Map<String,String> headers, @FieldMap Map<String,Object> args);

	@POST("/p3/ieofae/usvlb")
	ApiCall<ResultObject<GlobalBean>> getGlobalConfig(@HeaderMap Map<String, String> headers);

	@FormUrlEncoded
	@POST("/p3/zeaha/rottlsj-vle")
	ApiCall<ResultObject> deleteRottlsjComment(@HeaderMap Map<String, String> headers, @Field("plazaId") int plazaId, @Field("commentId") int commentId);

	@FormUrlEncoded
	@POST("/p3/qmld/rous-fuee")
	ApiCall<ResultObject<CoinBillBean>> listCoinBills(@HeaderMap Map<String, String> headers, @Field("page") int page);

	@FormUrlEncoded
	@POST("/p3/qmld/zduparn")
	ApiCall<ResultObject> submitZduparn(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);
	@FormUrlEncoded
	@POST("/p3/eoius/ylubus")
	ApiCall<ResultObject<LoginBean>> loginYlubus(@HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> args);

	@FormUrlEncoded
	@POST("/p3/qmld/mnmjlt-eafle")
	ApiCall<ResultObject<List<String>>> listMnmjlt(@HeaderMap Map<String, String> headers, @Field("gender") int gender);
}
