/*
 * Response for one schedule's detail. DataBean extends the schedule list row, so every list field
 * is present, and adds latitude, longitude and the pictures.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one schedule; the data is a schedule row plus its position and pictures.
 */
public class ScheduleDetailResp2 extends BaseResp<ScheduleDetailResp2.DataBean> {

    public static class DataBean extends ScheduleListResp2.ScheduleBean {
        /**
         * Boxed Double, so a missing position stays null rather than reading as 0.0, which is a
         * real coordinate.
         */
        private Double latitude;
        private Double longitude;
        /**
         * Starts as an empty list, so getPicture is non-null unless a null is set.
         */
        private List<PictureBean> picture = new ArrayList<>();

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public List<PictureBean> getPicture() {
            return picture;
        }

        public void setPicture(List<PictureBean> picture) {
            this.picture = picture;
        }
    }
}
