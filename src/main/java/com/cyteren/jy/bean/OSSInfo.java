/*
 * Wraps a CredentialsBean of access key id, key secret, security token and expiration text, all
 * read-only strings. getCredentials returns null when the wrapper was built without them.
 */
package com.cyteren.jy.bean;

public class OSSInfo {
    private CredentialsBean credentials;

    public CredentialsBean getCredentials() {
        return credentials;
    }

    public static class CredentialsBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getExpiration() {
            return expiration;
        }
    }
}
