/*
 * Shows the user's wallet balance and coin packages, shows the pay channels the server enables,
 * and starts payments for the selected package. onCreateView runs setup once: it creates the list,
 * requests the pay switch and the wallet at the same time, and attaches the item click handler.
 * The user's gender picks the wallet endpoint and which balance is shown. selectedCoin links the
 * parts: bindWallet sets it on the first load, item clicks change it, createOrder reads it, and
 * onPayResult uses it in the success toast. The pay type codes set by applyPaySwitch are the ones
 * that the two pay buttons pass to PayHelper.
 */
package com.cyteren.jy.fragment;

import pay.PayHelper;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MaleWalletActivity;
import com.cyteren.jy.adapter.WalletCoinAdapter;
import com.cyteren.jy.bean.PayWaySwitchBean;
import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.Wallet;
import com.cyteren.jy.exception.ForestException;

import java.util.List;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import user.UserManager;

import io.reactivex.functions.Consumer;

public class VipWalletFragment extends BaseFragment {
    @BindView(R.id.rv_recharge)
    public RecyclerView mRvRecharge;
    @BindView(R.id.tv_money)
    public TextView mTvMoney;
    @BindView(R.id.ll_aliPay)
    public LinearLayout mLlAliPay;
    @BindView(R.id.ll_weChatPay)
    public LinearLayout mLlWeChatPay;
    public View rootView;
    public WalletCoinAdapter coinAdapter;
    public UserInfo userInfo;
    /**
     * Null until a first wallet load returns a non-empty package list; createOrder does nothing
     * while it is null.
     */
    public Wallet.CoinPriceConfigBean selectedCoin;
    public Wallet wallet;
    /**
     * These defaults (1 for WeChat, 0 for Alipay) stay in use when the switch request fails or has
     * no enabled entry for that channel.
     */
    public int wechatPayType = 1;
    public int aliPayType = 0;
    /**
     * Set only when the wallet's share entrance is switched on; otherwise it keeps its previous
     * value.
     */
    public String shareUrl;

    public static VipWalletFragment newInstance() {
        VipWalletFragment fragment = new VipWalletFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_vip_wallet, null);
            ButterKnife.bind(this, rootView);
            initRecyclerView();
            // The two requests run at the same time; applyPaySwitch touches only the pay rows and
            // bindWallet only the balance and list, so their order does not matter.
            loadPaySwitch();
            loadWallet(true);
            setCoinItemClickListener();
        }
        return rootView;
    }

    public final void initRecyclerView() {
        mRvRecharge.setLayoutManager(new LinearLayoutManager(mActivity));
        coinAdapter = new WalletCoinAdapter();
        mRvRecharge.setAdapter(coinAdapter);
        // Must run before loadWallet, which reads userInfo's gender straight away.
        userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
    }

    public final void loadPaySwitch() {
        Disposable disposable = UserApi.getInstance().fetchPayWaySwitch()
                .subscribe(this::applyPaySwitch, new ApiCallback("/p3/zantlsj/zan-yan-myujrw") {
                    @Override
                    public void onError(ForestException throwable) {
                        // On error the pay rows keep the visibility they have in the layout.
                        dismissLoading();
                    }
                });
        disposables.add(disposable);
    }

    // Shows the enabled pay channels and remembers the pay type code handed to PayManager
    private void applyPaySwitch(PayWaySwitchBean bean) throws Exception {
        // A null list leaves both pay rows and both type codes unchanged.
        List<PayWaySwitchBean.PayTypeSwitchBean> list = bean.getPayTypeSwitch();
        if (list != null) {
            for (PayWaySwitchBean.PayTypeSwitchBean b : list) {
                // Only entries switched on with value 1 apply, and a later entry for the same
                // channel wins: "wp" then "yplWx" leaves wechatPayType at 5.
                if (b.getSwitchX() == 1) {
                    if ("wp".equals(b.getPayType())) {
                        mLlWeChatPay.setVisibility(View.VISIBLE);
                        wechatPayType = 1;
                    } else if ("yplWx".equals(b.getPayType())) {
                        mLlWeChatPay.setVisibility(View.VISIBLE);
                        wechatPayType = 5;
                    } else if ("ap".equals(b.getPayType())) {
                        mLlAliPay.setVisibility(View.VISIBLE);
                        aliPayType = 0;
                    } else if ("yplAli".equals(b.getPayType())) {
                        mLlAliPay.setVisibility(View.VISIBLE);
                        aliPayType = 4;
                    } else if ("ymd".equals(b.getPayType())) {
                        mLlAliPay.setVisibility(View.VISIBLE);
                        aliPayType = 3;
                    }
                }
            }
        }
    }

    public void loadWallet(boolean init) {
        showLoading("数据加载中");
        Disposable disposable;
        // Gender 0 uses fetchWalletTas and every other value uses fetchWalletInfo; both share the
        // same error handling.
        if (userInfo.getGender() == 0) {
            disposable = UserApi.getInstance().fetchWalletTas().subscribe(new Consumer<Wallet>() {
                @Override
                public void accept(Wallet bean) throws Exception {
                    dismissLoading();
                    wallet = bean;
                    // init is true only on the first load, so only that load picks the first
                    // package; reloads pass false.
                    bindWallet(init);
                }
            }, new ApiCallback("/p3/qmld/yaeelj-tas") {
                @Override
                public void onError(ForestException throwable) {
                    dismissLoading();
                }
            });
        } else {
            disposable = UserApi.getInstance().fetchWalletInfo().subscribe(new Consumer<Wallet>() {
                @Override
                public void accept(Wallet walletBean) throws Exception {
                    dismissLoading();
                    wallet = walletBean;
                    bindWallet(init);
                }
            }, new ApiCallback("/p3/qmld/yaeelj-tas") {
                @Override
                public void onError(ForestException throwable) {
                    dismissLoading();
                }
            });
        }
        disposables.add(disposable);
    }

    public final void bindWallet(boolean init) {
        // Passes the loaded wallet on to the host when it is a MaleWalletActivity.
        if (mActivity instanceof MaleWalletActivity) {
            ((MaleWalletActivity) mActivity).setWallet(wallet);
        }
        List<Wallet.CoinPriceConfigBean> list = wallet.getCoinPriceConfig();
        // On reloads the earlier selectedCoin object is kept and the adapter's selectedPosition is
        // left unchanged.
        if (list != null && !list.isEmpty() && init) {
            selectedCoin = list.get(0);
        }
        coinAdapter.setNewData(list);
        if (userInfo.getGender() == 0) {
            // Gender 0 shows the recharge balance.
            mTvMoney.setText(String.valueOf(wallet.getRechargeBalance()));
        } else {
            // For other genders a positive available cash amount shows the total coin count, and
            // zero or less shows the available coin count.
            if (wallet.getAvailableCash() > 0) {
                SpannableString ss = new SpannableString("¥" + wallet.getAvailableCash());
                ss.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvMoney.setText(String.valueOf(wallet.getTotalCoin()));
            } else {
                mTvMoney.setText(String.valueOf(wallet.getAvailableCoin()));
            }
        }
        Wallet.ExtendEntranceBean extendEntranceBean = wallet.getExtendEntrance();
        if (extendEntranceBean != null) {
            Wallet.ExtendEntranceBean.VipEntranceBean vipEntranceBean = extendEntranceBean.getVipEntrance();
            if (vipEntranceBean != null) {
                if (vipEntranceBean.getSwitchX() == 1) {
                }
            }
            Wallet.ExtendEntranceBean.ShareEntranceBean shareEntranceBean = extendEntranceBean.getShareEntrance();
            if (shareEntranceBean != null) {
                // Only an entrance switched on with value 1 updates shareUrl.
                if (shareEntranceBean.getSwitchX() == 1) {
                    shareUrl = shareEntranceBean.getSkipUrl();
                }
            }
        }
    }

    @Override
    public void onLazyInit() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after request code 22 returns RESULT_OK, keeping the current selection because
        // init is false.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            loadWallet(false);
        }
    }

    @OnClick({R.id.ll_aliPay, R.id.ll_weChatPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_aliPay:
                // The code passed here is the one chosen by applyPaySwitch, or the default.
                createOrder(aliPayType);
                break;
            case R.id.ll_weChatPay:
                createOrder(wechatPayType);
                break;
        }
    }

    public final void createOrder(int payType) {
        // Without a selected package the click does nothing.
        if (selectedCoin == null) return;
        RequestOrder requestOrder = new RequestOrder();
        // The order's type comes from the wallet, its key is the package key as text (3 becomes
        // "3") and its amount is the package price.
        requestOrder.setType(wallet.getOrderType());
        requestOrder.setKey(String.valueOf(selectedCoin.getKey()));
        requestOrder.setAmount(selectedCoin.getPrice());
        // PayHelper is given the fragment's disposables and reports the outcome through the lambda
        // to onPayResult.
        PayHelper.pay(mActivity, disposables, payType, requestOrder, (type, code, msg) -> {
            onPayResult(type, code, msg);
        });
    }

    private void onPayResult(int payType, int payCode, String msg) {
        // Success reloads with init false, so the toast still reads the package the user paid for.
        if (payCode == PayHelper.PAY_SUCCESS) {
            loadWallet(false);
            ToastUtils2.showSuccess(mActivity, "充值成功，到账" + selectedCoin.getNum() + "聚缘币");
        } else if (payCode == PayHelper.PAY_CANCEL) {
            ToastUtils2.show(mActivity, "支付取消！");
        } else {
            // Any other result code shows the message it carries, or a default text when that
            // message is empty.
            ToastUtils2.show(mActivity, TextUtils.isEmpty(msg) ? "支付失败！" : msg);
        }
    }

    public final void setCoinItemClickListener() {
        coinAdapter.setOnItemClickListener((adapter, view, position) -> {
            onCoinItemClick(adapter, view, position);
        });
    }

    private void onCoinItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicking the already selected row does nothing; otherwise the whole list is redrawn so
        // both the old and the new row update their look.
        if (position != coinAdapter.selectedPosition) {
            selectedCoin = (Wallet.CoinPriceConfigBean) coinAdapter.getData().get(position);
            coinAdapter.selectedPosition = position;
            coinAdapter.notifyDataSetChanged();
        }
    }
}
