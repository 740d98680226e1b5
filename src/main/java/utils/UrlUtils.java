/*
 * Turns a path from the server into an address to load. Absolute and on-device paths pass through
 * unchanged. Any other path gets the image host stored by SpUtils put in front, joined to it by
 * exactly one slash.
 */
package utils;

import android.text.TextUtils;

/**
 * Addresses of uploaded files: the server sends object paths, shown under the image host of the
 * global config (SpUtils "ossImageUrl").
 */
public class UrlUtils {

    /**
     * url as is when it is absolute (http, https, a local file or content uri), else the image
     * host followed by the path.
     */
    public static String getFullUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("://") || url.startsWith("/storage") || url.startsWith("/data")) {
            return url;
        }
        String host = SpUtils.getString("ossImageUrl", "");
        if (host.endsWith("/") && url.startsWith("/")) {
            return host + url.substring(1);
        }
        if (!host.isEmpty() && !host.endsWith("/") && !url.startsWith("/")) {
            return host + "/" + url;
        }
        // Reached with an empty host, or when exactly one side already holds the slash.
        return host + url;
    }

    public static String formatUrl(String url) {
        return getFullUrl(url);
    }
}
