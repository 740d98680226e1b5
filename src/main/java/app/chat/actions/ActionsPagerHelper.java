/*
 * Wires a ViewPager of actions to a row of dot indicators. setupActionsPager builds the pager
 * adapter, then setupPageIndicator draws the dots for page 0 and redraws them on every page
 * selection. The dot count comes from the adapter's page count, not the action count, so there is
 * one dot per page.
 */
package app.chat.actions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.actions.ActionsPagerAdapter;

import java.util.List;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class ActionsPagerHelper {
    public static void setupPageIndicator(final ViewGroup group, int count, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The count here is the one captured at setup, so if the adapter's page count
                // changed later, the dots would keep the old number.
                updatePageIndicator(group, count, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        drawPageIndicators(group, count, 0);
    }

    public static void setupActionsPager(View contentLayout, List<BaseAction> actions) {
        ViewPager viewPager = (ViewPager) contentLayout.findViewById(R.id.viewPager);
        ViewGroup group = (ViewGroup) contentLayout.findViewById(R.id.actions_page_indicator);
        ActionsPagerAdapter adapter = new ActionsPagerAdapter(viewPager, actions);
        adapter.setActionCount(actions.size());
        viewPager.setAdapter(adapter);

        setupPageIndicator(group, adapter.getCount(), viewPager);
    }

    public static void drawPageIndicators(ViewGroup pageIndicator, int count, int position) {
        // With zero or one page there is nothing to switch between, so the indicator is simply
        // emptied.
        if (count <= 1) {
            pageIndicator.removeAllViews();
        } else {
            // Every call rebuilds all the dots rather than toggling two of them. For example,
            // count 3 and position 1 gives unselected, selected, unselected.
            pageIndicator.removeAllViews();

            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(pageIndicator.getContext());
                // Each dot's view id is its index in the row.
                imageView.setId(i);

                if (i == position) {
                    imageView.setBackgroundResource(R.mipmap.nim_moon_page_selected);
                } else {
                    imageView.setBackgroundResource(R.mipmap.nim_moon_page_unselected);
                }

                pageIndicator.addView(imageView);
            }
        }
    }

    public static void updatePageIndicator(ViewGroup pageIndicator, int count, int position) {
        drawPageIndicators(pageIndicator, count, position);
    }
}
