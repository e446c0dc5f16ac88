/*
 * Supplies the Moxy MVP delegate of RegionCheckFragment with its one CityPresenter.
 * getPresenterFields returns a single CityPresenterField. Moxy uses that field to create a
 * presenter through providePresenter when none is stored under its tag, then calls bind to put it
 * into the fragment's presenter field.
 */
package com.torviren.timespace.function.region;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.city.CityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * presenter辅助类
 */

public class RegionCheckPresenterProvider extends PresenterBinder<RegionCheckFragment> {

    public RegionCheckPresenterProvider() {
    }

    @Override
    public List<PresenterField<RegionCheckFragment>> getPresenterFields() {
        // Capacity matches the single field added below.
        List<PresenterField<RegionCheckFragment>> presenterBinders = new ArrayList<>(1);
        presenterBinders.add(new CityPresenterField());
        return presenterBinders;
    }

    /**
     * Presenter slot of the fragment, giving its storage key, factory and setter.
     */
    public class CityPresenterField extends PresenterField<RegionCheckFragment> {

        @Override
        public MvpPresenter providePresenter(RegionCheckFragment delegate) {
            return createPresenter(delegate);
        }

        @Override
        public void bind(RegionCheckFragment delegate, MvpPresenter presenter) {
            setPresenter(delegate, presenter);
        }

        public CityPresenterField() {
            // Tag, LOCAL type and null id form the storage key; LOCAL keeps the presenter tied to
            // this fragment's delegate.
            super("mPresenter",PresenterType.LOCAL, null, CityPresenter.class);
        }

        public void setPresenter(RegionCheckFragment delegate, MvpPresenter presenter) {
            // Works for presenters made by createPresenter; a presenter of another type throws
            // ClassCastException.
            delegate.presenter = (CityPresenter) presenter;
        }

        public MvpPresenter<?> createPresenter(RegionCheckFragment delegate) {
            // Ignores the delegate and returns a fresh presenter on every call.
            return new CityPresenter();
        }
    }

}
