/*
 * Supplies a fresh UnbindBankCardViewPresenter as the view state for UnbindBankCardView whenever
 * the MVP framework asks for one.
 */
package com.torviren.timespace.function.user.bank;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class UnbindBankCardDelegate extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new UnbindBankCardViewPresenter();
  }
}
