/*
 * Shows one order's details and runs its actions: pay, cancel, confirm fulfilment, appeal and
 * chat. onViewCreated resolves the order number from the arguments and asks orderPresenter to load
 * the order. updateOrderDetail receives the result, fills the address, time, user, goods and order
 * sections, then picks a status layout from orderStatus. The stored orderDetail is shared by every
 * click listener and status method, so they expect a load to have finished. Successful pay,
 * confirm or a return from a detail screen reloads the order and sets RESULT_OK so the caller can
 * refresh.
 */
package com.torviren.timespace.function.user.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.TimeSpaceConstants;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.WarnDialog;
import com.torviren.timespace.common.helper.UserViewHelper;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.ImageLoaderOptions;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.function.chat.ChatRoomActivity;
import com.torviren.timespace.function.chat.message.ProxyUserInfo;
import com.torviren.timespace.function.mall.ProductDetailFragment;
import com.torviren.timespace.function.schedule.ScheduleDetailFragment2;
import com.torviren.timespace.function.user.UserHomepageFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.OrderDetailResp;
import com.torviren.timespace.model.bean.resp.OrderListResp;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.order.OrderActionPresenter;
import com.torviren.timespace.presenter.order.OrderActionView;
import com.torviren.timespace.presenter.reminder.SchedulePurchasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * 我的订单
 */
public class MineOrderDetailFragment extends BaseAppFragment implements OrderDetailView, OrderActionView {

    /**
     * Top bar drawn over the scroll content; initTopView makes it transparent and fades its
     * background in as the page scrolls.
     */
    @BindView(R.id.topview)
    ImmersionTopView topview;

    @BindView(R.id.scroll)
    NestedScrollView scroll;

    /**
     * Bottom action bar; each status method decides which of pay, connect, confirm, cancel and
     * appeal are visible.
     */
    @BindView(R.id.llButton)
    LinearLayout llButton;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvConnect)
    TextView tvConnect;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvAppeal)
    TextView tvAppeal;

    @BindView(R.id.rlGoodInfo)
    RelativeLayout rlGoodInfo;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.rlUserInfo)
    RelativeLayout rlUserInfo;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.ivFlag)
    ImageView ivFlag;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvRealState)
    TextView tvRealState;

    /**
     * Header title and icon; initTopView pushes their top margins below the overlaying top bar.
     */
    @BindView(R.id.tvOrderState)
    TextView tvOrderState;
    @BindView(R.id.ivOrderFlag)
    ImageView ivOrderFlag;
    /**
     * Hint strip whose background colour is set per status by showStatusHint.
     */
    @BindView(R.id.llHint)
    RelativeLayout llHint;
    @BindView(R.id.tvOrderHint)
    TextView tvOrderHint;

    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.llOrderNo)
    LinearLayout llOrderNo;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.llOrderTime)
    LinearLayout llOrderTime;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.llPayAmount)
    LinearLayout llPayAmount;
    @BindView(R.id.tvPayAmount)
    TextView tvPayAmount;
    /**
     * Holds the status-prefixed amount (已支付 or 待支付 plus price, or 面议/免费). tvPayAmount in
     * llPayAmount shows the plain price and only for orders that are not unpaid.
     */
    @BindView(R.id.tvPayAmountSec)
    TextView tvPayAmountSec;
    @BindView(R.id.tvOrderNoSec)
    TextView tvOrderNoSec;


    /**
     * Released in onDestroyView after the countdown and pay presenter are stopped.
     */
    Unbinder unbinder;

    /**
     * Results come back through the OrderDetailView and OrderActionView methods this fragment
     * implements.
     */
    OrderDetailPresenter orderPresenter;
    OrderActionPresenter orderActionPresenter;

    /**
     * 支付状态变更回调
     */
    private SchedulePurchasePresenter payPresenter;
    /**
     * On success the pay button is hidden and RESULT_OK is set for the caller. The countdown is
     * stopped before reloading, so an old tick cannot overwrite the hint of the reloaded status.
     */
    private SchedulePurchasePresenter.PurchaseResultCallback payCallback = new SchedulePurchasePresenter.PurchaseResultCallback() {
        @Override
        public void onSuccess(String tradeNo) {
            showToast("支付成功");
            tvPay.setVisibility(View.GONE);
            getActivity().setResult(Activity.RESULT_OK);
            cancelCountdown();
            loadOrderDetail();
        }

        @Override
        public void onFailure(String error) {
            // Failure only shows a toast; the pay button stays visible so the user can retry.
            showToast("支付失败");
        }
    };

    /**
     * 跳转聊天
     */
    private DebouncedClickListener chatClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // A schedule order opens a chat with its counterpart only when that user code is
            // positive and is not the signed-in user's; other orders open the service agent chat.
            // Nothing happens before the detail is loaded or with no signed-in user.
            UserInfoTable me = AppStateManager.getInstance().getUserInfo();
            if (me != null && orderDetail != null) {
                if (orderDetail.isSchedule()) {
                    if ((me.getUserCode().intValue() != orderDetail.getUserCode()) && orderDetail.getUserCode() > 0) {
                        ChatRoomActivity.start(String.valueOf(orderDetail.getUserCode()),
                                ProxyUserInfo.buildByOrderDetail(orderDetail));
                    }
                } else {
                    ChatRoomActivity.start("service_agent");
                }
            }
        }
    };

    /**
     * 支付点击
     */
    private DebouncedClickListener payClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Negotiable orders have no fixed price, so the button (labelled 约Ta) opens a chat.
            // Otherwise a purchase starts with the order's goods, amount, unit flag, number and
            // business type, and the outcome arrives in payCallback.
            if (orderDetail.isNegotiable()) {
                // 面议, 跳转聊天
                ChatRoomActivity.start(String.valueOf(orderDetail.getUserCode()),
                        ProxyUserInfo.buildByOrderDetail(orderDetail));
            } else {
                payPresenter.startPurchase(orderDetail.getGoodsId(), orderDetail.getRealityAmount(),
                        orderDetail.isSecondUnit(), orderNo, orderDetail.getBusinessType());
            }
        }
    };
    /**
     * 取消点击
     */
    private DebouncedClickListener cancelClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The loading dialog stays until onCancelSuccess or onCancelFailed dismisses all
            // dialogs.
            DialogManager.getInstance().showLoading(getContext());
            orderActionPresenter.cancelOrder(orderNo);
        }
    };
    /**
     * 点击商品跳转商品详情
     */
    private DebouncedClickListener goodsClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (orderDetail != null) {
                if (orderDetail.isSchedule()) {
                    // Started for a result with requestCode 2, so coming back with RESULT_OK
                    // reloads the order in onActivityResult.
                    FragmentActivity.startForResult(asFragment(),
                            ScheduleDetailFragment2.newInstanceById(orderDetail.getGoodsId()),
                            requestCode);
                } else {
                    FragmentActivity.startForResult(asFragment(),
                            ProductDetailFragment.newInstance(orderDetail.getGoodsId(), "2"),
                            requestCode);
                }

            }
        }
    };
    /**
     * 用户信息点击
     */
    private DebouncedClickListener userClickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Only schedule orders link to the counterpart's homepage; other orders ignore the
            // tap.
            if (orderDetail != null && orderDetail.isSchedule()) {
                FragmentActivity.startFragment(UserHomepageFragment.newInstance(orderDetail.getUserCode()));
            }
        }
    };

    /**
     * Resolved in onViewCreated and used for loading, paying, cancelling and the cancel result
     * intent.
     */
    private String orderNo;

    /**
     * Has to match the literal 2 checked in onActivityResult.
     */
    private int requestCode = 2;
    /**
     * Cached once so the scroll listener can blend its RGB with a changing alpha.
     */
    private int accentColor;
    private OrderDetailResp.DataBean orderDetail;
    /**
     * Set once the scroll passes the threshold, so the opaque colour is applied once instead of on
     * every scroll event.
     */
    private boolean topBarOpaque;

    /**
     * Wraps a list row; onViewCreated reads only its order number.
     */
    public static MineOrderDetailFragment newInstance(OrderListResp.DataBean.RowsBean bean) {
        Bundle args = new Bundle();
        args.putParcelable("data", bean);
        MineOrderDetailFragment fragment = new MineOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MineOrderDetailFragment newInstance(String orderNo) {
        Bundle args = new Bundle();
        args.putString("orderNo", orderNo);
        MineOrderDetailFragment fragment = new MineOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Subscription of the unpaid-order countdown; cancelCountdown disposes it.
     */
    private Disposable countdownDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_order_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTopView();
        Bundle bundle = getArguments();
        // The list row wins; the plain string is the fallback for fragments built by the orderNo
        // factory.
        OrderListResp.DataBean.RowsBean bean = bundle.getParcelable("data");
        if (bean != null) {
            orderNo = bean.getOrderNo();
        } else {
            orderNo = bundle.getString("orderNo");
        }
        // Created before the first load so the pay listener can use it, and released in
        // onDestroyView.
        payPresenter = new SchedulePurchasePresenter(asFragment());
        payPresenter.setCallback(payCallback);
        loadOrderDetail();
    }

    private void initTopView() {
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_order_detail));
        topview.setIsTransparent(true);
        topview.setTheme("_dark");

        RelativeLayout.LayoutParams orderStateParams = (RelativeLayout.LayoutParams) tvOrderState.getLayoutParams();
        RelativeLayout.LayoutParams orderStateIconParams = (RelativeLayout.LayoutParams) ivOrderFlag.getLayoutParams();
        // The transparent bar overlays the content, so the state text and icon start below its
        // measured height plus 8dp.
        orderStateParams.topMargin = topview.measureHeight() + DensityUtils.dp2px(8.0F);
        orderStateIconParams.topMargin = orderStateParams.topMargin;

        accentColor = ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.colorAccent);
        final int threshold = DensityUtils.dp2px(80.0F);
        scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Alpha rises linearly with scroll: at half the threshold it is (int)(0.5 × 255) =
            // 127, and at the threshold 255. Past the threshold the full accent colour is set
            // once.
            if (scrollY <= threshold) {
                topBarOpaque = false;
                int color = Color.argb((int)(scrollY * 1.0f / threshold * 255),
                        Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor));
                topview.setBgColorInt(color);
            } else if (!topBarOpaque) {
                topBarOpaque = true;
                topview.setBgColorInt(accentColor);
            }
        });

    }

    /**
     * Builds a red price: ￥ at 12, the integer part at 17 and the fraction at 13. For formatted
     * text 12.5 the split gives ["12","5"] and shows ".5" small; a whole number gives one part, so
     * no fraction is appended.
     */
    private CharSequence buildPriceText(OrderDetailResp.DataBean bean) {
        SpanUtils utils = new SpanUtils();
        utils.append("￥").setFontSize(12, true).setForegroundColor(ContextCompat.getColor(getContext(), R.color.red));
        String[] priceText = BigDecimalUtils.formatUpToTwo(bean.getRealityAmount()).split("[.]");
        utils.append(priceText[0]).setFontSize(17, true).setForegroundColor(ContextCompat.getColor(getContext(), R.color.red));
        if (priceText.length > 1) {
            utils.append("." + priceText[1]).setFontSize(13, true).setForegroundColor(ContextCompat.getColor(getContext(), R.color.red));
        }
        return utils.create();
    }

    /**
     * 显示订单被中断的状态
     */
    private void showInterruptedStatus() {
        // The hint shows the last update time on gray with the failure icon. Every action button
        // is hidden except connect, which keeps its earlier visibility.
        showStatusHint(orderDetail, DateUtils.formatDateTime(orderDetail.getUpdateDate()),
                R.drawable.ic_order_detail_failed,
                R.color.gray_B4B5B6);
        updatePayAmountText();
        tvPay.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvAppeal.setVisibility(View.GONE);
    }

    /**
     * 显示订单成功的状态, 该状态下隐藏操作按钮
     */
    private void showSuccessStatus() {
        // Same layout as the interrupted state, but with the success icon and the accent colour.
        showStatusHint(orderDetail, DateUtils.formatDateTime(orderDetail.getUpdateDate()),
                R.drawable.ic_order_detail_success,
                R.color.colorAccent);
        updatePayAmountText();
        tvPay.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvAppeal.setVisibility(View.GONE);
    }

    /**
     * 待确认
     */
    private void showWaitingConfirm() {
        // Listeners are reattached on every render; the appeal button opens the service agent
        // chat.
        tvAppeal.setVisibility(View.VISIBLE);
        tvAppeal.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ChatRoomActivity.start("service_agent");
            }
        });
        updatePayAmountText();
        showStatusHint(orderDetail, "7天后行程交付时间到期,将自动确认履约行程",
                R.drawable.ic_order_detail_wait,
                R.color.colorAccent);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The confirm request is sent only after the user accepts this dialog; cancelling
                // just dismisses it.
                WarnDialog dialog = DialogManager.getInstance().showWarn(getContext(),
                        "温馨提示", "该行程名人是否已履约");
                dialog.setConfirmText("确认");
                dialog.setCancelText("取消");
                dialog.setConfirmListener(dialog1 -> {
                    // The loading dialog stays until onConfirmSuccess or onConfirmFailed dismisses
                    // all dialogs.
                    DialogManager.getInstance().showLoading(getContext());
                    orderActionPresenter.confirmOrder(Integer.valueOf(orderDetail.getGoodsId()),
                            orderDetail.getOrderNo());
                });

                dialog.setCancelListener(dialog1 -> {
                    dialog.dismiss();
                });
            }
        });
    }


    /**
     * Negotiable is checked before free, so it wins when both flags are set. Only a priced order
     * gets the 已支付 prefix before the formatted price.
     */
    private void updatePayAmountText() {
        if (orderDetail.isNegotiable()) {
            SpanUtils utils = new SpanUtils();
            utils.append("价格面议").setForegroundColor(ContextCompat.getColor(getContext(), R.color.red));
            tvPayAmountSec.setText(utils.create());
        }
        else if (orderDetail.isFree()) {
            SpanUtils utils = new SpanUtils();
            utils.append("免费").setForegroundColor(ContextCompat.getColor(getContext(), R.color.red));
            tvPayAmountSec.setText(utils.create());
        }
        else {
            CharSequence priceText = buildPriceText(orderDetail);
            tvPayAmountSec.setText("已支付");
            tvPayAmountSec.append(priceText);
        }
    }


    /**
     * 显示未付款订单的状态
     */
    private void showUnpaidStatus() {
        // All three buttons start visible; the negotiable branch then hides connect.
        tvConnect.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        tvPay.setVisibility(View.VISIBLE);
        CharSequence priceText;

        // 订单未支付, 显示待支付
        if (orderDetail.isNegotiable()) {
            SpanUtils utils = new SpanUtils();
            utils.append("价格面议").setForegroundColor(ContextCompat.getColor(getContext(), R.color.red));
            tvPayAmountSec.setText(utils.create());
            tvPay.setText("约Ta");
            tvConnect.setVisibility(View.GONE);
            showStatusHint(orderDetail, "面议", R.drawable.ic_order_detail_wait, R.color.red);

        } else if (orderDetail.isFree()) {
            SpanUtils utils = new SpanUtils();
            utils.append("免费").setForegroundColor(ContextCompat.getColor(getContext(), R.color.red));
            tvPayAmountSec.setText(utils.create());
        } else {
            priceText = buildPriceText(orderDetail);
            tvPayAmountSec.setText("待支付");
            tvPayAmountSec.append(priceText);
            tvPay.setText("去支付");

            // 下单 15 分钟内未支付则自动关闭, 剩余秒数
            int showCountdown = (int)((900000L - (Calendar.getInstance().getTimeInMillis() - orderDetail.getCreateDate())) / 1000L);
            // An already elapsed window shows the closed state at once.
            if (showCountdown <= 0) {
                closeOrder();
            }
            // Any earlier countdown is disposed first, so a reload never leaves two timers writing
            // the hint.
            cancelCountdown();
            countdownDisposable = RxTransformers.countdown(showCountdown)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        // Each tick rewrites the hint with the remaining time. A tick of 0 closes
                        // the order on screen and sets RESULT_OK so the caller refreshes.
                        if (integer == 0) {
                            closeOrder();
                            getActivity().setResult(Activity.RESULT_OK);
                        } else {
                            showStatusHint(orderDetail, DateUtils.formatCountdown(integer) + "自动关闭订单", R.drawable.ic_order_detail_wait, R.color.red);
                        }
                    });
        }
        // Attached in every unpaid branch, including negotiable, where the pay listener opens a
        // chat.
        tvPay.setOnClickListener(payClickListener);
        tvCancel.setOnClickListener(cancelClickListener);
    }

    /**
     * 停止倒计时
     */
    private void cancelCountdown() {
        // Can be called repeatedly or before any countdown was started.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Only changes the screen; no request is sent. The context check covers ticks that arrive
     * after the fragment detached.
     */
    private void closeOrder() {
        if (getContext() != null) {
            showStatusHint(orderDetail, "订单已关闭", R.drawable.ic_order_detail_failed, R.color.gray_B4B5B6);
            tvPay.setVisibility(View.GONE);
        }
    }

    /**
     * The header title comes from showStatus through TradeStatusText, while hint text, icon and
     * colour come from the caller. Nothing is drawn when detached.
     */
    private void showStatusHint(OrderDetailResp.DataBean bean, String hintText, @DrawableRes int res, @ColorRes int colorRes) {
        if (getContext() != null) {
            String status = TimeSpaceConstants.TradeStatusText.getTradeStatusText(getContext(), bean.getShowStatus());
            ivOrderFlag.setImageResource(res);
            tvOrderState.setText(status);
            tvOrderHint.setText(hintText);
            llHint.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    private BigDecimal getRealAmount(OrderDetailResp.DataBean bean) {
        return bean.getRealityAmount();
    }

    /**
     * 加载订单数据
     */
    private void loadOrderDetail() {
        // The result arrives in updateOrderDetail, showOrderEmpty or showOrderDetailFailed.
        orderPresenter.loadOrderDetail(orderNo);
    }

    @Override
    public void onDestroyView() {
        // The countdown is disposed before unbinding so no tick touches released views.
        cancelCountdown();
        payPresenter.release();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showOrderDetailFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void updateOrderDetail(OrderDetailResp.DataBean data) {
        // Stored before rendering because the section helpers and listeners read the field.
        this.orderDetail = data;

        updateAddress(orderDetail);
        updateTimeInfo(orderDetail);
        updateUserInfo(orderDetail);
        updateGoodsInfo(orderDetail);
        updateOrderInfo(orderDetail);
        tvConnect.setOnClickListener(chatClickListener);
        // Status codes are compared as strings; any value other than 16, 5 or 18 falls to the
        // success layout.
        if ("16".equals(orderDetail.getOrderStatus())) {
            // 未支付状态的订单
            showUnpaidStatus();
        } else if ("5".equals(orderDetail.getOrderStatus())) {
            // 待确认
            showWaitingConfirm();
        } else if ("18".equals(orderDetail.getOrderStatus())) {
            // 订单被中断
            showInterruptedStatus();
        } else {
            showSuccessStatus();
        }


        // Runs after the status layout so it overrides the connect visibility that
        // showUnpaidStatus set.
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        // 行程订单且对方是自己, 隐藏联系按钮
        if (orderDetail.isSchedule() && userInfoTable.getUserCode().intValue() == data.getUserCode()) {
            tvConnect.setVisibility(View.GONE);
        }

    }

    private void updateOrderInfo(OrderDetailResp.DataBean data) {
        // Unpaid orders hide the paid-amount row, since their price already shows as 待支付 in
        // tvPayAmountSec.
        if (!"16".equals(data.getOrderStatus())) {
            CharSequence priceText = buildPriceText(data);
            llPayAmount.setVisibility(View.VISIBLE);
            tvPayAmount.setText(priceText);
        } else {
            llPayAmount.setVisibility(View.GONE);
        }
        tvOrderNoSec.setText(data.getOrderNo());
        // The order number is shown twice, bare and with a label.
        tvOrderNo.setText("订单编号: ".concat(data.getOrderNo()));
        tvOrderTime.setText(DateUtils.formatDateTime(data.getCreateDate()));
    }

    private void updateGoodsInfo(OrderDetailResp.DataBean data) {
        rlGoodInfo.setOnClickListener(goodsClickListener);
        String coverImg = data.getCoverImg();
        ImageLoader.with(asFragment())
                .load(coverImg)
                .apply(new ImageLoaderOptions())
                .into(ivCover);
        tvTitle.setText(data.getTitle());

        if (data.isNegotiable()) {
            tvPrice.setText("价格面议");
        }
        else if (data.isFree()) {
            tvPrice.setText("免费");
        }
        else {
            // Uses the same up-to-two formatting as buildPriceText, but as plain text.
            tvPrice.setText("￥".concat(BigDecimalUtils.formatUpToTwo(getRealAmount(data))));
        }
    }

    private void updateUserInfo(OrderDetailResp.DataBean data) {
        UserViewHelper.loadAvatar(ivHeader, data.getHeaderUrl());
        tvName.setText(data.getNickName());
        // Without a positive user code the id line is hidden, and name and real-name state are
        // centred vertically to fill the gap.
        if (data.getUserCode() > 0) {
            UserViewHelper.setUserInfoText(tvId, Integer.valueOf(data.getUserCode()), null);
        } else {
            tvId.setVisibility(View.GONE);
            RelativeLayout.LayoutParams nameLP = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
            RelativeLayout.LayoutParams realLP = (RelativeLayout.LayoutParams) tvRealState.getLayoutParams();
            nameLP.addRule(RelativeLayout.CENTER_VERTICAL);
            realLP.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        // Reads the field instead of the parameter; both are the same object when called from
        // updateOrderDetail.
        if (orderDetail.isSchedule()) {
            UserViewHelper.setRealNameStatus(tvRealState, data.isReal());
        } else {
            tvRealState.setVisibility(View.GONE);
        }
        // The flag is shown for role ids 3 or 2 and never hidden here, so other roles rely on the
        // layout's default visibility.
        if ("3".equals(data.getRoleId()) || "2".equals(data.getRoleId())) {
            ivFlag.setVisibility(View.VISIBLE);
        }
        rlUserInfo.setOnClickListener(userClickListener);
    }

    private void updateAddress(OrderDetailResp.DataBean data) {
        SpanUtils utils = new SpanUtils();
        // Address, a 10dp gap, then distance.
        utils.append(data.getAddressDetails()).appendSpace(DensityUtils.dp2px(10.0F))
                .append(data.getDistance());
        tvAddress.setText(utils.create());
    }

    private void updateTimeInfo(OrderDetailResp.DataBean data) {
        SpanUtils utils = new SpanUtils();
        // 确定的时间-日期
        if ("4".equals(data.getTimeType())) {
            utils.append(DateUtils.formatDateTime(data.getStartDate())).appendSpace(DensityUtils.dp2px(10.0F));
        }
        // 可协商
        else if ("1".equals(data.getTimeType())) {
            utils.append("可协商").appendSpace(DensityUtils.dp2px(10.0F));
        }
        // 周末
        else if ("2".equals(data.getTimeType())) {
            utils.append("周末").appendSpace(DensityUtils.dp2px(10.0F));
        }
        // 工作日
        else if ("3".equals(data.getTimeType())) {
            utils.append("工作日").appendSpace(DensityUtils.dp2px(10.0F));
        }
        if (data.getTimeSpan() > 0) {
            utils.append("时长".concat(DateUtils.formatDuration(data.getTimeSpan())));
        }
        tvTime.setText(utils.create());
    }

    @Override
    public void showOrderEmpty() {
        // An empty result is treated as expired: toast, RESULT_OK for the caller, then the screen
        // closes.
        showToast("订单已过期");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter hides the field of the same name; the literal 2 matches that field.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            loadOrderDetail();
        }
    }


    @Override
    public void onConfirmSuccess(Integer aLong, String tradeNo) {
        // Dismisses the loading dialog and hides confirm at once, before the reload redraws the
        // status.
        DialogManager.getInstance().dismissAll();
        tvConfirm.setVisibility(View.GONE);
        getActivity().setResult(Activity.RESULT_OK);
        loadOrderDetail();
    }

    @Override
    public void onConfirmFailed(String error) {
        DialogManager.getInstance().dismissAll();
        showToast(error);
    }


    @Override
    public void onCancelSuccess(String msg) {
        DialogManager.getInstance().dismissAll();
        // The screen closes with the order number as an extra so the caller can identify the
        // cancelled order.
        Intent intent = new Intent();
        intent.putExtra("orderNo", orderNo);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onCancelFailed(String msg) {
        // The screen stays open and keeps its buttons after a failed cancel.
        DialogManager.getInstance().dismissAll();
        showToast(msg);
    }
}
