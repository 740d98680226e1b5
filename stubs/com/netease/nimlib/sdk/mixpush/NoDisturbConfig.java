// Stand-in for NetEase NIM SDK's no-disturb push setting (MixPushService.getPushNoDisturbConfig()).
package com.netease.nimlib.sdk.mixpush;

public class NoDisturbConfig {
    private final boolean open;
    private final String startTime;
    private final String endTime;

    public NoDisturbConfig(boolean open, String startTime, String endTime) {
        this.open = open;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean isOpen() {
        return open;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
