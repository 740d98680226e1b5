// Stand-in for NetEase NIM SDK com.netease.nimlib.sdk.SDKOptions (no option is read by the in-memory IM).
package com.netease.nimlib.sdk;

public class SDKOptions {
    public static final SDKOptions DEFAULT = new SDKOptions();
}
