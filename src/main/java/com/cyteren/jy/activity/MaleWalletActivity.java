/*
 * Shows the wallet screen by hosting a MaleWalletFragment under a title bar. The right button
 * opens account details directly, or a drop-down menu offering conversion or details once a wallet
 * with positive available cash has been set. Conversion passes through a confirmation dialog and
 * then a request. On success a weakly held callback reloads the wallet through the fragment; on
 * failure the screen hides the loading indicator and shows a toast. The popup and dialog are built
 * on first use and reused afterwards.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import app.util.ToastUtils2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;
import com.cyteren.jy.bean.FavoriteBean;
import com.cyteren.jy.bean.Wallet;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.fragment.MaleWalletFragment;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.WalletMenuPopup;
import com.gyf.immersionbar.ImmersionBar;

import app.chat.NimHelper;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import listener.DialogCallback;

public class MaleWalletActivity extends BaseActivity {

    @BindView(R.id.btn_right)
    public TextView mTvRight;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    public MaleWalletFragment walletFragment;
    public MainDialog dialog;
    public Wallet wallet;
    public WalletMenuPopup menuPopup;

    public static int pendingResult=-1;

    /**
     * The event code is passed only as the intent extra named "eventCode".
     */
    public static void launch(Context context, int eventCode) {
        Intent intent = new Intent(context, MaleWalletActivity.class);
        intent.putExtra("eventCode", eventCode);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // -1 is Activity.RESULT_OK, so a caller that started this screen for a result sees success
        // whenever the user backs out.
        setResult(-1);
        super.onBackPressed();
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(true)
                .statusBarDarkFont( true).transparentStatusBar()
                .navigationBarEnable(false).init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_male_wallet);
        ButterKnife.bind(this);

        walletFragment = MaleWalletFragment.newInstance();
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        transaction.replace(R.id.fragment_wallet,walletFragment);
        transaction.commit();

        mTvTitle.setText(R.string.user_center_wallet);

        mTvRight.setText(R.string.wallet_detail);
    }


    @OnClick({R.id.iv_image, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_right:
                // With no wallet set yet, or cash of zero or less, the click skips the menu and
                // opens account details, matching the plain text label setWallet shows in that
                // case.
                if (wallet != null && wallet.getAvailableCash() > 0) {
                    showMenu(view);
                } else {
                    AccountDetailsActivity.start(this);
                }
                break;
        }
    }

    public final void showMenu(View view) {
        if (menuPopup == null) {
            menuPopup = new WalletMenuPopup(this);
            menuPopup.setOnMenuClickListener(new WalletMenuPopup.OnMenuClickListener() {
                @Override
                public void onConvert() {
                    MaleWalletActivity.this.showConvertDialog();
                }

                @Override
                public void onDetails() {
                    AccountDetailsActivity.start(MaleWalletActivity.this);
                }
            });
        }
        if (!NimHelper.isActivityDead(this)) {
            menuPopup.showAsDropDown(view);
        }
    }


    public void setWallet(Wallet wallet) {
        this.wallet = wallet;
        // Example: cash 12.5 replaces the label with the more icon, which the click handler treats
        // as the menu case; cash 0 restores the text label and clears the icon. wallet must be
        // non-null here.
        if (wallet.getAvailableCash() > 0) {
            mTvRight.setText("");
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.btn_more, 0, 0, 0);
        } else {
            mTvRight.setText(R.string.wallet_detail);
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public final void showConvertDialog() {
        // The dialog is created once and kept in the field; later calls only show it again.
        if (dialog == null) {
            dialog = new MainDialog(this);
            dialog.showTitle("余额转币");
            dialog.showContent("您确定要将" + wallet.getAvailableCash() + "元转化为聚缘币吗");
            dialog.setListener(new DialogCallback() {

                @Override
                public void onConfirm(int event) {
                    // Confirming starts the conversion request; cancelling does nothing.
                    convertCash();
                }

                @Override
                public void cancel() {

                }
            });
        }
        dialog.show();
    }

    public final void convertCash() {
        // The error handler hides this indicator and shows the server message, or a default retry
        // text when that message is empty.
        showLoading("");
        Disposable d = UserApi.getInstance().fetchFavoriteList().subscribe(new FavoriteRefresher(this), new ApiCallback("/p3/qmld/faeasrl-myujrw-rous") {
            @Override
            public void onError(ForestException e) {
                hideLoading();
                ToastUtils2.show(MaleWalletActivity.this, TextUtils.isEmpty(e.getMessage()) ? "转换失败，请重试" : e.getMessage());
            }
        });
        // The subscription joins the activity's shared compositeDisposable instead of being left
        // unreferenced.
        compositeDisposable.add(d);

    }

    // 请求成功后重新加载钱包数据
    public static class FavoriteRefresher implements Consumer<FavoriteBean> {
        /**
         * Held weakly so a pending request does not keep a finished activity reachable; once the
         * activity is collected, accept does nothing.
         */
        public WeakReference<MaleWalletActivity> activityRef;

        public FavoriteRefresher(MaleWalletActivity walletActivity) {
            this.activityRef = new WeakReference<>(walletActivity);
        }

        @Override
        public void accept(FavoriteBean favoriteBean) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                // Reloads through the fragment, which onCreate sets before any click can start
                // this request.
                activityRef.get().walletFragment.loadWallet(false);
            }
        }
    }

}
