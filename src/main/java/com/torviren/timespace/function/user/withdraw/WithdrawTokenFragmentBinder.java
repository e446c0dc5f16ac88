/*
 * Tells the Moxy MVP framework which presenters WithdrawTokenFragment needs and how to create and
 * attach them. getPresenterFields returns one PresenterField per presenter. For each one, the
 * framework creates an instance through providePresenter and passes it to bind, which casts it and
 * stores it in the matching fragment field. All three fields use LOCAL scope, so each presenter
 * belongs to a single fragment instance rather than being shared. The fragment fields written here
 * must stay reachable from this package, and their types must match the casts in bind.
 */
package com.torviren.timespace.function.user.withdraw;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;
import com.torviren.timespace.presenter.account.TokenWithdrawPresenter;
import com.torviren.timespace.presenter.key.KeyPresenter;

import java.util.ArrayList;
import java.util.List;

public class WithdrawTokenFragmentBinder extends PresenterBinder<WithdrawTokenFragment> {

	@Override
	public List<PresenterField<WithdrawTokenFragment>> getPresenterFields() {
		// The capacity of 3 matches the three fields added below, so a new presenter field needs
		// its own entry here as well.
		List<PresenterField<WithdrawTokenFragment>> list = new ArrayList(3);
		list.add(new MineAssetListPresenterBinder());
		list.add(new WithdrawTokenPresenterBinder());
		list.add(new KeyPresenterBinder());
		return list;
	}

	public class MineAssetListPresenterBinder extends PresenterField<WithdrawTokenFragment> {

		public MineAssetListPresenterBinder() {
			// The arguments are the tag, the scope, no presenter id, and the class that
			// providePresenter is expected to return.
			super("mMineAssetListPresenter", PresenterType.LOCAL, null, MineAssetListPresenter.class);
		}

		@Override
		public void bind(WithdrawTokenFragment target, MvpPresenter presenter) {
			target.mineAssetListPresenter = (MineAssetListPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(WithdrawTokenFragment delegate) {
			return new MineAssetListPresenter();
		}
	}

	public class WithdrawTokenPresenterBinder extends PresenterField<WithdrawTokenFragment> {

		public WithdrawTokenPresenterBinder() {
			super("mWithdrawTokenPresenter", PresenterType.LOCAL, null, TokenWithdrawPresenter.class);
		}

		@Override
		public void bind(WithdrawTokenFragment target, MvpPresenter presenter) {
			target.withdrawPresenter = (TokenWithdrawPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(WithdrawTokenFragment delegate) {
			return new TokenWithdrawPresenter();
		}
	}

	public class KeyPresenterBinder extends PresenterField<WithdrawTokenFragment> {

		public KeyPresenterBinder() {
			super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
		}

		@Override
		public void bind(WithdrawTokenFragment target, MvpPresenter presenter) {
			target.keyPresenter = (KeyPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(WithdrawTokenFragment delegate) {
			return new KeyPresenter();
		}
	}
}
