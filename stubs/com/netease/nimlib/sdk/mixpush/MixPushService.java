// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.mixpush.MixPushService: keeps the no-disturb setting (no push exists here).
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MixPushService {
    InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime);

    NoDisturbConfig getPushNoDisturbConfig();
}
