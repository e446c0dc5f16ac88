/*
 * Response telling whether the user follows another user, as one boolean that reads false when
 * unset.
 */
package com.torviren.timespace.model.bean.resp;

/**
 * Whether the user follows another one.
 */
public class UserFollowedResp extends BaseResp<UserFollowedResp.DataBean> {

    public static class DataBean {
        private boolean isFollow;

        public boolean isFollow() {
            return isFollow;
        }

        public void setFollow(boolean isFollow) {
            this.isFollow = isFollow;
        }
    }
}
