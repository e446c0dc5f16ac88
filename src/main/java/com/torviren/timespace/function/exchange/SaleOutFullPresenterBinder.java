/*
 * Tells the MVP framework which two presenters a sale-out-full fragment needs. It binds a LOCAL
 * ExchangePresenter, private to the fragment, and a GLOBAL TokenHoldPresenter under the tag
 * "StockExchangeView". For each binding, the framework obtains an instance through
 * providePresenter or from its store, then calls bind, which casts the target and presenter and
 * writes the fragment field. Because BuyInFullPresenterBinder registers the same global tag and
 * class, the two fragments share one token-hold presenter.
 */
package com.torviren.timespace.function.exchange;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.account.TokenHoldPresenter;
import com.torviren.timespace.presenter.exchange.ExchangePresenter;

import java.util.ArrayList;
import java.util.List;

public class SaleOutFullPresenterBinder extends PresenterBinder<SaleOutFullFragment> {
	@Override
	public List<PresenterField<SaleOutFullFragment>> getPresenterFields() {
		// Capacity 2 matches the two bindings added below.
		List<PresenterField<SaleOutFullFragment>> presenters = new ArrayList<PresenterField<SaleOutFullFragment>>(2);
		presenters.add(new StockExchangePresenterBinding());
		presenters.add(new StockExchangeViewPresenterBinding());
		return presenters;
	}

	
	public class StockExchangePresenterBinding extends PresenterField {
		public StockExchangePresenterBinding() {
			// Tagged "mStockExchangePresenter" but written into the fragment's presenter field;
			// the tag only labels the entry for the framework.
			super("mStockExchangePresenter", PresenterType.LOCAL, null, ExchangePresenter.class);
		}

		public void bindPresenter(SaleOutFullFragment target, MvpPresenter presenter) {
			target.presenter = (ExchangePresenter) presenter;
		}

		public MvpPresenter<?> createPresenter(SaleOutFullFragment target) {
			return new ExchangePresenter();
		}

		@Override
		public MvpPresenter providePresenter(Object target) {
			return createPresenter((SaleOutFullFragment) target);
		}

		@Override
		public void bind(Object target, MvpPresenter presenter) {
			bindPresenter((SaleOutFullFragment) target, presenter);
		}
	}

	
	public class StockExchangeViewPresenterBinding extends PresenterField {
		public StockExchangeViewPresenterBinding() {
			// Same GLOBAL tag and class as in BuyInFullPresenterBinder, so a presenter created for
			// either fragment is reused by the other while the framework keeps it.
			super("StockExchangeView", PresenterType.GLOBAL, "StockExchangeView", TokenHoldPresenter.class);
		}

		public void bindPresenter(SaleOutFullFragment target, MvpPresenter presenter) {
			target.starPresenter = (TokenHoldPresenter) presenter;
		}

		public MvpPresenter<?> createPresenter(SaleOutFullFragment target) {
			return new TokenHoldPresenter();
		}

		@Override
		public MvpPresenter providePresenter(Object target) {
			// Casts the target to SaleOutFullFragment; any other view type throws
			// ClassCastException here or in bind.
			return createPresenter((SaleOutFullFragment) target);
		}

		@Override
		public void bind(Object target, MvpPresenter presenter) {
			bindPresenter((SaleOutFullFragment) target, presenter);
		}
	}
}
