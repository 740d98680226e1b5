/*
 * Configures a web view with JavaScript, DOM storage, a wide viewport and overview mode so pages
 * fit the screen width, then loads the "url" extra. Back steps through the page history before
 * leaving, and the web view is destroyed along with the activity.
 */
package com.cyteren.jy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.cyteren.jy.R;

/**
 * Full-screen web page without a title bar; the page address comes in the "url" extra. Back goes
 * back in the page history first.
 */
public class WebviewNotitleActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_notitle);
        ButterKnife.bind(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Without a WebViewClient, tapped links would open outside this screen; this one keeps
        // them in the web view.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // An absent or empty extra leaves the page blank rather than loading anything.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Frees the web view's resources when the screen closes; the view must not be used after
        // this call.
        webView.destroy();
        super.onDestroy();
    }
}
