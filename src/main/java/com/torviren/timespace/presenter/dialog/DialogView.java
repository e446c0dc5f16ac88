package com.torviren.timespace.presenter.dialog;

import com.torviren.timespace.common.mvp.MessageView;

/**
 * @Description : Dialog相关的View接口
 */
public interface DialogView extends MessageView {
}
