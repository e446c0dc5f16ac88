/*
 * Records calls on CityView so that the MvpViewState base can replay them. All six commands use
 * AddToEndStrategy. Their tags are "updateRegion", "regionFailed", "showToast" and "showDialog",
 * and the last two are each shared by an int command and a String command.
 */
package com.torviren.timespace.presenter.city;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.CityListResp;

import java.util.List;

/**
 * Each call is wrapped in a command whose apply method repeats the same CityView call with the
 * stored arguments. The call is then forwarded to every element of mViews.
 */
public class CityViewState extends MvpViewState<CityView> implements CityView {

    @Override
    public void showRegions(List<CityListResp.DataBean.CityListBean> hotCities, List<CityListResp.DataBean.CityListBean> allCities) {
        UpdateRegionCommand updateRegionCommand = new UpdateRegionCommand(hotCities, allCities);
        // mViewCommands.beforeApply gets the command before the emptiness check, so it is reached
        // even when mViews is null or empty.
        mViewCommands.beforeApply(updateRegionCommand);
        // If mViews is null or empty, no view method runs and mViewCommands.afterApply is skipped
        // for this command.
        if (mViews == null || mViews.isEmpty())
            return;
        for (CityView viewInterface : mViews) {
            viewInterface.showRegions(hotCities, allCities);
        }
        // mViewCommands.afterApply is reached only after every element of mViews has had the call.
        mViewCommands.afterApply(updateRegionCommand);
    }

    @Override
    public void showRegionError(String message) {
        // This follows the same order as showRegions: mViewCommands.beforeApply first, then the
        // views, then mViewCommands.afterApply.
        RegionFailedCommand regionFailedCommand = new RegionFailedCommand(message);
        mViewCommands.beforeApply(regionFailedCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (CityView viewInterface : mViews) {
            viewInterface.showRegionError(message);
        }
        mViewCommands.afterApply(regionFailedCommand);
    }

    /**
     * The resource id reaches each view unchanged. ShowDialogIntCommand keeps it for replay under
     * the tag "showDialog".
     */
    @Override
    public void showDialog(int res) {
        ShowDialogIntCommand showDialogIntCommand = new ShowDialogIntCommand(res);
        mViewCommands.beforeApply(showDialogIntCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (CityView viewInterface : mViews) {
            viewInterface.showDialog(res);
        }
        mViewCommands.afterApply(showDialogIntCommand);
    }

    /**
     * The String dialog produces a different command class from showDialog, but both carry the tag
     * "showDialog".
     */
    @Override
    public void showMessageDialog(String message) {
        ShowDialogStringCommand showDialogStringCommand = new ShowDialogStringCommand(message);
        mViewCommands.beforeApply(showDialogStringCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (CityView viewInterface : mViews) {
            viewInterface.showMessageDialog(message);
        }
        mViewCommands.afterApply(showDialogStringCommand);
    }

    /**
     * The String and int toast methods build different command classes, but both commands carry
     * the tag "showToast".
     */
    @Override
    public void showToast(String message) {
        ShowToastStringCommand showToastStringCommand = new ShowToastStringCommand(message);
        mViewCommands.beforeApply(showToastStringCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (CityView viewInterface : mViews) {
            viewInterface.showToast(message);
        }
        mViewCommands.afterApply(showToastStringCommand);
    }

    @Override
    public void showToastRes(int res) {
        ShowToastIntCommand showToastIntCommand = new ShowToastIntCommand(res);
        mViewCommands.beforeApply(showToastIntCommand);
        if (mViews == null || mViews.isEmpty())
            return;
        for (CityView viewInterface : mViews) {
            viewInterface.showToastRes(res);
        }
        mViewCommands.afterApply(showToastIntCommand);
    }
    /**
     * Although the tag reads "showToast", apply replays showToastRes with the stored int, not
     * showToast.
     */
    public class ShowToastIntCommand extends ViewCommand<CityView> {

        /**
         * value is final, so a replay always uses the id from the original call.
         */
        public final int value;

        ShowToastIntCommand(int value) {
            super("showToast", AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(CityView mvpView) {
            mvpView.showToastRes(value);
        }
    }


    /**
     * Keeps the toast text, and apply replays showToast with it.
     */
    public class ShowToastStringCommand extends ViewCommand<CityView> {

        public final String value;

        ShowToastStringCommand(String value) {
            super("showToast", AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(CityView mvpView) {
            mvpView.showToast(value);
        }
    }

    /**
     * It shares its tag with ShowDialogIntCommand, but apply calls showMessageDialog, the String
     * variant.
     */
    public class ShowDialogStringCommand extends ViewCommand<CityView> {

        public final String value;

        ShowDialogStringCommand(String value) {
            super("showDialog", AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(CityView mvpView) {
            mvpView.showMessageDialog(value);
        }
    }

    /**
     * apply calls showDialog with the stored resource id.
     */
    public class ShowDialogIntCommand extends ViewCommand<CityView> {

        public final int value;

        ShowDialogIntCommand(int value) {
            super("showDialog", AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(CityView mvpView) {
            mvpView.showDialog(value);
        }
    }

    /**
     * Tagged "regionFailed"; apply replays showRegionError with the stored message.
     */
    public class RegionFailedCommand extends ViewCommand<CityView> {

        public final String value;

        RegionFailedCommand(String value) {
            super("regionFailed", AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(CityView mvpView) {
            mvpView.showRegionError(value);
        }
    }

    public class UpdateRegionCommand extends ViewCommand<CityView> {

        public final List<CityListResp.DataBean.CityListBean> hotCities;
        public final List<CityListResp.DataBean.CityListBean> allCities;

        /**
         * Both lists are stored by reference, not copied. Any later change to those lists is
         * visible when apply runs.
         */
        UpdateRegionCommand(List<CityListResp.DataBean.CityListBean> hotCities, List<CityListResp.DataBean.CityListBean> allCities) {
            super("updateRegion", AddToEndStrategy.class);
            this.hotCities = hotCities;
            this.allCities = allCities;
        }

        /**
         * Hands both lists back in their original order, hot first and then all, matching the
         * showRegions signature.
         */
        @Override
        public void apply(CityView mvpView) {
            mvpView.showRegions(hotCities, allCities);
        }
    }

}
