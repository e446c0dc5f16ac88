/*
 * Supplies the Moxy MVP delegate of LbsPoiSearchFragment with its one PoiSearchPresenter.
 * getPresenterFields returns a single PoiSearchPresenterField. Through that field, Moxy calls
 * providePresenter to create a presenter when none is stored under the field's tag, then calls
 * bind to write that presenter into the fragment's presenter field.
 */
package com.torviren.timespace.function.region;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.location.PoiSearchPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * presenter辅助类
 */

public class LbsPoiSearchPresenterProvider extends PresenterBinder<LbsPoiSearchFragment> {

    public LbsPoiSearchPresenterProvider() {
    }

    @Override
    public List<PresenterField<LbsPoiSearchFragment>> getPresenterFields() {
        // Sized for the single field added on the next line.
        List<PresenterField<LbsPoiSearchFragment>> presenterBinders = new ArrayList<>(1);
        presenterBinders.add(new PoiSearchPresenterField());
        return presenterBinders;
    }

    /**
     * Describes one presenter slot of the fragment: the key it is stored under, how to create it,
     * and how to assign it.
     */
    public class PoiSearchPresenterField extends PresenterField<LbsPoiSearchFragment> {

        @Override
        public MvpPresenter providePresenter(LbsPoiSearchFragment delegate) {
            return createPresenter(delegate);
        }

        @Override
        public void bind(LbsPoiSearchFragment delegate, MvpPresenter presenter) {
            setPresenter(delegate, presenter);
        }

        public PoiSearchPresenterField() {
            // The tag string, LOCAL type and null id together form the key Moxy stores this
            // presenter under; LOCAL scopes it to this fragment's delegate instead of sharing it
            // app-wide.
            super("mPresenter",PresenterType.LOCAL, null, PoiSearchPresenter.class);
        }

        public void setPresenter(LbsPoiSearchFragment delegate, MvpPresenter presenter) {
            // The cast holds for presenters made by createPresenter; any other presenter type
            // throws ClassCastException here.
            delegate.presenter = (PoiSearchPresenter) presenter;
        }

        public MvpPresenter<?> createPresenter(LbsPoiSearchFragment delegate) {
            // The delegate is not used; each call builds a new presenter with no arguments.
            return new PoiSearchPresenter();
        }
    }

}
