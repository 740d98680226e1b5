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
        if (ossClient == null || !current.equals(endPoint)) {
            endPoint = current;
            ClientConfiguration conf = new ClientConfiguration();
            conf.setMaxErrorRetry(1);
            // For an address endpoint (the stub server) the SDK sends requests to the address
            // with the Host header given here, which names the bucket as a domain endpoint would.
            Uri uri = Uri.parse(endPoint);
            if (uri.getHost() != null && uri.getHost().matches("[0-9.]+")) {
                String host = uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
                conf.setIpWithHeader(SpUtils.getString("bucket") + "." + host);
            }
            ossClient = new OSSClient(App.getInstance(), endPoint, new FederationTokenProvider(), conf);
        }
        return ossClient;
    }
}
