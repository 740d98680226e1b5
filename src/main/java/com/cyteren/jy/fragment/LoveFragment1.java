/*
 * Shows a swipeable stack of candidate profiles loaded page by page from UserApi, and leads the
 * user from a card through quota checks, verification prompts and paid or membership unlock
 * dialogs into a one-to-one chat screen. onCreateView inflates the view once and calls
 * initUnlockDesc, which sets the viewing quota, builds the dialog texts, requests page 1 and wires
 * CardAdapter1 and the swipe callbacks to the RecyclerView. Request results arrive in static
 * consumers that hold the fragment weakly, and each request's Disposable is added to the shared
 * disposables. The fields detail (the current card), lookSurplus and removeOnSwipe are shared
 * state that consumers, swipe callbacks and dialogs read and overwrite.
 */
package com.cyteren.jy.fragment;

import pay.PayEvents;

import app.api.UserApi;

import utils.SpUtils;
import utils.ContextUtils;
import app.util.ToastUtils2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ConfirmDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MemberCenterActivity;
import com.cyteren.jy.activity.PersonalDetailsActivity;
import com.cyteren.jy.activity.VerifyActivity;
import com.cyteren.jy.activity.juyuan.MyLoveListActivity;
import com.cyteren.jy.activity.juyuan.UserInfoActivity;
import com.cyteren.jy.adapter.juyuan.CardAdapter1;
import com.cyteren.jy.bean.CheckPopupsBean;
import com.cyteren.jy.bean.FavoriteBean;
import com.cyteren.jy.bean.HomeInfo;
import com.cyteren.jy.bean.LookInfo;
import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.bean.ResponseOrder;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.juyuan.CheckLookInfoBean;
import com.cyteren.jy.bean.juyuan.LoveListBean;
import com.cyteren.jy.bean.juyuan.ViewSurplusBean;
import com.cyteren.jy.bean.respond.DetailBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.cyteren.jy.widget.PayDialog;
import com.cyteren.jy.widget.PersonalDetailPayDialog;
import com.cyteren.jy.widget.VerifyDialog;
import com.cyteren.jy.widget.cardswipelayout.CardItemTouchHelperCallback;
import com.cyteren.jy.widget.cardswipelayout.CardLayoutManager;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import listener.DialogCallback;

import cardswipe.CardSwipeListener;

import user.UserManager;

/**
 * Registered as the adapter's CardListener, so openPersonalDetails and startChat act on whatever
 * card detail points to when the adapter calls them.
 */
public class LoveFragment1 extends BaseFragment implements CardAdapter1.CardListener {


    /**
     * 查看信息需要花费的类型
     */
    private static final int COST_CHAT = 65;
    /**
     * COST_CHAT, COST_TEL and COST_GALLERY are matched by value in the dialog and payment code.
     * Only COST_GALLERY bills the album fee and maps to payment type 3. The other two bill the
     * contact fee and map to type 5.
     */
    private static final int COST_TEL = 66;
    private static final int COST_GALLERY = 67;
    /**
     * Current top card. It is set from the first loaded item, after each swipe and after a
     * favorite. Most methods dereference it without a check, so they may run only after a
     * non-empty page has arrived.
     */
    public DetailBean detail;
    /**
     * Remaining profile views, taken from fetchViewSurplus or forced to 1000 by applyUserQuota,
     * and copied into the adapter whenever it changes.
     */
    public int lookSurplus = 0;
    public CardAdapter1 adapter;
    /**
     * Only the initial list handed to the adapter constructor; later pages reach the adapter
     * through setData in LoveListConsumer.
     */
    public List<DetailBean> details = new ArrayList<>();
    /**
     * The pay dialog and unlockDialog are created on first use and then reused; each show call
     * replaces their order and listeners.
     */
    public PayDialog payDialog;
    public PersonalDetailPayDialog unlockDialog;
    public VerifyDialog verifyDialog;
    public UnlockOptions unlockOptions;
    /**
     * Only the first non-empty page refreshes the adapter and loads the quota for its first card.
     */
    public boolean firstLoad = true;
    /**
     * Built in initUnlockDesc. showUnlockDialog and showFreeChanceDialog read it without a null
     * check, so initUnlockDesc must have run first.
     */
    public DetailBean.UnlockDescBean unlockDesc;
    public PersonalDetailPayDialog freeChanceDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void openPersonalDetails() {
        // The uid is narrowed from long to int here, as in most buid calls in this class.
        PersonalDetailsActivity.start(getActivity(), detail.getUserInfo().getAvatar(), detail.getUserInfo().getNickname(), (int) detail.getUserInfo().getUid(), 15);
    }

    /**
     * userInfo must already be loaded, because the my-info branch reads its gender for
     * UserInfoActivity.
     */
    @OnClick({R.id.iv_myinfo, R.id.iv_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_myinfo:
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("gender", userInfo.getGender());
                intent.putExtra("isUpdateInfo", true);
                startActivity(intent);
                break;
            case R.id.iv_collect:
                startActivity(new Intent(getActivity(), MyLoveListActivity.class));
                break;

        }

    }

    @Override
    public void onCardAttached(int index, int direction, CardAdapter1.viewHolder holder) {
        // A newly attached card stays in the stack until the user swipes it.
    }

    @Override
    public void onCardCleared() {

    }

    @Override
    public void startChat() {
        // 女士未认证的不允许私聊
        if ("1".equals(String.valueOf(userInfo.getGender())) && !"2".equals(String.valueOf(userInfo.getVerifyStatus()))) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.show(context, "提示", "只有真人认证后才能私聊", VerifyActivity.class, null);
        } else {
            // Everyone else starts the unlock chain: checkLookInfo, then LookInfoConsumer, then
            // handleUnlock.
            checkLookInfo((int) detail.getUserInfo().getUid());
        }

    }

    /**
     * Receives the viewer's remaining view count for a card. It stores the count, pushes it to the
     * adapter and, when the count reaches zero, decides whether swiped cards keep leaving the
     * stack.
     */
    public static class ViewSurplusConsumer implements Consumer<ViewSurplusBean> {
        /**
         * The weak reference stops a pending request from holding a destroyed fragment. A
         * collected fragment makes the result a no-op.
         */
        public WeakReference<LoveFragment1> fragmentRef;

        public ViewSurplusConsumer(LoveFragment1 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ViewSurplusBean viewSurplusBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveFragment1 fragment = fragmentRef.get();
                fragment.lookSurplus = viewSurplusBean.getLookSurplus();
                if (fragment.adapter != null) {
                    fragment.adapter.setLookSurplus(fragment.lookSurplus);
                }
                // At zero views, a gender 0 non-VIP gets a member-centre prompt and a gender 1
                // user without verify status 2 gets a verification prompt. In both cases
                // removeOnSwipe turns false, so later swipes leave cards in place and add no
                // favorite.
                if (fragment.lookSurplus == 0) {
                    if ("0".equals(String.valueOf(fragment.userInfo.getGender())) && "0".equals(String.valueOf(fragment.userInfo.getIsVip()))) {
                        fragment.removeOnSwipe = false;
                        ConfirmDialog dialog = new ConfirmDialog();
                        dialog.show(fragment.getActivity(), "提示", "非会员用户每天只能查看15位", MemberCenterActivity.class, null);
                    } else if ("1".equals(String.valueOf(fragment.userInfo.getGender())) && !"2".equals(String.valueOf(fragment.userInfo.getVerifyStatus()))) {
                        fragment.removeOnSwipe = false;
                        ConfirmDialog dialog = new ConfirmDialog();
                        dialog.show(fragment.getActivity(), "提示", "非认证用户每天只能查看15位", VerifyActivity.class, null);
                    } else {
                        // Any other user at zero, and every user with views left, keeps removal
                        // on.
                        fragment.removeOnSwipe = true;
                    }
                } else {
                    fragment.removeOnSwipe = true;
                }
            }
        }
    }

    /**
     * Handles the checkLookInfo result for the current card. It repeats the gender 1 verification
     * gate and otherwise hands off to handleUnlock.
     */
    public static class LookInfoConsumer implements Consumer<CheckLookInfoBean> {
        public WeakReference<LoveFragment1> fragmentRef;

        public LookInfoConsumer(LoveFragment1 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(CheckLookInfoBean checkLookInfoBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveFragment1 fragment = fragmentRef.get();
                // 女士未认证时先弹出认证框
                if (fragment.userInfo.getGender() == 1 && fragment.userInfo.getVerifyStatus() != 2) {
                    fragment.showVerifyDialog();
                } else {
                    // The look info must be stored before handleUnlock runs, because handleUnlock
                    // returns early when detail has no LookInfo.
                    fragment.detail.setLookInfo(checkLookInfoBean.getLookInfo());
                    fragment.handleUnlock();
                }
            }
        }
    }

    /**
     * Handles fetchLookDetail. It copies only the contact info into the current card's existing
     * LookInfo, then opens the chat through loadCurrentDetail.
     */
    public static class ContactInfoConsumer implements Consumer<DetailBean> {
        public WeakReference<LoveFragment1> fragmentRef;

        public ContactInfoConsumer(LoveFragment1 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveFragment1 fragment = fragmentRef.get();
                // Relies on LookInfoConsumer having already set detail's LookInfo; handleUnlock
                // reaches loadContactInfo only after that.
                fragment.detail.getLookInfo().setContactInfo(detailBean.getLookInfo().getContactInfo());
                fragment.loadCurrentDetail();
            }
        }
    }

    /**
     * Handles a fetched page. It hides the loader, replaces the adapter data and points detail at
     * the first card.
     */
    public static class LoveListConsumer implements Consumer<LoveListBean> {
        public WeakReference<LoveFragment1> fragmentRef;

        public LoveListConsumer(LoveFragment1 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(LoveListBean detailBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveFragment1 fragment = fragmentRef.get();
                fragment.hideLoading();
                fragment.adapter.setData(detailBean.getList());
                // An empty page shows a toast and leaves detail unchanged.
                if (fragment.adapter.data.size() < 1) {
                    ToastUtils2.show(fragment.getActivity(), "没有数据");
                } else {
                    fragment.detail = fragment.adapter.data.get(0);
                    // Later pages skip this block, so loading a new page never refreshes the quota
                    // on its own.
                    if (fragment.firstLoad) {
                        if (fragment.adapter != null) {
                            fragment.adapter.notifyDataSetChanged();
                        }
                        fragment.firstLoad = false;
                        fragment.loadUserInfo((int) fragment.detail.getUserInfo().getUid());
                    }
                }
            }
        }
    }

    /**
     * Handles addFavorite. The position it was created with decides whether it does anything.
     */
    public static class FavoriteConsumer implements Consumer<FavoriteBean> {
        public WeakReference<LoveFragment1> fragmentRef;
        public int position;

        public FavoriteConsumer(LoveFragment1 fragment, int position) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.position = position;
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LoveFragment1 fragment = fragmentRef.get();
                // Only a non-negative position triggers the toast, the card update and the quota
                // refresh.
                if (position >= 0) {
                    ToastUtils2.show(fragment.getActivity(), "添加喜欢成功");
                    if (fragment.removeOnSwipe) {
                        // After removal, the card that slid into the same index becomes current.
                        fragment.adapter.remove(position);
                        fragment.detail = fragment.adapter.data.get(position);
                    } else {
                        // With removal off, the card stays and only its favorite status is set to
                        // 1 on a fresh HomeInfo.
                        HomeInfo info = new HomeInfo();
                        info.setFavoriteStatus(1);
                        fragment.detail.setHomeInfo(info);
                    }
                    fragment.loadUserInfo((int) fragment.detail.getUserInfo().getUid());
                }
            }
        }
    }

    /**
     * Builds an order for the current card and shows the pay dialog. type is a COST_ constant that
     * picks the fee and the look type; paymentType becomes the order type. Example: openPayDialog
     * with COST_GALLERY passes paymentType 3, bills the album fee and leaves lookType at 0.
     */
    public final void showPayDialog(int type, int paymentType, String title) {
        if (payDialog == null) {
            payDialog = new PayDialog(getActivity(), disposables);
        }
        RequestOrder order = new RequestOrder();
        order.setType(paymentType);
        order.setTitle(title);
        order.setBuid((int) detail.getUserInfo().getUid());
        DetailBean.PaymentInfoBean pay = detail.getPaymentInfo();
        order.setAmount(type == COST_GALLERY ? pay.getAlbum().getCoinFee() : pay.getContact().getCoinFee());
        int lookType = 0;
        if (type == COST_CHAT) {
            // 聊天
            lookType = 1;
        } else if (type == COST_TEL) {
            // 联系方式
            lookType = 2;
        }
        order.setLookType(lookType);
        // The result callback captures type, so onPayResult knows which unlock this payment was
        // for.
        payDialog.setOrder(order, (payType, payState, errorCode) -> onPayResult(type, payType, payState, errorCode));
        // Closing the dialog clears the trade number on the shared current order.
        payDialog.setOnDismissListener(dialog -> clearOrderTradeNo(type, dialog));
        payDialog.setPayListener(new DialogCallback() {
            @Override
            public void onSelect(int which) {
                TreeMap<String, Object> data = new TreeMap<>();
                switch (which) {
                    case 0:
                        data.put("pay_type", "alipay");
                        break;
                    case 1:
                        data.put("pay_type", "wepay");
                        break;
                    case 2:
                        data.put("pay_type", "wallet");
                        break;
                }
            }

            @Override
            public void cancel() {

            }
        });
        // A dialog that is already open only takes the new order and listeners; show is not called
        // again.
        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    /**
     * Opens the chat only when a COST_CHAT payment reports the success code PayEvents.resultCode.
     * Other results do nothing visible.
     */
    private void onPayResult(int type, int payType, int payState, String errorCode) {
        TreeMap<String, Object> confirmDataMap = new TreeMap<>();
        confirmDataMap.put("result", payState);
        // 聊天支付成功后进入聊天
        if (payState == PayEvents.resultCode && type == COST_CHAT) {
            loadCurrentDetail();
        }

    }

    /**
     * Static, because it works only on the shared PayEvents.currentOrder. A null order or an empty
     * trade number is left untouched.
     */
    public static void clearOrderTradeNo(int type, DialogInterface dialog) {
        ResponseOrder order = PayEvents.currentOrder;
        if (order != null && !TextUtils.isEmpty(order.getTradeNo())) {
            // 在此处清空订单号
            PayEvents.currentOrder.setTradeNo(null);
        }
    }

    /**
     * Requests the viewer's remaining views for buid. Success goes to ViewSurplusConsumer; a
     * failure shows the server message or a generic retry text.
     */
    public final void loadUserInfo(int buid) {
        Disposable disposable = UserApi.getInstance().fetchViewSurplus(buid)
                .subscribe(new ViewSurplusConsumer(this), new ApiCallback("/p3/feusv-vajl/eoox-vljaue") {
                    @Override
                    public void onError(ForestException e) {
                        String errorHint = e.getMessage();
                        if (TextUtils.isEmpty(errorHint)) {
                            errorHint = "获取用户信息失败，请重试";
                        }
                        ToastUtils2.show(App.getInstance(), errorHint);
                    }
                });
        disposables.add(disposable);
    }


    /**
     * Inner class, so its methods can use the fragment's activity, detail and showPayDialog.
     * rechargeCode holds a COST_ constant and unlockText the dialog title, which is reused as the
     * order title.
     */
    public class UnlockOptions {
        public int rechargeCode;
        public String unlockText;

        public void setUnlockText(String unlockText) {
            this.unlockText = unlockText;
        }

        public void setRechargeCode(int rechargeCode) {
            this.rechargeCode = rechargeCode;
        }

        /**
         * Opens the member centre with request code 49. The card's uid is added only when detail
         * exists.
         */
        public void openMemberCenter() {
            Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
            intent.putExtra("eventCode", 7);
            intent.putExtra("rechargeCode", rechargeCode);
            if (detail != null) {
                intent.putExtra("buidCode", detail.getUserInfo().getUid());
            }
            startActivityForResult(intent, 49);
        }

        /**
         * Example: rechargeCode COST_TEL gives payment type 5 and bills the contact fee in
         * showPayDialog.
         */
        public void openPayDialog() {
            int type = 5;
            if (rechargeCode == COST_GALLERY) {
                type = 3;
            }
            showPayDialog(rechargeCode, type, unlockText);
        }

        /**
         * Opens verification with request code 51.
         */
        public void openVerify() {
            Intent intent = new Intent(getActivity(), VerifyActivity.class);
            intent.putExtra("eventCode", 6);
            startActivityForResult(intent, 51);
        }

    }

    /**
     * applyUserQuota runs first so lookSurplus is set before setupCardStack passes it to the
     * adapter. The page-1 request is issued before setupCardStack creates the adapter that
     * LoveListConsumer fills.
     */
    public final void initUnlockDesc() {
        applyUserQuota();
        unlockDesc = new DetailBean.UnlockDescBean();
        unlockDesc.setUnlockChatMan("解锁私聊，同时解锁联系方式");
        unlockDesc.setUnlockChatButton("直接联系");
        unlockDesc.setUnlockChatVip("会员每月最高免费解锁310次！");
        unlockDesc.setUnlockChatVipButton("会员免费");
        unlockDesc.setUnlockChatWoman("是否与他私聊");
        unlockDesc.setUnlockChatVerify("女士认证后解锁聊天权益");
        unlockDesc.setUnlockChatVerifyButton("立即认证（5s完成）");
        unlockDesc.setUnlockChatButtonWoman("马上聊天");
        unlockDesc.setUnlockChatWomanPower("使用1次机会与他私聊");
        unlockDesc.setUnlockChatWomanPay("是否付费与他私聊\\n你今天的免费次数已用完");
        unlockDesc.setUnlockContact("解锁私聊，同时解锁联系方式");
        unlockDesc.setUnlockContactHide("我隐藏了社交账号，直接找我吧！");
        unlockDesc.setUnlockContactButton("直接联系");
        unlockDesc.setUnlockContactVip("会员每月最高免费解锁310次！");
        unlockDesc.setUnlockContactVipButton("会员免费");
        unlockDesc.setUnlockContactAfter("社交账号仅保留24小时\\n加好友时备注“通过{:appName}”能提升通过率喔~");
        unlockDesc.setUnlockAlbum("哥哥，我的付费相册可不简单哦！");
        unlockDesc.setUnlockAlbumButton("直接查看");
        unlockDesc.setUnlockAlbumVip("会员每月最高免费解锁310次！");
        unlockDesc.setUnlockAlbumVipButton("会员免费");
        unlockDesc.setChatPageUnlockChatMan("成为会员，解锁畅聊特权！");
        unlockDesc.setChatPageUnlockChatVip("会员免费畅聊喔！");
        unlockDesc.setChatPageUnlockChatVipButton("会员免费");
        loadLoveList(true);
        setupCardStack();
    }


    /**
     * refresh resets to page 1; otherwise the page number goes up by one. Example: after page 1, a
     * swipe that leaves fewer than five cards requests page 2 without the loading overlay, which
     * only page 1 shows.
     */
    public final void loadLoveList(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        if (page == 1) {
            showLoading(null);
        }
        Disposable disposable = UserApi.getInstance().fetchLoveList(page)
                .subscribe(new LoveListConsumer(this), new ApiCallback("/p3/qmld/qzvajl") {
                    @Override
                    public void onError(ForestException e) {
                        // The loader is hidden on failure too, so a failed first page doesn't
                        // leave the overlay up.
                        hideLoading();
                        String errorHint = e.getMessage();
                        if (TextUtils.isEmpty(errorHint)) {
                            errorHint = "获取信息失败";
                        }
                        ToastUtils2.show(App.getInstance(), errorHint);
                    }
                });
        disposables.add(disposable);
    }


    /**
     * Arguments are an empty Bundle.
     */
    public static LoveFragment1 newInstance() {
        LoveFragment1 fragment = new LoveFragment1();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Chooses the next unlock step from the current card's contact show status. Status 4 leads to
     * verification or the paid unlock dialog, 3 to free chances, and 1 or 2 straight to the chat.
     * A missing card, missing LookInfo or any other status does nothing.
     */
    public final void handleUnlock() {
        if (detail == null) {
            return;
        }

        LookInfo lookInfo = detail.getLookInfo();
        if (lookInfo == null) {
            return;
        }

        int showStatus = lookInfo.getContactShowStatus();
        if (showStatus == 4) {
            // Same gender 1 verification gate as startChat, checked again because this path can
            // also be reached after a look-info refresh.
            if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                showVerifyDialog();
            } else {
                showUnlockDialog(detail.getPaymentInfo().getContact().getCoinFee(), COST_CHAT);
            }
        } else if (showStatus == 3) {
            // 免费机会
            int useCount = lookInfo.getUseLookCount();
            // Gender 1 with more than four used looks skips the dialog. Example: useCount 5
            // fetches the contact at once, while useCount 3 shows the free-chance dialog with 3.
            if (userInfo.getGender() == 1 && useCount > 4) {
                loadContactInfo((int) detail.getUserInfo().getUid(), 5);
            } else {
                showFreeChanceDialog(useCount, COST_CHAT);
            }
        } else if (showStatus == 1 || showStatus == 2) {
            loadCurrentDetail();
        }
    }

    /**
     * Fetches look info for buid. Success goes to LookInfoConsumer; failure shows a toast.
     */
    public final void checkLookInfo(int buid) {
        Disposable disposable = UserApi.getInstance().checkLookInfo(buid)
                .subscribe(new LookInfoConsumer(this), new ApiCallback("/p3/feusv-vajl/eoox-usco") {
                    @Override
                    public void onError(ForestException e) {
                        String errorHint = e.getMessage();
                        if (TextUtils.isEmpty(errorHint)) {
                            errorHint = "获取用户信息失败，请重试";
                        }
                        ToastUtils2.show(App.getInstance(), errorHint);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Passes type straight to fetchLookDetail with a fixed third argument of 1. Both callers in
     * this class use type 5.
     */
    public final void loadContactInfo(int buid, int type) {
        Disposable loadContactDisposable = UserApi.getInstance().fetchLookDetail(buid, type, 1)
                .subscribe(new ContactInfoConsumer(this), new ApiCallback("/p3/wotl/vljaue-puz-eoox") {
                    @Override
                    public void onError(ForestException e) {
                        String errorHint = e.getMessage();
                        if (TextUtils.isEmpty(errorHint)) {
                            errorHint = "获取用户信息失败，请重试";
                        }
                        ToastUtils2.show(App.getInstance(), errorHint);
                    }
                });
        disposables.add(loadContactDisposable);

    }

    /**
     * detail must be non-null; it is dereferenced at once.
     */
    public final void loadCurrentDetail() {
        loadDetail(detail.getUserInfo().getUid());
    }

    /**
     * Fetches the popup data for buid and opens the chat with it. Any error only shows a generic
     * toast.
     */
    public final void loadDetail(long buid) {
        // 直达聊天页
        Disposable loadDetailDisposable = UserApi.getInstance().fetchPopups(buid).subscribe(checkPopupsBean -> openChatPage(checkPopupsBean),
                throwable -> ToastUtils2.show(App.getInstance(), "获取信息失败"));
        disposables.add(loadDetailDisposable);
    }

    /**
     * Opens a one-to-one chat with the current card's messaging account. The popup data travels as
     * a fastjson string, and the session type is keyed by the enum's simple name.
     */
    public final void startChatActivity(CheckPopupsBean chattimes) {
        Intent intent = new Intent(getActivity(), ChatMessageActivity.class);
        intent.putExtra("sessionId", detail.getYunInfo().getAccid());
        intent.putExtra("name", detail.getYunInfo().getName());
        intent.putExtra("uid", detail.getUserInfo().getUid());
        intent.putExtra("vipstatus", detail.getUserInfo().getIsVip());
        intent.putExtra("chattimes", JSON.toJSONString(chattimes));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        startActivity(intent);
    }

    /**
     * position is handed to FavoriteConsumer. The swipe path passes -1.
     */
    public final void addFavorite(int buid, int position) {
        Disposable favoriteDisposable = UserApi.getInstance().addFavorite(buid)
                .subscribe(new FavoriteConsumer(this, position), new ApiCallback("/p3/qmld/capodujl") {
                    @Override
                    public void onError(ForestException e) {
                        String errorHint = e.getMessage();
                        if (TextUtils.isEmpty(errorHint)) {
                            errorHint = "添加喜欢失败";
                        }
                        ToastUtils2.show(App.getInstance(), errorHint);
                    }
                });
        disposables.add(favoriteDisposable);

    }


    /**
     * The visibility hint stores visibility and loads page 1 when the adapter is empty. It
     * re-reads userInfo last, so loadFirstPageIfEmpty runs with the previous user object. Before
     * onCreateView there is no adapter, and the load is skipped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.userVisible = isVisibleToUser;
        loadFirstPageIfEmpty();
        long myId = SpUtils.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUser(myId);
    }

    /**
     * Re-reads the stored user on each resume, reapplies the quota and pushes lookSurplus to the
     * adapter, in case membership or verification changed elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        long myId = SpUtils.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUser(myId);
        applyUserQuota();
        if (adapter != null) {
            adapter.setLookSurplus(lookSurplus);
        }
    }


    /**
     * Does nothing until setupCardStack has created the adapter.
     */
    public final void loadFirstPageIfEmpty() {
        if (adapter == null) {
            return;
        }
        if (adapter.getDataCount() == 0) {
            loadLoveList(true);
        }
    }

    /**
     * Shows the unlock offer for the current card. fee is the coin amount shown on the buttons,
     * and type is a COST_ constant. The dialog and options objects are reused, and the listener is
     * replaced on every call.
     */
    public final void showUnlockDialog(int fee, int type) {
        if (unlockOptions == null) {
            unlockOptions = new UnlockOptions();
        }
        unlockOptions.setRechargeCode(type);
        if (unlockDialog == null) {
            unlockDialog = new PersonalDetailPayDialog(getActivity());
        }
        unlockDialog.setListener(new DialogCallback() {
            @Override
            public void onSelect(int which) {
                // Button 1 always goes to payment. Example for any other button: a gender 0 VIP
                // also pays, a gender 0 non-VIP goes to the member centre, and a gender 1 user
                // with verify status 0 goes to verification.
                if (which == 1) {
                    // 购买聚缘币
                    unlockOptions.openPayDialog();
                } else {
                    // 购买会员或前往认证
                    if (userInfo.getGender() == 0) {
                        if (userInfo.getIsVip() == 0) {
                            unlockOptions.openMemberCenter();
                        } else {
                            unlockOptions.openPayDialog();
                        }
                    } else {
                        if (userInfo.getVerifyStatus() == 0) {
                            unlockOptions.openVerify();
                        } else {
                            if (userInfo.getIsVip() == 1) {
                                unlockOptions.openPayDialog();
                            } else {
                                unlockOptions.openMemberCenter();
                            }
                        }
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
        // The title comes from unlockDesc according to type and gender. It is also stored in
        // unlockOptions as the later order title.
        String title = "";
        switch (type) {
            case COST_CHAT:
                if (userInfo.getGender() == 0) {
                    title = unlockDesc.getUnlockChatMan();
                } else {
                    title = unlockDesc.getUnlockChatWoman();
                }
                break;
            case COST_TEL:
                // With a QQ or WeChat status of 1, the title names the contact, unless the account
                // status is 2. Otherwise it uses the hidden-account text.
                if (detail.getUserInfo().getQqStatus() == 1 || detail.getUserInfo().getWeixinStatus() == 1) {
                    if (detail.getLookInfo().getAccountStatus() == 2) {
                        title = unlockDesc.getUnlockContactHide();
                    } else {
                        title = unlockDesc.getUnlockContact();
                    }
                } else {
                    title = unlockDesc.getUnlockContactHide();
                }
                break;
            case COST_GALLERY:
                title = unlockDesc.getUnlockAlbum();
                break;
        }
        unlockOptions.setUnlockText(title);
        // The dialog layout depends on gender, VIP status and verification. Each pay button
        // appends the fee in full-width parentheses to its unlockDesc label.
        if (userInfo.getGender() == 0) {
            if (userInfo.getIsVip() == 0) {
                switch (type) {
                    case COST_CHAT:
                        unlockDialog.showWithTwoButtons(detail.getUserInfo().getAvatar(), title, unlockDesc.getUnlockChatVip(), unlockDesc.getUnlockChatVipButton(), unlockDesc.getUnlockChatButton() + "（" + fee + "聚缘币）");
                        break;
                    case COST_TEL:
                        unlockDialog.showWithTwoButtons(detail.getUserInfo().getAvatar(), title, unlockDesc.getUnlockContactVip(), unlockDesc.getUnlockContactVipButton(), unlockDesc.getUnlockContactButton() + "（" + fee + "聚缘币）");
                        break;
                    case COST_GALLERY:
                        unlockDialog.showWithTwoButtons(detail.getUserInfo().getAvatar(), title, unlockDesc.getUnlockAlbumVip(), unlockDesc.getUnlockAlbumVipButton(), unlockDesc.getUnlockAlbumButton() + "（" + fee + "聚缘币）");
                        break;
                }
            } else {
                switch (type) {
                    case COST_CHAT:
                        unlockDialog.showWithTip(detail.getUserInfo().getAvatar(), title, unlockDesc.getUnlockChatButton() + "（" + fee + "聚缘币）", null);
                        break;
                    case COST_TEL:
                        unlockDialog.showWithTip(detail.getUserInfo().getAvatar(), title, unlockDesc.getUnlockContactButton() + "（" + fee + "聚缘币）", null);
                        break;
                    case COST_GALLERY:
                        unlockDialog.showWithTip(detail.getUserInfo().getAvatar(), title, unlockDesc.getUnlockAlbumButton() + "（" + fee + "聚缘币）", null);
                        break;
                }
            }
        } else {
            // Only verify status 0 counts as unverified here, unlike the verify status 2 checks
            // elsewhere. This branch shows a verify button, with the chat tip or album tip chosen
            // by type.
            if (userInfo.getVerifyStatus() == 0) {
                // 女士未认证，需要弹框提示认证
                String ok = "5秒去认证";
                String tip = "";
                switch (type) {
                    case COST_CHAT:
                        ok = unlockDesc.getUnlockChatVerifyButton();
                        tip = unlockDesc.getUnlockChatVerify();
                        break;
                    case COST_TEL:
                        tip = "";
                        break;
                    case COST_GALLERY:
                        tip = "只有认证女士可解锁相册";
                        break;
                }
                unlockDialog.showWithHint(detail.getUserInfo().getAvatar(), title, ok, tip);

            } else {
                String tip = "";
                switch (type) {
                    case COST_CHAT:
                        if (userInfo.getIsVip() == 1) {
                            unlockDialog.showWithTip(detail.getUserInfo().getAvatar(), unlockDesc.getUnlockChatWomanPay(), unlockDesc.getUnlockChatButtonWoman() + "（" + fee + "聚缘币）", null);
                        } else {
                            unlockDialog.showWithTwoButtons(detail.getUserInfo().getAvatar(), title, unlockDesc.getUnlockChatVip(), unlockDesc.getUnlockChatVipButton(), unlockDesc.getUnlockChatButton() + "（" + fee + "聚缘币）");
                        }
                        break;
                    default:
                        // This fixed title is only displayed; unlockOptions keeps the title chosen
                        // above, which openPayDialog uses as the order title.
                        title = "你今天的免费机会已用完\n是否继续解锁？";
                        // The fee is formatted into a string resource with the Chinese locale.
                        tip = String.format(Locale.CHINESE, getString(R.string.dialog_personal_detail_chat_pay), fee);
                        unlockDialog.showWithTip(detail.getUserInfo().getAvatar(), title, tip, null);
                        break;
                }
            }

        }
        // A dialog that is already showing is refreshed in place rather than shown again.
        if (unlockDialog.isShowing()) {
            return;
        }
        unlockDialog.show();
    }

    /**
     * Loads userInfo from the stored uid when it is missing. It then sets a 1000-view quota and
     * turns removal on for a gender 0 VIP or a gender 1 user with verify status 2. Anyone else
     * keeps the values ViewSurplusConsumer last set.
     */
    public final void applyUserQuota() {
        if (userInfo == null) {
            long myId = SpUtils.getLong("uid", 0L);
            userInfo = UserManager.getInstance().getUser(myId);
        }
        if ("0".equals(String.valueOf(userInfo.getGender())) && "1".equals(String.valueOf(userInfo.getIsVip()))) {
            lookSurplus = 1000;
            removeOnSwipe = true;
        } else if ("1".equals(String.valueOf(userInfo.getGender())) && "2".equals(String.valueOf(userInfo.getVerifyStatus()))) {
            lookSurplus = 1000;
            removeOnSwipe = true;
        }
    }

    /**
     * Offers a free unlock with chance as the number of remaining free uses. Any button fetches
     * the contact with type 5. Example: chance 2 shows a tip saying two free chances remain today.
     */
    public final void showFreeChanceDialog(int chance, int type) {
        if (freeChanceDialog == null) {
            freeChanceDialog = new PersonalDetailPayDialog(getActivity());
        }
        freeChanceDialog.setListener(new DialogCallback() {
            @Override
            public void onSelect(int which) {
                loadContactInfo((int) detail.getUserInfo().getUid(), 5);

            }

            @Override
            public void cancel() {

            }
        });
        String moneyText = "";
        String title = "";
        // 免费机会
        switch (type) {
            case COST_CHAT:
                if (userInfo.getGender() == 0) {
                    title = unlockDesc.getUnlockChatMan();
                    moneyText = unlockDesc.getUnlockChatButton();
                } else {
                    title = unlockDesc.getUnlockChatWomanPower();
                    moneyText = unlockDesc.getUnlockChatButtonWoman();
                }
                break;
            case COST_TEL:
                moneyText = unlockDesc.getUnlockContactButton();
                if (detail.getUserInfo().getQqStatus() == 1 || detail.getUserInfo().getWeixinStatus() == 1) {
                    if (detail.getLookInfo().getAccountStatus() == 2) {
                        title = unlockDesc.getUnlockContactHide();
                    } else {
                        title = unlockDesc.getUnlockContact();
                    }
                } else {
                    title = unlockDesc.getUnlockContactHide();
                }
                break;
            case COST_GALLERY:
                title = unlockDesc.getUnlockAlbum();
                moneyText = unlockDesc.getUnlockAlbumButton();
                break;
            // Types other than the three COST_ constants get an empty title and a generic unlock
            // label.
            default:
                title = "";
                moneyText = "解锁";

        }
        // The content is set before the showing check, so a dialog that is already open still
        // updates.
        freeChanceDialog.showWithTip(detail.getUserInfo().getAvatar(), title, moneyText, "你今天还有" + chance + "次免费机会");
        if (freeChanceDialog.isShowing()) {
            return;
        }
        freeChanceDialog.show();
    }

    /**
     * Does nothing without a current card. The dialog is built once with this fragment and the
     * fixed value 6.
     */
    public final void showVerifyDialog() {
        if (detail == null) {
            return;
        }
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 6);
        }
        if (verifyDialog.isShowing()) {
            return;
        }
        verifyDialog.show();
    }

    /**
     * 1-based page number for fetchLoveList, advanced by loadLoveList.
     */
    public int page = 1;
    public boolean userVisible = false;
    public int pageSize = 15;
    /**
     * Cached so later onCreateView calls return the same view without rebinding or reloading.
     */
    public View rootView;
    @BindView(R.id.rv_love)
    public RecyclerView rvlove;
    @BindView(R.id.iv_myinfo)
    public ImageView ivMyinfo;
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;
    /**
     * Whether a swiped card leaves the adapter. It also decides if the swipe adds a favorite and
     * which branch FavoriteConsumer takes.
     */
    public boolean removeOnSwipe = true;
    /**
     * The signed-in user, looked up from the uid stored in SpUtils. Gender, VIP and verify status
     * values drive every gate in this class.
     */
    public UserInfo userInfo;
    public CardItemTouchHelperCallback touchCallback;
    @BindView(R.id.ll_rootview)
    public LinearLayout llRootview;
    public ItemTouchHelper itemTouchHelper;

    /**
     * Binding and initUnlockDesc run only when the view is first created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_love5, null);
            ButterKnife.bind(this, rootView);
            initUnlockDesc();
        }
        return rootView;
    }

    /**
     * Creates the adapter with the current quota and connects the touch callback, the card layout
     * manager and the ItemTouchHelper to rvlove.
     */
    public final void setupCardStack() {
        rvlove.setItemAnimator(new DefaultItemAnimator()); // 设置动画
        adapter = new CardAdapter1(details, this, lookSurplus);
        adapter.setCardListener(this);
        rvlove.setAdapter(adapter);
        touchCallback = new CardItemTouchHelperCallback<>(ContextUtils.wrap(context));
        touchCallback.setSwipeListener(new CardSwipeListener<Integer>() {

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                CardAdapter1.viewHolder myHolder = (CardAdapter1.viewHolder) viewHolder;
                if (direction == ItemTouchHelper.LEFT) {
                    myHolder.ivDislike.setAlpha(Math.abs(ratio));
                } else if (direction == ItemTouchHelper.RIGHT) {
                    myHolder.ivLike.setAlpha(Math.abs(ratio));
                } else {
                    myHolder.ivDislike.setAlpha(0f);
                    myHolder.ivLike.setAlpha(0f);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int index, int direction) {
                CardAdapter1.viewHolder myHolder = (CardAdapter1.viewHolder) viewHolder;
                // Overlays are reset because the holder can be reused for another card.
                myHolder.ivDislike.setAlpha(0f);
                myHolder.ivLike.setAlpha(0f);
                // The swiped user's id is read before removal, because afterwards the same index
                // holds the next card.
                int buid = (int) adapter.data.get(index).getUserInfo().getUid();
                if (removeOnSwipe) {
                    adapter.remove(index);
                }
                // 判断是否还有数据
                if (adapter.data.size() == 0) {
                    return;
                }
                // 滑动后展示下一个卡片
                detail = adapter.data.get(index);
                // Any direction other than 1 adds a favorite, but only while removal is on.
                // Position -1 keeps FavoriteConsumer from touching the stack.
                if (direction != 1 && removeOnSwipe) {
                    // 收藏用户
                    addFavorite(buid, -1);
                }
                // Fewer than five cards left loads the next page, which replaces the adapter data
                // through LoveListConsumer.
                if (adapter.getDataCount() < 5) {
                    loadLoveList(false);
                }
                // 刷新可查看数量
                loadUserInfo(buid);
            }
        });
        // The same ItemTouchHelper is given to CardLayoutManager and attached to rvlove, so layout
        // and swipe handling share one instance.
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        CardLayoutManager layoutManager = new CardLayoutManager(rvlove, itemTouchHelper);
        rvlove.setLayoutManager(layoutManager);
        itemTouchHelper.attachToRecyclerView(rvlove);
    }


    /**
     * Declares Exception to match RxJava's Consumer.accept, which the success lambda in loadDetail
     * implements.
     */
    private void openChatPage(CheckPopupsBean chattimes) throws Exception {
        startChatActivity(chattimes);
    }
}
