// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.msg.model.CustomMessageConfig (flags are kept, not acted on).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enableSelfSync = true;
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
