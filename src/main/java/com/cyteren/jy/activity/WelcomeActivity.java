/*
 * Shows a three-page swipeable intro whose pager, dot indicator and final button are all sized by
 * the images array, then decides where the user goes after the button is tapped. onCreate binds
 * the views, loads the title and content arrays, sets the adapter and wires up the dots and pager.
 * The dot gap is measured after the first layout and drives the sliding highlight in
 * onPageScrolled. A tap runs checkLoginAndNavigate, whose stream fills a GlobalBean with a
 * next-page code. NextPageConsumer turns that code into an Activity launch after a short delay.
 */
package com.cyteren.jy.activity;

import utils.DisplayUtils;
import util.AppLockManager;
import util.ApiConfig;
import utils.SpUtils;

import io.reactivex.disposables.Disposable;

import app.api.UserApi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyteren.jy.R;
import com.cyteren.jy.bean.GlobalBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.ViewPagerFixed;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

import callback.ApiCallback;

import user.UserManager;

import navigation.LoginNavigator;

/**
 * 引导界面的实现
 */

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    public ViewPagerFixed mViewPager;

    @BindView(R.id.button)
    public Button mButton;

    @BindView(R.id.in_ll)
    public LinearLayout mIn_ll;

    @BindView(R.id.iv_light_dots)
    public View mLight_dots;


    /**
     * Each entry is one page, and its index also picks the entry in titles and contents, so both
     * string arrays need at least as many items as images.
     */
    public int[] images = new int[]{
            R.mipmap.welcome_one,
            R.mipmap.welcome_two,
            R.mipmap.welcome_three};
    public String[] titles;
    public String[] contents;

    /**
     * Pixel distance between the left edges of two neighbouring dots. It stays 0 until the first
     * global layout, so scrolling before then leaves the highlight at the left.
     */
    public int dotOffset;//黑点直接的偏移量

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom);

        // Binding must happen before initDots and initPager touch the bound fields.
        ButterKnife.bind(this);

        titles = getResources().getStringArray(R.array.welcome_title);
        contents = getResources().getStringArray(R.array.welcome_content);


        mViewPager.setAdapter(new MyAdapter());

        initDots();
        initPager();
    }

    /**
     * doOnNext picks a next-page code from stored login data. An empty token or a uid of 0 or less
     * gives 0, as does a uid with no cached UserInfo. An incomplete profile (isComplete 0) gives
     * 3, an enabled app lock gives 2, and anything else gives 1. For example, a saved token with
     * uid 42, a complete profile and the lock off yields 1, which opens MainActivity. If the
     * stream errors, the consumer is skipped, the loading view is hidden and the login screen
     * opens.
     */
    public void checkLoginAndNavigate() {
        showLoading("");
        Disposable subscribe = UserApi.getInstance().getRequestFactory().create(new GlobalBean())
                .doOnNext(bean -> {
                    String token = SpUtils.getString("token");
                    long uid = SpUtils.getLong("uid", 0L);
                    if (TextUtils.isEmpty(token) || uid <= 0) {
                        bean.setNextPage(0);
                        return;
                    }
                    UserInfo userInfo = UserManager.getInstance().getUserInfo(uid);
                    if (null == userInfo) {
                        bean.setNextPage(0);
                        return;
                    }
                    if (userInfo.getIsComplete() == 0) {
                        //未完善信息
                        bean.setNextPage(3);
                        return;
                    }
                    //进入应用锁界面
                    if (new AppLockManager().isLockEnabled()) {
                        bean.setNextPage(2);
                        return;
                    }
                    bean.setNextPage(1);
                })
                .subscribe(
                        new NextPageConsumer(WelcomeActivity.this),
                        new ApiCallback("/p3/ieofae/usvlb") {
                            @Override
                            public void onApiError(ForestException exception) {
                                WelcomeActivity.this.dismissLoading();
                                LoginNavigator.getInstance().toLogin(WelcomeActivity.this);
                            }
                        });
        subscriptions.add(subscribe);
        UserApi.getInstance().setConfig(ApiConfig.getInstance());
    }

    /**
     * Holds the activity only weakly, so the delayed callback does not keep a finished
     * WelcomeActivity alive. If the activity has been collected when the delay ends, nothing is
     * shown or started.
     */
    public static class NextPageConsumer implements Consumer<GlobalBean> {

        public WeakReference<WelcomeActivity> activityRef;

        public NextPageConsumer(WelcomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(GlobalBean next) {
            Handler handler = new Handler();
            // Waits 500 ms before hiding the loading view and navigating. Codes 1, 2 and 3 finish
            // this activity after starting the next one, while code 0 calls LoginNavigator without
            // finishing here. Any other code only hides the loading view.
            handler.postDelayed(() -> {
                if (activityRef != null && activityRef.get() != null) {
                    WelcomeActivity splashActivity = activityRef.get();
                    splashActivity.dismissLoading();
                    switch (next.getNextPage()) {
                        case 0:
                            LoginNavigator.getInstance().toLogin(splashActivity);
                            break;
                        case 1:
                            splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                            splashActivity.finish();
                            break;
                        case 2:
                            Intent intent = new Intent(splashActivity, AppLockActivity.class);
                            intent.putExtra("from", "SplashActivity");
                            splashActivity.startActivity(intent);
                            splashActivity.finish();
                            break;
                        case 3:
                            splashActivity.startActivity(new Intent(splashActivity, PerfectInfoActivity.class));
                            splashActivity.finish();
                            break;
                    }
                }
            }, 500);

        }
    }

    public final void initDots() {
        // One shared params object, 35dp by 4dp, is applied to every dot added to mIn_ll, with one
        // dot per image.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(35),
                DisplayUtils.dp2px(4));

        for (int i = 0; i < images.length; i++) {
            View view = new View(this);

            view.setBackgroundResource(R.drawable.shape_welcome_normal_line);

            view.setLayoutParams(params);

            if (i != images.length - 1) {
                params.setMargins(0, 0, DisplayUtils.dp2px(5), 0);

            }

            mIn_ll.addView(view);
        }

        // getChildAt(1) needs at least two dots, which the three images provide. The listener
        // removes itself after the first measurement, so the offset is read only once. For
        // example, 35dp dots with a 5dp gap give an offset of 40dp in pixels.
        mLight_dots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                /*
                  什么时候执行？
                  当执行onCreate的时候，视图还没有初始化，是没有宽度的
                  当视图树被绘制好的时候 就有宽度了
                 */

                // 获取两点之间的距离
                dotOffset = mIn_ll.getChildAt(1).getLeft() - mIn_ll.getChildAt(0).getLeft();
                mLight_dots.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public final void initPager() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Moves the highlight by dotOffset times the fractional page position. With dotOffset
            // at 120 px, halfway from page 1 to page 2 (position 1, offset 0.5) gives a left
            // margin of 180 px. The cast requires the highlight's parent to be a RelativeLayout.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //两点间移动的距离 = 两点间距 * 移动页数
                float distance = dotOffset * (position + positionOffset);
                //左边距
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
                param.leftMargin = (int) distance;
                mLight_dots.setLayoutParams(param);
            }

            @Override
            public void onPageSelected(int position) {
                // The button shows only on the last page (index images.length - 1, which is 2
                // here). On other pages it is INVISIBLE, so it still keeps its space.
                mButton.setVisibility(position == images.length - 1 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //点击事件
        mButton.setOnClickListener((v) -> {
            // Disabling the button before the request stops repeated taps from starting more than
            // one login check.
            mButton.setEnabled(false);
            checkLoginAndNavigate();
        });
    }

    /**
     * Builds each page from item_welcom on demand. The inflated view is both added to the
     * container and returned as the page key, which is why isViewFromObject compares by identity
     * and destroyItem removes the object directly.
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = View.inflate(WelcomeActivity.this,
                    R.layout.item_welcom, null);

            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

            iv_pic.setImageResource(images[position]);
            tv_title.setText(titles[position]);
            tv_content.setText(contents[position]);

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
