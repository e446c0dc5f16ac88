/*
 * Supplies MineOrderListFragment with an OrderListPresenter and an OrderActionPresenter through
 * the Moxy library. Each inner PresenterField gives its tag, LOCAL type, null id and class.
 * providePresenter creates a new instance, and bind casts it and assigns it to the matching
 * fragment field. The OrderActionPresenter entry has the same shape as the one for the order
 * detail fragment.
 */
package com.torviren.timespace.function.user.mine.order;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.order.OrderActionPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 订单列表fragment的presenter绑定
 */
public class MineOrderListPresenterBinder extends PresenterBinder<MineOrderListFragment> {

    /**
     * {@inheritDoc}
     */
    @Override
    public List<PresenterField<MineOrderListFragment>> getPresenterFields() {

        // Sized for the two fields added next; the returned list is built anew on every call.
        List<PresenterField<MineOrderListFragment>> presenterBinders = new ArrayList<>(2);
        presenterBinders.add(new OrderListPresenterBinder());
        presenterBinders.add(new OrderListOperationPresenterBinder());
        return presenterBinders;
    }

    /**
     * 订单列表presenter和view的绑定器
     */
    public class OrderListPresenterBinder
            extends PresenterField<MineOrderListFragment> {

        public OrderListPresenterBinder() {
            // The presenter class given here must match both the cast in bind and the type built
            // in providePresenter, or the cast fails at bind time.
            super("mPresenter", PresenterType.LOCAL, null, OrderListPresenter.class);
        }

        @Override
        public void bind(MineOrderListFragment delegated,
                         MvpPresenter presenter) {
            // Direct field write, so orderListPresenter must not be private in the fragment.
            delegated.orderListPresenter = (OrderListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MineOrderListFragment delegated) {
            return new OrderListPresenter();
        }
    }

    /**
     * 订单操作presenter和view的绑定器
     */
    public class OrderListOperationPresenterBinder
            extends PresenterField<MineOrderListFragment> {

        public OrderListOperationPresenterBinder() {
            super("mOperationPresenter", PresenterType.LOCAL, null, OrderActionPresenter.class);
        }

        @Override
        public void bind(MineOrderListFragment delegated,
                         MvpPresenter presenter) {
            // Fills orderActionPresenter; the cast assumes the library passes back the
            // OrderActionPresenter made by providePresenter.
            delegated.orderActionPresenter = (OrderActionPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MineOrderListFragment delegated) {
            return new OrderActionPresenter();
        }
    }
}
