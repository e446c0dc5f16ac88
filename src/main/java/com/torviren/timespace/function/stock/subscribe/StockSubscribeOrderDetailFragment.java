/*
 * Shows the details of one subscription order. The order record arrives as a Serializable
 * argument, is checked, and is rendered by bindViews into a status header, a summary text, the
 * stock name and avatar, price, total and timestamps. The status header is picked from orderStatus
 * and, when orderStatus is "2", also from applyStatus. A refresh runs through refreshOrder and the
 * presenter's loadApplyInfo, then returns through showApplyInfo, which replaces the stored order
 * and calls bindViews again; failures arrive in showApplyInfoError. View fields are attached in
 * onCreateView and released in onDestroyView.
 */
package com.torviren.timespace.function.stock.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.torviren.timespace.R;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.model.bean.resp.ApplyInfoResp;
import com.torviren.timespace.presenter.subscribe.ApplyInfoPresenter;
import com.torviren.timespace.presenter.subscribe.ApplyInfoView;

/**
 * 申购订单详情
 */

public class StockSubscribeOrderDetailFragment extends BaseAppFragment implements ApplyInfoView {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.tvApplyInfo)
    TextView tvApplyInfo;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvTotalMoney)
    TextView tvTotalMoney;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    @BindView(R.id.btnDelete)
    TextView btnDelete;
    @BindView(R.id.btnRepay)
    TextView btnRepay;
    @BindView(R.id.llPayTime)
    LinearLayout llPayTime;
    @BindView(R.id.ivState)
    ImageView ivState;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.vShadow)
    View vShadow;
    @BindView(R.id.llState)
    LinearLayout llState;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;

    /**
     * The order being shown. It is set from the arguments in onViewCreated and replaced by each
     * showApplyInfo result.
     */
    private ApplyInfoResp.DataBean orderInfo;
    /**
     * llState's background as inflated, captured before the first bindViews. Later calls use it to
     * undo a gray background set by an earlier status.
     */
    private Drawable stateBackground;

    ApplyInfoPresenter presenter;
    Unbinder unbinder;

    /**
     * Stores the order under the key "data", which onViewCreated reads back. The bean goes into
     * the Bundle as Serializable, so it must stay serializable.
     */
    public static StockSubscribeOrderDetailFragment newInstance(ApplyInfoResp.DataBean orderInfo) {
        StockSubscribeOrderDetailFragment fragment = new StockSubscribeOrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", orderInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_subscribe_order_detail, container, false);
        // Binding has to happen here, before onViewCreated touches any field. The returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments, or no "data" entry, there is nothing to show, so the host activity is
        // finished and no view setup runs. This also covers a null bean passed to newInstance.
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return;
        }

        orderInfo = (ApplyInfoResp.DataBean) bundle.getSerializable("data");
        if (orderInfo == null) {
            getActivity().finish();
            return;
        }

        // The order is already in hand, so the state overlay is hidden at once to reveal the
        // content.
        stateLayout.hide();

        topview.setBgColorRes(R.color.app_top_bar_color);
        topview.setTheme("_dark");
        topview.setBackIconEnable(getActivity());
        topview.setTitle("详情页");

        // This capture must run before bindViews, which may replace llState's background with a
        // gray ColorDrawable.
        stateBackground = llState.getBackground();
        bindViews();
        btnDelete.setVisibility(View.GONE);
        btnDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });

        btnRepay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });

    }

    /**
     * Renders orderInfo into every view. It can run again for a new orderInfo because its first
     * two steps undo the shadow and background changes a previous call may have made.
     */
    private void bindViews() {
        // Reset first: an earlier call may have hidden the shadow (orderStatus "2") or grayed
        // llState (applyStatus "3", orderStatus "1" or "3").
        vShadow.setVisibility(View.VISIBLE);
        ViewCompat.setBackground(llState, stateBackground);
        SpanUtils spanUtils = new SpanUtils();
        // For orderStatus "2" the branch depends on applyStatus. "1" shows price and count with
        // the success icon. "2" shows the requested count and actualNum with the success icon. "3"
        // shows the count and a refund note, with the error icon and a gray background. Any other
        // applyStatus leaves the summary empty and the icon and label as they were.
        if (StringUtils.isEqual("2", orderInfo.getOrderStatus())) {
            if (StringUtils.isEqual("1", orderInfo.getApplyStatus())) {
                // Each setForegroundColor colors only the span appended just before it. The count
                // is the raw totalNum plus the seconds suffix, so 30 becomes "30秒".
                spanUtils.append("预售价格：")
                        .append(BigDecimalUtils.formatMoney(orderInfo.getUnitPrice()) + StringUtils.getString(R.string.app_tct))
                        .setForegroundColor(getResources().getColor(R.color.red_FF387D))
                        .append("/秒").appendLine()
                        .append("申购秒数: ")
                        .append(orderInfo.getTotalNum() + "秒")
                        .setForegroundColor(getResources().getColor(R.color.red_FF387D)).appendLine();
                ivState.setImageResource(R.drawable.ico_apply_order_success);
                tvState.setText("支付成功");
            } else if (StringUtils.isEqual("2", orderInfo.getApplyStatus())) {
                spanUtils.append("申购秒数: ")
                        .append(orderInfo.getTotalNum() + "秒")
                        .setForegroundColor(getResources().getColor(R.color.red_FF387D)).appendLine()
                        .append("已中签申购秒数: ")
                        .append(orderInfo.getActualNum() + "秒")
                        .setForegroundColor(getResources().getColor(R.color.red_FF387D));
                ivState.setImageResource(R.drawable.ico_apply_order_success);
                tvState.setText("已中签");
            } else if (StringUtils.isEqual("3", orderInfo.getApplyStatus())) {
                spanUtils.append("申购秒数: ")
                        .append(orderInfo.getTotalNum() + "秒")
                        .setForegroundColor(getResources().getColor(R.color.red_FF387D)).appendLine()
                        .append("已退款至你的钱包")
                        .setForegroundColor(getResources().getColor(R.color.red_FF387D));
                ivState.setImageResource(R.drawable.ico_apply_order_error);
                tvState.setText("未中签");
                ViewCompat.setBackground(llState, new ColorDrawable(ContextCompat.getColor(getContext(), R.color.gray_a6a6a6)));

            }
            // The shadow is hidden for every orderStatus "2" order, whatever its applyStatus.
            vShadow.setVisibility(View.GONE);
        } else {
            // For other orderStatus values, "1" uses the waiting icon and "3" the error icon. Both
            // get the price-and-count summary and a gray background. Any other value leaves the
            // summary empty and keeps the restored background.
            if (StringUtils.isEqual("1", orderInfo.getOrderStatus())) {
                spanUtils.append("预售价格：")
                        .append(BigDecimalUtils.formatMoney(orderInfo.getUnitPrice()) + StringUtils.getString(R.string.app_tct))
                        .setForegroundColor(getResources().getColor(R.color.red_FF387D))
                        .append("/秒").appendLine()
                        .append("申购秒数: ")
                        .append(orderInfo.getTotalNum() + "秒")
                        .setForegroundColor(getResources().getColor(R.color.red_FF387D)).appendLine();
                ivState.setImageResource(R.drawable.ico_apply_order_waiting);
                tvState.setText("待支付");
                ViewCompat.setBackground(llState, new ColorDrawable(ContextCompat.getColor(getContext(), R.color.gray_a6a6a6)));
            } else if (StringUtils.isEqual("3", orderInfo.getOrderStatus())) {
                spanUtils.append("预售价格：")
                        .append(BigDecimalUtils.formatMoney(orderInfo.getUnitPrice()) + StringUtils.getString(R.string.app_tct))
                        .setForegroundColor(getResources().getColor(R.color.red_FF387D))
                        .append("/秒").appendLine()
                        .append("申购秒数: ")
                        .append(orderInfo.getTotalNum() + "秒")
                        .setForegroundColor(getResources().getColor(R.color.red_FF387D)).appendLine();
                ivState.setImageResource(R.drawable.ico_apply_order_error);
                tvState.setText("支付失败");
                ViewCompat.setBackground(llState, new ColorDrawable(ContextCompat.getColor(getContext(), R.color.gray_a6a6a6)));
            }

        }
        // Builds the styled text from the spans collected above. When no branch matched, the
        // builder is empty and the text is empty.
        tvApplyInfo.setText(spanUtils.create());
        tvOrderNo.setText(orderInfo.getOrderNo());
        SpanUtils spanUtils1 = new SpanUtils();
        // Name and code share one TextView, on two lines.
        spanUtils1.append(orderInfo.getStockName()).appendLine().append(orderInfo.getStockCode());
        tvName.setText(spanUtils1.create());
        // Loads the star header image with a circular crop through the app's image loader.
        ImageLoader.with(asFragment()).load(orderInfo.getStarHeader()).defaultOptions()
                .apply(new RequestOptions().circleCrop())
                .into(ivHeader);

        SpanUtils spanUtils2 = new SpanUtils();
        spanUtils2.append("预售价格:")
                .append(BigDecimalUtils.formatMoney(orderInfo.getUnitPrice()) + StringUtils.getString(R.string.app_tct))
                .setForegroundColor(getResources().getColor(R.color.red_FF387D))
                .append("/秒");
        tvPrice.setText(spanUtils2.create());
        // The amount is passed through BigDecimalUtils.formatMoney and the app_tct unit string is
        // appended.
        tvTotalMoney.setText(BigDecimalUtils.formatMoney(orderInfo.getTotalMoney()) + StringUtils.getString(R.string.app_tct));
        tvCreateTime.setText(DateUtils.formatMillis(orderInfo.getOrderStamp(), DateUtils.DATE_TIME_FORMAT));
        // The pay-time row is made visible only for a positive tradeStamp. A zero or negative
        // stamp leaves the row as the layout or an earlier call left it.
        if (orderInfo.getTradeStamp() > 0) {
            llPayTime.setVisibility(View.VISIBLE);
            tvPayTime.setText(DateUtils.formatMillis(orderInfo.getTradeStamp(), DateUtils.DATE_TIME_FORMAT));
        }
    }

    /**
     * Shows the state layout's action state and asks the presenter to reload by order number. The
     * answer arrives in showApplyInfo or showApplyInfoError.
     */
    private void refreshOrder() {
        stateLayout.onStateAction();
        presenter.loadApplyInfo(orderInfo.getOrderNo());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 combined with RESULT_OK triggers a reload; every other result is
        // ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                refreshOrder();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references after the superclass teardown. The bound fields must not be
        // used after this.
        unbinder.unbind();
    }

    @Override
    public void showApplyInfo(ApplyInfoResp.DataBean dataBean) {
        // Hides the overlay shown by refreshOrder, then stores the new bean and rebinds.
        stateLayout.hide();
        orderInfo = dataBean;
        bindViews();
    }

    @Override
    public void showApplyInfoError(String msg) {
        // Shows the presenter's message in the state layout. orderInfo still holds the previous
        // order.
        stateLayout.showError(msg);
    }
}
