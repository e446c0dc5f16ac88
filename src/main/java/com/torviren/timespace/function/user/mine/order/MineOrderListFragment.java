/*
 * Shows one page-able list of the user's orders for a single API parameter. Each row gets a status
 * label, a price line and, for order status "5" or "16", confirm or pay/cancel buttons.
 * `onViewCreated` hands the recycler, refresh and state views to the `BaseListView` base, builds
 * the adapter over the base's `items`, then asks `orderListPresenter` for the first page.
 * `reloadList` and `loadMoreList` send refresh and paging to that presenter. Row actions go to
 * `orderActionPresenter` or `payPresenter`, and their success callbacks, plus the detail screen
 * returning `RESULT_OK` for request code 1, restart the list. Both order presenters are package
 * fields not assigned here, so they must be set before `onViewCreated` runs.
 */
package com.torviren.timespace.function.user.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.ImageLoaderOptions;
import com.torviren.timespace.common.status.OrderStatusText;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.LinearSpacingDecoration;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.model.bean.resp.OrderListResp;
import com.torviren.timespace.presenter.order.OrderActionPresenter;
import com.torviren.timespace.presenter.order.OrderActionView;
import com.torviren.timespace.presenter.reminder.SchedulePurchasePresenter;

import java.math.BigDecimal;

public class MineOrderListFragment extends BaseListView<OrderListResp.DataBean.RowsBean> implements OrderListView<OrderListResp.DataBean.RowsBean>, OrderActionView {
    /**
     * Stores the parameter under "api_param". `onViewCreated` reads it back and passes it to every
     * list request.
     */
    public static MineOrderListFragment newInstance(String apiParam) {
        MineOrderListFragment fragment = new MineOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("api_param", apiParam);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    Unbinder unbinder;
    /**
     * Recreated each time `setupList` runs. It reads the base class's shared `items` list, so
     * presenter results show up through that list.
     */
    private BaseAdapter2<OrderListResp.DataBean.RowsBean> adapter;
    /**
     * Created in `onViewCreated` and released in `onDestroyView`, so it lives exactly as long as
     * the view.
     */
    private SchedulePurchasePresenter payPresenter;
    private String apiParam;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_order_list, container, false);
        // The returned unbinder is kept so `onDestroyView` can clear the `@BindView` fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment was built with arguments, as `newInstance` does. "2" is used only
        // when the key is absent.
        apiParam = getArguments().getString("api_param", "2");
        // The views are handed to the base before the first refresh request below, so the base can
        // show loading, empty and refresh states for it.
        setRecyclerView(recycle);
        setRefreshLayout(refreshLayout);
        setStateLayout(stateLayout);
        setupList();

        stateLayout.onStateAction();
        orderListPresenter.refreshOrderList(apiParam);

        // Payment results arrive through this callback, not through the order view interfaces.
        payPresenter = new SchedulePurchasePresenter(asFragment());
        payPresenter.setCallback(new SchedulePurchasePresenter.PurchaseResultCallback() {
            @Override
            public void onSuccess(String orderNo) {
                showToast("支付成功");
                // reloadList() calls refreshOrderList, so a successful payment reloads the list
                // rather than appending a page.
                reloadList();
            }

            @Override
            public void onFailure(String message) {
                // The failure message passed in is not shown; the toast text is fixed.
                showToast("支付失败");
            }
        });
    }

    private void setupList() {
        adapter = new BaseAdapter2<OrderListResp.DataBean.RowsBean>(getContext(), items, R.layout.item_mine_order) {
            // One options object is shared by every row this adapter binds.
            ImageLoaderOptions loop = new ImageLoaderOptions();

            @Override
            public void convert(BaseViewHolder holder, OrderListResp.DataBean.RowsBean item) {
                ImageView ivCover = (ImageView) (holder.findView(R.id.ivCover));
                // Clearing before loading stops a recycled row from briefly showing the previous
                // order's cover.
                ImageLoader.with(asFragment()).clear(ivCover);
                ImageLoader.with(asFragment()).load(item.getGoodsUrl()).apply(loop).into(ivCover);
                holder.setText(R.id.tvTitle, item.getGoodsName());
                // `String.concat` throws on a null argument, so every row needs a non-null order
                // number.
                holder.setText(R.id.tvOrderNo, "订单号: ".concat(item.getOrderNo()));
                bindStatus(holder, item);
                bindPrice(holder, item);
                // All action views are hidden first because holders are reused. Without this, a
                // row recycled from a status "16" order would keep its pay and cancel buttons.
                holder.setVisible(R.id.tvPay, false);
                holder.setVisible(R.id.tvConfirm, false);
                holder.setVisible(R.id.tvCancel, false);
                holder.setVisible(R.id.vLien, false);
                holder.setVisible(R.id.rlBottom, false);
                // Buttons depend on `getOrderStatus()`, while colour and label depend on
                // `getShowStatus()`. Status "5" shows confirm, "16" shows pay and cancel, and any
                // other value shows none.
                if ("5".equals(item.getOrderStatus())) {
                    bindConfirmButton(holder, item);
                } else if ("16".equals(item.getOrderStatus())) {
                    bindPayButtons(holder, item);
                }
                // Opens the detail screen with request code 1. `onActivityResult` reloads the list
                // only for that code with `RESULT_OK`.
                holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        FragmentActivity.startForResult(asFragment(), MineOrderDetailFragment.newInstance(item), 1);
                    }
                });
            }
        };
        // Adds 8dp spacing between rows. Because it is added on every `setupList` call, it relies
        // on `onViewCreated` running once per fresh view.
        recycle.addItemDecoration(new LinearSpacingDecoration(DensityUtils.dp2px(8f)));
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
    }
    private void bindStatus(BaseViewHolder holder, OrderListResp.DataBean.RowsBean item) {
        // "2" is blue, "6" and "7" are dark, and everything else, including unknown codes, is red.
        // A null show status would throw, because a switch on a `String` dereferences it.
        switch (item.getShowStatus()){
            case "2":
                holder.setTextColorRes(R.id.tvState, R.color.blue_24CAE0);
                break;
            case "7":
            case "6":
                holder.setTextColorRes(R.id.tvState, R.color.black_222);
                break;
            default:
                holder.setTextColorRes(R.id.tvState, R.color.red);
                break;
        }
        holder.setText(R.id.tvState, OrderStatusText.getText(getContext(), item.getShowStatus()));
    }

    private void bindPrice(BaseViewHolder holder, OrderListResp.DataBean.RowsBean item) {
        // Resets the pay button text before branching so a recycled row that showed "约Ta" is
        // restored. Only the negotiable branch overrides it.
        holder.setText(R.id.tvPay, "去支付");
        // Negotiable is checked before free, so a price flagged as both displays as negotiable.
        if (item.getPriceInfo().isNegotiable()) {
            holder.setText(R.id.payPrice, new SpanUtils()
                    .append("价格面议")
                    .setFontSize(17, true)
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                    .create());
            holder.setText(R.id.tvPrice, "价格面议");
            holder.setText(R.id.tvPay, "约Ta");
        } else if(item.getPriceInfo().isFree()){
            holder.setText(R.id.payPrice, new SpanUtils()
                    .append("免费")
                    .setFontSize(17, true)
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.red))
                    .create());
            holder.setText(R.id.tvPrice, "免费");
        } else {
            SpanUtils spanUtils = new SpanUtils();
            // Only show status "1" gets the unpaid prefix; every other status, including "6" and
            // "7", reads as paid.
            if ("1".equals(item.getShowStatus())){
                spanUtils.append("待支付:");
            }else {
                spanUtils.append("已支付:");
            }
            // The amount is split on its first dot so the whole part and the decimals get
            // different sizes. For example, if `formatMoney` returns "128.50", then "128" is drawn
            // at 17sp and ".50" at 13sp. With no dot, only the whole part is appended.
            spanUtils
                    .append("￥").setFontSize(12, true).setForegroundColor(getStatusColor(item))
                    .append(BigDecimalUtils.formatMoney(item.getPaidAmount()).split("[.]")[0]).setFontSize(17, true).setForegroundColor(getStatusColor(item));
            String[] split = BigDecimalUtils.formatMoney(item.getPaidAmount()).split("[.]");
            if (split.length > 1) {
                spanUtils.append("." + split[1]).setFontSize(13, true).setForegroundColor(getStatusColor(item));
            }
            holder.setText(R.id.payPrice, spanUtils.create());
            // The summary line uses the present price, while the coloured line above uses the paid
            // amount, so the two can differ.
            holder.setText(R.id.tvPrice, "￥".concat(item.getPriceInfo().getPresentPrice()));
        }
    }

    /**
     * Groups "6" and "7" the same way `bindStatus` does, but "2" is red here rather than blue.
     */
    private int getStatusColor(OrderListResp.DataBean.RowsBean item) {
        String status = item.getShowStatus();
        if ("7".equals(status) || "6".equals(status)) {
            return ContextCompat.getColor(getContext(), R.color.gray_4F4F53);
        }
        return ContextCompat.getColor(getContext(), R.color.red);
    }

    /**
     * Nothing is sent until the user confirms the dialog. The loading dialog shown before the
     * request is closed by `onConfirmSuccess` or `onConfirmFailed` through `dismissAll`.
     */
    private void bindConfirmButton(BaseViewHolder holder, OrderListResp.DataBean.RowsBean item) {
        holder.setVisible(R.id.tvConfirm, true);
        holder.setVisible(R.id.vLien, true);
        holder.setVisible(R.id.rlBottom, true);
        holder.setOnClickListener(R.id.tvConfirm, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                WarnDialog warnDialog = DialogManager.getInstance().showWarn(getContext(), "温馨提示", "该行程名人是否已履约");
                warnDialog.setConfirmText("确认");
                warnDialog.setCancelText("取消");
                warnDialog.setConfirmListener(v1 -> {
                    DialogManager.getInstance().showLoading(getContext());
                    orderActionPresenter.confirmOrder(item.getGoodsId(), item.getOrderNo());
                });
                warnDialog.setCancelListener(v1 -> warnDialog.dismiss());
            }
        });
    }

    /**
     * Cancel sends its request immediately with no confirmation dialog. Pay branches on whether
     * the price is negotiable.
     */
    private void bindPayButtons(BaseViewHolder holder, OrderListResp.DataBean.RowsBean item) {
        holder.setVisible(R.id.tvPay, true);
        holder.setVisible(R.id.vLien, true);
        holder.setVisible(R.id.tvCancel, true);
        holder.setVisible(R.id.rlBottom, true);
        holder.setOnClickListener(R.id.tvPay, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A negotiable order has no fixed amount to charge, so it opens the detail screen
                // (request code 1) instead of starting a purchase.
                if (item.getPriceInfo().isNegotiable()) {
                    FragmentActivity.startForResult(asFragment(), MineOrderDetailFragment.newInstance(item), 1);
                } else {
                    requestPay(item);
                }
            }
        });
        holder.setOnClickListener(R.id.tvCancel, new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                DialogManager.getInstance().showLoading(getContext());
                orderActionPresenter.cancelOrder(item.getOrderNo());
            }
        });
    }

    private void requestPay(OrderListResp.DataBean.RowsBean item) {
        // The charge uses the present price string. `new BigDecimal` throws
        // `NumberFormatException` if it is empty or not numeric.
        BigDecimal amount = new BigDecimal(item.getPriceInfo().getPresentPrice());
        payPresenter.startPurchase(item.getGoodsId(), amount, item.isSecondUnit(), item.getOrderNo(), item.getBusinessType());
    }

    @Override
    public void onDestroyView() {
        // The pay presenter is released before the base teardown and the field unbinding.
        payPresenter.release();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both `startForResult` calls in this class use request code 1, so any `RESULT_OK` from
        // the detail screen triggers a full refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            orderListPresenter.refreshOrderList(apiParam);
        }
    }

    /**
     * Restarts from refreshOrderList; loadMoreList below is the call that uses
     * loadOrderList.
     */
    @Override
    public void reloadList() {
        orderListPresenter.refreshOrderList(apiParam);
    }

    @Override
    public void loadMoreList() {
        orderListPresenter.loadOrderList(apiParam);
    }

    @Override
    public void onConfirmSuccess(Integer id, String orderNo) {
        // `dismissAll` closes the loading dialog opened before the confirm or cancel request.
        // Success then restarts the list so the changed order status is shown.
        DialogManager.getInstance().dismissAll();
        reloadList();
    }

    @Override
    public void onConfirmFailed(String msg) {
        DialogManager.getInstance().dismissAll();
        // On failure the list is left as is and the presenter's message is shown.
        showToast(msg);
    }

    @Override
    public void onCancelSuccess(String orderId) {
        DialogManager.getInstance().dismissAll();
        reloadList();
    }

    @Override
    public void onCancelFailed(String msg) {
        DialogManager.getInstance().dismissAll();
        showToast(msg);
    }

    /**
     * Package-private and not assigned in this class, yet `onViewCreated` and the row actions call
     * them directly.
     */
    OrderListPresenter orderListPresenter;
    OrderActionPresenter orderActionPresenter;

}
