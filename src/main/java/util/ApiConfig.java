/*
 * A single shared instance whose getter reads UrlConfig.baseUrl on every call, so a changed
 * address is seen without a new object.
 */
package util;

import app.util.UrlConfig;

/**
 * The request settings the old start page hands to UserApi.setConfig: the server address the
 * app is set to.
 */
public class ApiConfig {

    private static final ApiConfig INSTANCE = new ApiConfig();

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return UrlConfig.baseUrl;
    }
}
