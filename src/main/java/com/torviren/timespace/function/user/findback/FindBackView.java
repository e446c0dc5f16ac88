/*
 * The contract the reset presenter calls on its view: MessageView's dialog and toast methods plus
 * finishing the screen.
 */
package com.torviren.timespace.function.user.findback;

import com.torviren.timespace.common.mvp.MessageView;

public interface FindBackView extends MessageView {
    void finishActivity();
}
