// Stand-in for TUIKit's general configuration (com.tencent.qcloud.tim.uikit.config.GeneralConfig).
package com.tencent.qcloud.tim.uikit.config;

/**
 * The app keeps TUIKit's defaults, so the configuration carries nothing.
 */
public class GeneralConfig {
}
