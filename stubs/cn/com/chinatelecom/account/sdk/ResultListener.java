// Stand-in for the China Telecom one-tap login SDK's result callback (cn.com.chinatelecom.account.sdk.ResultListener).
package cn.com.chinatelecom.account.sdk;

/**
 * Receives the SDK's answer as a JSON string: {"result":0,...} on success, any other result code
 * on failure.
 */
public interface ResultListener {
    void onResult(String result);
}
