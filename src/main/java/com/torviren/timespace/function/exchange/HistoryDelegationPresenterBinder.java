/*
 * Tells the MVP framework that a history-delegation fragment needs one DelegationHistoryPresenter.
 * getPresenterFields returns a single binding. providePresenter builds a new presenter through
 * createPresenter, and bind casts the instance and stores it in the fragment's presenter field.
 * The LOCAL type means the instance is not shared under a global tag.
 */
package com.torviren.timespace.function.exchange;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.delegation.DelegationHistoryPresenter;

import java.util.ArrayList;
import java.util.List;

public class HistoryDelegationPresenterBinder extends PresenterBinder<HistoryDelegationFragment> {
	@Override
	public List<PresenterField<HistoryDelegationFragment>> getPresenterFields() {
		List<PresenterField<HistoryDelegationFragment>> presenters = new ArrayList<PresenterField<HistoryDelegationFragment>>(1);
		presenters.add(new HistoryDelegationPresenterBinding());
		return presenters;
	}

	
	public class HistoryDelegationPresenterBinding extends PresenterField {
		public HistoryDelegationPresenterBinding() {
			// A null presenter id with LOCAL scope; the tag "mPresenter" does not have to match
			// the name of the field assigned in bindPresenter.
			super("mPresenter", PresenterType.LOCAL, null, DelegationHistoryPresenter.class);
		}

		public void bindPresenter(HistoryDelegationFragment target, MvpPresenter presenter) {
			target.presenter = (DelegationHistoryPresenter) presenter;
		}

		public MvpPresenter<?> createPresenter(HistoryDelegationFragment target) {
			return new DelegationHistoryPresenter();
		}

		@Override
		public MvpPresenter providePresenter(Object target) {
			return createPresenter((HistoryDelegationFragment) target);
		}

		@Override
		public void bind(Object target, MvpPresenter presenter) {
			bindPresenter((HistoryDelegationFragment) target, presenter);
		}
	}
}
