/*
 * Shows the wallet's income balance in a list header and the bill entries under it, page by page.
 * onCreate builds the list and the header, then fires the wallet request and the first bill page
 * request together. Pull to refresh repeats both requests, while load-more only advances page and
 * fetches bills. The shared page field decides in showBills whether results replace or extend the
 * list, and loadBills rolls it back on failure.
 */
package com.cyteren.jy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.cyteren.jy.R;
import com.cyteren.jy.adapter.WalletEventAdapter;
import com.cyteren.jy.bean.CoinBillBean;
import com.cyteren.jy.bean.Wallet;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import app.api.UserApi;
import app.util.ToastUtils2;
import callback.ApiCallback;

/**
 * 收益: the income balance of the wallet and, below it, the wallet bill page by page.
 */
public class IncomeActivity extends BaseActivity implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {
    public PullLoadMoreRecyclerView mRvList;
    public TextView mTvIncome;
    public WalletEventAdapter adapter;
    /**
     * Number of the bill page last requested, starting at 1; onLoadMore increments it before
     * loading.
     */
    public int page = 1;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, IncomeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        ((TextView) findViewById(R.id.txt_title)).setText("收益");
        findViewById(R.id.back_container).setOnClickListener(v -> finish());
        mRvList = findViewById(R.id.prl_list);
        mRvList.setLinearLayout();
        // Shows the refresh indicator at once; showBills or the bill error path ends it with
        // setPullLoadMoreCompleted.
        mRvList.setRefreshing(true);
        mRvList.setOnPullLoadMoreListener(this);
        adapter = new WalletEventAdapter(false);
        mTvIncome = new TextView(this);
        mTvIncome.setGravity(Gravity.CENTER);
        mTvIncome.setTextSize(18);
        // Padding is in pixels and the text size in sp, per the platform's TextView setters.
        mTvIncome.setPadding(0, 40, 0, 40);
        adapter.addHeaderView(mTvIncome);
        mRvList.setAdapter(adapter);
        loadIncome();
        loadBills();
    }

    public final void loadIncome() {
        disposables.add(UserApi.getInstance().fetchWalletInfo().subscribe(this::showIncome,
                new ApiCallback("/p3/qmld/yaeelj") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(IncomeActivity.this, e.getMessage());
                    }
                }));
    }

    public final void showIncome(Wallet wallet) {
        // For example, an income balance of 12.5 and available cash of 10 give two lines:
        // 收益余额：¥12.5 and 可提现：¥10.
        mTvIncome.setText("收益余额：¥" + wallet.getIncomeBalance() + "\n可提现：¥" + wallet.getAvailableCash());
    }

    public final void loadBills() {
        disposables.add(UserApi.getInstance().fetchCoinBill(page).subscribe(this::showBills,
                new ApiCallback("/p3/qmld/rous-fuee") {
                    @Override
                    public void onError(ForestException e) {
                        // Rolls back a failed load-more so the next one retries that page. A
                        // failure on page 3 resets page to 2, and the next onLoadMore asks for 3
                        // again; page 1 stays 1.
                        if (page > 1) page--;
                        mRvList.setPullLoadMoreCompleted();
                        ToastUtils2.show(IncomeActivity.this, e.getMessage());
                    }
                }));
    }

    public final void showBills(CoinBillBean bean) {
        if (page == 1) {
            // Page 1 replaces all rows, which covers both the first load and a refresh; later
            // pages append, and a null list on them is skipped.
            adapter.setNewData(bean.getDetailList());
        } else if (bean.getDetailList() != null) {
            adapter.addData(bean.getDetailList());
        }
        // A next value of 0 turns load-more off; any other value keeps it on.
        mRvList.setPushRefreshEnable(bean.getNext() != 0);
        mRvList.setPullLoadMoreCompleted();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadIncome();
        loadBills();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadBills();
    }
}
