/*
 * Shows the wallet screen and keeps it in step with wallet data fetched from the server.
 * createView inflates and binds the layout only once, starts loadWallet, sets up the list and
 * reads the cached user. On success, onWalletLoaded stores the result in the shared wallet field
 * and calls updateViews, which fills the balances, list, withdrawal account line and share
 * entrance. Click handlers read that same wallet field and do nothing while it is still null. When
 * the account-binding screen or the withdraw screen returns OK, the wallet is fetched again;
 * request code 373 only re-reads the cached user.
 */
package com.cyteren.jy.fragment;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BindWithdrawActivity;
import com.cyteren.jy.activity.FemaleWalletActivity;
import com.cyteren.jy.activity.WebActivity;
import com.cyteren.jy.activity.WithdrawCashActivity;
import com.cyteren.jy.adapter.FemaleWalletContentAdapter;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.Wallet;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.cyteren.jy.widget.VerifyDialog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Locale;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import user.UserManager;

public class FemaleWalletFragment extends BaseFragment {
    public View rootView;
    @BindView(R.id.fl_share)
    public FrameLayout mFlShare;
    public FemaleWalletContentAdapter walletAdapter;
    @BindView(R.id.rv_content)
    public RecyclerView mRvContent;
    @BindView(R.id.tv_availableCoinContent)
    public TextView mTvAvailableCoinContent;
    @BindView(R.id.tv_availableCoin)
    public TextView mTvAvailableCoin;
    @BindView(R.id.tv_coinContent)
    public TextView mTvCoinContent;
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.tv_shareContent)
    public TextView mTvShareContent;
    @BindView(R.id.tv_activity)
    public TextView mTvActivity;
    @BindView(R.id.tv_aliAccount)
    public TextView mTvAliAccount;
    /**
     * Latest wallet from the API. It stays null until the first successful load, and
     * updateAliAccount plus the withdraw and account clicks return early until then.
     */
    public Wallet wallet;
    /**
     * Created on the first showVerifyDialog call and reused after that.
     */
    public VerifyDialog verifyDialog;
    /**
     * Set only by updateViews, when the share entrance switch equals 1. Otherwise it keeps its
     * earlier value, or null if never set, and is passed unchanged to WebActivity.start2.
     */
    public String shareUrl;
    /**
     * Looked up in UserManager by the "uid" stored in SpUtils (default 0), once in createView and
     * again after result 373.
     */
    public UserInfo userInfo;

    /**
     * Success consumer for loadWallet. It replaces the whole cached wallet on each emission and
     * then redraws everything from it.
     */
    private void onWalletLoaded(Wallet incomeRecords) throws Exception {
        hideLoading();
        wallet = incomeRecords;
        updateViews();
    }

    @Override
    public void onInitData() {
    }

    /**
     * 更新绑定支付宝信息
     */
    public void updateAliAccount(String account, String name) {
        if (wallet == null) {
            return;
        }
        // Writes the values into the cached wallet as well, so a later withdraw click sees the new
        // account without a reload.
        wallet.getWithdrawBind().setAccount(account);
        wallet.getWithdrawBind().setFullName(name);
        // For example, account "abc" and name "xyz" display as "abc(xyz)".
        String show = String.format(Locale.CHINESE, "%s(%s)", account, name);
        mTvAliAccount.setText(show);
    }

    /**
     * 页面创建调用
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Because rootView is cached, a recreated view reuses the same tree and does not rebind,
        // reload or re-read the user.
        if (rootView == null) {
            //初始化View
            rootView = View.inflate(getActivity(), R.layout.fragment_female_wallet, null);
            // Must come before loadWallet and initRecyclerView, because updateViews and the list
            // setup write to the bound fields.
            ButterKnife.bind(this, rootView);
            //加载钱包数据
            loadWallet();
            //初始化RecyclerView
            initRecyclerView();
            //获取用户信息
            long userId = SpUtils.getLong("uid", 0L);
            userInfo = UserManager.getInstance().getUser(userId);
        }
        return rootView;
    }

    /**
     * 实名校验弹窗
     */
    public final void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 0);
        }
        verifyDialog.show();
    }

    /**
     * 其他页面返回回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        //跳转成功
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 10028 and 99 are the codes this fragment passes to startActivityForResult for account
        // binding and withdrawal. Both refetch, so the account and balances come from the server
        // again.
        switch (requestCode) {
            case 10028:
                //修改支付宝
                loadWallet();
                break;
            case 99:
                //提现成功
                loadWallet();
                break;
            // Refreshes only the cached userInfo, so the next withdraw click checks the current
            // verify status.
            case 373:
                //刷新用户数据
                long userId = SpUtils.getLong("uid", 0L);
                userInfo = UserManager.getInstance().getUser(userId);
                break;
        }
    }

    @OnClick({R.id.tv_service, R.id.tv_share, R.id.ll_aliAccount, R.id.bt_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                //分享活动
                WebActivity.start2(activity, shareUrl);
                break;
            case R.id.bt_withdraw:
                //提现
                if (wallet == null) {
                    return;
                }
                // Any verify status other than 2 opens the verify dialog instead of continuing.
                if (userInfo.getVerifyStatus() != 2) {
                    //认证弹窗
                    showVerifyDialog();
                    return;
                }
                // Account, full name and ID card must all be non-empty; updateViews uses the same
                // test to decide whether to show the account.
                if (!TextUtils.isEmpty(wallet.getWithdrawBind().getAccount()) && !TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) && !TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard())) {
                    //跳转提现界面
                    Intent intent = new Intent(activity, WithdrawCashActivity.class);
                    startActivityForResult(intent, 99);
                } else {
                    ToastUtils2.showToast(App.getInstance(), "请先绑定支付宝帐号");
                }
                break;
            case R.id.ll_aliAccount:
                //跳转支付宝绑定
                if (wallet == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), BindWithdrawActivity.class);
                // Null or empty values are sent as "", so the bind screen always gets non-null
                // string extras.
                intent.putExtra("withdraw_bind_account", TextUtils.isEmpty(wallet.getWithdrawBind().getAccount()) ? "" : wallet.getWithdrawBind().getAccount());
                intent.putExtra("withdraw_bind_name", TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) ? "" : wallet.getWithdrawBind().getFullName());
                intent.putExtra("withdraw_bind_card_id", TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard()) ? "" : wallet.getWithdrawBind().getIdCard());
                startActivityForResult(intent, 10028);
                break;
            case R.id.tv_service:
                //跳转联系客服页面
                String serviceId = SpUtils.getString("serviceId", "cbc17b437ec4f5cb9b8f81e489862a7f");
                Intent intentService = new Intent(activity, ChatMessageActivity.class);
                intentService.putExtra("sessionId", serviceId);
                intentService.putExtra("uid",-4L);
                intentService.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
                startActivity(intentService);
                break;
        }
    }

    public static FemaleWalletFragment newInstance() {
        FemaleWalletFragment fragment = new FemaleWalletFragment();
        return fragment;
    }

    //加载钱包数据
    public void loadWallet() {
        // The loading indicator is shown before subscribing; the success and failure paths each
        // hide it.
        showLoading("数据加载中");
        Disposable disposable = UserApi.getInstance().fetchWalletInfo()
                .subscribe(this::onWalletLoaded, new ApiCallback("/p3/qmld/yaeelj") {
                    @Override
                    public void onFailure(ForestException apiException) {
                        hideLoading();
                    }
                });
        // Kept in the shared disposables collection; no reference is held here.
        disposables.add(disposable);
    }

    /**
     * 根据数据更新页面
     */
    public final void updateViews() {
        //更新父布局View
        if (activity instanceof FemaleWalletActivity) {
            ((FemaleWalletActivity) activity).updateWalletInfo(wallet);
        }
        //判断是否显示货币余额
        if (wallet.getAvailableCash() > 0) {
            // When available cash is above 0, the large figure shows the cash with a ¥ prefix, and
            // the second figure shows total coins with the withdrawable coin count in its label.
            // Otherwise the large figure shows total coins and the second shows available coins.
            SpannableString spannableString = new SpannableString("¥" + wallet.getAvailableCash());
            RelativeSizeSpan yuanSpan = new RelativeSizeSpan(0.6f);
            // The span from index 0 to 1 covers only the leading ¥ and draws it at 60% of the text
            // size.
            spannableString.setSpan(yuanSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvCoin.setText(spannableString);
            mTvCoinContent.setText(R.string.wallet_money);
            mTvAvailableCoin.setText(String.valueOf(wallet.getTotalCoin()));
            mTvAvailableCoinContent.setText("聚缘币(可提取" + wallet.getAvailableCoin() + ")");
        } else {
            mTvCoin.setText(String.valueOf(wallet.getTotalCoin()));
            mTvCoinContent.setText(R.string.wallet_currency);
            mTvAvailableCoin.setText(String.valueOf(wallet.getAvailableCoin()));
            mTvAvailableCoinContent.setText(R.string.wallet_available);
        }
        //更新钱包内容
        walletAdapter.setNewData(wallet.getNewPageDesc());
        //更新支付宝
        String account = wallet.getWithdrawBind().getAccount();
        // The account line appears only when account, full name and ID card are all non-empty;
        // otherwise a placeholder string is shown. updateAliAccount writes the same values back
        // into the wallet.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(wallet.getWithdrawBind().getFullName()) && !TextUtils.isEmpty(wallet.getWithdrawBind().getIdCard())) {
            updateAliAccount(account,wallet.getWithdrawBind().getFullName());
        } else {
            mTvAliAccount.setText(getResources().getString(R.string.wallet_alipay_content));
        }
        //更新入口
        Wallet.ExtendEntranceBean bean = wallet.getExtendEntrance();
        // Becomes true only when the share entrance switch is 1.
        boolean hasMova = false;
        // With no extend entrance, the share frame and the activity label keep their previous
        // visibility.
        if (bean != null) {
            Wallet.ExtendEntranceBean.ShareEntranceBean shareEntranceBean = bean.getShareEntrance();
            // If the share entrance is null, the share frame is not touched, but the activity
            // label is still hidden below because hasMova stays false.
            if (shareEntranceBean != null) {
                if (shareEntranceBean.getSwitchX() == 1) {
                    shareUrl = shareEntranceBean.getSkipUrl();
                    mFlShare.setVisibility(View.VISIBLE);
                    mTvShareContent.setText(shareEntranceBean.getContent());
                    hasMova = true;
                } else {
                    mFlShare.setVisibility(View.GONE);
                }
            }
            // The activity label follows the share entrance: visible only when the frame was just
            // made visible.
            mTvActivity.setVisibility(hasMova ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Runs once from createView after binding; updateViews calls setNewData on walletAdapter and
     * needs it to be set.
     */
    public final void initRecyclerView() {
        walletAdapter = new FemaleWalletContentAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(activity));
        mRvContent.setAdapter(walletAdapter);
    }
}
