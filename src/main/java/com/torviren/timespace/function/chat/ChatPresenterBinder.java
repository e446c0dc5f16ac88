/*
 * Gives the MVP library a new ChatViewState on every getViewState call; that object records and
 * forwards ChatView calls.
 */
package com.torviren.timespace.function.chat;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ChatPresenterBinder extends ViewStateProvider {
    @Override public MvpViewState<? extends MvpView> getViewState() {
        return new ChatViewState();
    }
}
