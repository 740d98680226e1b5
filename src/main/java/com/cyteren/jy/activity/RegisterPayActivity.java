/*
 * Membership purchase screen: it loads a price list from UserApi into a vertical list and keeps a
 * horizontal banner list scrolling while it is active. Tapping a price marks it selected, stores
 * it in selectedPrice and opens RegisterPayDialog, whose callback calls submitOrder. submitOrder
 * builds an order from selectedPrice and the server-provided payType and passes it to PayHelper
 * with the pay mode read from the dialog. On success the cached user is flagged VIP and saved, and
 * a dialog sends the user to MainActivity; any other result shows a toast.
 */
package com.cyteren.jy.activity;

import pay.PayHelper;

import app.api.UserApi;

import app.util.ToastUtils2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.RegisterPayAdapter;
import com.cyteren.jy.adapter.RegisterPayBannerAdapter;
import com.cyteren.jy.bean.MemberPrice;
import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.RegisterPayDialog;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import dialog.WhyDialog;
import app.dialog2.VipDialog2;

import listener.DialogCallback;

import state.AppState;
import pay.PayConstants;
import user.UserManager;

public class RegisterPayActivity
        extends BaseActivity {

    @BindView(R.id.rv_banner)
    public RecyclerView mRvBanner;
    @BindView(R.id.rv_list)
    public RecyclerView mRvList;

    public RegisterPayAdapter priceAdapter;
    public UserInfo userInfo;
    /**
     * Created on the main thread with the activity, so the scroll runnable posted through it runs
     * on the UI thread.
     */
    public Handler handler = new Handler();
    public RegisterPayDialog payDialog;
    /**
     * Set only by an item click; submitOrder and showPaySuccessDialog read it, so both rely on a
     * price having been tapped first.
     */
    public MemberPrice.ListBean selectedPrice;
    /**
     * Taken from the price response, separate from the pay mode chosen in the dialog.
     */
    public int payType;

    public WhyDialog whyDialog;
    public VipDialog2 vipDialog;

    /**
     * Each dialog is created on first tap and then reused on later taps.
     */
    @OnClick({R.id.tv_vip, R.id.tv_why})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_why:
                if (whyDialog == null) {
                    whyDialog = new WhyDialog(this);
                }
                whyDialog.show();
                break;
            case R.id.tv_vip:
                if (vipDialog == null) {
                    vipDialog = new VipDialog2(this);
                }

                vipDialog.show();

                break;
        }
    }

    @Override
    public void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pay);
        // Must follow setContentView, because the bindings search the inflated layout.
        ButterKnife.bind(this);

        priceAdapter = new RegisterPayAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(priceAdapter);
        mRvBanner.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvBanner.setAdapter(new RegisterPayBannerAdapter(this));

        // Created before any price is chosen; the dialog later calls back into submitOrder.
        payDialog = new RegisterPayDialog(this, () -> submitOrder());

        // May be null; onPayResult checks before updating it.
        userInfo = UserManager.getInstance().getUserInfo();

        loadPriceList();
        bindAdapterListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the banner loop; every run of scrollRunnable posts itself again, and onStop
        // removes the pending run.
        handler.postDelayed(scrollRunnable, 45);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(scrollRunnable);
    }

    public final void showPaySuccessDialog() {
        MainDialog paySuccessDialog = new MainDialog(this);
        paySuccessDialog.setCancelVisible(false);
        paySuccessDialog.showTitle(getString(R.string.member_pay_success_title));
        paySuccessDialog.showContent(getString(R.string.member_pay_success_content, selectedPrice.getTitle()));
        paySuccessDialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm(int type) {
                // Confirm and cancel do the same thing, so closing this dialog always leads to
                // MainActivity.
                startActivity(new Intent(RegisterPayActivity.this, MainActivity.class));
                App.finishOtherActivities(RegisterPayActivity.this, MainActivity.class);
            }

            @Override
            public void cancel() {
                startActivity(new Intent(RegisterPayActivity.this, MainActivity.class));
                App.finishOtherActivities(RegisterPayActivity.this, MainActivity.class);
            }
        });
        paySuccessDialog.show();
    }

    public final void submitOrder() {
        RequestOrder payOrder = new RequestOrder();
        payOrder.setTitle("购买vip");
        payOrder.setBuid(0);
        payOrder.setType(payType);
        // Key and cash price both come from the tapped list entry.
        payOrder.setKey(selectedPrice.getKey());
        payOrder.setAmount(selectedPrice.getCashPrice());

        // The pay mode selected in the dialog, as opposed to payType from the server.
        int payMode = payDialog.getPayType();
        PayHelper.pay(this, rxManager, payMode, payOrder, (int payWay, int state, String msg) -> {
            onPayResult(payWay, state, msg);
        });
    }

    private void onPayResult(
            int payWay,
            int state,
            String msg) {

        // Any state other than SUCCESS counts as failure and only shows a toast.
        if (state == PayHelper.SUCCESS) {
            PayConstants.state = 1;
            AppState.paying = false;
            if (userInfo != null) {
                // Only the local copy is changed and saved; nothing is reloaded from the server.
                userInfo.setIsVip(1);
                userInfo.setIsVerifyCode(1);
                UserManager.getInstance().saveUserInfo(userInfo);
            }
            showPaySuccessDialog();
        } else {
            ToastUtils2.show(this, "支付失败！");
        }
    }

    public final void loadPriceList() {
        // The subscription is added to rxManager so it is tracked together with the activity's
        // other requests.
        Disposable disposable = UserApi.getInstance().getMemberPrice().subscribe(
                (MemberPrice memberprice) -> {
                    onPriceLoaded(memberprice);
                },
                new ApiCallback("/p3/qmld/tltfld-rlsjld") {
                    @Override
                    public void onError(
                            ForestException ex) {
                        onLoadFailed();
                    }
                });
        rxManager.add(disposable);
    }

    private void onPriceLoaded(MemberPrice memberprice)
            throws Exception {

        // Kept for every later order built in submitOrder.
        payType = memberprice.getType();

        // setNewData replaces the whole list; the selected position is not reset here.
        priceAdapter.setNewData(memberprice.getList());
    }

    public final void bindAdapterListeners() {
        priceAdapter.setOnItemClickListener(
                (BaseQuickAdapter adapter, View view, int position) -> {

                    // The list is redrawn only when the selection changes, but tapping the same
                    // item again still reopens the dialog.
                    if (priceAdapter.selectedPosition != position) {
                        priceAdapter.selectedPosition = position;
                        priceAdapter.notifyDataSetChanged();
                    }
                    // Cast needed because the adapter is used as a raw BaseQuickAdapter.
                    selectedPrice = (MemberPrice.ListBean) priceAdapter.getData().get(position);
                    payDialog.setInfo(selectedPrice.getTitle(), selectedPrice.getCashPrice());
                    payDialog.show();
                });
    }

    @Override
    public void initImmersionBar() {
        // The status bar is transparent and content is drawn beneath it with light status icons.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
    }

    // Keeps the banner list scrolling slowly to the left
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // 3 pixels every 45 ms is about 67 pixels per second (3 × 1000 / 45).
            mRvBanner.scrollBy(3, 0);
            handler.postDelayed(scrollRunnable, 45);
        }
    };

}
