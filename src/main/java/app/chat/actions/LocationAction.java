/*
 * Sends the current location as a chat message. A tap first checks that messages may be sent, then
 * that location permission is held and GPS is on, and only then asks the UI kit's location
 * provider for a fix and sends the result. When either check fails, it shows one reused dialog
 * whose confirm button opens the GPS settings or requests permission, depending on the mode.
 */
package app.chat.actions;

import utils.GpsUtil;
import utils.PermissionRequester;

import android.Manifest;
import android.app.Activity;
import android.text.Html;

import com.cyteren.jy.R;
import com.cyteren.jy.message.chat.activity.ChatMessageActivity;
import com.cyteren.jy.widget.MainDialog;
import com.netease.nim.uikit.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import app.chat.NimHelper;
import listener.DialogCallback;
import com.yanzhenjie.permission.AndPermission;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class LocationAction extends BaseAction {

    public ChatMessageActivity activity;
    public MainDialog dialog;

    public LocationAction(ChatMessageActivity activity) {
        super(R.mipmap.btn_weizhi, R.string.input_panel_location);
        this.activity = activity;
    }

    @Override
    public void onActionClick() {
        // Stops before any permission or GPS prompt when the activity reports that sending is not
        // allowed.
        if (!activity.canSendMessage())
            return;
        Boolean isStrongG = AndPermission.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (isStrongG) {
            boolean isGPSOpen = GpsUtil.isGpsOpen(getActivity());
            if (isGPSOpen) {
                requestCurrentLocation();
            } else {
                showLocationDialog(getActivity(), R.string.home_city_location_gps_fail, 0);
            }
        } else {
            showLocationDialog(getActivity(), R.string.home_city_location_fail, 1);
        }
    }

    public final void requestCurrentLocation() {
        // When no location provider is registered, the tap does nothing.
        if (NimUIKitImpl.getLocationProvider() != null) {
            NimUIKitImpl.getLocationProvider().requestLocation(getActivity(), (lng, lat, address) -> {
                sendLocationMessage(lng, lat, address);
            });
        }
    }

    private void sendLocationMessage(double lng, double lat, String address) {
        // The provider callback gives longitude first, while createLocationMessage takes latitude
        // first, so the two arguments swap places here.
        IMMessage message = MessageBuilder.createLocationMessage(getAccount(), getSessionType(), lat, lng, address);
        message.setPushContent("给你发了一条消息");
        sendMessage(message);
    }

    public final void showLocationDialog(final Activity context,
                                    int msgId,
                                    final int mode) {  // 0 打开系统定位  1 请求权限
        // The dialog is created once and then kept. Later calls replace its text and listener, so
        // the mode of the latest call decides what confirm does.
        if (dialog == null) {
            dialog = new MainDialog(context);
            dialog.setConfirmText("去设置");
        }
        dialog.showContent(Html.fromHtml(context.getString(msgId)));
        dialog.setListener(new DialogCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void onConfirm(int postion) {
                if (mode == 0) {
                    GpsUtil.openGpsSettings(context, 0);   // 跳去打开GPS
                } else {
                    requestLocationPermission(context);
                }
            }
        });
        // If the dialog is already visible, it stays open with the new content instead of being
        // shown again.
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    public final void requestLocationPermission(Activity context) {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Requests permission only while NimHelper.isActivityDestroyed reports false for the
        // activity.
        if (!NimHelper.isActivityDestroyed(context)) {
            PermissionRequester.request(context, LocationAction.class.getName(), strings -> {
                onPermissionGranted(strings);
            }, strings -> {
                onPermissionDenied(context, strings);
            }, permissions);
        }
    }

    public static void onPermissionGranted(List<String> strings) {
    }

    public static void onPermissionDenied(Activity activity, List<String> strings) {
        // Only a permission that was permanently denied opens the app's permission settings page,
        // started with request code 1. Ordinary denials do nothing.
        if (AndPermission.hasAlwaysDeniedPermission(activity, strings)) {
            AndPermission.with(activity).runtime().setting().start(1);
        }
    }
}
