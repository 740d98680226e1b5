/*
 * Hosts a web page in a WebView and connects it to native code through a JavaScript object named
 * "YYNative". Page scripts call JSInterface to open a share dialog, start a payment or open
 * MemberCenterActivity. A payment request first stores payContent and tradeNo on the activity.
 * Results come either from the Alipay thread or as a local broadcast whose action is the
 * PayConstants class name, and both paths end in onPayResult, which calls the page's payResult
 * function. Links on the starting host stay in the WebView, while other links and downloads go to
 * an external ACTION_VIEW intent.
 */
package com.cyteren.jy.activity;

import pay.PayConstants;

import app.api.UserApi;

import app.util.ToastUtils2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.GlobalBean;
import com.cyteren.jy.bean.ResponseOrder;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.WXOrder;
import com.cyteren.jy.widget.LollipopFixedWebView;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.dialog2.ShareDialog;

import json.JsonConverter;

import app.api.RetrofitManager;

import user.UserManager;

public class WebActivity extends BaseActivity {

    @BindView(R.id.ll_web)
    public LollipopFixedWebView ll_web;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)

    public TextView txt_title;

    public ShareDialog shareDialog;

    /**
     * 支付回调
     */
    public BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra(PayConstants.EXTRA_PAY_RESULT, PayConstants.PAY_RESULT_NONE);
            //支付结果
           onPayResult(code);
        }
    };
    /**
     * Written by pay() before a payment starts and read in onPayResult; only the value 1 triggers
     * the local and server VIP update on success.
     */
    public int payContent;
    /**
     * Inserted verbatim, without quotes, as the second argument of the page's payResult call;
     * before any pay() call it is null and appears as the text null.
     */
    public String tradeNo;

    /**
     * 支付结果返回
     * @param code 支付结果
     */
    public final void onPayResult(int code) {
        // Success with payContent 1 marks the stored user as VIP and verified, saves it locally
        // and then sends it to the server; any other combination only notifies the page.
        if (payContent ==1 && code == PayConstants.PAY_SUCCESS){
            UserInfo userBean = UserManager.getInstance().getUser();
            userBean.setIsVip(1);
            userBean.setIsVerifyCode(1);
            UserManager.getInstance().updateUser(userBean);
            RetrofitManager.getInstance().getApiService().update(userBean);
        }
        // Runs for every code, so the page also hears about cancels and PAY_RESULT_NONE.
        ll_web.loadUrl("javascript:payResult(" + code + ","+tradeNo+")");
    }

    /**
     * The URL given here is kept in the intent, and its host later decides which links stay inside
     * the WebView.
     */
    public static void start2(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        WebSettings settings = ll_web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // This second call replaces the one before it, so NARROW_COLUMNS is the layout in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        ll_web.setVerticalScrollBarEnabled(false);
        ll_web.setVerticalScrollbarOverlay(false);
        ll_web.setHorizontalScrollBarEnabled(false);
        ll_web.setHorizontalScrollbarOverlay(false);
        ll_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(getIntent().getStringExtra("url")).getHost();
                if (host != null && host.equals(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    openUrl(url, null, null, null, 0);
                }
                // Returning true in both branches means the WebView never navigates on its own;
                // every load is explicit.
                return true;
            }

        });
        // Registered before the first loadUrl so that the initial page already sees YYNative.
        ll_web.addJavascriptInterface(new JSInterface(this), "YYNative");
        //获取Web界面url

        String url = getIntent().getStringExtra("url");
        ll_web.loadUrl(url);

        ll_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles and titles that begin with http are replaced by fixed text.
                if (TextUtils.isEmpty(title) || title.startsWith("http")) {
                    title = "示例应用";
                }
                txt_title.setText(title);
            }
        });
        ll_web.setDownloadListener((url1, userAgent, contentDisposition, mimetype, contentLength) -> {
            // Downloads are handed to openUrl, which uses only the URL and ignores the other
            // arguments.
            openUrl(url1, userAgent, contentDisposition, mimetype, contentLength);
        });
        //注册支付结果监听
        IntentFilter filter = new IntentFilter();
        // Senders must broadcast with exactly this action, the fully qualified PayConstants class
        // name, through LocalBroadcastManager.
        filter.addAction(PayConstants.class.getName());
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, filter);
    }

    private void openUrl(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // Failures such as having no app to handle the URL are printed and swallowed, so the
            // web page stays open.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        ll_web.destroy();
        if (payResultReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        ll_web.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        ll_web.onResume();
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is the request code startVip uses; the page reloads only when MemberCenterActivity
        // returns RESULT_OK.
        if (17 == requestCode) {
            if (resultCode == RESULT_OK) {
                ll_web.reload();
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    // 能后退则后退，否则关闭页面
    public final void goBackOrFinish() {
        // Both the system back key and the toolbar back icon step back through WebView history
        // before closing the activity.
        if (ll_web.canGoBack()) {
            ll_web.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).keyboardMode(3).statusBarDarkFont(true).navigationBarEnable(false).init();

    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        onBackPressed();
    }

    /**
     * 分享
     */
    public static void showShareInternal(WebActivity context, GlobalBean.ShareConfigBean config, int shareType, boolean showDialog, String url) {
        // JavaScript bridge calls do not run on the main thread, so this path posts the dialog
        // work to the UI thread.
        context.postShareDialog(config, shareType, showDialog, url);
    }

    public final void postShareDialog(GlobalBean.ShareConfigBean config, int shareType, boolean showDialog, String url) {
        runOnUiThread(() -> {
            WebActivity.this.showShareDialog(shareType, url, config, showDialog);
        });
    }

    /**
     * 弹窗分享
     */
    public static void showShare(WebActivity context, GlobalBean.ShareConfigBean config, boolean showDialog) {
        context.shareWithDialog(config, showDialog);
    }

    /**
     * Used as the share dialog's callback.
     */
    public static void refreshShareState() {
        UserApi.getInstance().refresh();
    }

    public static ShareDialog getShareDialog(WebActivity context) {
        return context.shareDialog;
    }

    public static void dispatchPayResult(WebActivity context, int code) {
        context.onPayResult(code);
    }

    public static int setPayContent(WebActivity context,int payContent) {
        // Returns the assigned value; pay() ignores it.
        return context.payContent = payContent;
    }

    public static String setTradeNo(WebActivity context, String tradeNo) {
        return context.tradeNo = tradeNo;
    }

    /**
     * 打开弹窗分享
     */
    public final void shareWithDialog(GlobalBean.ShareConfigBean config, boolean showDialog) {
        // Dialog-style sharing always uses share type 0 and no poster URL.
        String url = null;
        int shareType = 0;
        postShareDialog(config, shareType, showDialog, url);
    }


    /**
     * 展示分享弹窗
     */
    private void showShareDialog(int shareType, String url, GlobalBean.ShareConfigBean config, boolean showDialog) {
        // The dialog is created once and reused, and its callback is set only at creation. Type,
        // poster and config are reapplied on every call, so a reused dialog reflects the latest
        // request.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setCallback(() -> refreshShareState());
        }

        shareDialog.setShareType(shareType);
        shareDialog.showPoster(url, config);
        shareDialog.useShareConfig(config);
        // With showDialog false the config is applied without showing anything, which
        // openShareType relies on; an already visible dialog is not shown again.
        if (showDialog) {
            if (shareDialog.isShowing()) {
                return;
            }
            shareDialog.show();
        }

    }

    /**
     * Held through a weak reference, so the bridge does not keep a finished activity alive; each
     * entry point returns early once the activity is gone.
     */
    @Keep
    public static class JSInterface {
        private WeakReference<WebActivity> mReference;

        public JSInterface(WebActivity context) {
            this.mReference = new WeakReference<>(context);
        }

        //打开弹窗分享
        @JavascriptInterface
        public void openShare(String shareConfig) {
            if (mReference == null || mReference.get() == null) {
                return;
            }
            if (!TextUtils.isEmpty(shareConfig)) {
                GlobalBean.ShareConfigBean configBean = JSON.parseObject(shareConfig, GlobalBean.ShareConfigBean.class);
                // viewType 0 opens the plain dialog (type 0, no URL); any other value uses share
                // type 1 with the config's URL as the poster.
                if (configBean.getViewType() == 0) {
                    WebActivity.showShare(mReference.get(), configBean, true);
                } else {
                    WebActivity.showShareInternal(mReference.get(), configBean, 1, true, configBean.getUrl());
                }
            }
        }

        //指定分享方式分享
        @JavascriptInterface
        public void openShareType(String shareConfig) {
            if (mReference == null || mReference.get() == null) {
                return;
            }
            if (!TextUtils.isEmpty(shareConfig)) {
                WebActivity context = (WebActivity) mReference.get();
                GlobalBean.ShareConfigBean configBean = JSON.parseObject(shareConfig, GlobalBean.ShareConfigBean.class);
                // This configures the dialog without showing it. Both it and the runnable below
                // are posted to the UI thread in order, so the dialog exists before shareToSession
                // or shareToTimeline is called.
                WebActivity.showShare(context, configBean, false);
                context.runOnUiThread(() -> {
                    // Type 1 shares to a chat and 2 to the timeline; any other type does nothing.
                    switch (configBean.getType()) {
                        case 1:
                            WebActivity.getShareDialog(context).shareToSession();
                            break;
                        case 2:
                            WebActivity.getShareDialog(context).shareToTimeline();
                            break;
                    }
                });
            }
        }

        private void weChatPay(ResponseOrder data) {
            // payStr holds a JSON order whose fields are copied one by one into the PayReq. The
            // app id comes from the response rather than from the payStr. No result is produced
            // here.
            WXOrder info = new JsonConverter().fromJson(data.getPayStr(),WXOrder.class);
            IWXAPI api = WXAPIFactory.createWXAPI(mReference.get(), data.getAppId());
            PayReq req = new PayReq();
            req.appId = data.getAppId();
            req.partnerId = info.getPartnerId();
            req.prepayId = info.getPrepayId();
            req.packageValue = info.getPackageValue();
            req.nonceStr = info.getNonceStr();
            req.timeStamp = info.getTimeStamp();
            req.sign = info.getSign();
            api.sendReq(req);
        }

        @JavascriptInterface
        public void pay(String data) {
            if (mReference == null || mReference.get() == null) {
                return;
            }
            if (!TextUtils.isEmpty(data)) {
                WebActivity context = (WebActivity) mReference.get();

                ResponseOrder order = JSON.parseObject(data, ResponseOrder.class);
                // Stored before any payment starts so onPayResult can read them when the result
                // comes back.
                setPayContent(context,order.getPayContent());
                setTradeNo(context,order.getTradeNo());
                if (order.getType() ==1){ //1支付宝 其它微信
                    aliPay(order);
                }else {
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                    boolean wxAppInstalledAndSupported = api.isWXAppInstalled();
                    // Without WeChat installed, the method shows a toast and returns, and the page
                    // receives no payResult call.
                    if (!wxAppInstalledAndSupported) {
                        ToastUtils2.show(context, "您还未安装微信，无法使用微信支付！");
                        return;
                    }
                    weChatPay(order);
                }

            }
        }



        private void aliPay(ResponseOrder data) {
            // payV2 blocks until the payment UI finishes, so it runs on a new thread.
            new Thread(() ->{
                PayTask payTask = new PayTask(mReference.get());
                Map<String, String> result = payTask.payV2(data.getPayStr(), true);

                String resultStatus = result.get("resultStatus");

                int payResult = PayConstants.PAY_RESULT_NONE;
                // Only "9000" and "6001" are mapped, to success and cancel. Any other status, or a
                // missing key, stays PAY_RESULT_NONE.
                if (resultStatus != null) {
                    if (resultStatus.equals("9000")) {
                        payResult = PayConstants.PAY_SUCCESS;
                    } else if (resultStatus.equals("6001")) {
                        payResult = PayConstants.PAY_CANCEL;
                    }
                }
                int finalPayResult = payResult;
                // The result is delivered on the UI thread, and the reference is checked again
                // inside because the activity may have gone away while the payment ran.
                mReference.get().runOnUiThread(()-> {
                    if (mReference != null && mReference.get() != null) {
                        dispatchPayResult(mReference.get(), finalPayResult);
                    }
                });
            }).start();

        }

        @JavascriptInterface
        public void startVip() {
            if (mReference == null || mReference.get() == null) {
                return;
            }
            WebActivity context = (WebActivity) mReference.get();
            Intent intent = new Intent(context, MemberCenterActivity.class);
            // Request code 17 is what onActivityResult checks to reload the page.
            context.startActivityForResult(intent, 17);
        }

    }
}
