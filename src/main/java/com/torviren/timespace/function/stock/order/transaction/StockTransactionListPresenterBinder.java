/*
 * Gives the Moxy delegate of a StockTransactionListFragment one binding. The delegate calls
 * providePresenter to get a new StockTransactionListPresenter and bind to store it in the
 * fragment's presenter field. The Object overloads cast and forward to the typed methods.
 */
package com.torviren.timespace.function.stock.order.transaction;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single StockTransactionListPresenter that StockTransactionListFragment uses.
 */
public class StockTransactionListPresenterBinder extends PresenterBinder<StockTransactionListFragment> {
	@Override
	public List<PresenterField<StockTransactionListFragment>> getPresenterFields() {
		// One binding, matching the single presenter field of the fragment.
		List<PresenterField<StockTransactionListFragment>> presenters = new ArrayList<PresenterField<StockTransactionListFragment>>(1);
		presenters.add(new StockTransactionListPresenterBinding());
		return presenters;
	}

	
	public class StockTransactionListPresenterBinding extends PresenterField {
		public StockTransactionListPresenterBinding() {
			// LOCAL with a null tag: each fragment instance gets its own StockTransactionListPresenter,
			// and it is not shared.
			super("presenter", PresenterType.LOCAL, null, StockTransactionListPresenter.class);
		}

		public void bindPresenter(StockTransactionListFragment target, MvpPresenter presenter) {
			// Fills the field named "presenter" in the constructor; a presenter of another class
			// fails the cast.
			target.presenter = (StockTransactionListPresenter) presenter;
		}

		public MvpPresenter<?> createPresenter(StockTransactionListFragment target) {
			// The target is not read, so each call gives a new presenter starting from page 0 with
			// noMore false.
			return new StockTransactionListPresenter();
		}

		@Override
		public MvpPresenter providePresenter(Object target) {
			// A target of any other type throws ClassCastException.
			return createPresenter((StockTransactionListFragment) target);
		}

		@Override
		public void bind(Object target, MvpPresenter presenter) {
			// Casts the Object target that the delegate passes and forwards to the typed method.
			bindPresenter((StockTransactionListFragment) target, presenter);
		}
	}
}
