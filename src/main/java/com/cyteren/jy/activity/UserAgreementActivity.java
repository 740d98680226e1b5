/*
 * Inflates the agreement layout and binds the image, title and web view with ButterKnife. It then
 * fills the title and loads the page from the intent extras. A missing or empty extra leaves the
 * layout's default in place.
 */
package com.cyteren.jy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.LollipopFixedWebView;

/**
 * Shows an agreement web page: the "protocol" extra is its address, the "title" extra the title.
 */
public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.tv_title)
    public TextView mTxtTitle;
    @BindView(R.id.webView)
    public LollipopFixedWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        // Must come after setContentView, because the @BindView fields are looked up in the
        // inflated layout and stay null before this call.
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTxtTitle.setText(title);
        }
        // A plain WebViewClient keeps link navigation inside this web view instead of handing the
        // link to another app.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("protocol");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Closes this screen and returns to the previous one.
     */
    public void onViewClicked() {
        finish();
    }
}
