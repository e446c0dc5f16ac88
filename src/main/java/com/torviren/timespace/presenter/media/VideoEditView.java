/*
 * Callbacks a video edit screen receives when add or delete requests finish.
 */
package com.torviren.timespace.presenter.media;

import com.torviren.timespace.common.mvp.BaseView;

public interface VideoEditView extends BaseView {

    void addSuccess();

    void addFailed(String message);

    void delSuccess();

    void delFailed(String message);

}
