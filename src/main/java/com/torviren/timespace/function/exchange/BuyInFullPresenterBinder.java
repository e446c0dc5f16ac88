/*
 * Supplies the MVP framework with the three presenters a buy-in-full fragment needs, each
 * described by one PresenterField that knows how to build its presenter and how to store it in a
 * fragment field. The framework reads the list from getPresenterFields, takes each instance from
 * providePresenter or from its own store, and hands it to bind. Two presenters are LOCAL, so each
 * fragment gets its own. The token-hold presenter is GLOBAL under the tag "StockExchangeView", so
 * it is shared with any other view that declares that tag.
 */
package com.torviren.timespace.function.exchange;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;
import com.torviren.timespace.presenter.account.TokenHoldPresenter;
import com.torviren.timespace.presenter.exchange.ExchangePresenter;

import java.util.ArrayList;
import java.util.List;

public class BuyInFullPresenterBinder extends PresenterBinder<BuyInFullFragment> {
	@Override
	public List<PresenterField<BuyInFullFragment>> getPresenterFields() {
		// Capacity 3 matches the three bindings added below.
		List<PresenterField<BuyInFullFragment>> presenters = new ArrayList<PresenterField<BuyInFullFragment>>(3);
		presenters.add(new StockExchangePresenterBinding());
		presenters.add(new MineAssetListPresenterBinding());
		presenters.add(new StockExchangeViewPresenterBinding());
		return presenters;
	}

	
	public class StockExchangeViewPresenterBinding extends PresenterField {
		public StockExchangeViewPresenterBinding() {
			// GLOBAL with the fixed tag "StockExchangeView" makes the framework keep one
			// TokenHoldPresenter under that tag; SaleOutFullPresenterBinder declares the same tag
			// and class, so both fragments receive the same instance.
			super("StockExchangeView", PresenterType.GLOBAL, "StockExchangeView", TokenHoldPresenter.class);
		}

		public void bindPresenter(BuyInFullFragment target, MvpPresenter presenter) {
			// The cast relies on createPresenter returning TokenHoldPresenter; changing one
			// without the other throws ClassCastException at bind time.
			target.starPresenter = (TokenHoldPresenter) presenter;
		}

		public MvpPresenter<?> createPresenter(BuyInFullFragment target) {
			return new TokenHoldPresenter();
		}

		@Override
		public MvpPresenter providePresenter(Object target) {
			// Untyped entry points called by the framework; they cast the target to
			// BuyInFullFragment, so using this field with any other view type throws
			// ClassCastException.
			return createPresenter((BuyInFullFragment) target);
		}

		@Override
		public void bind(Object target, MvpPresenter presenter) {
			bindPresenter((BuyInFullFragment) target, presenter);
		}
	}

	
	public class MineAssetListPresenterBinding extends PresenterField {
		public MineAssetListPresenterBinding() {
			// LOCAL with a null presenter id: the instance belongs to this fragment alone rather
			// than being shared under a tag.
			super("mMineAssetListPresenter", PresenterType.LOCAL, null, MineAssetListPresenter.class);
		}

		public void bindPresenter(BuyInFullFragment target, MvpPresenter presenter) {
			target.assetPresenter = (MineAssetListPresenter) presenter;
		}

		public MvpPresenter<?> createPresenter(BuyInFullFragment target) {
			return new MineAssetListPresenter();
		}

		@Override
		public MvpPresenter providePresenter(Object target) {
			return createPresenter((BuyInFullFragment) target);
		}

		@Override
		public void bind(Object target, MvpPresenter presenter) {
			bindPresenter((BuyInFullFragment) target, presenter);
		}
	}

	
	public class StockExchangePresenterBinding extends PresenterField {
		public StockExchangePresenterBinding() {
			super("mStockExchangePresenter", PresenterType.LOCAL, null, ExchangePresenter.class);
		}

		public void bindPresenter(BuyInFullFragment target, MvpPresenter presenter) {
			target.exchangePresenter = (ExchangePresenter) presenter;
		}

		public MvpPresenter<?> createPresenter(BuyInFullFragment target) {
			return new ExchangePresenter();
		}

		@Override
		public MvpPresenter providePresenter(Object target) {
			return createPresenter((BuyInFullFragment) target);
		}

		@Override
		public void bind(Object target, MvpPresenter presenter) {
			bindPresenter((BuyInFullFragment) target, presenter);
		}
	}
}
