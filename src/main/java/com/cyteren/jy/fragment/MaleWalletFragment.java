/*
 * Shows the user's wallet balances and a list of coin price options, and starts a payment for the
 * chosen option. onCreateView builds the view once and caches it. It then binds the views, creates
 * the adapter and reads userInfo, requests which pay methods are enabled, requests the wallet, and
 * attaches the item listener, in that order. Wallet replies pass through showWallet into
 * updateWalletView, which fills the list and picks labels by gender. pay builds an order from
 * selectedCoin and wallet, and a successful payment reloads the wallet without resetting the
 * selection.
 */
package com.cyteren.jy.fragment;

import pay.PayHelper;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.IncomeActivity;
import com.cyteren.jy.activity.MaleWalletActivity;
import com.cyteren.jy.activity.ShareActivity;
import com.cyteren.jy.adapter.WalletCoinAdapter;
import com.cyteren.jy.bean.PayWaySwitchBean;
import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.Wallet;
import com.cyteren.jy.exception.ForestException;

import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import user.UserManager;

public class MaleWalletFragment extends BaseFragment {
    @BindView(R.id.tv_coin)
    public TextView mTvCoin;
    @BindView(R.id.rv_recharge)
    public RecyclerView mRvRecharge;
    @BindView(R.id.ll_aliPay)
    public LinearLayout mLlAliPay;
    @BindView(R.id.ll_weChatPay)
    public LinearLayout mLlWeChatPay;
    @BindView(R.id.tv_money)
    public TextView mTvMoney;
    @BindView(R.id.tv_availableCoinContent)
    public TextView mTvAvailableCoinContent;
    @BindView(R.id.tv_coinContent)
    public TextView mTvCoinContent;
    @BindView(R.id.iv_triangle)
    public ImageView mIvTriangle;
    @BindView(R.id.fl_circle_share)
    public FrameLayout flCircleShare;
    @BindView(R.id.tv_circle_shareContent)
    public TextView tvCircleShareContent;

    /**
     * Pay-way codes that the two pay rows pass to pay. applyPayWays overwrites them, so these
     * defaults stay only while no enabled switch targets the row.
     */
    public int aliPayType = 0;
    public int weChatPayType = 1;
    public Wallet wallet;
    public WalletCoinAdapter coinAdapter;
    public UserInfo userInfo;
    public View rootView;

    /**
     * The option that pay orders. It is null until the initial load or an item click sets it, and
     * while it is null pay does nothing.
     */
    public Wallet.CoinPriceConfigBean selectedCoin;

    /**
     * Shows a pay row and records its code for each switch whose switchX is 1. Rows are only ever
     * made visible here, never hidden. When several enabled switches map to one row, the later
     * entry wins: for example, "ap" followed by "ymd" leaves aliPayType at 3.
     */
    private void applyPayWays(PayWaySwitchBean bean) {
        List<PayWaySwitchBean.PayTypeSwitchBean> switchList = bean.getPayTypeSwitch();
        if (switchList == null) {
            return;
        }

        for (PayWaySwitchBean.PayTypeSwitchBean t : switchList) {
            if (t.getSwitchX() == 1) {
                if ("wp".equals(t.getPayType())) {
                    mLlWeChatPay.setVisibility(View.VISIBLE);
                    weChatPayType = 1;
                } else if ("yplWx".equals(t.getPayType())) {
                    mLlWeChatPay.setVisibility(View.VISIBLE);
                    weChatPayType = 5;
                } else if ("ap".equals(t.getPayType())) {
                    mLlAliPay.setVisibility(View.VISIBLE);
                    aliPayType = 0;
                } else if ("yplAli".equals(t.getPayType())) {
                    mLlAliPay.setVisibility(View.VISIBLE);
                    aliPayType = 4;
                } else if ("ymd".equals(t.getPayType())) {
                    mLlAliPay.setVisibility(View.VISIBLE);
                    aliPayType = 3;
                }
            }
        }
    }

    private void showWallet(boolean isInit, Wallet wallet) {
        dismissLoading();

        this.wallet = wallet;
        updateWalletView(isInit);
    }

    @Override
    public void initData() {
    }

    public final void initListener() {
        coinAdapter.setOnItemClickListener((adapter, view, position) -> {
            onCoinItemClick(adapter, view, position);
        });
    }

    /**
     * A click on the already-selected position is ignored. Otherwise the selection moves and the
     * whole list redraws, so both the old row and the new row repaint.
     */
    private void onCoinItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position != coinAdapter.selectedPosition) {
            selectedCoin = (Wallet.CoinPriceConfigBean) coinAdapter.getData().get(position);
            coinAdapter.selectedPosition = position;
            coinAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Setup runs only on the first call, and later calls return the cached view. The order
        // matters: loadWallet reads the userInfo that initView sets, and initListener needs the
        // adapter that initView creates.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_male_wallet, null);
            ButterKnife.bind(this, rootView);
            initView();
            loadPayWays();
            loadWallet(true);
            initListener();
        }

        return rootView;
    }

    /**
     * Also hands the wallet to a hosting MaleWalletActivity. The first option is preselected only
     * when isInit is true, so a refresh after paying keeps the user's choice.
     */
    public final void updateWalletView(boolean isInit) {

        if (mActivity instanceof MaleWalletActivity) {
            MaleWalletActivity a = (MaleWalletActivity) mActivity;
            a.setWallet(wallet);
        }

        List<Wallet.CoinPriceConfigBean> priceList = wallet.getCoinPriceConfig();
        if (priceList != null && !priceList.isEmpty()) {
            if (isInit) {
                selectedCoin = priceList.get(0);
            }
        }
        coinAdapter.setNewData(priceList);

        // Gender 0 shows rechargeBalance and incomeBalance under the layout's labels. Any other
        // value shows coin totals, and switches to a cash display when availableCash is positive.
        if (userInfo.getGender() == 0) {
            mTvMoney.setText(String.valueOf(wallet.getRechargeBalance()));
            mTvCoin.setText(String.valueOf(wallet.getIncomeBalance()));
        } else {
            if (wallet.getAvailableCash() > 0) {
                // The span covers index 0 to 1 only, so only the currency sign is drawn at 0.6 of
                // the text size. For example, a cash value of 12.5 shows as ¥12.5 with just ¥
                // shrunk.
                SpannableString ss = new SpannableString("¥" + wallet.getAvailableCash());
                ss.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvCoin.setText(ss);
                mTvCoinContent.setText(R.string.wallet_money);
                mTvMoney.setText(String.valueOf(wallet.getTotalCoin()));
                mTvAvailableCoinContent.setText("聚缘币(可提取" + wallet.getAvailableCoin() + ")");
            } else {
                mTvMoney.setText(String.valueOf(wallet.getTotalCoin()));
                mTvCoinContent.setText(R.string.wallet_currency);
                mTvCoin.setText(String.valueOf(wallet.getAvailableCoin()));
                mTvAvailableCoinContent.setText(R.string.wallet_available);
            }
        }
    }

    public final void initView() {
        // The share banner's visibility and text come from stored preferences. The text falls back
        // to a resource string when none is stored.
        boolean isNeedShare = SpUtils.getBoolean("is_need_share_friend_circle", false);
        if (isNeedShare) {
            flCircleShare.setVisibility(View.VISIBLE);
            String share_tips = SpUtils.getString("share_friend_circle_txt", getString(R.string.share_circle_get_vip));
            tvCircleShareContent.setText(share_tips);
        } else {
            flCircleShare.setVisibility(View.GONE);
        }

        mRvRecharge.setLayoutManager(new LinearLayoutManager(mActivity));
        coinAdapter = new WalletCoinAdapter();
        mRvRecharge.setAdapter(coinAdapter);

        // Looked up by the stored uid, which defaults to 0. loadWallet and updateWalletView both
        // read its gender.
        userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
    }

    public final void loadPayWays() {
        // On success only applyPayWays runs. On error the callback just hides the loading
        // indicator.
        Disposable disposable = UserApi.getInstance().fetchPayWaySwitch().subscribe(bean -> {
            applyPayWays(bean);
        }, new ApiCallback("/p3/zantlsj/zan-yan-myujrw") {
            @Override
            public void onError(ForestException exception) {
                dismissLoading();
            }
        });
        mDisposables.add(disposable);
    }

    /**
     * The loading indicator shown here is hidden either in showWallet on success or in onError.
     * Gender decides which endpoint is called, and either one must emit a Wallet for the cast on
     * the consumer to hold.
     */
    public void loadWallet(boolean isInit) {
        showLoading("数据加载中");
        Observable call;

        if (userInfo.getGender() == 0) {
            call = UserApi.getInstance().fetchWalletTas();
        } else {
            call = UserApi.getInstance().fetchWalletInfo();
        }

        Disposable disposable = call.subscribe((Consumer<Wallet>) wallet -> {
            showWallet(isInit, wallet);
        }, new ApiCallback("/p3/qmld/yaeelj-tas") {
            @Override
            public void onError(ForestException exception) {
                dismissLoading();
            }
        });
        mDisposables.add(disposable);
    }

    @OnClick({R.id.ll_checkIncome, R.id.ll_aliPay, R.id.ll_weChatPay, R.id.fl_circle_share})
    public void onViewClicked(View view) {
        // Each pay row passes its current code, so the switch chosen in applyPayWays decides how
        // the order is paid.
        switch (view.getId()) {
            case R.id.fl_circle_share:
                startActivity(new Intent(mActivity, ShareActivity.class));
                break;
            case R.id.ll_aliPay:
                pay(aliPayType);
                break;
            case R.id.ll_checkIncome:
                IncomeActivity.start(mActivity);
                break;
            case R.id.ll_weChatPay:
                pay(weChatPayType);
                break;
        }
    }

    /**
     * On success, refreshes the wallet with isInit false and reports selectedCoin's coin count.
     * Cancel and failure show errors, and failure uses a default text when the message is empty.
     */
    private void onPayResult(int type, int code, String message) {
        if (code == PayHelper.PAY_SUCCESS) {
            loadWallet(false);
            ToastUtils2.showSuccess(mActivity, "充值成功，到账" + selectedCoin.getNum() + "聚缘币");
        } else {
            if (code == PayHelper.PAY_CANCEL) {
                ToastUtils2.showError(mActivity, "支付取消！");
            } else {
                if (TextUtils.isEmpty(message)) {
                    message = "支付失败！";
                }
                ToastUtils2.showError(mActivity, message);
            }
        }
    }

    /**
     * The order type comes from the wallet, and the key and amount come from the selected option.
     * PayHelper also receives mDisposables and reports back through onPayResult.
     */
    public final void pay(int type) {
        RequestOrder orderInfo;
        if (selectedCoin == null) {
            return;
        }

        orderInfo = new RequestOrder();
        orderInfo.setType(wallet.getOrderType());
        orderInfo.setKey(String.valueOf(selectedCoin.getKey()));
        orderInfo.setAmount(selectedCoin.getPrice());
        int payWay = type;

        PayHelper.pay(mActivity, mDisposables, payWay, orderInfo, (payType, code, msg) -> {
            onPayResult(payType, code, msg);
        });
    }

    public static MaleWalletFragment newInstance() {
        MaleWalletFragment fragment = new MaleWalletFragment();
        return fragment;
    }
}
