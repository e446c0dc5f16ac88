/*
 * Response for one schedule album: its colour and top cover image, plus its schedules. The
 * schedules use ScheduleListResp2.ScheduleBean, the same row type as the schedule list, so code
 * that renders list rows can take them unchanged.
 */
package com.torviren.timespace.model.bean.resp;

import java.util.List;

/**
 * One schedule album: its look and its schedules.
 */
public class ScheduleAlbumDetailResp extends BaseResp<ScheduleAlbumDetailResp.DataBean> {

    public static class DataBean {
        private String albumColor;
        private String coverTop;
        /**
         * Null when the reply has no list, because no empty default is created; callers must check
         * before looping.
         */
        private List<ScheduleListResp2.ScheduleBean> scheduleList;

        public String getAlbumColor() {
            return albumColor;
        }

        public void setAlbumColor(String albumColor) {
            this.albumColor = albumColor;
        }

        public String getCoverTop() {
            return coverTop;
        }

        public void setCoverTop(String coverTop) {
            this.coverTop = coverTop;
        }

        public List<ScheduleListResp2.ScheduleBean> getScheduleList() {
            return scheduleList;
        }

        public void setScheduleList(List<ScheduleListResp2.ScheduleBean> scheduleList) {
            this.scheduleList = scheduleList;
        }
    }
}
