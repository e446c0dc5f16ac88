/*
 * Builds a picture-upload request: a session plus a list of ListBean entries, one per picture,
 * each with its full and small image URLs, a byte size and a cover flag. setList stores the
 * caller's list reference, so later edits to that list still show in the request.
 */
package com.torviren.timespace.model.bean.req;

import java.util.List;

/**
 * Adds pictures to the user's album.
 */
public class AddPictureReq {
    private String session;
    private List<ListBean> list;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * isCover "1" marks the cover; imgSize is in bytes.
     */
    public static class ListBean {
        private String imgUrl;
        private String iconUrl;
        private long imgSize;
        /**
         * Stored as a String, not a boolean, so the cover test compares text with equals. A null
         * value means the flag was never set.
         */
        private String isCover;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public long getImgSize() {
            return imgSize;
        }

        public void setImgSize(long imgSize) {
            this.imgSize = imgSize;
        }

        public String getIsCover() {
            return isCover;
        }

        public void setIsCover(String isCover) {
            this.isCover = isCover;
        }
    }
}
