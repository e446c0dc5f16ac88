/*
 * Tells the Moxy delegate of a StockTransactionOrderFragment which presenter to create and where
 * to put it. getPresenterFields returns one binding; the delegate calls providePresenter to get a
 * new StockTransactionListPresenter and bind to store it in the fragment's presenter field. The
 * order fragment therefore uses the same paging presenter as StockTransactionListFragment. The
 * Object overloads only cast the target and forward to the typed methods.
 */
package com.torviren.timespace.function.stock.order;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.function.stock.order.transaction.StockTransactionListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single StockTransactionListPresenter that StockTransactionOrderFragment uses.
 */
public class StockTransactionOrderPresenterBinder extends PresenterBinder<StockTransactionOrderFragment> {
	@Override
	public List<PresenterField<StockTransactionOrderFragment>> getPresenterFields() {
		// Capacity 1 matches the one binding added, since the fragment has a single presenter
		// field.
		List<PresenterField<StockTransactionOrderFragment>> presenters = new ArrayList<PresenterField<StockTransactionOrderFragment>>(1);
		presenters.add(new StockTransactionListPresenterBinding());
		return presenters;
	}

	
	public class StockTransactionListPresenterBinding extends PresenterField {
		public StockTransactionListPresenterBinding() {
			// LOCAL with a null tag: each fragment instance gets its own StockTransactionListPresenter,
			// and it is not shared.
			super("presenter", PresenterType.LOCAL, null, StockTransactionListPresenter.class);
		}

		/**
		 * Stores the presenter in the field that the constructor names "presenter"; a presenter of
		 * any other class fails the cast.
		 */
		public void bindPresenter(StockTransactionOrderFragment target, MvpPresenter presenter) {
			target.presenter = (StockTransactionListPresenter) presenter;
		}

		/**
		 * The target is not read, so every call returns a fresh presenter with page 0 and noMore
		 * false.
		 */
		public MvpPresenter<?> createPresenter(StockTransactionOrderFragment target) {
			return new StockTransactionListPresenter();
		}

		@Override
		public MvpPresenter providePresenter(Object target) {
			// A target of any other type throws ClassCastException.
			return createPresenter((StockTransactionOrderFragment) target);
		}

		@Override
		public void bind(Object target, MvpPresenter presenter) {
			// Casts the Object target that the delegate passes and forwards to bindPresenter.
			bindPresenter((StockTransactionOrderFragment) target, presenter);
		}
	}
}
