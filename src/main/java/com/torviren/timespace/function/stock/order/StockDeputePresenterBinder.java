/*
 * Describes to the MVP library how StockDeputeFragment gets its presenter: getPresenterFields
 * returns one field description, whose providePresenter builds a new StockDeputePresenter and
 * whose bind stores it in the fragment's presenter field. The untyped providePresenter and bind
 * cast the target to StockDeputeFragment and forward to the typed createPresenter and
 * bindPresenter, so passing any other target throws ClassCastException.
 */
package com.torviren.timespace.function.stock.order;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.stock.StockDeputePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single StockDeputePresenter that StockDeputeFragment uses.
 */
public class StockDeputePresenterBinder extends PresenterBinder<StockDeputeFragment> {
	@Override
	public List<PresenterField<StockDeputeFragment>> getPresenterFields() {
		// Capacity 1 matches the one presenter field added below.
		List<PresenterField<StockDeputeFragment>> presenters = new ArrayList<PresenterField<StockDeputeFragment>>(1);
		presenters.add(new StockDeputePresenterBinding());
		return presenters;
	}

	
	public class StockDeputePresenterBinding extends PresenterField {
		public StockDeputePresenterBinding() {
			// LOCAL with a null tag: each fragment instance gets its own StockDeputePresenter,
			// and it is not shared.
			super("presenter", PresenterType.LOCAL, null, StockDeputePresenter.class);
		}

		public void bindPresenter(StockDeputeFragment target, MvpPresenter presenter) {
			// The cast holds when the presenter passed in is one that providePresenter built.
			target.presenter = (StockDeputePresenter) presenter;
		}

		public MvpPresenter<?> createPresenter(StockDeputeFragment target) {
			return new StockDeputePresenter();
		}

		@Override
		public MvpPresenter providePresenter(Object target) {
			return createPresenter((StockDeputeFragment) target);
		}

		@Override
		public void bind(Object target, MvpPresenter presenter) {
			bindPresenter((StockDeputeFragment) target, presenter);
		}
	}
}
