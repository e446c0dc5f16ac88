/*
 * Parses a set of temporary STS credentials. It extends the generic BaseResp from the resp
 * package, not the BaseResp of this package, so its payload type is DataBean.
 */
package com.torviren.timespace.model.bean;

import com.torviren.timespace.model.bean.resp.BaseResp;

/**
 * Aliyun STS credentials for uploads and playback.
 */
public class StsAuthorResp extends BaseResp<StsAuthorResp.DataBean> {

    public static class DataBean {
        private String requestId;
        /**
         * Null when the response has no credentials object, while requestId can still be present.
         */
        private CredentialsBean credentials;

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public CredentialsBean getCredentials() {
            return credentials;
        }

        public void setCredentials(CredentialsBean credentials) {
            this.credentials = credentials;
        }

        /**
         * expiration is the UTC time text STS sends, e.g. 2019-01-01T00:00:00Z.
         */
        public static class CredentialsBean {
            /**
             * The key id, the key secret and the security token form one set that is issued
             * together and stops working at expiration.
             */
            private String accessKeyId;
            private String accessKeySecret;
            private String securityToken;
            private String expiration;

            public String getAccessKeyId() {
                return accessKeyId;
            }

            public void setAccessKeyId(String accessKeyId) {
                this.accessKeyId = accessKeyId;
            }

            public String getAccessKeySecret() {
                return accessKeySecret;
            }

            public void setAccessKeySecret(String accessKeySecret) {
                this.accessKeySecret = accessKeySecret;
            }

            public String getSecurityToken() {
                return securityToken;
            }

            public void setSecurityToken(String securityToken) {
                this.securityToken = securityToken;
            }

            public String getExpiration() {
                return expiration;
            }

            /**
             * Kept as text; nothing here parses it or checks whether the time has passed.
             */
            public void setExpiration(String expiration) {
                this.expiration = expiration;
            }
        }
    }
}
