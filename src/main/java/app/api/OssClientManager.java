/*
 * Holds one object storage client and rebuilds it whenever the endpoint string stored in prefs
 * under "endPoint" changes. getOssClient and isStale share the client and the endpoint it was
 * built for under the instance lock. An uploader can therefore ask isStale before a batch and
 * fetch a fresh client when the app was pointed elsewhere.
 */
package app.api;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.cyteren.jy.App;

import utils.SpUtils;

/**
 * The object storage client, built once from the endpoint the global config stored and the
 * temporary credentials FederationTokenProvider fetches from the app's server.
 */
public class OssClientManager {

    public static final OssClientManager INSTANCE = new OssClientManager();

    public OSSClient ossClient;
    public String endPoint;

    public static OssClientManager getInstance() {
        return INSTANCE;
    }

    public synchronized OSSClient getOssClient() {
        String current = SpUtils.getString("endPoint");
        // The client is rebuilt on a changed endpoint as well as on first use, which is why
        // isStale reports false right after this call.
        if (ossClient == null || !current.equals(endPoint)) {
            endPoint = current;
            ClientConfiguration conf = new ClientConfiguration();
            // The SDK retries a failed request once before reporting the failure.
            conf.setMaxErrorRetry(1);
            // For an IP endpoint (a private deployment) the SDK sends the Host header given here.
            String host = android.net.Uri.parse(endPoint).getAuthority();
            if (host != null) {
                conf.setIpWithHeader(host);
            }
            ossClient = new OSSClient(App.getInstance(), endPoint, new FederationTokenProvider(), conf);
        }
        return ossClient;
    }

    /**
     * True when the client was built for another endpoint than the one the global config stored
     * last (the app was pointed at another server), so the uploader holding it is built again.
     */
    public synchronized boolean isStale(OSSClient client) {
        // Comparing by identity also catches a client that was handed out before a later rebuild.
        return client != ossClient || !SpUtils.getString("endPoint").equals(endPoint);
    }
}
