/*
 * Invite-friends screen with a three-page pager: an invite page and two InviteFriendListFragment
 * pages built with 0 and 1. The pager and a radio group are kept in step in both directions, and a
 * bottom bar with a withdraw button is visible only on the second page. onCreate sets the layout
 * first, then reads the avatar URL, registers with EventBus, builds the pager and attaches
 * listeners; onDestroy unregisters. The reward total arrives as a ShareProfitListBean event, and a
 * loading dialog created on first use is shown when the share area is tapped. Views are reached
 * through findViewCached, which remembers findViewById results.
 */
package com.cyteren.jy.activity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyteren.jy.adapter.ViewPageAdapter;
import com.cyteren.jy.bean.respond.ShareProfitListBean;
import com.cyteren.jy.fragment.InviteFriendFragment;
import com.cyteren.jy.fragment.InviteFriendListFragment;
import com.cyteren.jy.widget.CircleImageView;
import com.cyteren.jy.widget.ViewPagerFixed;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

import app.dialog2.LoadingDialog;

import kotlin.jvm.functions.Function0;

import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.Glide;

/**
 * 邀请好友
 */
public final class InviteFriendActivity extends BaseActivity {

    /**
     * DialogInitializer builds the LoadingDialog on the first getDialog call, and the same
     * instance is returned after that.
     */
    public final Lazy dialogLazy = LazyKt.lazy(new DialogInitializer());

    /**
     * onCreate replaces this with the "avatar" extra, which becomes null when the extra is absent.
     */
    public String avatarUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cyteren.jy.R.layout.activity_invite_friend);
        avatarUrl = getIntent().getStringExtra("avatar");
        // Registration happens after setContentView, so an event delivered from now on finds
        // tv_money already inflated.
        EventBus.getDefault().register(this);
        initView();
        setupListeners();
        // The placeholder shows while the image loads, and the error image shows if the load
        // fails.
        Glide.with(this).load(this.avatarUrl).apply(RequestOptions.placeholderOf(com.cyteren.jy.R.mipmap.icon_jzsb2)).apply(RequestOptions.errorOf(com.cyteren.jy.R.mipmap.icon_jzsb)).into((CircleImageView) this.findViewCached(com.cyteren.jy.R.id.iv_avatar));
    }

    public final void initView() {
        findViewCached(com.cyteren.jy.R.id.toolbar).setBackgroundResource(com.cyteren.jy.R.color.color_23212D);
        TextView txt_title = (TextView) findViewCached(com.cyteren.jy.R.id.txt_title);
        // checkNotNullExpressionValue throws a NullPointerException naming the view if the id is
        // not in the layout.
        Intrinsics.checkNotNullExpressionValue(txt_title, "txt_title");
        txt_title.setText(getString(com.cyteren.jy.R.string.invite_friends_title));
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // This page order fixes the index mapping that both listeners below use: 0 is the invite
        // page, 1 is the list built with 0, and 2 is the list built with 1.
        fragmentList.add(InviteFriendFragment.Companion.newInstance());
        fragmentList.add(InviteFriendListFragment.Companion.newInstance(0));
        fragmentList.add(InviteFriendListFragment.Companion.newInstance(1));
        ViewPagerFixed viewPager = (ViewPagerFixed) findViewCached(com.cyteren.jy.R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
        viewPager.setAdapter(new ViewPageAdapter(this.getSupportFragmentManager(), fragmentList));
        // The cache returns the same pager instance found a few lines above.
        ViewPagerFixed viewPager2 = (ViewPagerFixed) findViewCached(com.cyteren.jy.R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(viewPager2, "viewPager");
        viewPager2.setCurrentItem(0);
    }

    public final void setupListeners() {
        View v_share = findViewCached(com.cyteren.jy.R.id.v_share);
        v_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                showDialogFrom(InviteFriendActivity.this);
            }
        });
        ((ImageView) findViewCached(com.cyteren.jy.R.id.iv_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                finish();
            }
        });
        final ViewPagerFixed viewPager = (ViewPagerFixed) findViewCached(com.cyteren.jy.R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Starts as the third radio button, which the default branch keeps, so page 2 and
                // any other index check rb_inviteList.
                int checkId = com.cyteren.jy.R.id.rb_inviteList;
                switch (position) {
                    case 0:
                        LinearLayout ll_bottom = (LinearLayout) findViewCached(com.cyteren.jy.R.id.ll_bottom);
                        Intrinsics.checkNotNullExpressionValue(ll_bottom, "ll_bottom");
                        ll_bottom.setVisibility(View.GONE);
                        checkId = com.cyteren.jy.R.id.rb_inviteFriend;
                        break;
                    case 1:
                        LinearLayout ll_bottom2 = (LinearLayout) findViewCached(com.cyteren.jy.R.id.ll_bottom);
                        Intrinsics.checkNotNullExpressionValue(ll_bottom2, "ll_bottom");
                        ll_bottom2.setVisibility(View.VISIBLE);
                        checkId = com.cyteren.jy.R.id.rb_earnings;
                        break;
                    default:
                        LinearLayout ll_bottom3 = (LinearLayout) findViewCached(com.cyteren.jy.R.id.ll_bottom);
                        Intrinsics.checkNotNullExpressionValue(ll_bottom3, "ll_bottom");
                        ll_bottom3.setVisibility(View.GONE);
                        break;
                }

                RadioGroup radioGroup = (RadioGroup) findViewCached(com.cyteren.jy.R.id.radioGroup);
                // RadioGroup.check returns without notifying when the id is already checked, so
                // after a radio tap has moved the pager this call does not trigger
                // onCheckedChanged again.
                radioGroup.check(checkId);
            }

            @Override
            public void onPageScrolled(final int i, final float v, final int i2) {
            }

            @Override
            public void onPageScrollStateChanged(final int i) {

            }
        });
        RadioGroup radioGroup = (RadioGroup) findViewCached(com.cyteren.jy.R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
                final ViewPagerFixed viewPager = (ViewPagerFixed) findViewCached(com.cyteren.jy.R.id.viewPager);
                Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");

                // Any id other than the earnings and invite buttons maps to page 2, including
                // rb_inviteList or -1 after a cleared check.
                int index = 2;

                switch (checkedId) {
                    case com.cyteren.jy.R.id.rb_earnings:
                        index = 1;
                        break;
                    case com.cyteren.jy.R.id.rb_inviteFriend:
                        index = 0;
                }

                // For example, checking rb_earnings gives index 1, and onPageSelected then shows
                // the bottom bar.
                viewPager.setCurrentItem(index);
            }
        });
        Button bt_withdraw = (Button) findViewCached(com.cyteren.jy.R.id.bt_withdraw);
        bt_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                MaleWalletActivity.launch(InviteFriendActivity.this, 4);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public final void rewardTotalAmountData(final ShareProfitListBean data) {
        Intrinsics.checkNotNullParameter(data, "data");
        TextView tv_money = (TextView) findViewCached(com.cyteren.jy.R.id.tv_money);
        Intrinsics.checkNotNullExpressionValue(tv_money, "tv_money");
        tv_money.setText(data.rewardTotalAmount);
    }

    public final void showDialog() {
        // Keeps a second tap on the share area from calling show on a dialog already on screen.
        if (getDialog().isShowing()) {
            return;
        }
        getDialog().show();
    }

    @Override
    public void initStatusBar() {
        // The status bar uses color_23212D, the same color initView gives the toolbar, with dark
        // icons. The navigation bar is not styled.
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).keyboardMode(3).statusBarColor(com.cyteren.jy.R.color.color_23212D).statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    public final LoadingDialog getDialog() {
        return (LoadingDialog) dialogLazy.getValue();
    }

    /**
     * Maps boxed view ids to views. It is created on the first lookup and kept for the activity's
     * life.
     */
    public HashMap viewCache;

    // Looks up views by id once and caches them.
    public View findViewCached(final int id) {
        // A missing id stores null, and a null entry reads as a miss, so findViewById runs again
        // on every later call for that id.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Static bridge used by the share click listener; it only forwards to showDialog.
     */
    public static final void showDialogFrom(final InviteFriendActivity this$0) {
        this$0.showDialog();
    }

    // Creates the dialog on first use.
    private final class DialogInitializer extends Lambda<LoadingDialog> implements Function0<LoadingDialog> {
        @Override
        public final LoadingDialog invoke() {
            // Uses the activity as the dialog's context, so the dialog belongs to this screen's
            // window.
            return new LoadingDialog(InviteFriendActivity.this);
        }

        /**
         * Arity 0 marks a function that takes no arguments.
         */
        DialogInitializer() {
            super(0);
        }
    }
}
