/*
 * Base for bottom pickers built as one vertical column: a header with left and right buttons and a
 * title, an optional divider, a body supplied by the subclass, and an optional footer. The final
 * createContentView assembles these parts, calling createHeadView, createBodyView and
 * createFooterView in that order. A tap on either header button dismisses the popup and then calls
 * onCancel or onConfirm, which subclasses override. Text and colors set before the views exist are
 * kept in fields, and setCenterView applies the stored message once the title view is attached.
 */
package app.dialog2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyteren.jy.R;

import listener.ClickListener;

/**
 * 选择器基类，带取消、确定按钮
 *
 * @param <V> 内容视图
 */
public abstract class BasePickerView<V extends View> extends BasicPopup<View> {

    public View centerView;// 中间View

    public boolean dividerVisible = true;// 是否显示分割线
    public int dividerColor = 0xffd8d8d8;// 分割线颜色
    /**
     * Used directly as a pixel height for the divider's layout params, so 1 means one physical
     * pixel, not 1dp.
     */
    public int dividerHeight = 1;// 分割线高度
    public int backgroundColor = 0;// 背景色
    public int leftTextColor = -1;// 左边文字颜色
    public int rightTextColor = -1;// 右边文字颜色
    public int centerTextColor = 0xff000000;
    public int paddingTop = 0;
    public int paddingLeft = 0;
    public int paddingRight = 0;
    public int hintColor = -1;
    public View headView;
    public View footerView;
    public int titleColor = -1;// 标题栏颜色
    public int itemHeight =40;
    public int textSize = 15;

    public TextView leftTextView;
    public TextView rightTextView;
    /**
     * Holds the centre text until a TextView centre view exists; setCenterView reads it back.
     */
    public CharSequence messageText = "";// 提示信息
    public TextView titleText;
    public boolean titleVisible = true;
    public TextView leftButton;
    public TextView rightButton;

    /**
     * The popup is dismissed before the callback runs, so onCancel and onConfirm always run with
     * the popup already closing. Ids other than the two header buttons only dismiss.
     */
    public ClickListener clickListener = new ClickListener() {
        @Override
        public void onSingleClick(View view) {
            BasePickerView.this.dismiss();
            int id = view.getId();
            if (id == R.id.btn_left) {
                onCancel();
            } else if (id == R.id.btn_right) {
                onConfirm();
            }
        }
    };

    // 取消
    public void onCancel() {
    }

    // 确定
    public void onConfirm() {
    }

    /**
     * Field initializers run after the super(context) call, so getActivity() already has the
     * activity passed to the constructor.
     */
    public CharSequence cancelText = getActivity().getApplicationContext().getString(android.R.string.cancel);
    public CharSequence confirmText = getActivity().getApplicationContext().getString(android.R.string.ok);


    public BasePickerView(Activity context) {
        super(context);
    }

    /**
     * Writes straight into the centre view when it is a TextView; otherwise the text is kept in
     * messageText for setCenterView to apply later.
     */
    public void setCenterText(CharSequence charSequence) {
        if (centerView instanceof TextView) {
            ((TextView) centerView).setText(charSequence);
        } else {
            this.messageText = charSequence;
        }
    }

    public void setCenterView(View view) {
        centerView = view;

        // 重新设置中间View的文本
        if (!TextUtils.isEmpty(messageText)) {
            // Replays text set before the header was built, so setCenterText called early is not
            // lost.
            setCenterText(messageText);
        }

    }

    @Nullable
    public View createHeadView() {
        // A preset headView is returned as is, without wiring the click listener or looking up the
        // buttons and title.
        if (headView != null) return headView;
        View view = LayoutInflater.from( getActivity()).inflate(R.layout.view_wheelview_head, null);
        leftButton = (TextView) view.findViewById(R.id.btn_left);
        rightButton = (TextView) view.findViewById(R.id.btn_right);
        titleText = (TextView) view.findViewById(R.id.tv_tip);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        // Making the title the centre view is what lets setCenterText update it in place from now
        // on.
        setCenterView(titleText);
        return view;
    }

    /**
     * Applies the color at once if the left view exists, otherwise only stores it in
     * leftTextColor.
     */
    public void setLeftTextColor(@ColorInt int color) {
        if (leftTextView != null) {
            leftTextView.setTextColor(color);
        } else {
            this.leftTextColor = color;
        }
    }

    public void setRightTextColor(@ColorInt int color) {
        if (rightTextView != null) {
            rightTextView.setTextColor(color);
        } else {
            this.rightTextColor = color;
        }
    }

    /**
     * Final, so subclasses change only the parts. The body gets height 0 with weight 1.0, so it
     * takes whatever height the header, divider and footer leave.
     */
    @Override
    public final View createContentView() {
        LinearLayout layout = new LinearLayout( activityRef.get());
        // -1 is MATCH_PARENT for both width and height.
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        layout.setBackgroundColor(backgroundColor);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(0,0,0,0);
        layout.setClipToPadding(false);
        View headView = createHeadView();
        if (headView != null) layout.addView(headView);
        if (dividerVisible) {
            View divider = new View( activityRef.get());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dividerHeight);
            divider.setLayoutParams(layoutParams);
            divider.setBackgroundColor(dividerColor);
            layout.addView(divider);
        }
        V bodyView = createBodyView();
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, 0, 1.0f);
        layout.addView(bodyView, layoutParams2);
        View footerView = createFooterView();
        if (footerView != null) layout.addView(footerView);
        return layout;
    }

    public void setTitleColor(@ColorInt int color) {
        this.titleColor = color;
    }

    /**
     * Returns a preset footerView, or null, which leaves the column with no footer.
     */
    @Nullable
    public View createFooterView() {
        if (footerView != null) return footerView;
        return null;
    }

    @NonNull
    public abstract V createBodyView();

    public void setBackgroundColor(@ColorInt int color) {
        this.backgroundColor = color;
    }
}
