/*
 * Tells the MVP framework that an exchange-center fragment needs one StockQuotationPresenter. The
 * single PresenterField creates a new presenter in createPresenter, reached through
 * providePresenter, and bind casts it and writes it to the fragment's presenter field. The LOCAL
 * type keeps the instance tied to that fragment.
 */
package com.torviren.timespace.function.exchange;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.stock2.StockQuotationPresenter;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCenterPresenterBinder extends PresenterBinder<ExchangeCenterFragment> {
	@Override
	public List<PresenterField<ExchangeCenterFragment>> getPresenterFields() {
		List<PresenterField<ExchangeCenterFragment>> presenters = new ArrayList<PresenterField<ExchangeCenterFragment>>(1);
		presenters.add(new ExchangeCenterPresenterBinding());
		return presenters;
	}

	
	public class ExchangeCenterPresenterBinding extends PresenterField {
		public ExchangeCenterPresenterBinding() {
			// The tag "mInfoPresenter" is only the framework's label; the field that is actually
			// written is whichever one bindPresenter assigns.
			super("mInfoPresenter", PresenterType.LOCAL, null, StockQuotationPresenter.class);
		}

		public void bindPresenter(ExchangeCenterFragment target, MvpPresenter presenter) {
			target.presenter = (StockQuotationPresenter) presenter;
		}

		public MvpPresenter<?> createPresenter(ExchangeCenterFragment target) {
			return new StockQuotationPresenter();
		}

		@Override
		public MvpPresenter providePresenter(Object target) {
			return createPresenter((ExchangeCenterFragment) target);
		}

		@Override
		public void bind(Object target, MvpPresenter presenter) {
			bindPresenter((ExchangeCenterFragment) target, presenter);
		}
	}
}
