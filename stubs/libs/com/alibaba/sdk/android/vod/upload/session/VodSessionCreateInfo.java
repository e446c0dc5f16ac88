// Replacement for the Aliyun VOD upload SDK (a video cloud service that can't be had here): what one upload sends:
// files, STS credentials and video info.
package com.alibaba.sdk.android.vod.upload.session;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;

public class VodSessionCreateInfo {

    private final Builder builder;

    private VodSessionCreateInfo(Builder builder) {
        this.builder = builder;
    }

    public String getImagePath() {
        return builder.imagePath;
    }

    public String getVideoPath() {
        return builder.videoPath;
    }

    public String getAccessKeyId() {
        return builder.accessKeyId;
    }

    public String getAccessKeySecret() {
        return builder.accessKeySecret;
    }

    public String getSecurityToken() {
        return builder.securityToken;
    }

    public VodHttpClientConfig getVodHttpClientConfig() {
        return builder.vodHttpClientConfig;
    }

    public static class Builder {

        private String imagePath;
        private String videoPath;
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expriedTime;
        private String requestID;
        private boolean isTranscode;
        private SvideoInfo svideoInfo;
        private VodHttpClientConfig vodHttpClientConfig;

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Builder setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public Builder setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
            return this;
        }

        public Builder setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
            return this;
        }

        public Builder setExpriedTime(String expriedTime) {
            this.expriedTime = expriedTime;
            return this;
        }

        public Builder setRequestID(String requestID) {
            this.requestID = requestID;
            return this;
        }

        public Builder setIsTranscode(boolean isTranscode) {
            this.isTranscode = isTranscode;
            return this;
        }

        public Builder setSvideoInfo(SvideoInfo svideoInfo) {
            this.svideoInfo = svideoInfo;
            return this;
        }

        public Builder setVodHttpClientConfig(VodHttpClientConfig vodHttpClientConfig) {
            this.vodHttpClientConfig = vodHttpClientConfig;
            return this;
        }

        public VodSessionCreateInfo build() {
            return new VodSessionCreateInfo(this);
        }
    }
}
