/*
 * Header row of the chat conversation list with two entries. The notice entry opens
 * OfficialNoticeActivity. The service entry first requests storage write permission through the
 * owning fragment, then opens a service page built by ServiceIntentBuilder. updateServiceInfo
 * refreshes the service entry's unread badge and last message from a ServiceRecentContact. The
 * constructor sets context and fragment, which the click handlers need, and then binds the views.
 */
package com.cyteren.jy.message.chat.conversation;

import utils.PermissionRequester;
import app.util.ToastUtils2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.juyuan.OfficialNoticeActivity;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.ServiceRecentContact;

import app.util.DeviceInfo;
import app.util.UrlConfig;

import support.ServiceIntentBuilder;

import com.yanzhenjie.permission.AndPermission;

public class ChatHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_serviceUnreadPoint)
    public TextView tvServiceUnreadPoint;
    @BindView(R.id.tv_serviceContent)
    public TextView tvServiceContent;
    public Context context;
    /**
     * Fragment that hosts the permission request and the permission settings screen, and that
     * starts the service page.
     */
    public ChatConversationFragment fragment;

    @OnClick({R.id.rl_gftz, R.id.rl_service})
    public void onClick(View view) {
        // Only the two ids bound in the click binding arrive here; any other id does nothing.
        switch (view.getId()) {
            case R.id.rl_gftz:
                context.startActivity(new Intent(context, OfficialNoticeActivity.class));
                break;
            case R.id.rl_service:
                openService();
                break;
        }
    }

    public ChatHeaderViewHolder(ChatConversationFragment fragment, @NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        this.fragment = fragment;
        ButterKnife.bind(this, itemView);
    }

    /**
     * --------------------------------------------- 客服 -------------------------------------
     */
    public void updateServiceInfo(RecentContact recent) {
        // Any other RecentContact type, and also null, is ignored, so the header keeps what it
        // showed before.
        if (recent instanceof ServiceRecentContact) {
            if (tvServiceUnreadPoint == null) {
                return;
            }
            ServiceRecentContact serviceContact = (ServiceRecentContact) recent;
            int unReadNum = serviceContact.getServiceUnreadCount();
            // A count of zero or below hides the badge; a count of 3 shows the text "3".
            if (unReadNum <= 0) {
                tvServiceUnreadPoint.setVisibility(View.GONE);
            } else {
                tvServiceUnreadPoint.setText(String.valueOf(unReadNum));
                tvServiceUnreadPoint.setVisibility(View.VISIBLE);
            }
            String serviceLastMessage = serviceContact.getServiceContent();
            // An empty or null message leaves the previously shown text in place rather than
            // blanking it.
            if (!TextUtils.isEmpty(serviceLastMessage)) {
                tvServiceContent.setText(serviceLastMessage);
            }
        }
    }

    /**
     * 请求存储权限失败
     */
    private void onStoragePermissionDenied(List<String> garntedList) {
        ToastUtils2.show(App.getInstance(), "请打开存储权限！");
        //检查是否永久拒绝
        if (AndPermission.hasAlwaysDeniedPermission(fragment, garntedList)) {
            AndPermission.with(fragment).runtime().setting().start(1); //设置中开启权限
        }
    }

    /**
     * 请求存储权限成功
     */
    private void onStoragePermissionGranted(List<String> grantedList) {
        openServiceWebPage();
    }

    /**
     * 打开客服WebView
     */
    public final void openServiceWebPage() {
        // The page gets a single parameter, source, holding the inner map's toString form:
        // key=value pairs inside braces, in HashMap iteration order.
        Map<String, String> data = new HashMap<>();
        Map<String, String> orderData = new HashMap<>();
        orderData.put("imei", "");
        orderData.put("oaid", "");
        orderData.put("os", "android");
        orderData.put("version", "3.3.0");
        orderData.put("version_code", "79");
        orderData.put("device_info", DeviceInfo.getDeviceInfo().toString());
        orderData.put("channel_code", UrlConfig.baseUrl);
        data.put("source", orderData.toString());
        Intent intent = new ServiceIntentBuilder(context).setParams(data).build();
        fragment.startActivity(intent);
    }

    public final void openService() {
        //权限请求
        PermissionRequester.request(fragment, ChatConversationFragment.class.getName(),
                this::onStoragePermissionGranted, this::onStoragePermissionDenied,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

}
