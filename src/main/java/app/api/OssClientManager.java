package app.api;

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
        if (ossClient == null || !current.equals(endPoint)) {
            endPoint = current;
            ClientConfiguration conf = new ClientConfiguration();
            conf.setMaxErrorRetry(1);
            // An IP endpoint (a private deployment) gets the bucket only through the Host header.
            String host = android.net.Uri.parse(current).getHost();
            if (host != null && host.matches("[0-9.]+")) {
                conf.setIpWithHeader(SpUtils.getString("bucket") + "." + host);
            }
            ossClient = new OSSClient(App.getInstance(), endPoint, new FederationTokenProvider(), conf);
        }
        return ossClient;
    }
}
