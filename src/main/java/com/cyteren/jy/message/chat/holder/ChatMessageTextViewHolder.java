/*
 * Renders a text chat message inside the bubble provided by the base holder. Either it blurs a
 * message the user sent that looks like an ID card number, or it shows the text through the emoji
 * helper and replaces each URLSpan with AlipayLinkSpan. Clicking a withdraw link reads the static
 * MaleWalletActivity.pendingResult: -1 starts a wallet query, 0 opens the bind dialog, and any
 * other value opens the link in a viewer. The wallet query and the bind request store 0 or 1 back
 * into that static field, so their outcome decides what later clicks on any such link do.
 */
package com.cyteren.jy.message.chat.holder;

import app.api.UserApi;

import utils.FeatureToggle;
import utils.SpUtils;
import app.util.UrlConfig;
import app.util.ToastUtils2;
import utils.IdCardUtils;

import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.activity.MaleWalletActivity;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.Wallet;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.message.chat.ChatMessageAdapter;
import com.cyteren.jy.widget.BindAlipayDialog;
import com.netease.nim.uikit.emoji.MoonUtil;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

public class ChatMessageTextViewHolder extends ChatMessageDefaultViewHolder {
    /**
     * Click handler used in place of the default URLSpan, so withdraw links can be routed through
     * the wallet and bind flow before they are opened.
     */
    public class AlipayLinkSpan extends ClickableSpan {
        public String url;

        public AlipayLinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View v) {
            // Links without "alipay-withdraw", and withdraw links whose pendingResult is neither
            // -1 nor 0, fall through and open as a plain ACTION_VIEW intent.
            if (url.contains("alipay-withdraw")) {
                if (MaleWalletActivity.pendingResult == -1) {
                    queryWalletAndWithdraw(url);
                    return;
                } else if (MaleWalletActivity.pendingResult == 0) {
                    showBindDialog(url);
                    return;
                }
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.linkColor = ContextCompat.getColor(context, R.color.blue_5C7CFF);
        }
    }

    public ChatMessageTextViewHolder(@NonNull View view, ChatMessageAdapter adapter) {
        super(view, adapter);
        // The text layout is inflated without a parent and then added to flContent from the base
        // holder, so each holder owns one TextView for its whole life.
        View root = View.inflate(context, R.layout.chat_message_item_text, null);
        textView = root.findViewById(R.id.tv_text);
        flContent.addView(root);
    }

    public TextView textView;
    /**
     * Refreshed from the adapter on every bind; if the adapter is null, the value from the
     * previous bind is kept.
     */
    public boolean blurEnabled = false;

    @Override
    public void bind(IMMessage message, int position) {
        super.bind(message, position);
        if (adapter != null) {
            blurEnabled = adapter.isBlurEnabled();
        }

        String messageContent = message.getContent();
        // All four conditions must hold. A received ID number, or one sent while blur or the
        // toggle is off, takes the link path below.
        if (isMine() && IdCardUtils.isIdCard(messageContent) && blurEnabled && FeatureToggle.isEnabled()) {
            // BlurMaskFilter is not drawn under hardware acceleration, so the view is switched to
            // a software layer before the blur span is applied.
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            SpannableString ss = new SpannableString(messageContent);
            // The blur radius is 15 px and the span covers the whole text, from 0 to length.
            MaskFilterSpan span = new MaskFilterSpan(new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.NORMAL));
            ss.setSpan(span, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        } else {
            String url = messageContent;
            // The login token goes only to a withdraw page on the app's own server.
            if (messageContent.startsWith(UrlConfig.baseUrl + "/") && messageContent.contains("alipay-withdraw")) {
                url = messageContent + "?token=" + SpUtils.getString("token");
            }
            MoonUtil.identifyFaceExpression(context, textView, url, 0);
            // The text holds spans only if the emoji helper produced a Spannable; plain text keeps
            // its default link handling.
            if (textView.getText() instanceof Spannable) {
                Spannable spannable = (Spannable) textView.getText();
                // Edits are made on a copy, with positions read from the original. The copy keeps
                // the same offsets, so each span's start and end stay valid while spans are
                // swapped.
                SpannableStringBuilder ssb = new SpannableStringBuilder(textView.getText());
                URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
                for (URLSpan span : spans) {
                    ssb.removeSpan(span);
                    // The old URLSpan is removed first so only AlipayLinkSpan reacts to a click on
                    // that range.
                    ssb.setSpan(new AlipayLinkSpan(span.getURL()), spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                textView.setText(ssb);
            }
        }
        textView.setOnLongClickListener(this::onTextLongClick);
        // Tip messages hide the send status view that the base bind may show.
        if (this.message.getMsgType() == MsgTypeEnum.tip) {
            tvStatus.setVisibility(View.GONE);
        }
    }

    private boolean onTextLongClick(View v) {
        ChatMessageAdapter.ChatActionListener actionListener = adapter.getActionListener();
        if (actionListener != null) {
            actionListener.onMessageLongClick(message);
        }
        // Returning true consumes the long press, so it does not also reach other handlers on the
        // view.
        return true;
    }

    @Override
    public void applySendStyle() {
        super.applySendStyle();
        flContent.setBackgroundResource(R.drawable.shape_chat_send);
        textView.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public void applyReceiveStyle() {
        super.applyReceiveStyle();
        flContent.setBackgroundResource(R.drawable.shape_chat_receive);
        textView.setTextColor(context.getResources().getColor(R.color.black));
    }

    public BindAlipayDialog alipayDialog;

    private void openAlipayUrl(String url, ResultObject ret) {
        // Setting 1 makes later withdraw-link clicks open the URL directly, without querying the
        // wallet or asking to bind again.
        MaleWalletActivity.pendingResult = 1;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
        ToastUtils2.show(App.getInstance(), "绑定支付宝帐号成功");
    }

    public final void showBindDialog(String url) {
        // A dialog is rebuilt whenever none is visible, so its callback captures the URL of the
        // latest click. A dialog that is still showing keeps its original URL.
        if (alipayDialog == null || !alipayDialog.isShowing()) {
            alipayDialog = new BindAlipayDialog(context, (realName, idcard, alipayAccount) -> {
                requestBindAlipay(url, realName, idcard, alipayAccount);
            });
        }
        // A second click while the dialog is visible does nothing.
        if (alipayDialog.isShowing()) {
            return;
        }
        alipayDialog.show();
    }

    public final void requestBindAlipay(String url, String realName, String idCard, String alipayAccount) {
        Disposable disposable = UserApi.getInstance().submitRealName(realName, idCard, alipayAccount)
                .subscribe(result -> openAlipayUrl(url, result), new ApiCallback("/p3/qmld/aeuzan-arroqsj") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(App.getInstance(), "绑定支付宝帐号失败");
                    }
                });
        // The subscription is tracked only when hosted by a BaseActivity; otherwise nothing
        // disposes it.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).compositeDisposable.add(disposable);
        }
    }


    public final void openAlipayOrBind(Wallet.WithdrawBindBean bindInfo, String url) {
        // A missing bind record and an empty account are both treated as unbound. Storing 0 makes
        // later clicks go straight to the bind dialog without a new wallet query.
        if (bindInfo == null || TextUtils.isEmpty(bindInfo.getAccount())) {
            MaleWalletActivity.pendingResult = 0;
            showBindDialog(url);
        } else {
            MaleWalletActivity.pendingResult = 1;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }

    /**
     * Runs on wallet success: it hides the loading shown by queryWalletAndWithdraw, then decides
     * between opening the link and asking to bind.
     */
    private void onWalletLoaded(BaseActivity activity, String url, Wallet wallet) {
        if (activity != null) {
            activity.hideLoading();
        }
        openAlipayOrBind(wallet.getWithdrawBind(), url);
    }

    public final void queryWalletAndWithdraw(String url) {
        // The cast is done once so loading, hiding and disposal all use the same activity or skip
        // together.
        BaseActivity activity = context instanceof BaseActivity ? (BaseActivity) context : null;
        if (activity != null) {
            activity.showLoading("");
        }
        Disposable disposable = UserApi.getInstance().fetchWalletInfo()
                .subscribe(walletInfo -> onWalletLoaded(activity, url, walletInfo), new ApiCallback("/p3/qmld/yaeelj") {
                    @Override
                    public void onError(ForestException e) {
                        // On failure only the loading is hidden and pendingResult keeps its value,
                        // so the next click queries the wallet again.
                        if (activity != null) {
                            activity.hideLoading();
                        }
                    }
                });
        if (activity != null) {
            activity.compositeDisposable.add(disposable);
        }
    }

}
