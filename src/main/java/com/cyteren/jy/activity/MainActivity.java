package com.cyteren.jy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.juyuan.FajieMuActivity;
import com.cyteren.jy.bean.ChatMessageNumBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.CheckPublishBean;
import com.cyteren.jy.bean.respond.CityForestObjectBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.fragment.BigHomeFragment;
import com.cyteren.jy.fragment.LoveFragment;
import com.cyteren.jy.fragment.SquareFragment;
import com.cyteren.jy.fragment.UserFragment;
import com.cyteren.jy.message.chat.conversation.ChatConversationFragment;
import com.cyteren.jy.widget.VerifyDialog;
import com.cyteren.jy.widget.ViewSwapper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.api.UserApi;
import app.chat.NimHelper;
import butterknife.BindView;
import butterknife.ButterKnife;
import callback.ApiCallback;
import io.reactivex.disposables.Disposable;
import listener.StatusBarProvider;
import listener.TouchEventListener;
import user.UserManager;
import utils.SpUtils;

/**
 * The main screen: five tabs in tabs_rg, each showing its fragment in fl_content, with the unread
 * message count on the message tab. It also routes the app's internal links, opens the publish
 * screens and reports the location.
 */
public class MainActivity extends BaseActivity {

    /**
     * True until the current user opens a profile for the first time today (see
     * PersonalDetailsActivity); sTodayDate is today's date as stored for that check.
     */
    public static boolean sFirstOpenToday;
    public static String sTodayDate = "";
    /**
     * The sharer's uid a registration reports, when the app was opened from a shared link.
     */
    public static String sPendingUrl = "";
    /**
     * True while the main screen is in the foreground; the play-task list redraws only then.
     */
    public static boolean isForeground;

    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.tabs_rg)
    public RadioGroup mRadioGroup;
    @BindView(R.id.rb_city)
    public RadioButton mRbCity;
    @BindView(R.id.rb_blind)
    public RadioButton mRbBlind;
    @BindView(R.id.rb_appointment)
    public RadioButton mRbAppointment;
    @BindView(R.id.rb_message)
    public RadioButton mRbMessage;
    @BindView(R.id.rb_user)
    public RadioButton mRbUser;
    @BindView(R.id.view_swapper)
    public ViewSwapper viewSwapper;
    @BindView(R.id.tv_unread_point)
    public TextView mUnreadPointView;
    @BindView(R.id.view)
    public View mView;

    public final Fragment[] fragments = new Fragment[5];
    public Fragment currentFragment;
    public TouchEventListener touchEventListener;
    public AMapLocationClient locationClient;

    public final Observer<List<RecentContact>> recentContactObserver = contacts -> updateUnreadCount();

    /**
     * Opens the main screen after registering or logging in, closing the screen that asks.
     */
    public static void startRegisterPage(Activity activity, boolean isRegister) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("isRegister", isRegister);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        sTodayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        long uid = userInfo == null ? 0 : userInfo.getUid();
        sFirstOpenToday = !sTodayDate.equals(SpUtils.getString("isTodayFirst" + uid, ""));
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> showTab(tabIndex(checkedId)));
        mRbCity.setChecked(true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        EventBus.getDefault().register(this);
        updateUnreadCount();
        refreshLocation();
    }

    public int tabIndex(int checkedId) {
        if (checkedId == R.id.rb_blind) return 1;
        if (checkedId == R.id.rb_appointment) return 2;
        if (checkedId == R.id.rb_message) return 3;
        if (checkedId == R.id.rb_user) return 4;
        return 0;
    }

    public Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new LoveFragment();
            case 2:
                return SquareFragment.newInstance();
            case 3:
                return ChatConversationFragment.newInstance("");
            case 4:
                return UserFragment.newInstance("");
            default:
                return BigHomeFragment.newInstance();
        }
    }

    /**
     * Shows the tab's fragment, creating it the first time; the others are hidden, not removed.
     */
    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
            currentFragment.setUserVisibleHint(false);
        }
        Fragment fragment = fragments[index];
        if (fragment == null) {
            fragment = createTab(index);
            fragments[index] = fragment;
            transaction.add(R.id.fl_content, fragment, "tab" + index);
        } else {
            transaction.show(fragment);
        }
        fragment.setUserVisibleHint(true);
        currentFragment = fragment;
        transaction.commitAllowingStateLoss();
    }

    public void setTouchEventListener(TouchEventListener listener) {
        this.touchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEventListener != null && currentFragment == fragments[0]) {
            touchEventListener.handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void updateUnreadCount() {
        int count = NimHelper.getTotalUnreadCount();
        if (count > 0) {
            mUnreadPointView.setText(count > 99 ? "99+" : String.valueOf(count));
            mUnreadPointView.setVisibility(View.VISIBLE);
        } else {
            mUnreadPointView.setVisibility(View.GONE);
        }
    }

    /**
     * The conversation list posts its unread total on every change, a deleted conversation too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCountChanged(ChatMessageNumBean bean) {
        updateUnreadCount();
    }

    /**
     * Routes an in-app link: "page-home" and the other tab names switch tabs, "page-vip" opens the
     * member centre, a uid opens that user's profile; anything else with a web address opens it.
     */
    public void handleInternalUrl(CityForestObjectBean.HomeTabBean bean) {
        String internalUrl = bean.getInternal_url() == null ? "" : bean.getInternal_url();
        switch (internalUrl) {
            case "page-home":
                mRbCity.setChecked(true);
                return;
            case "page-blind":
                mRbBlind.setChecked(true);
                return;
            case "page-square":
                mRbAppointment.setChecked(true);
                return;
            case "page-message":
                mRbMessage.setChecked(true);
                return;
            case "page-user":
                mRbUser.setChecked(true);
                return;
            case "page-vip":
                startActivity(new Intent(this, MemberCenterActivity.class));
                return;
            default:
                break;
        }
        if (bean.getParam() != null && bean.getParam().getUid() > 0) {
            PersonalDetailsActivity.startPage(this, "", "", bean.getParam().getUid(), bean.getType(), false, -1);
        } else if (!TextUtils.isEmpty(bean.getUrl())) {
            WebActivity.start2(this, bean.getUrl());
        }
    }

    /**
     * 1 publishes a moment, 2 a dating programme; the server's check gives the fee the publish
     * screen charges (120 when the check fails).
     */
    public void openPublish(int type) {
        showLoading("");
        Disposable disposable = (type == 1 ? UserApi.getInstance().fetchCheckPublish(1)
                : UserApi.getInstance().fetchContentCheck(1))
                .subscribe(bean -> startPublish(type, bean.getCoin()),
                        new ApiCallback("/p3/zeaha/qmld-vnsatur") {
                            @Override
                            public void onError(ForestException e) {
                                startPublish(type, 120);
                            }
                        });
        compositeDisposable.add(disposable);
    }

    public void startPublish(int type, int fee) {
        hideLoading();
        Intent intent = new Intent(this, type == 1 ? PublishDynamicActivity.class : FajieMuActivity.class);
        intent.putExtra("fee", fee);
        startActivity(intent);
    }

    /**
     * Asks a user who isn't verified yet to do the real-person check.
     */
    public void showCheckVerifyDialog() {
        new VerifyDialog(this, 1).show();
    }

    /**
     * Shows a one-time guide layout over the screen; tapping it closes it for good.
     */
    public void showHighLightGuide(int layoutId, String key) {
        if (SpUtils.getBoolean(key, false)) {
            return;
        }
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        View guide = LayoutInflater.from(this).inflate(layoutId, decor, false);
        guide.setOnClickListener(v -> {
            decor.removeView(guide);
            SpUtils.putBoolean(key, true);
        });
        decor.addView(guide);
    }

    /**
     * Takes one location fix, stores it for the requests that send it, reports it and hands it
     * to the tabs that show it.
     */
    public void refreshLocation() {
        try {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(getApplicationContext());
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setOnceLocation(true);
                locationClient.setLocationOption(option);
                locationClient.setLocationListener(this::onLocationChanged);
            }
            locationClient.startLocation();
        } catch (Exception e) {
            locationClient = null;
        }
    }

    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        UserApi.latitude = String.valueOf(location.getLatitude());
        UserApi.longitude = String.valueOf(location.getLongitude());
        if (!TextUtils.isEmpty(location.getCity())) {
            UserApi.loginCity = location.getCity();
        }
        compositeDisposable.add(UserApi.getInstance().reportLocation()
                .subscribe(ok -> { }, new ApiCallback("/p3/qmld/rwlrx-eoius")));
        for (Fragment fragment : fragments) {
            if (fragment instanceof StatusBarProvider) {
                ((StatusBarProvider) fragment).onLocationChanged(location);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }
}
