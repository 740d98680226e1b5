/*
 * Shows one user's album as a four-column, drag-reorderable photo grid built from the DetailBean
 * passed in the launching intent. refreshPhotos is the single path into the adapter: it runs from
 * initData during onCreate, after an OK result for request 22, and from initView once a fresh
 * detail arrives. Tapping a photo opens the paid preview with request code 50. An OK result from
 * the preview refetches the detail through UserApi, and UserDetailConsumer stores it and redraws
 * the grid. Adapter edits go into photoSubject, which passes on only the latest list after a
 * one-second quiet period.
 */
package com.cyteren.jy.activity.juyuan;

import app.api.UserApi;

import util.LogUtils;
import utils.SpUtils;
import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.AlbumPreviewActivity;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.adapter.juyuan.UserAlbumAdapter;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.DetailBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.listener.SimpleItemTouchHelperCallback;
import com.cyteren.jy.widget.GridDecoration;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import io.reactivex.subjects.PublishSubject;

import callback.ApiCallback;

import user.UserManager;

public class UserAlbumListActivtiy extends BaseActivity{
	@BindView(R.id.rv_album)
	public RecyclerView mRecycler;
	@BindView(R.id.tv_title)
	public TextView mTvTitle;

	public UserAlbumAdapter adapter;
	public DetailBean userDetail;
	public UserInfo userInfo;
	public PublishSubject<List<PhotoInfo>> photoSubject;

	/**
	 * Puts the detail under "user_detail_info" and the uid under "uid"; onCreate reads the detail,
	 * and the uid is read back only when request 50 triggers a reload.
	 */
	public static void start(Activity activity, DetailBean detail, int uid) {
		Intent intent = new Intent(activity, UserAlbumListActivtiy.class);
		intent.putExtra("user_detail_info", detail);
		intent.putExtra("uid", uid);
		activity.startActivity(intent);
	}
	public boolean needRefresh;//是否需要刷新


	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_user_album_list);
		ButterKnife.bind(this);
		if (getIntent() != null) {
			userDetail = getIntent().getParcelableExtra("user_detail_info");
		}
		mTvTitle.setText("相册");
		photoSubject = PublishSubject.create();

		GridLayoutManager manager = new GridLayoutManager(this, 4);
		mRecycler.setLayoutManager(manager);
		mRecycler.setNestedScrollingEnabled(false);
		mRecycler.addItemDecoration(new GridDecoration());
		mRecycler.setHasFixedSize(true);
		adapter = new UserAlbumAdapter(this, adapterListener);
		SimpleItemTouchHelperCallback mCallback = new SimpleItemTouchHelperCallback(adapter);
		ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mCallback);
		mItemTouchHelper.attachToRecyclerView(mRecycler);
		adapter.setItemTouchHelper(mItemTouchHelper);
		mRecycler.setAdapter(adapter);
		// initData must run after the adapter is set, because refreshPhotos reads the photo list
		// from userDetail (filled above from the intent) and hands it to the adapter.
		initData();
	}

	public final void onThrottledPhotos(List<PhotoInfo> photoInfoList) {
	}


	/**
	 * Error handler for detail requests: it hides the loading indicator opened in
	 * requestUserDetail and toasts the error message, or a fixed text when that message is null or
	 * empty.
	 */
	public final ApiCallback errorObserver = new ApiCallback(this, "/p3/wotl/vljaue") {
		@Override
		public void onError(ForestException e) {
			e.printStackTrace();
			hideLoading();
			String msg = e.getMessage();
			ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(msg) ? "无法查看用户详情" : msg);
		}
	};

	/**
	 * @param uid 请求的uid
	 */
	public void requestUserDetail(int uid, int requestCode) {
		// The loading shown here is hidden by UserDetailConsumer on success or by errorObserver on
		// failure.
		showLoading("加载中...");
		Disposable disposable = UserApi.getInstance()
				.fetchUserDetail(uid, 0)
				.subscribe(new UserDetailConsumer(this, requestCode), errorObserver);
		// The subscription is added to the compositeDisposable inherited from BaseActivity.
		compositeDisposable.add(disposable);
	}



	/**
	 * Success handler that holds the activity only weakly, so a response that arrives after the
	 * activity is gone is dropped instead of touching it.
	 */
	public static class UserDetailConsumer implements Consumer<DetailBean> {
		public WeakReference<UserAlbumListActivtiy> activityRef;
		public int requestCode;

		public UserDetailConsumer(UserAlbumListActivtiy activity, int requestCode) {
			activityRef = new WeakReference<>(activity);
			this.requestCode = requestCode;
		}

		@Override
		public void accept(DetailBean detailBean) {
			if (null != activityRef && null != activityRef.get()) {
				UserAlbumListActivtiy activity = activityRef.get();
				// The new detail must be stored before initView, because refreshPhotos reads the
				// photo list from userDetail.
				activity.userDetail = detailBean;
				activity.initView();
				activity.hideLoading();
			}
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results from either child screen are ignored.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		//相册更新结果
		if(requestCode==22){
			refreshPhotos();
			needRefresh = true;
		}

		// Request 50 is the preview started from onPhotoClick; after it returns OK, the detail is
		// fetched again for the "uid" extra (0 if absent) and handed to the consumer with code 82.
		if (requestCode == 50) {
			// userInfo is reloaded from UserManager with the long stored under "uid" in SpUtils,
			// defaulting to 0.
			userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
			requestUserDetail(getIntent().getIntExtra("uid", 0), 82);
		}
	}



	@Override
	public void onBackPressed() {
		// Every back exit, including the iv_back click routed through onClick, reports RESULT_OK
		// to the caller.
		setResult(Activity.RESULT_OK);
		finish();
	}


	public final void initData(){
		// throttleWithTimeout waits for one second with no new list, then passes on the latest
		// one. For example, changes at 0, 0.3 and 0.6 s give one call with the third list at about
		// 1.6 s. Errors go to a plain ApiCallback.
		Disposable disposable = photoSubject.throttleWithTimeout(1, TimeUnit.SECONDS).subscribe(this::onThrottledPhotos, new ApiCallback(""));
		compositeDisposable.add(disposable);
		LogUtils.log("");
		refreshPhotos();
	}
	public UserAlbumAdapter.AdapterListener adapterListener = new UserAlbumAdapter.AdapterListener() {
		@Override
		public void onPhotoClick(ArrayList<PhotoInfo> allPhotos, int index) {
			// The tap does nothing until the detail, its payment info and its user info are all
			// present, since the preview needs the fee and the owner's uid and avatar.
			if (null == userDetail || null == userDetail.getPaymentInfo()
					|| null == userDetail.getUserInfo()) {
				return;
			}
			DetailBean.PaymentInfoBean paymentInfo = userDetail.getPaymentInfo();
			UserInfo userInfo = userDetail.getUserInfo();
			// Request code 50 brings the result back to onActivityResult, which refetches the
			// detail; the uid is passed once narrowed to int and once as returned.
			AlbumPreviewActivity.startPaidView(UserAlbumListActivtiy.this
					, 50
					, allPhotos
					, (int) userInfo.getUid()
					, index
					, paymentInfo.getPhoto().getCoinFee()
					, userInfo.getUid()
					, userInfo.getAvatar());
		}

		@Override
		public void onPhotosChanged(List<PhotoInfo> photoInfoList) {
			// Each change goes into photoSubject, so a burst of drags reaches onThrottledPhotos
			// only once, after the debounce.
			photoSubject.onNext(photoInfoList);
			needRefresh = true;
		}

		@Override
		public void onEmpty() {
		}
	};

	public final void initView() {
		refreshPhotos();
	}


	@OnClick(R.id.iv_back)
	public void onClick() {
		onBackPressed();
	}

	public final void refreshPhotos() {
		// Requires userDetail to be set; the adapter check only guards against a call made before
		// onCreate creates the adapter.
		List<PhotoInfo> photoList = userDetail.getPhotoList();
		if (null != adapter) {
			adapter.setPhotos(photoList);
		}
	}

	//自定义ImmersionBar
	@Override
	public void initStatusBar() {
		super.initStatusBar();

		ImmersionBar.with(this)
				.fitsSystemWindows(true)
				.keyboardEnable(true)
				.keyboardMode(3)
				.statusBarDarkFont(true)                      //状态栏字体是深色，不写默认为亮色
				.navigationBarEnable(false)                     //是否使用导航栏着色，不写默认使用，简单的说就是关闭着色，默认就可以了，不用理这个。
				.init();                                        //必须调用方可应用以上所配置的参数
	}
}
