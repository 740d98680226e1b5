/*
 * Shows the user's coin bill history page by page in a pull-to-refresh list. The page field is
 * shared by all the steps: onRefresh resets it to 1, onLoadMore raises it, and loadBills asks for
 * that page. BillCallback turns pull-up loading on or off using the response's next value, then
 * calls showBills, which replaces the list for page 1 and appends for any other page. On an error,
 * a toast is shown, and 1.5 seconds later the page number is rolled back and the loading state
 * ends.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.DisplayUtils;
import app.util.ToastUtils2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.WalletEventAdapter;
import com.cyteren.jy.bean.CoinBillBean;
import com.cyteren.jy.comment.RecycleviewDecorationTop;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

/**
 * 	描述：   明细
 */

public class AccountDetailsActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {


	@BindView(R.id.txt_title)
	public TextView mTvTitle;
	@BindView(R.id.prl_list)
	public PullLoadMoreRecyclerView mRvList;

	public WalletEventAdapter adapter;
	/**
	 * This is the 1-based page number of the request currently running or last made.
	 */
	public int page = 1;

	public static void start(Context context) {
		Intent intent = new Intent(context, AccountDetailsActivity.class);
		context.startActivity(intent);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_details);
		ButterKnife.bind(this);
		mTvTitle.setText("明细");
		setupRecyclerView();
		// The first load asks for page 1.
		loadBills();
	}

	@OnClick({R.id.back_container})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back_container:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadBills();
	}

	@Override
	public void onLoadMore() {
		// The page number goes up before the request is made. If the request fails, retryLoad sets
		// it back.
		page++;
		loadBills();
	}

	public final void setupRecyclerView() {
		RecyclerView recyclerView = mRvList.getRecyclerView();

		// The refresh indicator is turned on at once for the first load, and finishLoading turns
		// it off once data or an error arrives.
		mRvList.setRefreshing(true);
		mRvList.setPullRefreshEnable(true);

		RecycleviewDecorationTop decor = new RecycleviewDecorationTop(DisplayUtils.dp2px(10.0F));
		recyclerView.addItemDecoration(decor);


		mRvList.init();

		mRvList.setOnPullLoadMoreListener(this);

		adapter = new WalletEventAdapter(false);
		mRvList.setAdapter(adapter);
		// The no-data layout appears whenever the adapter holds no items, including after a page-1
		// refresh that comes back empty.
		adapter.setEmptyView(R.layout.item_nodata_tips, mRvList);
	}

	public final void loadBills() {

		// The subscription is added to disposables, which are shared with BaseActivity, so it can
		// be dropped together with the screen.
		Disposable dis = UserApi.getInstance().fetchCoinBill(page)
				.subscribe(new BillCallback(this), new ApiCallback("/p3/qmld/rous-fuee") {
					
					@Override
					public void onError(ForestException e) {
						e.printStackTrace();
						ToastUtils2.showToast(App.getInstance(), e.getMessage());
						// After a 1500 ms delay, retryLoad runs and takes the list out of its
						// loading state.
						new Handler().postDelayed(this::retryLoad, 1500);
					}

					private void retryLoad() {
						// Say loading more from page 2 fails: page goes back to 1 and a load error
						// is shown. If a page-1 refresh fails, loading only stops.
						if (page != 1) {
							page--;
							//因为之前递增过 这时候请求不到数据应该把该值还原
							mRvList.showLoadError();
						}
						mRvList.finishLoading();
					}
				});
		disposables.add(dis);
	}

	public void showBills(List<CoinBillBean.DetailListBean> beans) {
		// Page 1 means a refresh or the first load, so the old data is replaced.
		if (page == 1) {
			//下拉刷新
			adapter.setNewData(beans);
		} else {
			//上拉加载
			adapter.addData(beans);
		}

		mRvList.finishLoading();
	}

	/**
	 * The callback is static and holds only a weak reference, so a reply that comes late does not
	 * keep a closed activity alive. If the activity has been collected, the reply is simply
	 * ignored.
	 */
	public static class BillCallback implements Consumer<CoinBillBean> {
		public WeakReference<AccountDetailsActivity> activityRef;

		public BillCallback(AccountDetailsActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void accept(CoinBillBean o) {
			if (activityRef != null && activityRef.get() != null) {
				// A next value of 0 turns pull-up loading off. Any other value turns it on.
				activityRef.get().mRvList.setPushRefreshEnable(o.getNext()!=0);
				activityRef.get().showBills(o.getDetailList());
			}
		}
	}

	@Override
	public void initImmersionBar() {
		super.initImmersionBar();
		// The window fits the system bars, the soft keyboard stays hidden, the status bar uses
		// dark icons, and the navigation bar is left unchanged.
		ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN).statusBarDarkFont(true).navigationBarEnable(false).init();
	}
}
