// Stand-in for the China Telecom one-tap login SDK's request settings (cn.com.chinatelecom.account.sdk.CtSetting).
package cn.com.chinatelecom.account.sdk;

/**
 * Request options of the real SDK (timeouts). The app passes null; nothing is read from it.
 */
public class CtSetting {
}
