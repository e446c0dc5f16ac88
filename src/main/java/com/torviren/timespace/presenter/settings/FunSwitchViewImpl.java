/*
 * Holds one command type, and its AddToEndStrategy keeps every updateFunSwitch call queued, so a
 * screen attaching later gets one replay per completed fetch.
 */
package com.torviren.timespace.presenter.settings;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

// Records view commands and forwards them to the attached views
public class FunSwitchViewImpl extends MvpViewState<FunSwitchView> implements FunSwitchView {

    public class UpdateFunSwitchCommand extends ViewCommand<FunSwitchView> {

        UpdateFunSwitchCommand() {
            super("updateFunSwitch", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(FunSwitchView viewToApply) {
            viewToApply.updateFunSwitch();
        }

    }

    @Override
    public void updateFunSwitch() {
        UpdateFunSwitchCommand command = new UpdateFunSwitchCommand();
        // Queued before the attached-view check, so a fetch that completes with no screen shown is
        // still delivered when one attaches.
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (FunSwitchView item : mViews) {
            item.updateFunSwitch();
        }
        mViewCommands.afterApply(command);
    }

}
