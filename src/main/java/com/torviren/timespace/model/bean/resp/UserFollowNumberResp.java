/*
 * Response wrapper whose DataBean payload holds two whole-number counters, followNum and
 * passiveFollowNum, taken from the matching keys in the sample. A key missing from the response
 * leaves its counter at 0.
 */
package com.torviren.timespace.model.bean.resp;

/**
 * @describe 用户的关注数量响应
 */

public class UserFollowNumberResp extends BaseResp<UserFollowNumberResp.DataBean>{

    public static class DataBean {
        /**
         * followNum : 1
         * passiveFollowNum : 1
         */

        private int followNum;
        private int passiveFollowNum;

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public int getPassiveFollowNum() {
            return passiveFollowNum;
        }

        public void setPassiveFollowNum(int passiveFollowNum) {
            this.passiveFollowNum = passiveFollowNum;
        }
    }
}
