/*
 * Tells the MVP framework that a current-delegation fragment needs one DelegationListPresenter.
 * getPresenterFields returns a single PresenterField. The framework gets an instance through
 * providePresenter, which builds a fresh presenter, and passes it to bind, which casts it and
 * stores it in the fragment's presenter field. Because the type is LOCAL, the instance is not
 * shared with other views.
 */
package com.torviren.timespace.function.exchange;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.delegation.DelegationListPresenter;

import java.util.ArrayList;
import java.util.List;

public class CurDelegationPresenterBinder extends PresenterBinder<CurDelegationFragment> {
	@Override
	public List<PresenterField<CurDelegationFragment>> getPresenterFields() {
		List<PresenterField<CurDelegationFragment>> presenters = new ArrayList<PresenterField<CurDelegationFragment>>(1);
		presenters.add(new CurDelegationPresenterBinding());
		return presenters;
	}

	
	public class CurDelegationPresenterBinding extends PresenterField {
		public CurDelegationPresenterBinding() {
			super("mCurDelegationPresenter", PresenterType.LOCAL, null, DelegationListPresenter.class);
		}

		public void bindPresenter(CurDelegationFragment target, MvpPresenter presenter) {
			// A presenter of any other class fails this cast with ClassCastException.
			target.presenter = (DelegationListPresenter) presenter;
		}

		public MvpPresenter<?> createPresenter(CurDelegationFragment target) {
			return new DelegationListPresenter();
		}

		@Override
		public MvpPresenter providePresenter(Object target) {
			return createPresenter((CurDelegationFragment) target);
		}

		@Override
		public void bind(Object target, MvpPresenter presenter) {
			bindPresenter((CurDelegationFragment) target, presenter);
		}
	}
}
