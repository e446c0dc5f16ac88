package com.torviren.timespace.presenter.city;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;
import com.torviren.timespace.model.bean.resp.CityListResp;

import java.util.List;

/**
 * Each call is wrapped in a command whose a method repeats the same CityView call with the stored
 * arguments. The call is then forwarded to every element of b.
 */
public class CityViewState extends a_2<CityView> implements CityView {

    @Override
    public void showRegions(List<CityListResp.DataBean.CityListBean> hotCities, List<CityListResp.DataBean.CityListBean> allCities) {
        UpdateRegionCommand updateRegionCommand = new UpdateRegionCommand(hotCities, allCities);
        // a_4.a gets the command before the emptiness check, so it is reached even when b is null
        // or empty.
        a_4.a(updateRegionCommand);
        // If b is null or empty, no view method runs and a_4.b is skipped for this command.
        if (b == null || b.isEmpty())
            return;
        for (CityView viewInterface : b) {
            viewInterface.showRegions(hotCities, allCities);
        }
        // a_4.b is reached only after every element of b has had the call.
        a_4.b(updateRegionCommand);
    }

    @Override
    public void showRegionError(String message) {
        // This follows the same order as showRegions: a_4.a first, then the views, then a_4.b.
        RegionFailedCommand regionFailedCommand = new RegionFailedCommand(message);
        a_4.a(regionFailedCommand);
        if (b == null || b.isEmpty())
            return;
        for (CityView viewInterface : b) {
            viewInterface.showRegionError(message);
        }
        a_4.b(regionFailedCommand);
    }

    @Override
    public void showDialog(int res) {
        ShowDialogIntCommand showDialogIntCommand = new ShowDialogIntCommand(res);
        a_4.a(showDialogIntCommand);
        if (b == null || b.isEmpty())
            return;
        for (CityView viewInterface : b) {
            viewInterface.showDialog(res);
        }
        a_4.b(showDialogIntCommand);
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogStringCommand showDialogStringCommand = new ShowDialogStringCommand(message);
        a_4.a(showDialogStringCommand);
        if (b == null || b.isEmpty())
            return;
        for (CityView viewInterface : b) {
            viewInterface.showMessageDialog(message);
        }
        a_4.b(showDialogStringCommand);
    }

    @Override
    public void showToast(String message) {
        ShowToastStringCommand showToastStringCommand = new ShowToastStringCommand(message);
        a_4.a(showToastStringCommand);
        if (b == null || b.isEmpty())
            return;
        for (CityView viewInterface : b) {
            viewInterface.showToast(message);
        }
        a_4.b(showToastStringCommand);
    }

    @Override
    public void showToastRes(int res) {
        ShowToastIntCommand showToastIntCommand = new ShowToastIntCommand(res);
        a_4.a(showToastIntCommand);
        if (b == null || b.isEmpty())
            return;
        for (CityView viewInterface : b) {
            viewInterface.showToastRes(res);
        }
        a_4.b(showToastIntCommand);
    }
    /**
     * The int and String toast commands share the tag "showToast". The two dialog commands share
     * "showDialog".
     */
    public class ShowToastIntCommand extends b<CityView> {

        public final int value;

        ShowToastIntCommand(int value) {
            super("showToast", a.class);
            this.value = value;
        }

        @Override
        public void a(CityView mvpView) {
            mvpView.showToastRes(value);
        }
    }


    public class ShowToastStringCommand extends b<CityView> {

        public final String value;

        ShowToastStringCommand(String value) {
            super("showToast", a.class);
            this.value = value;
        }

        @Override
        public void a(CityView mvpView) {
            mvpView.showToast(value);
        }
    }

    /**
     * It is built by showMessageDialog, but its tag is "showDialog", the same as the int dialog
     * command.
     */
    public class ShowDialogStringCommand extends b<CityView> {

        public final String value;

        ShowDialogStringCommand(String value) {
            super("showDialog", a.class);
            this.value = value;
        }

        @Override
        public void a(CityView mvpView) {
            mvpView.showMessageDialog(value);
        }
    }

    public class ShowDialogIntCommand extends b<CityView> {

        public final int value;

        ShowDialogIntCommand(int value) {
            super("showDialog", a.class);
            this.value = value;
        }

        @Override
        public void a(CityView mvpView) {
            mvpView.showDialog(value);
        }
    }

    /**
     * Its tag is "regionFailed", not the name of the method it repeats.
     */
    public class RegionFailedCommand extends b<CityView> {

        public final String value;

        RegionFailedCommand(String value) {
            super("regionFailed", a.class);
            this.value = value;
        }

        @Override
        public void a(CityView mvpView) {
            mvpView.showRegionError(value);
        }
    }

    /**
     * Its tag is "updateRegion", while the method it repeats is showRegions.
     */
    public class UpdateRegionCommand extends b<CityView> {

        public final List<CityListResp.DataBean.CityListBean> hotCities;
        public final List<CityListResp.DataBean.CityListBean> allCities;

        /**
         * Both lists are stored by reference, not copied. Any later change to those lists is
         * visible when a runs.
         */
        UpdateRegionCommand(List<CityListResp.DataBean.CityListBean> hotCities, List<CityListResp.DataBean.CityListBean> allCities) {
            super("updateRegion", a.class);
            this.hotCities = hotCities;
            this.allCities = allCities;
        }

        @Override
        public void a(CityView mvpView) {
            mvpView.showRegions(hotCities, allCities);
        }
    }

}
