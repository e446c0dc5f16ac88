/*
 * Holds the values for one share action as plain fields with getters and setters, and does no
 * checking. The two wx fields feed the mini-program share in ShareHelper.shareToWechat. The image
 * path is handed to the other share routes alongside the image URL.
 */
package com.torviren.timespace.common.share;

public class ShareContent {

    /**
     * These two fields are read only by the mini-program route.
     */
    private String wxUserName;
    private String wxPath;

    private String title;
    private String text;
    private String musicUrl;
    private String imageUrl;
    private String url;

    /**
     * Local image file; shareToPlatform passes it on only when it is not blank.
     */
    private String imagePath;

    public String getWxUserName() {
        return wxUserName;
    }

    public void setWxUserName(String wxUserName) {
        this.wxUserName = wxUserName;
    }

    public String getWxPath() {
        return wxPath;
    }

    public void setWxPath(String wxPath) {
        this.wxPath = wxPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
