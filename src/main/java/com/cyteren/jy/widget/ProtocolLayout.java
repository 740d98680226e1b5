/*
 * Builds a horizontal row in code: a check box followed by a text view holding two clickable
 * links. Each link opens UserAgreementActivity with a URL and the link's title. isRead and setRead
 * only read and write the check box; tapping the text does not toggle it, because the links sit in
 * a separate view.
 */
package com.cyteren.jy.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.UserAgreementActivity;

import app.util.UrlConfig;
import utils.SpUtils;

/**
 * The "I have read and agree to the user agreement and privacy policy" line of the login screen:
 * a check box (isRead) and the two agreement links.
 */
public class ProtocolLayout extends LinearLayout {

    public final CheckBox checkBox;
    public final TextView textView;

    public ProtocolLayout(Context context) {
        // Delegates so both constructors build the same children.
        this(context, null);
    }

    public ProtocolLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        addView(checkBox);
        textView = new TextView(context);
        // The single-argument setTextSize takes sp units.
        textView.setTextSize(12);
        SpannableStringBuilder text = new SpannableStringBuilder("我已阅读并同意");
        appendLink(text, context.getString(R.string.user_center_user_agreement), "urlPact", "/privacy/jy/user.html");
        text.append("和");
        appendLink(text, context.getString(R.string.user_center_user_conceal), "urlPolicy", "/privacy/jy/policy.html");
        textView.setText(text);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links would
        // draw but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        addView(textView);
    }

    private void appendLink(SpannableStringBuilder text, final String title, final String urlKey, final String path) {
        // The start is recorded before appending, so the span covers the brackets and the title.
        // Example: after the seven-character prefix, a four-character title spans 7 to 13.
        int start = text.length();
        text.append("《").append(title).append("》");
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(widget.getContext(), UserAgreementActivity.class);
                // A URL saved under urlKey wins over baseUrl plus path. The lookup happens at
                // click time, so a value saved after construction is still used.
                intent.putExtra("protocol", SpUtils.getString(urlKey, UrlConfig.baseUrl + path));
                intent.putExtra("title", title);
                widget.getContext().startActivity(intent);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public boolean isRead() {
        return checkBox.isChecked();
    }

    public void setRead(boolean read) {
        checkBox.setChecked(read);
    }
}
