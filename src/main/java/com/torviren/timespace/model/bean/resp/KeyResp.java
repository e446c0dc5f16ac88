/*
 * Describes the key API response: its payload Key holds a cache key string and a public key
 * string, both null until set and stored without parsing or checks.
 */
package com.torviren.timespace.model.bean.resp;

public class KeyResp extends BaseResp<KeyResp.Key> {


    public static class Key {
        /**
         * 缓存key
         */
        private String cacheKey;
        /**
         * 公钥
         */
        private String publicKey;

        public String getCacheKey() {
            return cacheKey;
        }

        public void setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }

}
