/*
 * Shows the signed-in user's paged list of profile visitors, with pay prompts for non-VIP users.
 * onCreate binds the views, records the entry time, reads the current user by the stored uid, and
 * then calls initView, which sets the VIP flags and requests page one. Every request goes through
 * loadVisitors with the shared pageNo, which onRefresh resets and onLoadMore advances. Results
 * arrive in VisitorLoadCallback and are rendered by updateVisitorList, while an error rolls pageNo
 * back. Returning from the member center with RESULT_OK re-reads the user and updates the pay
 * gating.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.juyuan.UserInfoActivity;
import com.cyteren.jy.adapter.CityUserListAdapter;
import com.cyteren.jy.bean.CityForestListBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.VisitorBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.VisitorDialog;
import com.cyteren.jy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import analytics.Analytics;

import user.UserManager;

public class VisitorActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VisitorActivity.class));
    }

    @BindView(2131363590)
    public TextView mTxtTitle;
    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;
    @BindView(2131362483)
    public ImageView mIvImage;
    @BindView(R.id.ll_nodatas)
    public LinearLayout llNoData;
    @BindView(R.id.ll_vip)
    public LinearLayout mLlVip;
    @BindView(R.id.tv_number)
    public TextView mTvNumber;
    @BindView(R.id.tv_location)
    public TextView mTvLocation;
    @BindView(R.id.tv_pay)
    public TextView mTvPay;
    @BindView(R.id.tv_emptyContent)
    public TextView mTvEmptyContent;
    @BindView(R.id.tv_empty)
    public TextView mTvEmpty;
    /**
     * Created on the first successful load and reused afterwards; it stays null until then.
     */
    public CityUserListAdapter visitorAdapter;
    public VisitorDialog visitorDialog;

    /**
     * Always assigned together as opposites; isNonVip drives the privacy mode, the pay banner and
     * the item dialog.
     */
    public boolean isNonVip;
    public boolean isVip;
    public long enterTime;
    /**
     * User record for the uid saved under "uid", with 0 passed when none is stored. It may be
     * null; showVisitorDialog reads it unchecked and is reached only after onItemClicked has ruled
     * null out.
     */
    public UserInfo currentUser;

    @OnClick({2131362483, 2131363487, 2131363390})
    public void onViewClicked(View view) {
        // One handler for the back arrow, the pay button and the empty-state button, told apart by
        // view id.
        int viewId = view.getId();
        Intent intent = null;
        if (viewId == R.id.iv_image) {
            onBackPressed();
        } else if (viewId == R.id.tv_pay) {
            Analytics.trackEvent("谁看过我-成为会员", 80106);
            Analytics.onEvent(this, "visitor_pay_view_open");
            intent = new Intent(this, MemberCenterActivity.class);
            intent.putExtra("eventCode", 21);
            // Request code 16 is the one onActivityResult checks to refresh VIP state. The item
            // dialog uses the same code, but with eventCode 52 instead of 21.
            startActivityForResult(intent, 16);
        } else if (viewId == R.id.tv_empty) {
            // Gender 0, or no stored user, simply closes with RESULT_OK. Any other gender opens
            // profile editing first, and this screen finishes either way.
            if (currentUser == null || currentUser.getGender() == 0) {
                setResult(RESULT_OK);
            } else {
                intent = new Intent(this, UserInfoActivity.class);
                intent.putExtra("gender", 1);
                intent.putExtra("isUpdateInfo", true);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * A missing user yields false, so with no record the screen treats the user as VIP and shows
     * no pay prompts.
     */
    public final boolean isNotVip() {
        return currentUser != null && currentUser.getIsVip() == 0;
    }

    public final void initView() {
        mTxtTitle.setText(R.string.user_center_history);
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        isVip = !(isNonVip = isNotVip());

        mPlmRecycler.getRecyclerView().setVerticalScrollBarEnabled(true);
        // The pull indicator and the loading overlay started here are ended by finishLoading and
        // hideLoading in both the success and the error callback.
        mPlmRecycler.setRefreshing(true);
        mPlmRecycler.setPushRefreshEnable(true);
        mPlmRecycler.initLayout();
        mPlmRecycler.setOnPullLoadMoreListener(this);
        showLoading(null);
        loadVisitors();
    }

    /**
     * One-based page index shared by refresh, load-more and the result handlers, which compare it
     * with 1 to choose between replacing and appending.
     */
    public int pageNo = 1;

    /**
     * Requests page pageNo with 20 entries and keeps the disposable in subscriptions. Success is
     * handled by VisitorLoadCallback, which holds the activity only weakly.
     */
    public final void loadVisitors() {
        Disposable subscription = UserApi.getInstance()
                .getVisitorList(
                        pageNo,
                        20
                ).subscribe(
                        new VisitorLoadCallback(this),
                        new ApiCallback("/p3/qmld/pumujod-eumj") {
                            @Override
                            public void onError(ForestException e) {
                                hideLoading();
                                String message = e.getMessage();
                                if (TextUtils.isEmpty(message)) {
                                    message = "获取历史访客失败，请重试";
                                }
                                ToastUtils2.showToast(App.getInstance(), message);
                                // Undoes the increment from onLoadMore so that a retry asks for
                                // the same page. For example, load-more from page 3 sets 4, a
                                // failure returns it to 3, and the next load-more requests 4
                                // again. Page 1 is never lowered.
                                if (pageNo > 1) pageNo--;
                                mPlmRecycler.finishLoading();
                            }
                        }
                );
        subscriptions.add(subscription);
    }

    /**
     * Resetting to 1 makes updateVisitorList replace the list rather than append to it.
     */
    public void onRefresh() {
        pageNo = 1;
        loadVisitors();
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        loadVisitors();
    }

    /**
     * The first call creates the adapter from whatever page arrived. Later calls replace the data
     * on page 1 and append it otherwise.
     */
    public final void updateVisitorList(List<CityForestListBean> visitors, int totalNo) {
        if (visitorAdapter == null) {
            visitorAdapter = new CityUserListAdapter(this, visitors, isNonVip);
            mPlmRecycler.setAdapter(visitorAdapter);
            visitorAdapter.setOnItemClickListener((adapter, view, position) -> {
                onItemClicked(adapter, view, position);
            });
        } else {
            if (pageNo == 1) {
                visitorAdapter.setNewData(visitors);
            } else {
                visitorAdapter.addData(visitors);
            }
        }

        // An empty page turns load-more off and any non-empty page turns it on. So a short page
        // of, say, 5 entries still allows one more request, and that request's empty result then
        // stops paging.
        if (visitors != null && !visitors.isEmpty()) {
            mPlmRecycler.setPushRefreshEnable(true);
        } else {
            mPlmRecycler.setPushRefreshEnable(false);
        }

        // The empty state, the banner and the count are decided only from page one; later pages
        // leave them as they are.
        if (pageNo == 1) {
            if (visitors == null || visitors.isEmpty()) {
                llNoData.setVisibility(View.VISIBLE);
                // Gender 1 gets the alternate empty text and a white button label; other values
                // keep the layout's defaults.
                if (currentUser != null && currentUser.getGender() == 1) {
                    mTvEmptyContent.setText(R.string.visitor_empty_female);
                    mTvEmpty.setText(R.string.visitor_empty_female_bt);
                    mTvEmpty.setTextColor(ContextCompat.getColor(this, R.color.white));
                }
                mPlmRecycler.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.GONE);
                mPlmRecycler.setVisibility(View.VISIBLE);
                if (isNonVip) {
                    mLlVip.setVisibility(View.VISIBLE);
                    if (currentUser != null) {
                        // Gender 0 gets the male wording and the payment-prompt analytics; any
                        // other gender keeps the female wording and gets a restyled pay button.
                        int visitorStringRes = R.string.visitor_number_female;
                        if (currentUser.getGender() == 0) {
                            visitorStringRes = R.string.visitor_number_male;
                            Analytics.trackEvent("谁看过我-引导付费弹窗", 80105);
                            Analytics.onEvent(this, "visitor_pay_view");
                        } else {
                            mTvPay.setTextColor(ContextCompat.getColor(this, R.color.white));
                            mTvPay.setBackgroundResource(R.drawable.selector_btn_ripple_orange_round);
                        }

                        mTvNumber.setText(getString(visitorStringRes, totalNo));
                    }
                }
            }
        }
    }

    /**
     * Success consumer for loadVisitors. Holding the activity through a WeakReference keeps a
     * pending request from keeping it alive; if the activity has been collected, the result is
     * dropped.
     */
    public static class VisitorLoadCallback implements Consumer<VisitorBean> {
        public WeakReference<VisitorActivity> farray;

        public VisitorLoadCallback(VisitorActivity activity) {
            farray = new WeakReference<>(activity);
        }

        @Override
        public void accept(VisitorBean visitorBean) {
            if (farray == null || farray.get() == null) {
                return;
            }

            VisitorActivity activity = farray.get();
            activity.updateVisitorList(visitorBean.getList(), visitorBean.getVisitorTotal());
            // The nearby line is written only for page 1, for non-VIP users, and only when the
            // nearby count is above zero. A count of 3 and a distance of 5 would give
            // "有3位与你仅5km以内".
            if (activity.pageNo == 1 && activity.isNonVip && visitorBean.getNearbyCount() > 0) {
                activity.mTvLocation.setText(String.format("有%d位与你仅%dkm以内", visitorBean.getNearbyCount(), visitorBean.getDistance()));
            }

            // Ends the pull indicator and the loading overlay started by initView or by the pull
            // gesture.
            activity.mPlmRecycler.finishLoading();
            activity.hideLoading();
        }
    }

    /**
     * The dialog is built once, with the gender current at the first call, and then reused; only
     * the avatar changes per show. currentUser must be non-null here.
     */
    public final void showVisitorDialog(String avatar) {
        if (visitorDialog == null) {
            visitorDialog = new VisitorDialog(this, currentUser.getGender());
            visitorDialog.setOnPayClickListener(view -> {
                onDialogPayClick(view);
            });
        }

        Analytics.trackEvent("谁看过我-条目-引导付费弹窗", 80101);
        Analytics.onEvent(this, "visitor_item_pay_view");
        visitorDialog.setAvatar(avatar);
        visitorDialog.show();
    }

    /**
     * Uses request code 16 like the pay button, so onActivityResult refreshes VIP state the same
     * way.
     */
    private void onDialogPayClick(View view) {
        Analytics.trackEvent("谁看过我-条目-成为会员", 80102);
        Analytics.onEvent(this, "visitor_item_pay_view_open");
        Intent intent = new Intent(this, MemberCenterActivity.class);
        intent.putExtra("eventCode", 52);
        startActivityForResult(intent, 16);
        visitorDialog.dismiss();
    }

    /**
     * Looks up the tapped entry in the adapter's data by position. With no user nothing happens,
     * and non-VIP users get the pay dialog with the visitor's avatar. A VIP user tapping a visitor
     * of their own gender gets a tip; only a visitor of the other gender opens the detail screen.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        CityForestListBean listBean = (CityForestListBean) adapter.getData().get(position);
        if (currentUser == null) {
            return;
        }


        if (isNonVip) {
            showVisitorDialog(listBean.getUserInfo().getAvatar());
        } else {
            if (listBean.getUserInfo().getGender() == currentUser.getGender()) {
                if (currentUser.getGender() == 1) {
                    ToastUtils2.showTip(this, getResources().getString(R.string.sorry_to_see_other_ms_info));
                } else {
                    ToastUtils2.showTip(this, getResources().getString(R.string.sorry_to_see_other_men_info));
                }
            } else {
                // 跳转到详情
                UserInfo userInfo = listBean.getUserInfo();
                PersonalDetailsActivity.start(
                        this,
                        userInfo.getAvatar(),
                        userInfo.getNickname(),
                        (int) userInfo.getUid(),
                        6
                );
            }
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).keyboardMode(3).statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        ButterKnife.bind(this);
        enterTime = System.currentTimeMillis();
        // Binding must come before initView, which writes to the bound views. currentUser must
        // also be read before initView, because isNotVip depends on it.
        currentUser = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
        initView();
    }

    @Override
    public void onDestroy() {
        // Reported before super.onDestroy, using enterTime from onCreate.
        reportStayTime();
        super.onDestroy();
    }

    public final void reportStayTime() {
        TreeMap<String, Object> params = new TreeMap<>();
        // Whole seconds by integer division: 95,400 ms on screen reports 95.
        params.put("stay_time", ((System.currentTimeMillis() - enterTime) / 1000));
        Analytics.trackEventWithParams("历史访客停留", 7302, params);
    }

    @Override
    public void onBackPressed() {
        // Leaving by back always returns RESULT_OK with an empty intent; the back arrow in
        // onViewClicked comes through here as well.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request 16 counts. The user is re-read and the flags are
        // recomputed, then the adapter's privacy mode and the banner follow the new value. The
        // list itself is not reloaded.
        if (resultCode == RESULT_OK && requestCode == 16) {
            currentUser = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
            isVip = !(isNonVip = isNotVip());
            visitorAdapter.setPrivacyMode(isNonVip);
            mLlVip.setVisibility(isNonVip ? View.VISIBLE : View.GONE);
        }
    }
}
