/*
 * Lets the user choose one album photo as the red-packet photo. The full photo list arrives as the
 * "photoInfos" extra. Only photos that are not fire and have a reviewStatus of 1 go into a
 * 4-column grid run by AlbumSetAdapter. Confirm copies the selected photo's type onto the matching
 * entry in the full list and sends setPostStatus. On success, ResultCallback saves the full list,
 * returns RESULT_OK and finishes; on failure, a toast is shown and the screen closes.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.FeatureToggle;
import app.util.ToastUtils2;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.AlbumSetAdapter;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.GridDecoration;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import analytics.Analytics;

import user.UserManager;

public class AlbumSetActivity extends BaseActivity {

	@BindView(R.id.back_container)
	public ImageView mIvImage;
	@BindView(R.id.txt_title)
	public TextView mTxtTitle;
	@BindView(R.id.btn_right)
	public TextView mBtnRight;
	@BindView(R.id.tv_hint)
	public TextView mTvHint;
	@BindView(R.id.recycler)
	public RecyclerView mRecycler;
	@BindView(R.id.empty_view)
	public LinearLayout mLlEmptyView;
	@BindView(R.id.tv_emptyContent)
	public TextView mTvEmptyContent;

	/**
	 * This is the full list from the intent. It is changed in place when confirm is pressed and
	 * saved whole after success.
	 */
	public ArrayList<PhotoInfo> photoInfos;
	public AlbumSetAdapter adapter;

	/**
	 * The request is sent with the photo id, the chosen type and a fixed third argument of -1.
	 */
	public final void setRedPacketPhoto(int photoId, int type) {
		Disposable dis = UserApi.getInstance().setPostStatus(photoId, type, -1)
				.subscribe(new ResultCallback(this), new ApiCallback("/p3/qmld/zwojo-mlj") {
					@Override
					public void onError(ForestException e) {
						ToastUtils2.showToast(App.getInstance(), "设置失败");
						// The screen closes without calling setResult, so the caller gets the
						// default canceled result.
						finish();
					}
				});

		disposables.add(dis);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_set);
		ButterKnife.bind(this);
		mTxtTitle.setText("设置红包照片");
		// back_container is bound as an ImageView here and made visible, and the same view is used
		// as the back click target.
		mIvImage.setVisibility(View.VISIBLE);
		mBtnRight.setText("确定");
		mBtnRight.setVisibility(View.VISIBLE);

		photoInfos = getIntent().getParcelableArrayListExtra("photoInfos");
		// If the extra is missing, a toast is shown and the screen finishes. The return keeps the
		// null list from reaching the filter loop below.
		if (photoInfos == null) {
			ToastUtils2.showToast(App.getInstance(), "数据异常");
			finish();
			return;
		}
		// The income hint replaces the layout's default text only when the feature toggle is on.
		if (FeatureToggle.isFeatureEnabled()) {
			mTvHint.setText("最多可设置一张，用户查看后你将获得收益");
		}

		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
		mRecycler.setLayoutManager(gridLayoutManager);
		mRecycler.setNestedScrollingEnabled(false);
		mRecycler.addItemDecoration(new GridDecoration());
		mRecycler.setHasFixedSize(true);

		final ArrayList<PhotoInfo> photos = new ArrayList<>();
		for (final PhotoInfo photoInfo : photoInfos) {
			// A photo with fire 1 is skipped, and so is one with reviewStatus 0. Only photos with
			// fire not 1 and reviewStatus exactly 1 are offered.
			if (photoInfo.getFire() == 1 || photoInfo.getReviewStatus() != 1) {
				continue;
			}
			photos.add(photoInfo);
		}
		// The empty view is shown, but the adapter is still set up with the empty list, so confirm
		// can run and will find no selection.
		if (photos.isEmpty()) {
			mTvEmptyContent.setText("没有可以设置的照片");
			mLlEmptyView.setVisibility(View.VISIBLE);
		}
		adapter = new AlbumSetAdapter(this, photos, mRecycler);
		mRecycler.setAdapter(adapter);

	}

	@OnClick({R.id.back_container, R.id.btn_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back_container:
				onBackPressed();
				break;
			case R.id.btn_right:
				// The analytics event is sent on every confirm tap, including taps made with
				// nothing selected.
				Analytics.trackEvent("红包照片更新", 32);
				PhotoInfo selected = adapter.getSelected();
				// With no selection, the screen just goes back and sends no request.
				if (selected == null) {
					onBackPressed();
					return;
				}
				// The first entry with the same photo id takes the chosen type, so the list saved
				// after success includes the change.
				for (final PhotoInfo photoInfo : photoInfos) {
					if (photoInfo.getPhotoId() != selected.getPhotoId()) {
						continue;
					}
					photoInfo.setType(selected.getType());
					break;
				}

				// The photo id is cast to int to match the request parameter.
				setRedPacketPhoto((int) selected.getPhotoId(), selected.getType());
				break;
		}
	}

	@Override
	public void initImmersionBar() {
		super.initImmersionBar();
		ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN).statusBarDarkFont(true).navigationBarEnable(false).init();
	}

	/**
	 * The callback holds the activity only weakly, so a reply after the screen is gone does
	 * nothing.
	 */
	public static class ResultCallback implements Consumer<ResultObject> {
		public WeakReference<AlbumSetActivity> activityRef;

		public ResultCallback(AlbumSetActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void accept(ResultObject o) {
			if (activityRef != null && activityRef.get() != null) {
				// The whole unfiltered list is saved, and it already carries the type copied in
				// onViewClicked.
				UserManager.getInstance().savePhotoInfos(activityRef.get().photoInfos);
				activityRef.get().setResult(RESULT_OK);
				activityRef.get().finish();
			}
		}
	}
}
