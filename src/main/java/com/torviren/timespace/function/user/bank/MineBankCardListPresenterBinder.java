/*
 * Registers the four presenters of MineBankCardListFragment with the MVP framework: card list,
 * card unbinding, key retrieval and pay-password checking. getPresenterFields builds one
 * PresenterField per presenter and returns them in a list sized exactly four. For each field, the
 * framework calls providePresenter for a new instance and bind to assign it. All four are LOCAL,
 * so they live with this fragment instance. UnbindBankCardPresenter comes from this package, while
 * the other three come from the shared presenter packages.
 */
package com.torviren.timespace.function.user.bank;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.bank.BankCardListPresenter;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;

import java.util.ArrayList;
import java.util.List;

public class MineBankCardListPresenterBinder extends PresenterBinder<MineBankCardListFragment> {
  @Override
  public List<PresenterField<MineBankCardListFragment>> getPresenterFields() {
    PresenterField presenterBinder1 = new BankCardListPresenterBinding();
    PresenterField presenterBinder0 = new UnbindBankCardPresenterBinding();
    PresenterField presenterBinder2 = new KeyPresenterBinding();
    PresenterField presenterBinder3 = new PayPasswordCheckPresenterBinding();
    // The capacity matches the four fields added next, so the list never grows.
    List<PresenterField<MineBankCardListFragment>> list = new ArrayList<PresenterField<MineBankCardListFragment>>(4);
    list.add(presenterBinder1);
    list.add(presenterBinder0);
    list.add(presenterBinder2);
    list.add(presenterBinder3);
    return list;
  }

  public class BankCardListPresenterBinding extends PresenterField<MineBankCardListFragment> {
    @Override
    public void bind(MineBankCardListFragment target, MvpPresenter presenter) {
      target.bankCardPresenter = (BankCardListPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(MineBankCardListFragment target) {
      return new BankCardListPresenter();
    }

    public BankCardListPresenterBinding() {
      super("userBankCardPresenter", PresenterType.LOCAL, null, BankCardListPresenter.class);
    }
  }

  public class UnbindBankCardPresenterBinding extends PresenterField<MineBankCardListFragment> {
    @Override
    public void bind(MineBankCardListFragment target, MvpPresenter presenter) {
      // The unbind presenter is stored in the fragment field withdrawPresenter, so code that calls
      // unbind goes through that field name.
      target.withdrawPresenter = (UnbindBankCardPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(MineBankCardListFragment target) {
      return new UnbindBankCardPresenter();
    }

    public UnbindBankCardPresenterBinding() {
      super("unbindBankCardPresenter", PresenterType.LOCAL, null, UnbindBankCardPresenter.class);
    }
  }

  public class KeyPresenterBinding extends PresenterField<MineBankCardListFragment> {
    @Override
    public void bind(MineBankCardListFragment target, MvpPresenter presenter) {
      // The KeyPresenter lands in the field payPresenter. Its key is what
      // UnbindBankCardPresenter.unbindBankCard needs to encrypt the payment code.
      target.payPresenter = (KeyPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(MineBankCardListFragment target) {
      return new KeyPresenter();
    }

    public KeyPresenterBinding() {
      super("keyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
    }
  }

  public class PayPasswordCheckPresenterBinding extends PresenterField<MineBankCardListFragment> {
    @Override
    public void bind(MineBankCardListFragment target, MvpPresenter presenter) {
      // The field is named setPayPasswordPresenter but holds the checking presenter tagged
      // checkPayPasswordPresenter below.
      target.setPayPasswordPresenter = (PayPasswordCheckPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(MineBankCardListFragment target) {
      return new PayPasswordCheckPresenter();
    }

    public PayPasswordCheckPresenterBinding() {
      super("checkPayPasswordPresenter", PresenterType.LOCAL, null, PayPasswordCheckPresenter.class);
    }
  }
}
