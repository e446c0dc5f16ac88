package com.torviren.timespace.presenter.k;

import com.arellomobile.mvp.a.a_2;
import com.torviren.timespace.model.bean.resp.KeyResp;

/**
 * Each method passes its command to a_4.a before calling the views in b. a_4.b runs only when b is
 * non-null and non-empty.
 */
public class KeyViewState extends a_2<KeyView> implements KeyView {


    @Override
    public void showKey(KeyResp.Key key) {
        KeySuccessCommand keySuccessCommand = new KeySuccessCommand(key);
        this.a_4.a(keySuccessCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for(KeyView v : this.b) {
                v.showKey(key);
            }
            this.a_4.b(keySuccessCommand);
        }
    }

    @Override
    public void showKeyError(String msg) {
        KeyFailedCommand keyFailedCommand = new KeyFailedCommand(msg);
        this.a_4.a(keyFailedCommand);
        if (this.b != null && !this.b.isEmpty()) {
            for(KeyView v : this.b) {
                v.showKeyError(msg);
            }
            this.a_4.b(keyFailedCommand);
        }
    }

    /**
     * Keeps the key reference as given; a() replays showKey with it.
     */
    public class KeySuccessCommand extends com.arellomobile.mvp.a.b<KeyView> {

        public final KeyResp.Key key;

        KeySuccessCommand(KeyResp.Key key) {
            super("keySuccess", com.arellomobile.mvp.a.a.a.class);
            this.key = key;
        }

        @Override
        public void a(KeyView viewState) {
            viewState.showKey(this.key);
        }
    }

    public class KeyFailedCommand extends com.arellomobile.mvp.a.b<KeyView> {

        public final String msg;

        KeyFailedCommand(String msg) {
            super("keyFailed", com.arellomobile.mvp.a.a.a.class);
            this.msg = msg;
        }

        @Override
        public void a(KeyView viewState) {
            viewState.showKeyError(this.msg);
        }


    }
}
