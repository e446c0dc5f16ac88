/*
 * Result callbacks for one tag change, each given the tag and requested state; failure adds the
 * message.
 */
package com.torviren.timespace.presenter.subscription;

import com.torviren.timespace.common.mvp.MessageView;

public interface SubscribeView extends MessageView {

    void onSubscriptionChanged(String tag, boolean subscribed);

    void onSubscriptionFailed(String tag, boolean subscribed, String errMsg);

}
