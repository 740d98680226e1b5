/*
 * Hosts the wallet screen: FemaleWalletFragment fills the body, and the title bar's right button
 * either opens a menu or goes straight to account details, depending on the cash last passed to
 * updateWalletInfo. The menu's convert option shows a confirmation dialog whose confirm runs
 * convertBalance; on success WalletRefreshConsumer hides the loading state and has the fragment
 * reload the wallet. menuPopup and convertDialog are created on first use and reused afterwards.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;
import app.chat.NimHelper;

import app.util.ToastUtils2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.cyteren.jy.fragment.FemaleWalletFragment;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.WalletMenuPopup;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import listener.DialogCallback;

public class FemaleWalletActivity extends BaseActivity {
    @BindView(R.id.btn_right)
    public TextView mTvRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    public WalletMenuPopup menuPopup;
    public MainDialog convertDialog;
    public FemaleWalletFragment walletFragment;
    public Wallet wallet;
    /**
     * Static, so it is shared by every instance and holds the value from the latest onCreate;
     * defaults to 1 when the intent has no "eventCode".
     */
    public static int walletEventCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_female_wallet);
        ButterKnife.bind(this);
        walletEventCode = getIntent().getIntExtra("eventCode", 1);
        initView();
    }

    @OnClick({R.id.btn_right, R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_right:
                // Before any wallet is set, or with zero cash, the button goes straight to
                // details.
                if (wallet != null && wallet.getAvailableCash() > 0) {
                    showMenu(view);
                } else {
                    AccountDetailsActivity.start(this);
                }
                break;
            default:
                break;
        }
    }

    public final void showMenu(View contentView) {
        // Built once; later calls only show it again.
        if (menuPopup == null) {
            menuPopup = new WalletMenuPopup(this);
            menuPopup.setOnMenuItemClickListener(new WalletMenuPopup.OnMenuItemClickListener() {
                @Override
                public void onConvertClick() {
                    showConvertDialog();
                }

                @Override
                public void onDetailClick() {
                    AccountDetailsActivity.start(FemaleWalletActivity.this);
                }
            });
        }
        // The popup is not shown when NimHelper reports the activity as dead.
        if (!NimHelper.isActivityDead(this)) {
            menuPopup.showAsDropDown(contentView);
        }
    }

    public final void showConvertDialog() {
        // The message is built only on first creation, so later shows reuse the cash amount read
        // then; wallet is non-null here because the menu opens only when it is set.
        if (convertDialog == null) {
            convertDialog = new MainDialog(this);
            convertDialog.showTitle("余额转币");
            convertDialog.showContent("您确定要将" + wallet.getAvailableCash() + "元转化为聚缘币吗");
            convertDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm(int select) {
                    // The select value is not used; any confirm starts the conversion.
                    convertBalance();
                }

                @Override
                public void cancel() {

                }
            });
        }
        convertDialog.show();
    }

    /**
     * 余额转换为币
     */
    public final void convertBalance() {
        showLoading("");
        Disposable disposable = UserApi.getInstance().fetchFavoriteList()
                .subscribe(new WalletRefreshConsumer(this)
                        , new ApiCallback("/p3/qmld/faeasrl-myujrw-rous") {
                            @Override
                            public void onError(ForestException exception) {
                                dismissLoading();
                                // Falls back to a fixed message when the error carries no text.
                                ToastUtils2.showToast(FemaleWalletActivity.this, TextUtils.isEmpty(exception.getMessage()) ? "转换失败，请重试" : exception.getMessage());
                            }
                        });
        compositeDisposable.add(disposable);
    }

    public void updateWalletInfo(Wallet wallet1) {
        wallet = wallet1;
        // Matches the branch in onViewClicked: with cash the button shows only the more icon,
        // without it the detail text and no icon.
        if (wallet.getAvailableCash() > 0) {
            mTvRight.setText("");
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.btn_more, 0, 0, 0);
        } else {
            mTvRight.setText(R.string.wallet_detail);
            mTvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public final void initView() {
        mTvTitle.setText(R.string.user_center_wallet);
        walletFragment = FemaleWalletFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts the fragment into the fragment_wallet container, swapping out anything
        // already there.
        transaction.replace(R.id.fragment_wallet, walletFragment);
        transaction.commit();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Fits content below the system bars, keeps the keyboard hidden at start, uses dark
        // status-bar text and leaves the navigation bar alone.
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarDarkFont(true)
                .navigationBarEnable(false).init();
    }

    /**
     * Success handler for convertBalance; the payload is not read, it only ends loading and asks
     * the fragment to reload the wallet.
     */
    public static class WalletRefreshConsumer implements Consumer<FavoriteBean> {
        public WeakReference<FemaleWalletActivity> activityRef;

        public WalletRefreshConsumer(FemaleWalletActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FavoriteBean bean) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            FemaleWalletActivity activity = activityRef.get();
            activity.dismissLoading();
            activity.walletFragment.loadWallet();
        }
    }
}
