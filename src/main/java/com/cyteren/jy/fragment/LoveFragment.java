/*
 * Runs a swipeable card stack of other users' profiles, filled page by page from UserApi, and
 * gates viewing, liking and chatting on the logged-in user's gender, isVip and verifyStatus. Each
 * request's success consumer is a static nested class that holds the fragment through a
 * WeakReference and updates the adapter, currentDetail or swipe enablement. Swipes and the three
 * action buttons advance the stack, and each swipe moves currentDetail, prefetches pages and
 * checks the remaining view allowance. The chat button starts a chain: requestUserInfo, then
 * CheckLookInfoCallback, then checkContactAction, which either opens chat, shows a free-chance
 * dialog or shows a paid unlock dialog that routes through RechargeHelper to payment, the member
 * centre or verification. userInfo is re-read on onResume and setUserVisibleHint, and the first
 * load is started before adapter and cardLayoutManager are assigned, so its callback depends on
 * them being set by then.
 */
package com.cyteren.jy.fragment;

import helper.DialogHelper;

import utils.SpUtils;
import app.util.ToastUtils2;
import utils.UserUtils;

import callback.ApiCallback;

import io.reactivex.disposables.Disposable;

import app.api.UserApi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MemberCenterActivity;
import com.cyteren.jy.activity.VerifyActivity;
import com.cyteren.jy.activity.juyuan.MyLoveListActivity;
import com.cyteren.jy.activity.juyuan.UserInfoActivity;
import com.cyteren.jy.adapter.juyuan.CardAdapter3;
import com.cyteren.jy.bean.FavoriteBean;
import com.cyteren.jy.bean.LookInfo;
import com.cyteren.jy.bean.RequestOrder;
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
import com.cyteren.jy.widget.cardstackview.CardStackLayoutManager;
import com.cyteren.jy.widget.cardstackview.CardStackView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import user.UserManager;

import app.swipe.AnimationSpeed;
import cardstack.CardStackListener;
import app.swipe.ShadowPosition;
import app.swipe.AccelerateSwipeAnimation;
import app.swipe.Direction;
import app.swipe.LockMode;

import io.reactivex.functions.Consumer;

import guide.Guide;
import guidecore.GuideBuilder;
import guidecore.GuideController;
import guidelistener.OnGuideChangedListener;
import guidemodel.GuidePage;

import listener.DialogCallback;

import pay.PayEvents;

/**
 * @description: 心动
 */
public class LoveFragment extends BaseFragment implements CardStackListener {

    /**
     * Opens UserInfoActivity for editing the logged-in user's own profile, passing their gender.
     * Bound by ButterKnife in onCreateView, so it is null before then.
     */
    @BindView(R.id.iv_myinfo)
    public ImageView ivMyinfo;
    /**
     * Opens MyLoveListActivity; no gating applies.
     */
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;
    /**
     * The card stack; setupCardStack gives it cardLayoutManager, the adapter and an item animator.
     */
    @BindView(R.id.swipe_view)
    public CardStackView swipeView;
    /**
     * Swipes the top card left by code, after the freeLookLimit check in onClick.
     */
    @BindView(R.id.iv_dislike1)
    public ImageView ivDislike1;
    /**
     * Swipes the top card right, or favourites the last card directly when no card lies behind it.
     */
    @BindView(R.id.iv_love1)
    public ImageView ivLove1;
    /**
     * Starts the look-info check that leads to chat or to an unlock dialog.
     */
    @BindView(R.id.iv_chat_love1)
    public ImageView ivChatLove1;
    /**
     * One-based page of the love list: reset to 1 on refresh, incremented for the next page, and
     * stepped back by one when a later page fails.
     */
    public int pageIndex = 1;
    /**
     * Starts at 10 but is overwritten with the size of each response; onCardSwiped treats a value
     * below 1 as "last page was empty" and refreshes from page 1.
     */
    public int pageSize = 10;
    /**
     * Created in initUnlockDescriptions around loveList; its dataList is the list that every
     * position check and lookup here indexes.
     */
    public CardAdapter3 adapter;
    /**
     * Created with this fragment as its listener, so onCardSwiped and the other card callbacks
     * come from it; getTopPosition is the index of the card on top.
     */
    public CardStackLayoutManager cardLayoutManager;
    /**
     * Initial backing list handed to the adapter; later pages arrive through adapter.addData.
     */
    public List<DetailBean> loveList = new ArrayList<>();
    /**
     * The logged-in user, looked up by the uid stored under "uid" (default 0); gender, isVip and
     * verifyStatus drive every gate. It is read without a null check in onResume, onClick and the
     * dialogs.
     */
    public UserInfo userInfo;
    /**
     * Detail of the card on top, set by LoveListCallback and onCardSwiped. The unlock, pay and
     * chat methods dereference it and its user, lookInfo, yunInfo and paymentInfo directly; only
     * showVerifyDialog and checkContactAction check it for null.
     */
    public DetailBean currentDetail;
    /**
     * String form of the top card's uid, written by LoveListCallback after each load when the top
     * position lies inside the data.
     */
    public String currentUid;
    /**
     * Cached so a repeated onCreateView returns the same view without inflating, binding or
     * initialising again.
     */
    public View rootView;
    /**
     * Unlock and button texts built by initUnlockDescriptions and read by both unlock dialogs.
     */
    public DetailBean.UnlockDescBean unlockDesc;
    /**
     * Makes LoveListCallback call notifyDataSetChanged after the first successful load only.
     */
    public boolean isFirst = true;
    //解锁
    public PayDialog payDialog;
    /**
     * Paid-unlock dialog, created on first use and reused; its listener is replaced on every
     * showUnlockDialog call.
     */
    public PersonalDetailPayDialog personalDetailPayDialog;
    /**
     * Free-chance unlock dialog used by showPersonalUnlockDialog, kept apart from the paid one.
     */
    public PersonalDetailPayDialog personalDetailDialog;
    /**
     * The view-limit checks in onClick run only when this reaches 0; it starts at 15.
     */
    public int freeLookLimit = 15;
    /**
     * Created once by showVerifyDialog with code 6 and reused.
     */
    public VerifyDialog verifyDialog;
    //调取解锁充值方式对话框
    public RechargeHelper rechargeHelper;
    /**
     * Carries the unlock type (65, 66 or 67) and the dialog title chosen by showUnlockDialog, and
     * turns the dialog's choice into one of three actions: the pay dialog, VerifyActivity for
     * request 51 or MemberCenterActivity for request 49. As an inner class it calls the fragment's
     * showPayDialog and startActivityForResult.
     */
    public class RechargeHelper {
        public int rechargeCode;
        public String rechargeTitle;

        public RechargeHelper() {
        }

        public void openPayOrRecharge(){
            // Type 67 orders with pay type 3 and every other code with 5; for example rechargeCode
            // 65 calls showPayDialog(65, 5, title).
            int payType = rechargeCode == 67 ? 3 : 5;
            showPayDialog(rechargeCode, payType, rechargeTitle);
        }
        public void openVerify(){
            Intent intent = new Intent(getActivity(), VerifyActivity.class);
            intent.putExtra("eventCode", 6);
            startActivityForResult(intent, 51);
        }
        public void openMemberCenter(){
            Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
            intent.putExtra("eventCode", 7);
            intent.putExtra("rechargeCode", rechargeCode);
            // The target uid extra is added only when a card is current, so the member centre can
            // still open without one.
            if (currentDetail != null) {
                intent.putExtra("buidCode", currentDetail.getUserInfo().getUid());
            }
            startActivityForResult(intent, 49);
        }
        public void setRechargeCode(int rechargeCode) {
            this.rechargeCode = rechargeCode;
        }
        public void setRechargeTitle(String rechargeTitle) {
            this.rechargeTitle = rechargeTitle;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The null check makes inflation, binding and initialisation happen once per fragment
        // instance, even when the view is requested again.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_love3, null);
            ButterKnife.bind(this, rootView);
            // Must come after ButterKnife.bind, because it sets the adapter on the bound swipeView
            // and builds the stack.
            initUnlockDescriptions();
        }
        return rootView;
    }

    /**
     * Success consumer for a love-list page. Holding the fragment weakly lets a response that
     * arrives after the fragment is collected return without touching it.
     */
    public static class LoveListCallback implements Consumer<LoveListBean> {
        //使用弱引用来保存LoveFragment实例
        public WeakReference<LoveFragment> fragmentReference;

        public LoveListCallback(LoveFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }
        @Override
        public void accept(LoveListBean loveListBean) {
            if (fragmentReference == null || fragmentReference.get() == null) return;

            LoveFragment fragment = fragmentReference.get();
            fragment.hideLoading();
            // An empty page sets this to 0, which makes the next prefetch in onCardSwiped reload
            // from page 1.
            fragment.pageSize = loveListBean.getList().size();
            // Appends, so dataList grows across pages and positions from earlier pages stay valid.
            fragment.adapter.addData(loveListBean.getList());
            // Swiping is turned off with zero or one card because nothing lies behind the top
            // card; with zero the method also stops before currentDetail is touched. Two or more
            // cards turn it back on.
            if (fragment.adapter.dataList.size() < 1) {
                fragment.cardLayoutManager.setSwipeEnabled(false);
                ToastUtils2.show(fragment.getActivity(), "没有数据");
                return;
            } else if (fragment.adapter.dataList.size() == 1) {
                fragment.cardLayoutManager.setSwipeEnabled(false);
            } else {
                fragment.cardLayoutManager.setSwipeEnabled(true);
            }
            // currentDetail points at the card on top after a load, or at the last loaded item
            // when the stack has moved past the data.
            fragment.currentDetail = fragment.adapter.dataList.get(Math.min(fragment.cardLayoutManager.getTopPosition(), fragment.adapter.dataList.size() - 1));
            // Later pages are not given a full refresh here; only the first load calls
            // notifyDataSetChanged.
            if (fragment.isFirst) {
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.isFirst = false;
            }
            // With 10 items and the top at 10 the stack is past the data, so currentUid keeps its
            // old value.
            if (fragment.cardLayoutManager.getTopPosition() < fragment.adapter.dataList.size()) {
                fragment.currentUid = String.valueOf(
                        fragment.adapter.dataList.get(fragment.cardLayoutManager.getTopPosition())
                                .getUserInfo().getUid());
            }
        }
    }

    /**
     * Success consumer for the remaining-view count of the card now on top. It acts only when the
     * count is exactly 0: gender 0 without VIP, or gender 1 without verifyStatus 2, gets swiping
     * turned off and a dialog leading to the member centre or verification; every other user gets
     * swiping turned back on.
     */
    public static class ViewSurplusCallback implements Consumer<ViewSurplusBean> {
        //使用弱引用来保存LoveFragment实例
        public WeakReference<LoveFragment> fragmentReference;

        public ViewSurplusCallback(LoveFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }
        @Override
        public void accept(ViewSurplusBean viewSurplusBean) {
            if (fragmentReference == null || fragmentReference.get() == null) return;

            LoveFragment fragment = fragmentReference.get();

            if (viewSurplusBean.getLookSurplus() == 0) {
                // Comparing String.valueOf of the number with "0" gives the same result as
                // comparing the number with 0.
                if ("0".equals(String.valueOf(fragment.userInfo.getGender())) && "0".equals(String.valueOf(fragment.userInfo.getIsVip()))) {
                    fragment.cardLayoutManager.setSwipeEnabled(false);
                    new DialogHelper().showDialog(fragment.getActivity(), "提示", "非会员用户每天只能查看15位", MemberCenterActivity.class, null);
                } else if ("1".equals(String.valueOf(fragment.userInfo.getGender())) && !"2".equals(String.valueOf(fragment.userInfo.getVerifyStatus()))) {
                    fragment.cardLayoutManager.setSwipeEnabled(false);
                    new DialogHelper().showDialog(fragment.getActivity(), "提示", "非认证用户每天只能查看15位", VerifyActivity.class, null);
                } else {
                    fragment.cardLayoutManager.setSwipeEnabled(true);
                }
            }
        }
    }

    /**
     * Success consumer for addFavorite; the shown handler changes no fragment state on success.
     */
    public static class FavoriteCallback implements Consumer<FavoriteBean> {
        //使用弱引用来保存LoveFragment实例
        public WeakReference<LoveFragment> fragmentReference;

        public FavoriteCallback(LoveFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }
        @Override
        public void accept(FavoriteBean likeBean) {
            if (fragmentReference == null || fragmentReference.get() == null) return;
            LoveFragment fragment = fragmentReference.get();
        }
    }

    /**
     * Success consumer for unlockRecord: copies the returned contact info into currentDetail's
     * lookInfo and opens a P2P chat with the card's account id. It needs currentDetail and its
     * lookInfo to be non-null, which CheckLookInfoCallback sets up before this path runs.
     */
    public static class ContactCallback implements Consumer<DetailBean> {
        //使用弱引用来保存LoveFragment实例
        public WeakReference<LoveFragment> fragmentReference;

        public ContactCallback(LoveFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }
        @Override
        public void accept(DetailBean detailBean) {
            if (fragmentReference == null || fragmentReference.get() == null) return;

            LoveFragment fragment = fragmentReference.get();
            fragment.currentDetail.getLookInfo().setContactInfo(detailBean.getLookInfo().getContactInfo());
            Intent i = new Intent(fragment.getActivity(), ChatMessageActivity.class);
            i.putExtra("uid", fragment.currentDetail.getUserInfo().getUid());
            i.putExtra("sessionId", fragment.currentDetail.getYunInfo().getAccid());
            // The display name comes from the IM SDK's local user cache; when the cache has no
            // entry the chat opens without a name extra.
            com.netease.nimlib.sdk.uinfo.model.UserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(fragment.currentDetail.getYunInfo().getAccid());
            if (userInfo != null) {
                i.putExtra("name", userInfo.getName());
            }
            i.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
            fragment.startActivity(i);
        }
    }

    /**
     * Success consumer for checkLookInfo. A gender 1 user whose verifyStatus is not 2 gets the
     * verify dialog and the look info is not stored; anyone else has it stored and passed on to
     * checkContactAction.
     */
    public static class CheckLookInfoCallback implements Consumer<CheckLookInfoBean>{
        //使用弱引用来保存LoveFragment实例
        public WeakReference<LoveFragment> fragmentReference;

        public CheckLookInfoCallback(LoveFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }
        @Override
        public void accept(CheckLookInfoBean checkLookInfoBean) {
            if (fragmentReference == null || fragmentReference.get() == null) return;

            LoveFragment fragment = fragmentReference.get();
            if (fragment.userInfo.getGender() == 1 && fragment.userInfo.getVerifyStatus() != 2) {
                fragment.showVerifyDialog();
                return;
            }
            // Must come before checkContactAction, which reads this lookInfo and does nothing when
            // it is null.
            fragment.currentDetail.setLookInfo(checkLookInfoBean.getLookInfo());
            fragment.checkContactAction();
        }
    }

    /**
     * Opens a P2P chat with the current card, taking the name from yunInfo rather than the IM
     * cache. checkContactAction calls it for show status 1 or 2, and a successful type 65 payment
     * calls it too.
     */
    public final void openChatMessage() {
        Intent i = new Intent(getActivity(), ChatMessageActivity.class);
        i.putExtra("sessionId", currentDetail.getYunInfo().getAccid());
        i.putExtra("name", currentDetail.getYunInfo().getName());
        i.putExtra("uid", currentDetail.getUserInfo().getUid());
        i.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        startActivity(i);
    }

    /**
     * A refresh resets to page 1 and any other call asks for the next page; the loading indicator
     * appears only for page 1. If page 2 fails, pageIndex drops back to 1, so the next non-refresh
     * call asks for page 2 again.
     */
    public final void loadLoveList(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        if (pageIndex == 1) {
            showLoading(null);
        }
        Disposable d = UserApi.getInstance().getLoveList(pageIndex)
                .subscribe(new LoveListCallback(this), new ApiCallback("/p3/qmld/qzvajl") {
                    @Override
                    public void onError(ForestException e) {
                        LoveFragment.this.hideLoading();
                        // The guard keeps pageIndex from going below 1 when a refresh fails.
                        if (pageIndex > 1) pageIndex--;
                        String message = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "获取信息失败" : message);
                    }
                });
        subscriptions.add(d);
    }
    /**
     * Fills unlockDesc with fixed texts, where the chat and contact lines depend on
     * UserUtils.isContactHidden at call time. It then runs the rest of startup in order: the first
     * load, the layout manager, the adapter, stack setup and the guide. onCreateView calls it
     * once, after binding.
     */
    public final void initUnlockDescriptions() {
        unlockDesc = new DetailBean.UnlockDescBean();
        unlockDesc.setUnlockChatMan(UserUtils.isContactHidden() ? "解锁私聊" : "解锁私聊，同时解锁联系方式");
        unlockDesc.setUnlockChatButton("直接联系");
        unlockDesc.setUnlockChatVip("会员每月最高免费解锁310次！");
        unlockDesc.setUnlockChatVipButton("会员免费");
        unlockDesc.setUnlockChatWoman("是否与他私聊");
        unlockDesc.setUnlockChatVerify("女士认证后解锁聊天权益");
        unlockDesc.setUnlockChatVerifyButton("立即认证（5s完成）");
        unlockDesc.setUnlockChatButtonWoman("马上聊天");
        unlockDesc.setUnlockChatWomanPower("使用1次机会与他私聊");
        unlockDesc.setUnlockChatWomanPay("是否付费与他私聊\\n你今天的免费次数已用完");
        unlockDesc.setUnlockContact(UserUtils.isContactHidden() ? "解锁私聊" : "解锁私聊，同时解锁联系方式");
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

        //获取数据
        loadLoveList(true);
        //卡片控制器
        cardLayoutManager = new CardStackLayoutManager(getActivity(), this);

        adapter = new CardAdapter3(loveList, this);
        swipeView.setAdapter(adapter);
        //swipeView setup
        setupCardStack();
        // Runs each time initUnlockDescriptions runs; whether the guide appears again depends on
        // the guide library's handling of the "guide1" label.
        showGuide();
    }

    /**
     * Does nothing when no card is current. The dialog is created once, and a second call while it
     * is open does not show it twice.
     */
    public final void showVerifyDialog() {
        if (currentDetail == null) return;
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 6);
        }
        if (verifyDialog.isShowing()) return;
        verifyDialog.show();
    }

    /**
     * Paid unlock dialog. type picks the texts (65 chat, 66 contact, 67 album) and chatCost is the
     * coin price placed in the button text. For example, a gender 0 non-VIP user with type 65 and
     * chatCost 30 gets the two-button layout with the chat VIP line and the pay button text
     * followed by "（30聚缘币）".
     */
    public final void showUnlockDialog(int chatCost, int type) {
        if (rechargeHelper == null) {
            rechargeHelper = new RechargeHelper();
        }
        rechargeHelper.setRechargeCode(type);
        if (personalDetailPayDialog == null) {
            personalDetailPayDialog = new PersonalDetailPayDialog(getActivity());
        }
        // Choice routing: position 1 always goes to payment. Any other position sends gender 0
        // non-VIP users to the member centre and gender 0 VIP users to payment; for other genders,
        // verifyStatus 0 leads to verification, VIP to payment and non-VIP to the member centre.
        personalDetailPayDialog.setListener(new DialogCallback() {
            @Override
            public void onSelected(int position) {
                if (position == 1) {
                    rechargeHelper.openPayOrRecharge();
                } else {
                    if (userInfo.getGender() == 0) {
                        if (userInfo.getIsVip() == 0) {
                            rechargeHelper.openMemberCenter();
                        } else {
                            rechargeHelper.openPayOrRecharge();
                        }
                    } else {
                        if (userInfo.getVerifyStatus() == 0) {
                            rechargeHelper.openVerify();
                        } else {
                            if (userInfo.getIsVip() == 1) {
                                rechargeHelper.openPayOrRecharge();
                            } else {
                                rechargeHelper.openMemberCenter();
                            }
                        }
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
        // Stays empty for any type other than 65, 66 or 67, and that empty string also becomes the
        // pay title.
        String unlockText = "";
        switch (type) {

            case 65:
                unlockText = userInfo.getGender() == 0 ? unlockDesc.getUnlockChatMan() : unlockDesc.getUnlockChatWoman();
                break;
            case 66:
                // The contact text appears only when the target has qqStatus or weixinStatus 1 and
                // their lookInfo accountStatus is not 2; otherwise the hidden-account text is
                // used. This reads currentDetail's lookInfo, so it must be set.
                unlockText = currentDetail.getUserInfo().getQqStatus() == 1
                        || currentDetail.getUserInfo().getWeixinStatus() == 1 ?
                        currentDetail.getLookInfo().getAccountStatus() == 2 ? unlockDesc.getUnlockContactHide() : unlockDesc.getUnlockContact()
                        : unlockDesc.getUnlockContactHide();
                break;
            case 67:
                unlockText = unlockDesc.getUnlockAlbum();
                break;
        }

        rechargeHelper.setRechargeTitle(unlockText);
        // The layout depends on gender first: gender 0 chooses by VIP (two buttons with a VIP
        // offer, or a single pay button), and the other genders choose by verification state.
        if (userInfo.getGender() == 0) {
            if (userInfo.getIsVip() == 0) {
                switch (type) {
                    case 65:
                        personalDetailPayDialog.showWithTwoButtons(currentDetail.getUserInfo().getAvatar(), unlockText, unlockDesc.getUnlockChatVip(), unlockDesc.getUnlockChatVipButton(), unlockDesc.getUnlockChatButton() + "（" + chatCost + "聚缘币）");
                        break;
                    case 66:
                        personalDetailPayDialog.showWithTwoButtons(currentDetail.getUserInfo().getAvatar(), unlockText, unlockDesc.getUnlockContactVip(), unlockDesc.getUnlockContactVipButton(), unlockDesc.getUnlockContactButton() + "（" + chatCost + "聚缘币）");
                        break;
                    case 67:
                        personalDetailPayDialog.showWithTwoButtons(currentDetail.getUserInfo().getAvatar(), unlockText, unlockDesc.getUnlockAlbumVip(), unlockDesc.getUnlockAlbumVipButton(), unlockDesc.getUnlockAlbumButton() + "（" + chatCost + "聚缘币）");
                        break;
                }

            } else {
                switch (type) {
                    case 65:
                        personalDetailPayDialog.showWithTip(currentDetail.getUserInfo().getAvatar(), unlockText, unlockDesc.getUnlockChatButton() + "（" + chatCost + "聚缘币）", null);
                        break;
                    case 66:
                        personalDetailPayDialog.showWithTip(currentDetail.getUserInfo().getAvatar(), unlockText, unlockDesc.getUnlockContactButton() + "（" + chatCost + "聚缘币）", null);
                        break;
                    case 67:
                        personalDetailPayDialog.showWithTip(currentDetail.getUserInfo().getAvatar(), unlockText, unlockDesc.getUnlockAlbumButton() + "（" + chatCost + "聚缘币）", null);
                        break;
                }

            }
        } else {
            // With verifyStatus 0, every type gets the hint layout with a verify button. Type 66
            // keeps the default button text and an empty bottom text, and type 67 gets the
            // album-only bottom text.
            if (userInfo.getVerifyStatus() == 0) {
                String buttonText = "5秒去认证";
                String bottomText = "";
                switch (type) {
                    case 65:
                        bottomText = unlockDesc.getUnlockChatVerify();
                        buttonText = unlockDesc.getUnlockChatVerifyButton();
                        break;
                    case 66:
                        break;
                    case 67:
                        bottomText = "只有认证女士可解锁相册";
                        break;
                }
                personalDetailPayDialog.showWithHint(currentDetail.getUserInfo().getAvatar(), unlockText, buttonText, bottomText);
            } else {
                // Verified users (any verifyStatus other than 0) with type 65 get a pay-only tip
                // when VIP and the two-button VIP offer otherwise. Types 66 and 67 share a tip
                // whose button comes from the dialog_personal_detail_chat_pay resource formatted
                // with chatCost.
                switch (type) {
                    case 65:
                        if (userInfo.getIsVip() == 1) {
                            personalDetailPayDialog.showWithTip(currentDetail.getUserInfo().getAvatar(), unlockDesc.getUnlockChatWomanPay(), unlockDesc.getUnlockChatButtonWoman() + "（" + chatCost + "聚缘币）", null);
                        } else {
                            personalDetailPayDialog.showWithTwoButtons(currentDetail.getUserInfo().getAvatar(), unlockText, unlockDesc.getUnlockChatVip(), unlockDesc.getUnlockChatVipButton(), unlockDesc.getUnlockChatButton() + "（" + chatCost + "聚缘币）");
                        }
                        break;
                    default:
                        personalDetailPayDialog.showWithTip(currentDetail.getUserInfo().getAvatar(), "你今天的免费机会已用完\n是否继续解锁？"
                                , String.format(Locale.CHINESE, getString(R.string.dialog_personal_detail_chat_pay), chatCost), null);
                        break;
                }

            }
        }
        // The content above is applied even when the dialog is already open, so an open dialog is
        // refreshed rather than shown twice.
        if (personalDetailPayDialog.isShowing()) return;
        personalDetailPayDialog.show();
    }
    /**
     * Builds a RequestOrder for the current card and opens the shared PayDialog. The dialog is
     * created once with the fragment's subscriptions, and its result, dismiss and pay listeners
     * are replaced on every call. enterType is the unlock type and type is the pay type worked out
     * in RechargeHelper.
     */
    public final void showPayDialog(final int enterType, int type, String title) {
        if (payDialog == null) {
            payDialog = new PayDialog(getActivity(), subscriptions);
        }
        RequestOrder requestOrder = new RequestOrder();
        requestOrder.setType(type);
        requestOrder.setTitle(title);
        requestOrder.setBuid((int) currentDetail.getUserInfo().getUid());
        DetailBean.PaymentInfoBean mPaymentInfoBean = currentDetail.getPaymentInfo();
        // Only 67 reads the album fee; 65 and 66 both charge getContact().getCoinFee(), which
        // matches the price checkContactAction shows for a paid type 65 unlock.
        requestOrder.setAmount(enterType == 67 ? mPaymentInfoBean.getAlbum().getCoinFee() : mPaymentInfoBean.getContact().getCoinFee());
        int type2 = 0;
        // lookType is 1 for 65, 2 for 66 and stays 0 for 67 or any other code.
        switch (enterType) {
            case 65:
                type2 = 1;
                break;
            case 66:
                type2 = 2;
                break;

        }
        requestOrder.setLookType(type2);

        // The only result with an effect is PAY_SUCCESS with enterType 65, which opens the chat
        // for the current card.
        payDialog.setOrder(requestOrder, (code, result, message) -> {
            TreeMap<String, Integer> reportMap = new TreeMap<>();
            reportMap.put("result", result);
            if (result == PayEvents.PAY_SUCCESS) {
                switch (enterType) {
                    case 65:
                        openChatMessage();
                        break;
                }
            }
        });
        // Closing the dialog clears any trade number left on the static PayEvents.currentOrder.
        payDialog.setOnDismissListener(dialog -> {
            if (PayEvents.currentOrder != null && !TextUtils.isEmpty(PayEvents.currentOrder.getTradeNo())) {
                PayEvents.currentOrder.setTradeNo(null);
            }
        });
        payDialog.setPayListener(new DialogCallback() {
            @Override
            public void onSelected(int position) {
                TreeMap<String, String> reportMap = new TreeMap<>();
                switch (position) {
                    case 0:
                        reportMap.put("pay_type", "alipay");
                        break;
                    case 1:
                        reportMap.put("pay_type", "wepay");
                        break;
                    case 2:
                        reportMap.put("pay_type", "wallet");
                        break;
                }
            }

            @Override
            public void cancel() {
            }
        });
        if (payDialog.isShowing())
            return;
        payDialog.show();
    }
    /**
     * Records an unlock through unlockRecord(uid, type, 1); on success ContactCallback stores the
     * contact info and opens chat. Both callers here pass type 5.
     */
    public final void requestUnlockRecord(int uid, int type) {
        Disposable d = UserApi.getInstance().unlockRecord(uid, type, 1)
                .subscribe(new ContactCallback(this), new ApiCallback("/p3/wotl/vljaue-puz-eoox") {
                    @Override
                    public void onError(ForestException e) {
                        String message = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "获取用户信息失败，请重试" : message);
                    }
                });
        subscriptions.add(d);
    }
    /**
     * Dialog for unlocking with a free chance: here chatCost is the number of free chances left,
     * shown in the tip, so useLookCount 3 gives "你今天还有3次免费机会". Any selection records the unlock
     * with type 5 and leads to chat through ContactCallback.
     */
    public final void showPersonalUnlockDialog(int chatCost, int type) {
        if (personalDetailDialog == null) {
            personalDetailDialog = new PersonalDetailPayDialog(getActivity());
        }
        personalDetailDialog.setListener(new DialogCallback() {
            @Override
            public void onSelected(int position) {
                requestUnlockRecord((int) currentDetail.getUserInfo().getUid(), 5);
            }

            @Override
            public void cancel() {
            }
        });
        String unlockText = "";
        String buttonText = "解锁";
        switch (type) {

            case 65:
                unlockText = userInfo.getGender() == 0 ? unlockDesc.getUnlockChatMan() : unlockDesc.getUnlockChatWomanPower();
                buttonText = userInfo.getGender() == 0 ? unlockDesc.getUnlockChatButton() : unlockDesc.getUnlockChatButtonWoman();
                break;
            case 66:
                buttonText = unlockDesc.getUnlockContactButton();
                unlockText = currentDetail.getUserInfo().getQqStatus() == 1
                        || currentDetail.getUserInfo().getWeixinStatus() == 1 ?
                        currentDetail.getLookInfo().getAccountStatus() == 2 ? unlockDesc.getUnlockContactHide() : unlockDesc.getUnlockContact()
                        : unlockDesc.getUnlockContactHide();
                break;
            case 67:
                unlockText = unlockDesc.getUnlockAlbum();
                buttonText = unlockDesc.getUnlockAlbumButton();
                break;
        }
        personalDetailDialog.showWithTip(currentDetail.getUserInfo().getAvatar(), unlockText, buttonText, "你今天还有" + chatCost + "次免费机会");
        if (personalDetailDialog.isShowing()) return;
        personalDetailDialog.show();
    }

    /**
     * First step of the chat chain from the chat button; success continues in
     * CheckLookInfoCallback.
     */
    public final void requestUserInfo(int uid) {
        Disposable d = UserApi.getInstance().checkLookInfo(uid)
                .subscribe(new CheckLookInfoCallback(this), new ApiCallback("/p3/feusv-vajl/eoox-usco") {
                    @Override
                    public void onError(ForestException e) {
                        String message = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "获取用户信息失败，请重试" : message);
                    }
                });
        subscriptions.add(d);
    }

    /**
     * Asks for the remaining view allowance for the card now on top; ViewSurplusCallback acts only
     * when it is 0.
     */
    public final void requestUserDetail(int uid) {
        Disposable d = UserApi.getInstance().getViewSurplus(uid)
                .subscribe(new ViewSurplusCallback(this), new ApiCallback("/p3/feusv-vajl/eoox-vljaue") {
                    @Override
                    public void onError(ForestException e) {
                        String message = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "获取用户信息失败，请重试" : message);
                    }
                });
        subscriptions.add(d);
    }

    /**
     * Configures the stack: three cards visible, each lower card offset by 8 and scaled by 0.95, a
     * 0.3 swipe threshold, a -40 degree tilt, horizontal swipes only and both manual and coded
     * swipes allowed. It needs cardLayoutManager and adapter to exist, so it runs after both are
     * created.
     */
    public final void setupCardStack() {
        //设置卡片布局
        cardLayoutManager.setStackFrom(ShadowPosition.None);
        //设置底部能看到几张卡片
        cardLayoutManager.setVisibleCount(3);
        cardLayoutManager.setTranslationInterval(8.0f);
        cardLayoutManager.setScaleInterval(0.95f);
        cardLayoutManager.setSwipeThreshold(0.3f);
        //倾斜角度
        cardLayoutManager.setMaxDegree(-40.0f);
        cardLayoutManager.setDirections(Direction.horizontalDirections);
        //可以滑动
        cardLayoutManager.setSwipeEnabled(true);

        cardLayoutManager.setCanScrollVertical(false);

        cardLayoutManager.setSwipeableMethod(LockMode.AutomaticAndManual);

        cardLayoutManager.setOverlayInterpolator(new LinearInterpolator());

        swipeView.setLayoutManager(cardLayoutManager);
        swipeView.setAdapter(adapter);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // With change animations off, DefaultItemAnimator does not cross-fade an item whose
        // content changes.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        swipeView.setItemAnimator(defaultItemAnimator);
    }

    /**
     * Chooses the chat path from lookInfo's contactShowStatus: 1 or 2 opens chat, 3 uses a free
     * chance and 4 needs payment; other values do nothing. For status 3, a gender 1 user with
     * useLookCount 5 unlocks directly without a dialog, while a count of 4 shows the free-chance
     * dialog with 4.
     */
    public final void checkContactAction() {
        if (currentDetail == null) return;
        LookInfo lookInfo = currentDetail.getLookInfo();
        if (lookInfo == null) return;
        switch (lookInfo.getContactShowStatus()) {
            case 1:
            case 2:
                openChatMessage();
                break;
            case 3:
                int chatFree = lookInfo.getUseLookCount();
                if (userInfo.getGender() == 1 && chatFree > 4) {
                    requestUnlockRecord((int) currentDetail.getUserInfo().getUid(), 5);
                    return;
                }
                showPersonalUnlockDialog(chatFree, 65);
                break;
            case 4:
                if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                    showVerifyDialog();
                    return;
                }
                // The paid dialog is priced with the contact coin fee and uses type 65 texts.
                showUnlockDialog(currentDetail.getPaymentInfo().getContact().getCoinFee(), 65);
                break;
        }
    }

    /**
     * Reloads from page 1 when the adapter holds no items; it returns early before the view is
     * created, while adapter is still null.
     */
    public final void refreshIfEmpty(){
        if (adapter == null)return;
        if (adapter.getSafeItemCount() == 0) {
            loadLoveList(true);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Re-reads the logged-in user, since profile or membership may have changed on another screen.
     * It turns swiping back on for gender 0 VIP users and gender 1 users with verifyStatus 2; it
     * never turns it off here.
     */
    @Override
    public void onResume() {
        super.onResume();
        long uid = SpUtils.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUserInfo(uid);
        if ("0".equals(String.valueOf(userInfo.getGender())) && "1".equals(String.valueOf(userInfo.getIsVip()))) {
            if (cardLayoutManager != null) {
                cardLayoutManager.setSwipeEnabled(true);
            }
        } else if ("1".equals(String.valueOf(userInfo.getGender())) && "2".equals(String.valueOf(userInfo.getVerifyStatus()))) {
            cardLayoutManager.setSwipeEnabled(true);
        }
    }

    /**
     * The handlers read userInfo, cardLayoutManager and adapter, so they rely on onResume and
     * initUnlockDescriptions having run.
     */
    @OnClick({R.id.iv_myinfo, R.id.iv_collect, R.id.iv_dislike1, R.id.iv_love1, R.id.iv_chat_love1})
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
            case R.id.iv_dislike1:
                // The limit dialogs apply only once freeLookLimit is 0: gender 0 non-VIP and
                // unverified gender 1 users are stopped with swiping off, and anyone else has
                // swiping turned back on before the swipe.
                if (freeLookLimit == 0) {
                    if ("0".equals(String.valueOf(userInfo.getGender())) && "0".equals(String.valueOf(userInfo.getIsVip()))) {
                        cardLayoutManager.setSwipeEnabled(false);
                        new DialogHelper().showDialog(activity, "提示", "非会员用户每天只能查看15位女士", MemberCenterActivity.class, null);
                        return;
                    } else if ("1".equals(String.valueOf(userInfo.getGender())) && !"2".equals(String.valueOf(userInfo.getVerifyStatus()))) {
                        cardLayoutManager.setSwipeEnabled(false);
                        new DialogHelper().showDialog(activity, "提示", "非认证用户每天只能查看15位", VerifyActivity.class, null);
                        return;
                    } else {
                        cardLayoutManager.setSwipeEnabled(true);
                    }
                }
                // A coded left swipe reaches onCardSwiped with Direction.Left, so it advances the
                // stack without adding a favourite.
                AccelerateSwipeAnimation.Builder builder = new AccelerateSwipeAnimation.Builder();
                builder.setDirection(Direction.Left);
                builder.setDuration(AnimationSpeed.Normal.duration);
                builder.setInterpolator(new AccelerateInterpolator());
                AccelerateSwipeAnimation setting = builder.build();
                cardLayoutManager.setSwipeAnimationSetting(setting);
                swipeView.swipe();
                break;
            case R.id.iv_love1:
                // A top position equal to the data size means every card has been swiped away.
                if (cardLayoutManager.getTopPosition() == adapter.dataList.size()) {
                    ToastUtils2.show(getActivity(), "当前没有数据了");
                    return;
                }
                // On the last card the favourite is sent directly, without swiping, because
                // onCardSwiped turns swiping off there. With 10 items and top at 9,
                // card 9 is liked here and the stack stops.
                if (cardLayoutManager.getTopPosition() + 1 >= adapter.dataList.size()) {
                    addFavorite((int) adapter.dataList.get(cardLayoutManager.getTopPosition()).getUserInfo().getUid());
                    ToastUtils2.show(getActivity(), "点赞成功，没有更多数据了");
                    return;
                }
                if (freeLookLimit == 0) {
                    if ("0".equals(String.valueOf(userInfo.getGender())) && "0".equals(String.valueOf(userInfo.getIsVip()))) {
                        cardLayoutManager.setSwipeEnabled(false);
                        new DialogHelper().showDialog(activity, "提示", "非会员用户每天只能查看15位女士", MemberCenterActivity.class, null);
                        return;
                    } else if ("1".equals(String.valueOf(userInfo.getGender())) && !"2".equals(String.valueOf(userInfo.getVerifyStatus()))) {
                        cardLayoutManager.setSwipeEnabled(false);
                        new DialogHelper().showDialog(activity, "提示", "非认证用户每天只能查看15位", VerifyActivity.class, null);
                        return;
                    } else {
                        cardLayoutManager.setSwipeEnabled(true);
                    }
                }
                // A coded right swipe reaches onCardSwiped with Direction.Right, which favourites
                // the card that was just swiped.
                AccelerateSwipeAnimation.Builder builder2 = new AccelerateSwipeAnimation.Builder();
                builder2.setDirection(Direction.Right);
                builder2.setDuration(AnimationSpeed.Normal.duration);
                builder2.setInterpolator(new AccelerateInterpolator());
                AccelerateSwipeAnimation setting2 = builder2.build();
                cardLayoutManager.setSwipeAnimationSetting(setting2);
                swipeView.swipe();
                break;
            case R.id.iv_chat_love1:
                if (cardLayoutManager.getTopPosition() == adapter.dataList.size()) {
                    ToastUtils2.show(getActivity(), "当前没有数据了");
                    return;
                }
                // Unverified gender 1 users get a verification prompt, and gender 0 non-VIP users
                // get the member centre with DisabledRecharge set. Everyone else starts the
                // look-info check for the current card.
                if ("1".equals(String.valueOf(userInfo.getGender())) && !"2".equals(String.valueOf(userInfo.getVerifyStatus()))) {
                    new DialogHelper().showDialog(activity, "提示", "只有真人认证后才能私聊", VerifyActivity.class, null);
                } else if ("0".equals(String.valueOf(userInfo.getGender())) && "0".equals(String.valueOf(userInfo.getIsVip()))) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("DisabledRecharge", true);
                    new DialogHelper().showDialog(activity, "提示", "只有开通会员后才能私聊", MemberCenterActivity.class, bundle);
                    return;
                } else {
                    requestUserInfo((int) currentDetail.getUserInfo().getUid());
                }
                break;
        }
    }

    /**
     * Sends a favourite for uid; success goes to FavoriteCallback and failure shows a toast.
     */
    public final void addFavorite(int uid){
        Disposable d = UserApi.getInstance().addFavorite(uid)
                .subscribe(new FavoriteCallback(this), new ApiCallback("/p3/qmld/capodujl") {
                    @Override
                    public void onError(ForestException e) {
                        String message = e.getMessage();
                        ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(message) ? "添加喜欢失败" : message);
                    }
                });
        subscriptions.add(d);
    }
    //显示fragment界面提示
    public final void showGuide() {
        GuideBuilder controller = Guide.with(getActivity());
        controller.setLabel("guide1");
        GuidePage page1 = GuidePage.newInstance();
        page1.setLayoutRes(R.layout.view_guide1, R.id.iv);
        page1.setEverywhereCancelable(false);
        controller.addPage(page1);

        GuidePage page2 = GuidePage.newInstance();
        page2.setLayoutRes(R.layout.view_guide2, R.id.iv);
        page2.setEverywhereCancelable(false);
        controller.addPage(page2);

        GuidePage page3 = GuidePage.newInstance();
        page3.setLayoutRes(R.layout.view_guide3, R.id.iv);
        page3.setEverywhereCancelable(false);
        controller.addPage(page3);

        GuidePage page4 = GuidePage.newInstance();
        page4.setLayoutRes(R.layout.view_guide4, R.id.iv);
        page4.setEverywhereCancelable(false);
        controller.addPage(page4);

        GuidePage page5 = GuidePage.newInstance();
        page5.setLayoutRes(R.layout.view_guide5, R.id.iv);
        page5.setEverywhereCancelable(false);
        controller.addPage(page5);

        controller.setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onRemoved(GuideController core) {

            }

            @Override
            public void onShowed(GuideController core) {

            }
        });
        controller.show();//显示引导提示
    }

    /**
     * Runs on every visibility change, whichever way the flag goes: it reloads when the stack is
     * empty and refreshes userInfo from the stored uid.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        refreshIfEmpty();
        long uid = SpUtils.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUserInfo(uid);
    }

    @Override
    public void onCardDragging(Direction direction, float ratio) {

    }

    /**
     * Runs after each swipe, when the layout manager's top position already points at the next
     * card.
     */
    @Override
    public void onCardSwiped(Direction direction) {
        Log.d("CardStackView", "onCardSwiped: p = ${manager.topPosition}, d = $direction");


        int itemCount = adapter.getItemCount();
        int topPosition = cardLayoutManager.getTopPosition();
        // topPosition has already moved to the card now on top, so this prefetches once, when
        // five cards remain. With 10 items, reaching position 5 triggers a load. Because pageSize
        // holds the size of the last response, only an empty response leads to a refresh
        // from page 1 rather than the next page.
        if (topPosition == (itemCount - 5)) {
            if (pageSize < 1) {
                loadLoveList(true);
            } else {
                loadLoveList(false);
            }
        }
        // Current-card bookkeeping runs while the new top lies within the data. Once no card sits
        // behind the new top (10 items, top at 9), the last card stays visible but swiping is
        // turned off here.
        if (cardLayoutManager.getTopPosition() < adapter.dataList.size()) {

            // The new top becomes current and its view allowance is checked. Because the top has
            // already advanced, the swiped card is at topPosition - 1: a right swipe from 3 moves
            // the top to 4 and favourites item 3.
            currentDetail = adapter.dataList.get(cardLayoutManager.getTopPosition());
            String.valueOf(adapter.dataList.get(cardLayoutManager.getTopPosition()).getUserInfo().getUid());
            //请求当前展示用户信息

            requestUserDetail((int) currentDetail.getUserInfo().getUid());
            if (direction == Direction.Right) {
                addFavorite((int) adapter.dataList.get(cardLayoutManager.getTopPosition()-1).getUserInfo().getUid());
            }
        }
        if (cardLayoutManager.getTopPosition() + 1 >= adapter.dataList.size()) {
            ToastUtils2.show(getActivity(),"没有更多数据了");
            cardLayoutManager.setSwipeEnabled(false);
        }
    }

    @Override
    public void onCardRewound() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCardCanceled() {

    }

    @Override
    public void onCardAppeared(View view, int position) {

    }

    @Override
    public void onCardDisappeared(View view, int position) {

    }

}
