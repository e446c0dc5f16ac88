/*
 * Registers the single presenter of ProductListFragment with Moxy. It is a LOCAL
 * ProductListPresenter under the tag mPresenter, created fresh by providePresenter and cast into
 * the fragment's presenter field by bind.
 */
package com.torviren.timespace.function.mall;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.list.ProductListPresenter;

import java.util.ArrayList;
import java.util.List;

public class ProductListPresenterBinder extends PresenterBinder<ProductListFragment> {
    @Override
    public List<PresenterField<ProductListFragment>> getPresenterFields() {
        List<PresenterField<ProductListFragment>> presenters = new ArrayList<>(1);
        presenters.add(new ListPresenterBinder());
        return presenters;
    }

    public class ListPresenterBinder extends PresenterField<ProductListFragment> {
        public ListPresenterBinder() {
            super(
                    "mPresenter",
                    PresenterType.LOCAL,
                    null,
                    ProductListPresenter.class);
        }

        /**
         * The cast assumes the framework hands back a ProductListPresenter for this tag; any other
         * type throws a ClassCastException.
         */
        @Override
        public void bind(ProductListFragment productListFragment, MvpPresenter masterPresenter) {
            productListFragment.presenter = (ProductListPresenter) masterPresenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProductListFragment productListFragment) {
            return new ProductListPresenter();
        }
    }
}
