// Stand-in for TUIKit's custom emoji configuration (com.tencent.qcloud.tim.uikit.config.CustomFaceConfig).
package com.tencent.qcloud.tim.uikit.config;

/**
 * The app adds no custom emoji groups, so the default configuration carries nothing.
 */
public class CustomFaceConfig {
}
