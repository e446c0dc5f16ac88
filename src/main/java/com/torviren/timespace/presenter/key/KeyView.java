/*
 * Declares two view callbacks for a key request: one receives the key, the other an error message.
 */
package com.torviren.timespace.presenter.key;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.KeyResp;

public interface KeyView extends BaseView {

    void showKey(KeyResp.Key key);

    void showKeyError(String msg);
}
