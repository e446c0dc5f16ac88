/*
 * Callbacks for a news item's thumb: count only, normal or lit state with count, and failure text.
 */
package com.torviren.timespace.presenter.news;

import com.torviren.timespace.common.mvp.BaseView;

public interface ThumbView extends BaseView {

    void updateThumbCount(int thumbCount);

    void showCommonFailed(String errMsg);

    void showNormalThumb(int thumbCount);

    void showLightThumb(int thumbCount);
}
