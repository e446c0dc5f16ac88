// Replacement for the Aliyun VOD upload SDK (a video cloud service that can't be had here): retry and timeout
// settings of the upload client.
package com.alibaba.sdk.android.vod.upload.session;

public class VodHttpClientConfig {

    private final int maxRetryCount;
    private final int connectionTimeout;
    private final int socketTimeout;

    private VodHttpClientConfig(Builder builder) {
        this.maxRetryCount = builder.maxRetryCount;
        this.connectionTimeout = builder.connectionTimeout;
        this.socketTimeout = builder.socketTimeout;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public static class Builder {

        private int maxRetryCount;
        private int connectionTimeout;
        private int socketTimeout;

        public Builder setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public VodHttpClientConfig build() {
            return new VodHttpClientConfig(this);
        }
    }
}
