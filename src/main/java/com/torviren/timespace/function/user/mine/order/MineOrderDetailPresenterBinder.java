/*
 * Tells the Moxy MVP library how to give MineOrderDetailFragment its two presenters.
 * getPresenterFields returns one PresenterField per presenter. For each field, the library uses
 * providePresenter to create an instance and bind to store it into a fragment field. Both fields
 * are LOCAL with a null presenter id, and neither providePresenter uses the fragment passed in.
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
 * @Description: 订单详情fragment的presenter绑定
 */
public class MineOrderDetailPresenterBinder extends PresenterBinder<MineOrderDetailFragment> {

    /**
     * {@inheritDoc}
     */
    @Override
    public List<PresenterField<MineOrderDetailFragment>> getPresenterFields() {

        // Capacity 2 matches the two fields added below; another presenter for this fragment needs
        // its own PresenterField added here.
        List<PresenterField<MineOrderDetailFragment>> presenterBinders = new ArrayList<>(2);
        presenterBinders.add(new OrderDetailPresenterBinder());
        presenterBinders.add(new OrderDetailOperationPresenterBinder());
        return presenterBinders;
    }

    /**
     * 订单详情presenter和view的绑定器
     */
    public class OrderDetailPresenterBinder
            extends PresenterField<MineOrderDetailFragment> {

        public OrderDetailPresenterBinder() {
            // Arguments are the tag, the presenter type, a null presenter id, and the class that
            // providePresenter must return and bind casts to.
            super("mPresenter", PresenterType.LOCAL, null, OrderDetailPresenter.class);
        }

        @Override
        public void bind(MineOrderDetailFragment delegated,
                         MvpPresenter presenter) {
            // Writes straight into the fragment's orderPresenter field, so that field must stay
            // visible to this package.
            delegated.orderPresenter = (OrderDetailPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MineOrderDetailFragment delegated) {
            return new OrderDetailPresenter();
        }
    }

    /**
     * 订单操作presenter和view的绑定器
     */
    public class OrderDetailOperationPresenterBinder
            extends PresenterField<MineOrderDetailFragment> {

        public OrderDetailOperationPresenterBinder() {
            // Same arguments as the detail binder but for OrderActionPresenter; bind below fills
            // orderActionPresenter instead.
            super("mOperationPresenter", PresenterType.LOCAL, null, OrderActionPresenter.class);
        }

        @Override
        public void bind(MineOrderDetailFragment delegated,
                         MvpPresenter presenter) {
            delegated.orderActionPresenter = (OrderActionPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MineOrderDetailFragment delegated) {
            return new OrderActionPresenter();
        }
    }
}
