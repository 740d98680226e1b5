/*
 * Shows the membership purchase screen, loads the price list, lets the user pick a plan, pays for
 * it and records analytics along the way. onCreateView builds the view once and calls initView,
 * which reads the arguments, loads the current user, wires the price list and starts loadPrices.
 * PriceCallback fills the list, and picking a row through onPriceSelected sets selectedPrice and
 * updates payDialog. The pay button opens payDialog, whose confirm action calls submitOrder. The
 * payment result reaches onPayResult, which on success updates and saves the cached user and
 * returns it to the calling activity. selectedPrice, userInfo, buid and altBuid are shared by
 * these steps, so an order can only be built after a price row has been picked.
 */
package com.cyteren.jy.fragment;

import pay.PayHelper;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;
import utils.FeatureToggle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.transition.ChangeBounds;
import android.transition.Explode;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import db.DbManager;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MemberCenterActivity;
import com.cyteren.jy.adapter.MemberPriceAdapter;
import com.cyteren.jy.bean.GlobalBean;
import com.cyteren.jy.bean.MemberPrice;
import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.HelpRechargeSuccessDialog;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.MemberCenterPayDialog;
import com.cyteren.jy.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.functions.Consumer;

import listener.DialogCallback;

import callback.ApiCallback;

import io.reactivex.disposables.Disposable;

import state.AppState;

import user.UserManager;

/**
 * Most fields are public so the static PriceCallback and the lambdas can reach them directly. The
 * ButterKnife-bound views are valid only between bind in onCreateView and unbind in onDestroyView.
 */
public class MemberCenterFragment extends BaseFragment {
    @BindView(R.id.tv_pay_now)
    public TextView mTtPayNow;
    @BindView(R.id.iv_img1)
    public ImageView ivImg1;
    @BindView(R.id.rv_price)
    public RecyclerView rvPrice;

    public View rootView;
    public int rechargeCode;
    public Unbinder unbinder;
    public MemberCenterPayDialog payDialog;
    public MemberPrice.ListBean selectedPrice;
    public MemberPriceAdapter priceAdapter;

    /**
     * Set from the arguments (default 1) and passed to every member event. It also picks which
     * page-specific event the tracking switches below report.
     */
    public int eventCode;

    /**
     * Order type for the user's own purchase, taken from the price response. helpOrderType is used
     * instead when altBuid is non-zero.
     */
    public int priceType;
    public int helpOrderType;
    public int buid;
    /**
     * When non-zero, submitOrder builds the order for this id with helpOrderType, and a successful
     * payment only shows HelpRechargeSuccessDialog. The pay button resets it to 0.
     */
    public long altBuid;

    public VerifyDialog verifyDialog;

    public UserInfo userInfo;
    /**
     * Set only when the view is first built, so trackStayTime measures from first creation even
     * after the view is reattached.
     */
    public long enterTime;
    public GlobalBean.ShareConfigBean shareConfig;

    /**
     * The arguments are read back in initView. buidCode is stored as a long but narrowed to int
     * there, so ids above Integer.MAX_VALUE wrap.
     */
    public static MemberCenterFragment newInstance(int eventCode, int rechargeCode, long buidCode) {
        MemberCenterFragment fragment = new MemberCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("eventCode", eventCode);
        bundle.putInt("rechargeCode", rechargeCode);
        bundle.putLong("buidCode", buidCode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is kept across view destruction. A second onCreateView only rebinds
        // ButterKnife, because onDestroyView unbinds, and it does not rerun initView, initData or
        // the price request.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_member_center, null);
            unbinder = ButterKnife.bind(this, rootView);
            enterTime = System.currentTimeMillis();
            initView();
            initData();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }


    /**
     * Must run after ButterKnife.bind, because it writes to mTtPayNow, rvPrice and ivImg1. It
     * reads the arguments first so that eventCode and buid are set before the entry event is
     * tracked.
     */
    public final void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            eventCode = arguments.getInt("eventCode", 1);
            rechargeCode = arguments.getInt("rechargeCode", 0);
            buid = (int) arguments.getLong("buidCode", 0);
        }
        setTitle("");
        // The dialog's confirm action calls submitOrder, which reads selectedPrice, so the dialog
        // is only opened once a price row has been chosen.
        payDialog = new MemberCenterPayDialog(activity, this::submitOrder);
        Analytics.trackMemberEvent("进入会员中心", 6501, eventCode,buid);
        long userId = SpUtils.getLong("uid", 0L);
        // userInfo is the object this screen later changes and saves on a successful payment, and
        // the result intent returns it.
        userInfo = UserManager.getInstance().getUser(userId);
        // An existing VIP (isVip 1) sees the renew label, and everyone else sees the open label.
        if (userInfo.getIsVip() == 1) {
            mTtPayNow.setText("立即续费");
        } else {
            mTtPayNow.setText("立即开通");
        }

        priceAdapter = new MemberPriceAdapter(activity, this::onPriceSelected);
        rvPrice.setLayoutManager(new LinearLayoutManager(activity));
        rvPrice.setAdapter(priceAdapter);
        // Gender 1 always gets the first privilege image. For other genders the feature toggle
        // chooses between the other two images.
        if (userInfo.getGender() == 1) {
            ivImg1.setImageResource(R.mipmap.vip_privilege1);
        } else if (FeatureToggle.isEnabled()) {
            ivImg1.setImageResource(R.mipmap.vip_privilege3);
        } else {
            ivImg1.setImageResource(R.mipmap.vip_privilege0);
        }
        // Called last, so the adapter and layout manager exist before PriceCallback hands data to
        // them.
        loadPrices();
    }

    /**
     * Invoked by the adapter when a row is picked. It caches the row for submitOrder and the
     * tracking methods, and pushes the cash price to the pay dialog.
     */
    private void onPriceSelected(MemberPrice.ListBean listBean) {
        selectedPrice = listBean;
        int price = selectedPrice.getCashPrice();
        SpannableString str = new SpannableString("¥" + price + "领取");
        str.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        payDialog.setPrice(price);
        // The wallet option is marked enough only when the balance covers the whole price. For
        // example, wallet 30.0 with price 68 gives false, and wallet 68.0 gives true.
        payDialog.setWalletEnough(userInfo.getWallet() >= price);
    }

    /**
     * Precondition: selectedPrice is non-null, which the click handler ensures before it opens the
     * dialog. The pay type comes from the dialog's current choice and is passed on to onPayResult,
     * where type 2 deducts from the wallet.
     */
    public final void submitOrder() {
        trackPayConfirm();
        int type = payDialog.getPayType();
        RequestOrder order = new RequestOrder();
        order.setTitle("购买vip");
        // altBuid 0 means the user is buying for themselves, so the order uses buid and the
        // server-given priceType. Otherwise the order is for altBuid with helpOrderType.
        if (altBuid == 0) {
            order.setBuid(buid);
            order.setType(priceType);
        } else {
            order.setBuid((int) altBuid);
            order.setType(helpOrderType);
        }
        order.setKey(selectedPrice.getKey());
        order.setAmount(selectedPrice.getCashPrice());
        // The lambda captures the same type and order objects, so the result handler sees exactly
        // what was paid for.
        PayHelper.pay(activity, disposables, type, order,
                (code, payCode, transParams) -> onPayResult(type, order, code, payCode, transParams));
    }

    private void onPayResult(int payType, RequestOrder order, int code, int payCode, final String transParams) {
        // The result is tracked for every outcome (success, cancel or failure) before the branches
        // below.
        trackPayResult(payCode);
        if (payCode == PayHelper.PAY_RESULT_SUCCESS) {
            // A paid order for another id does not change this user's state, so the method returns
            // before the wallet, VIP flag and stored user are touched.
            if (altBuid!=0){
                new HelpRechargeSuccessDialog(activity).show();
                return;
            }
            Analytics.trackMemberEvent("支付成功", 6550, eventCode,buid);
            trackRechargeSuccess();
            Analytics.rechargeState = 1;
            // Only pay type 2 spends the local wallet, so the cached balance is reduced by hand to
            // match. For example, wallet 100.0 minus amount 68 leaves 32.0.
            if (payType == 2) {
                float wallet = userInfo.getWallet();
                wallet -= order.getAmount();
                userInfo.setWallet(wallet);
            }
            userInfo.setIsVip(1);
            AppState.needShowVip = false;
            userInfo.setIsVerifyCode(1);
            // The changed user is written both through UserManager and into the database cache, so
            // later reads by uid see the new VIP and wallet state.
            UserManager.getInstance().saveUser(userInfo);
            DbManager.getInstance().getUserCache().put(userInfo);
            MainDialog dialog = new MainDialog(activity);
            dialog.setCancelVisible(false);
            dialog.showTitle(getString(R.string.member_pay_success_title));
            dialog.showContent(getString(R.string.member_pay_success_content,
                    selectedPrice.getTitle()
            ));
            // Cancel is hidden, so confirming is the way out. It returns the changed userInfo with
            // RESULT_OK and finishes the hosting activity.
            dialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm(int type) {
                    Intent intent = new Intent();
                    intent.putExtra("data", userInfo);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }

                @Override
                public void cancel() {

                }
            });
            // The dialog is posted 150 ms later on rvPrice when the view still exists, and shown
            // at once otherwise.
            if (rvPrice != null) {
                rvPrice.postDelayed(() -> {
                    if (dialog != null) {
                        dialog.show();
                    }
                }, 150);
            } else {
                dialog.show();
            }
        } else if (payCode == PayHelper.PAY_RESULT_CANCEL) {
            ToastUtils2.show(activity, "支付取消！");
        } else {
            ToastUtils2.show(activity, "支付失败！");
        }
    }


    /*支付弹窗相关防止接口二次调用*/
    public final void loadPrices() {
        // The success path runs through PriceCallback, which holds the fragment only weakly. The
        // error path clears the loading indicator. The disposable is added to the shared
        // disposables set with the other requests.
        Disposable disposable = UserApi.getInstance().fetchMemberPrice().subscribe(
                new PriceCallback(this),
                new ApiCallback("/p3/qmld/tltfld-rlsjld") {
                    @Override
                    public void onError(ForestException e) {
                        MemberCenterFragment.this.dismissLoading();
                    }
                });
        disposables.add(disposable);
    }

    /*支付弹窗相关防止接口二次调用*/
    public static class PriceCallback implements Consumer<MemberPrice> {
        public WeakReference<MemberCenterFragment> fragmentRef;

        public PriceCallback(MemberCenterFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(MemberPrice price) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                MemberCenterFragment fragment = fragmentRef.get();
                fragment.dismissLoading();
                fragment.priceType = price.getType();
                // The banner is handled before the list so that the hosting MemberCenterActivity
                // can show it whether or not the list is empty.
                fragment.showVipBanner(price);
                if (price.helpConfig != null) {
                    // helpOrderType is only replaced when the help switch is 1. Otherwise it keeps
                    // its earlier value, 0 on first load.
                    if (price.helpConfig.switchX == 1) {
                        fragment.helpOrderType = price.helpConfig.orderType;
                    }
                }
                fragment.shareConfig =price.shareConfig;

                // 1 when any price has a discounted monthly average
                int showAverage = 0;
                for (MemberPrice.ListBean listBean : price.getList()) {
                    if (listBean.getOrigin_average_month_cash() != listBean.getAverage_month_cash()) {
                        showAverage = 1;
                        break;
                    }
                }
                // The second argument tells the adapter whether the user is already VIP, as
                // decided by the cached userInfo.
                fragment.priceAdapter.setData(
                        price.getList(),
                        fragment.userInfo.getIsVip() == 1,
                        showAverage
                );
                // Scrolling is posted so it runs after the adapter has laid out the new rows and
                // the selected position is valid.
                fragment.rvPrice.post( () -> scrollToCurrentPrice(fragment) );
                // Both transitions are started after setData, so the next layout pass animates the
                // rows in and the parent's size change.
                TransitionManager.beginDelayedTransition(fragment.rvPrice, new Explode());
                TransitionManager.beginDelayedTransition((ViewGroup) fragment.rvPrice.getParent(), new ChangeBounds());
            }
        }

        private static void scrollToCurrentPrice(MemberCenterFragment fragment){
            fragment.rvPrice.scrollToPosition(fragment.priceAdapter.getSelectedPosition());
        }
    }

    @Override
    public void initData() {

    }

    /**
     * The banner is only shown when the host is a MemberCenterActivity. Other hosts ignore it.
     */
    public final void showVipBanner(MemberPrice price) {
        if (price.getVipBanner() != null) {
            if (activity instanceof MemberCenterActivity) {
                ((MemberCenterActivity) activity).showBanner(price.getVipBanner());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The stay time is recorded every time the view is torn down, measured from enterTime.
        trackStayTime();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.tv_pay_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_now:
                // The pay button always starts an order for the user's own id, which clears any
                // help-order target.
                altBuid = 0;
                // Gender 1 users must have verify status 2 before the pay dialog opens. Otherwise
                // the verify dialog is shown and no order starts.
                if (userInfo.getGender() == 1) {
                    if (userInfo.getVerifyStatus() != 2) {
                        showVerifyDialog();
                        return;
                    }
                }
                // Does nothing until a price row has been picked, for example while the price
                // request is still pending.
                if (selectedPrice == null) {
                    return;
                }
                payDialog.showDialog(false);
                break;
            default:
                break;

        }
    }

    /**
     * Returns early when the fragment is detached. The dialog is created once and reused on later
     * clicks.
     */
    public final void showVerifyDialog() {
        if (getActivity() == null) {
            return;
        }
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this,1);
        }
        verifyDialog.show();
    }

    /**
     * Called from submitOrder, so selectedPrice is set. The first switch sends a plan-specific
     * member event, and keys not listed send none. The second switch adds a page-specific event
     * only for the listed eventCode values.
     */
    public final void trackPayConfirm() {
        switch (selectedPrice.getKey()) {
            case "halfMonth":
                Analytics.trackMemberEvent("点击立即开通", 6512, eventCode,buid);
                break;
            case "oneMonth":
                Analytics.trackMemberEvent("点击立即开通", 6513, eventCode,buid);
                break;
            case "threeMonth":
                Analytics.trackMemberEvent("点击立即开通", 6514, eventCode,buid);
                break;
            case "sixMonth":
                Analytics.trackMemberEvent("点击立即开通", 6515, eventCode,buid);
                break;
            case "sevenDay":
                Analytics.trackMemberEvent("点击立即开通", 6511, eventCode,buid);
                break;
            default:
                break;
        }
        switch (eventCode) {
            case 7:
                Analytics.trackEvent("用户详情-确认支付vip", 80404);
                Analytics.onEvent(activity,"detail_pay_view_pay_vip_confirm");
                break;
            case 21:
                Analytics.trackEvent("谁看过我-确认支付", 80107);
                Analytics.onEvent(activity,"visitor_pay_view_pay_confirm");
                break;
            case 50:
                Analytics.trackEvent("地图找人-确认支付", 80003);
                Analytics.onEvent(activity,"map_pay_view_pay_confirm");
                break;
            case 51:
                Analytics.trackEvent("聊天回复第4条-确认支付", 80303);
                Analytics.onEvent(activity,"chat_pay_view_pay_confirm");
                break;
            case 52:
                Analytics.trackEvent("谁看过我-条目-确认支付", 80103);
                Analytics.onEvent(activity,"visitor_item_pay_view_pay_confirm");
                break;
            case 2:
                Analytics.trackEvent("阅后即焚-确认支付", 80203);
                Analytics.onEvent(activity,"fire_pay_view_pay_confirm");
                break;
            case 10:
                Analytics.trackEvent("发布动态-确认支付", 80504);
                Analytics.onEvent(activity,"publish_dynamic_pay_view_pay_confirm");
                break;
            default:
                break;
        }
    }

    /**
     * The raw payCode goes into the "result" parameter. Only the listed eventCode values report
     * anything, and others produce no event.
     */
    public final void trackPayResult(int result) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("result", result);
        switch (eventCode) {
            case 7:
                Analytics.trackEventWithParams("用户详情-支付vip成功/支付失败", 80405, treeMap);
                Analytics.onEventWithParams(activity,"detail_pay_view_pay_vip_result",treeMap);
                break;
            case 21:
                Analytics.trackEventWithParams("谁看过我-支付成功/支付失败", 80008, treeMap);
                Analytics.onEventWithParams(activity,"visitor_pay_view_pay_result",treeMap);
                break;
            case 50:
                Analytics.trackEventWithParams("地图找人-支付成功/支付失败", 80004, treeMap);
                Analytics.onEventWithParams(activity,"map_pay_view_pay_result",treeMap);
                break;
            case 51:
                Analytics.trackEventWithParams("聊天回复第4条-支付成功/支付失败", 80304, treeMap);
                Analytics.onEventWithParams(activity,"chat_pay_view_pay_result",treeMap);
                break;
            case 52:
                Analytics.trackEventWithParams("谁看过我-条目-支付成功/支付失败", 80104, treeMap);
                Analytics.onEventWithParams(activity,"visitor_item_pay_view_pay_result",treeMap);
                break;
            case 2:
                Analytics.trackEventWithParams("阅后即焚-支付成功/支付失败", 80204, treeMap);
                Analytics.onEventWithParams(activity,"fire_pay_view_pay_result",treeMap);
                break;
            case 10:
                Analytics.trackEventWithParams("发布动态-支付成功/支付失败", 80505, treeMap);
                Analytics.onEventWithParams(activity,"publish_dynamic_pay_view_pay_result",treeMap);
                break;
            default:
                break;
        }
    }

    /**
     * Runs only on a successful payment for the user's own order. Each event name gets the new_
     * prefix when isNew is 1.
     */
    public final void trackRechargeSuccess() {
        if (userInfo != null) {
            Analytics.onEvent(App.getInstance(),userInfo.getIsNew() == 1 ? "today_new_male_recharge_number" : "today_male_recharge_number");
            Analytics.onEvent(App.getInstance(),"today_male_recharge_total");
            // rechargeCode comes from the arguments (default 0). Only the listed values add a
            // source event.
            switch (rechargeCode) {
                case 88:
                    Analytics.onEvent(activity,userInfo.getIsNew() == 1 ? "new_male_publish_dynamic_recharge_success" : "male_publish_dynamic_recharge_success");
                    break;

                case 96:
                    Analytics.onEvent(activity,userInfo.getIsNew() == 1 ? "new_male_sign_up_recharge_success" : "male_sign_up_recharge_success");
                    break;

                case 89:
                    Analytics.onEvent(activity,userInfo.getIsNew() == 1 ? "new_male_publish_appointment_recharge_success" : "male_publish_appointment_recharge_success");
                    break;

                case 65:
                    Analytics.onEvent(activity,userInfo.getIsNew() == 1 ? "new_male_detail_private_recharge_success" : "male_detail_private_recharge_success");
                    break;

                case 66:
                    Analytics.onEvent(activity,userInfo.getIsNew() == 1 ? "new_male_detail_account_recharge_success" : "male_detail_account_recharge_success");
                    break;

                case 67:
                    Analytics.onEvent(activity,userInfo.getIsNew() == 1 ? "new_male_detail_album_recharge_success" : "male_detail_album_recharge_success");
                    break;

                default:
                    break;

            }

            // Stays empty for plan keys not listed below. For example, "sevenDay" still sends the
            // pay-success event with member "".
            String member = "";

            switch (selectedPrice.getKey()) {
                case "halfMonth":
                    member = "半个月";
                    Analytics.onEvent(activity,userInfo.getIsNew() == 1 ? "new_male_recharge_half_a_months_success" : "male_recharge_half_a_months_success");
                    break;
                case "oneMonth":
                    member = "一个月";
                    Analytics.onEvent(activity,userInfo.getIsNew() == 1 ? "new_male_recharge_one_months_success" : "male_recharge_one_months_success");
                    break;
                case "threeMonth":
                    member = "三个月";
                    Analytics.onEvent(activity,userInfo.getIsNew() == 1 ? "new_male_recharge_three_months_success" : "male_recharge_three_months_success");
                    break;
                case "sixMonth":
                    member = "六个月";
                    Analytics.onEvent(activity,userInfo.getIsNew() == 1 ? "new_male_recharge_six months_success" : "male_recharge_six months_success");
                    break;
                default:
                    break;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("member", member);
            Analytics.onEventWithParams(activity,userInfo.getIsNew() == 1 ? "new_male_enter_member_center_pay_success" : "male_enter_member_center_pay_success", map);
        }

        // This switch runs even when userInfo is null. Several eventCode values share the same
        // event name.
        switch (eventCode) {
            case 1:
                Analytics.onEvent(activity,"user_center_member_recharge_success");
                break;
            case 7:
                Analytics.onEvent(activity,"user_detail_banner_recharge_success");
                break;
            case 21:
                Analytics.onEvent(activity,"user_center_visitor_recharge_success");
                break;
            case 52:
                Analytics.onEvent(activity,"user_center_visitor_recharge_success");
                break;
            case 5:
                Analytics.onEvent(activity,"community_recharge_success");
                break;
            case 8:
                Analytics.onEvent(activity,"community_recharge_success");
                break;
            case 9:
                Analytics.onEvent(activity,"community_recharge_success");
                break;
            case 10:
                Analytics.onEvent(activity,"community_recharge_success");
                break;
            case 22:
                Analytics.onEvent(activity,"home_list_banner_recharge_success");
                break;
            case 23:
                Analytics.onEvent(activity,"home_suspension_banner_recharge_success");
                break;
            default:
                break;
        }
    }



    public final void trackStayTime() {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        // Integer division truncates to whole seconds. For example, 125,900 ms reports 125.
        long stayTime = (System.currentTimeMillis() - enterTime) / 1000;
        treeMap.put("stay_time", stayTime);
        Analytics.trackEventWithParams("会员页停留", 7303, treeMap);
    }
}
