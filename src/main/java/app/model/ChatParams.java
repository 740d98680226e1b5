/*
 * Carries the client's identifying strings and token, filled either all at once through the
 * eight-argument constructor or field by field through setters, with no checks on any value.
 */
package app.model;

public class ChatParams {

    public String appKey;
    /**
     * The no-argument constructor leaves version as "1" and every other field null; the full
     * constructor overwrites it, even with null.
     */
    public String version = "1";
    public String packageName;
    public String platform;
    public String deviceModel;
    public String osVersion;
    public String userAgent;
    public String token;

    public ChatParams() {

    }

    /**
     * Parameters come in a different order from the field declarations, and since all eight are
     * String, swapping two arguments compiles without error and stores values in the wrong fields.
     */
    public ChatParams(String appKey, String platform, String token, String packageName, String version, String userAgent, String deviceModel, String osVersion) {
        this.appKey = appKey;
        this.platform = platform;
        this.token = token;
        this.packageName = packageName;
        this.version = version;
        this.userAgent = userAgent;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
    }


    public String getPackageName() {
        return packageName;
    }


    public void setPlatform(String platform) {
        this.platform = platform;
    }


    public void setToken(String token) {
        this.token = token;
    }


    public String getToken() {
        return token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }


    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }


    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }


    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPlatform() {
        return platform;
    }


    public String getAppKey() {
        return appKey;
    }


    public String getUserAgent() {
        return userAgent;
    }


    public String getVersion() {
        return version;
    }

    public String getDeviceModel() {
        return deviceModel;
    }


    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
