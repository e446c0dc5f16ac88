/*
 * Shows one mall item's detail screen and drives its purchase. The arguments carry an id, a type
 * and an optional list row: the row fills the views at once, while ProductPresenter's loadProduct
 * fetches the full record, which showProduct stores in productInfo and renders through the same
 * showGoods. Buying chains presenters through this fragment's view callbacks: a user-info fetch, a
 * star-stock check for schedule items, a token balance query, a confirm dialog, a pay-password
 * check, a key fetch, a password dialog and then the payment. DialogManager's loading dialog is
 * shown and dismissed between these steps, and a zero price skips the whole chain via payFree.
 */
package com.torviren.timespace.function.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.Jzvd;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.SimTopFragmentActivity;
import com.torviren.timespace.common.activity.web.hybrid.WebFragment;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.rx.LogoutErrorConsumer;
import com.torviren.timespace.common.imageloader.SksBannerLoader;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.chat.ChatRoomActivity;
import com.torviren.timespace.function.pay.PayPasswordDialog;
import com.torviren.timespace.function.pay.ProductPaySuccessFragment;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListView;
import com.torviren.timespace.main.LeakWatchHelper;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.BaseResp;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.bean.resp.ProductInfoResp;
import com.torviren.timespace.model.bean.resp.ProductListResp;
import com.torviren.timespace.model.bean.resp.StarStockResp;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;
import com.torviren.timespace.presenter.list.ProductPresenter;
import com.torviren.timespace.presenter.list.ProductView;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckView;
import com.torviren.timespace.presenter.star.StarStockPresenter;
import com.torviren.timespace.presenter.star.StarStockView;
import com.youth.banner.Banner;

import java.util.List;

/**
 * Implements one view interface per presenter, so each presenter's result comes back as a callback
 * on this fragment and moves the purchase chain to its next step.
 */
public class ProductDetailFragment extends BaseAppFragment implements ProductPayView, MineAssetListView, StarStockView
        , KeyView, PayPasswordCheckView, ProductView {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCurPrice)
    TextView tvCurPrice;
    @BindView(R.id.tvDonate)
    TextView tvDonate;
    @BindView(R.id.flDetail)
    FrameLayout flDetail;
    @BindView(R.id.tvShare)
    View tvShare;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.llBuy)
    LinearLayout llBuy;
    @BindView(R.id.tvMinute)
    TextView tvMinute;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tvIntroTitle)
    TextView tvIntroTitle;
    @BindView(R.id.tvSchedulePrice)
    TextView tvSchedulePrice;
    @BindView(R.id.tvCustom)
    TextView tvCustom;


    /**
     * Loads the full record with loadProduct and shares it; its results arrive at showProduct or
     * showError.
     */
    ProductPresenter productDetailPresenter;

    ProductPayPresenter payHelper;

    KeyPresenter stockPresenter;

    MineAssetListPresenter assetPresenter;

    StarStockPresenter creditPresenter;

    PayPasswordCheckPresenter payPresenter;

    /**
     * -1 marks "no id" and makes showError pick a toast over the state layout's error view; the
     * argument replaces it in onViewCreated, and the record's id replaces it in showProduct.
     */
    private int goodsId = -1;

    private String goodsType;

    /**
     * Null until showProduct runs; the buy button checks for null, and the share click and the
     * payment callbacks read it directly.
     */
    private ProductInfoResp.DataBean productInfo;

    private Unbinder unbinder;

    /**
     * Child fragment in flDetail that renders the description; created in initDetailViews and set
     * to null in onDestroyView.
     */
    private WebFragment webFragment;

    public static ProductDetailFragment newInstance(int goodsId, String goodsType) {
        return newInstance(goodsId, goodsType, null);
    }

    /**
     * The row is optional and is stored as given, even when null; when present it lets
     * onViewCreated draw the screen before the network record arrives.
     */
    public static ProductDetailFragment newInstance(int goodsId, String goodsType, ProductListResp.DataBean.RowsBean rowsBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("goodsId", goodsId);
        bundle.putString("goodsType", goodsType);
        bundle.putParcelable("goodsInfo", rowsBean);
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Switches the host activity's whole window to resize for the soft keyboard, not just this
        // fragment's views.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LeakWatchHelper.watch(banner);
        // Must run before loadGoods, since showGoods writes into the webFragment that this
        // creates.
        initDetailViews();
        Bundle bundle = getArguments();
        // Arguments are required; without them the screen fails at once with a
        // NullPointerException.
        if (bundle == null) {
            throw new NullPointerException("必须带有商品信息");
        }
        ProductListResp.DataBean.RowsBean rowsBean = bundle.getParcelable("goodsInfo");
        // Without a preview row the state layout switches via onStateAction, until showProduct
        // hides it or showError replaces it.
        if (rowsBean == null) {
            stateLayout.onStateAction();
        } else {
            loadGoods(rowsBean);
        }
        // Read before requestDetail, which sends these two values; getInt gives 0 for an absent
        // key, so goodsId stays -1 only when -1 was passed.
        goodsId = bundle.getInt("goodsId");
        goodsType = bundle.getString("goodsType");
        requestDetail();
        tvShare.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passes productInfo as it is, so a tap before showProduct hands null to
                // shareProduct.
                productDetailPresenter.shareProduct(getContext(), productInfo);
            }
        });
        tvCustom.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Missing user info means no login here, so the login screen opens instead of the
                // chat room.
                if (AppStateManager.getInstance().getUserInfo() == null) {
                    LoginFragment.start();
                } else {
                    ChatRoomActivity.start("support_agent");
                }
            }
        });
        tvBuy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Guards taps made before showProduct; the preview row alone does not make the
                // item buyable.
                if (productInfo == null) {
                    showToast("未知商品");
                    return;
                }
                // A zero price goes straight to payFree, skipping the balance, confirm and
                // password steps.
                if (productInfo.getGoodsPrice() == 0) {
                    payHelper.payFree(getContext());
                    return;
                }
                // Shows a loading dialog, which showTokens, showTokensEmpty or showTokensError
                // dismisses.
                addDisposable(AppStateManager.getInstance().fetchUserInfo().subscribe(table -> {
                    // 加载中提示
                    DialogManager.getInstance().showLoading(getContext());
                    // 判断是否需要检查信用额度
                    if (productInfo.isSchedule()) {
                        // Schedule items first check star stock; showStarStock goes on to the
                        // token query only when it reports success.
                        creditPresenter.loadStarStock(productInfo.getStarId());
                    } else {
                        // 此时查询时间币
                        assetPresenter.fetchTokens(666, 1);
                    }
                }, new LogoutErrorConsumer(null)));
            }
        });
    }

    private void loadGoods(@NonNull ProductListResp.DataBean.RowsBean rowsBean) {
        showGoods(rowsBean);
    }

    private void requestDetail() {
        productDetailPresenter.loadProduct(goodsId, goodsType);
    }

    private void initDetailViews() {
        topview.setBackIconEnable(getActivity());
        webFragment = WebFragment.newInstance("about:blank");
        FragmentUtils.addFragment(getChildFragmentManager(), webFragment, R.id.flDetail);
        // Retry reloads with the current goodsId and goodsType, which showProduct may have
        // replaced with the record's own values.
        stateLayout.setOnRefreshClickListener(v -> productDetailPresenter.loadProduct(goodsId, goodsType));
    }

    /**
     * Receives either the preview row or the full record, a ProductInfoResp.DataBean passed as a
     * RowsBean, so it can run twice per screen and each call sets the same views again.
     */
    private void showGoods(ProductListResp.DataBean.RowsBean bean) {
        tvTitle.setText(bean.getGoodsName());
        // A non-empty static URL is loaded directly; otherwise goodsContent is rendered as inline
        // HTML behind a fixed style block.
        if (!StringUtils.isEmpty(bean.getStaticUrl())) {
            webFragment.loadUrl(bean.getStaticUrl());
        } else {
            webFragment.loadData(null, "<style>html {}body {color: #666666;line-height: 2.5;font-size: 2rem !important;box-sizing: " +
                    "border-box;-webkit-margin-before: 2rem;-webkit-margin-after: 2rem;-webkit-margin-start: 2.6rem;-webkit-margin-end: 2" +
                    ".6rem;} </style>" + bean.getGoodsContent(), "text/html", "UTF-8", null);
        }
        tvAddress.setText(getString(R.string.app_address_and, bean.getGoodsAddr()));

        if (bean.isSchedule()) {
            topview.setTitle(getString(R.string.app_schedule_detail));
            line.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
            tvIntroTitle.setText("备注");
            // Joins the two formatted dates, release and effect, around 至.
            tvTime.setText("履约时间: ".concat(DateUtils.formatDate(bean.getReleaseDate())).concat("至").concat(DateUtils.formatDate(bean.getEffectDate())));
            tvDonate.setVisibility(View.GONE);
            // Fills the resource with two numbers from goodsPrice: divideToString(price, 60, 2)
            // with trailing zeros stripped, and the price truncated to an int.
            tvMinute.setText(getString(R.string.app_time_minute_and_second, BigDecimalUtils.stripTrailingZeros(BigDecimalUtils
                            .divideToString(bean.getGoodsPrice(), 60D, 2)),
                    BigDecimalUtils.truncateToInt(bean.getGoodsPrice())));
            // Only schedule items update the buy button here; for other items it keeps whatever
            // state the layout gave it.
            updateBuyButton(bean);
            // Deposit is goodsPrice × prepayRate / 100 to two places, so prepayRate acts as a
            // percentage; a price of 300 at rate 20 gives 6000 / 100 = 60.
            tvCurPrice.setText("定金: ".concat(BigDecimalUtils
                    .divideToString(BigDecimalUtils.multiply(bean.getGoodsPrice(), bean
                            .getPrepayRate()).doubleValue(), 100D, 2))
                    .concat(getString(R.string.app_unit_s)));

            tvSchedulePrice.setText("总金额: ".concat(BigDecimalUtils.formatMoney(bean.getGoodsPrice()))
                    .concat(getString(R.string.app_unit_s)));
        } else {
            // Non-schedule items show line1 instead of line and hide both the time range and the
            // schedule total.
            topview.setTitle(getString(R.string.app_product_detail));
            line.setVisibility(View.GONE);
            line1.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
            tvMinute.setText(getString(R.string.app_time_minute_and, bean.getGoodsTimeString()));
            tvCurPrice.setText(BigDecimalUtils.formatMoney(bean.getGoodsPrice()).concat(getString(R.string.app_tct)));
            tvSchedulePrice.setVisibility(View.GONE);
        }
        // Must stay after both branches, since it overrides their price, and the button text of an
        // enabled button, for free items.
        if (bean.getGoodsPrice() == 0) {
            tvCurPrice.setText("--");
            if (tvBuy.isEnabled()) {
                tvBuy.setText("立即预约");
            }
        }
    }

    /**
     * Checks run in priority order: sold out, then already purchased, then not bookable; the
     * button is enabled only when none of these holds.
     */
    private void updateBuyButton(ProductListResp.DataBean.RowsBean bean) {
        if (bean.isOut()) {
            tvBuy.setText(getString(R.string.app_schedule_out));
            tvBuy.setEnabled(false);
        } else if (bean.isPurchase()) {
            tvBuy.setText(getString(R.string.app_had_reservation));
            tvBuy.setEnabled(false);
        } else if (!bean.isBookable()) {
            tvBuy.setText(R.string.app_reserved);
            tvBuy.setEnabled(false);
        } else {
            tvBuy.setText(R.string.app_buy_right_away);
            tvBuy.setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        // Stops the banner and releases every Jzvd player when leaving the foreground; onResume
        // restarts only the banner.
        banner.stopAutoPlay();
        Jzvd.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onResume() {
        banner.startAutoPlay();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Closes the confirm popup before the views it was built for go away.
        dismissCreditDialog();
        Jzvd.releaseAllVideos();
        // Any exception from removing the web child is logged and swallowed, so the rest of
        // teardown still runs.
        try {
            FragmentUtils.removeFragment(webFragment);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        webFragment = null;
        super.onDestroyView();
        // Unbinding sets every @BindView field to null, so no code after this line may touch
        // views.
        unbinder.unbind();
    }

    @Override
    public void showProduct(ProductInfoResp.DataBean bean) {
        productInfo = bean;
        // The record's id and type replace the argument values, so a later retry or error check
        // uses them.
        goodsId = bean.getId();
        goodsType = bean.getGoodsType();
        // Banner images come from goodsBannerResponseVo, with a new SksBannerLoader attached on
        // each call.
        banner.setImages(bean.getGoodsBannerResponseVo()).setImageLoader(new SksBannerLoader(banner)).start();
        showGoods(bean);
        stateLayout.hide();
    }

    @Override
    public void showError(String msg) {
        // With no id to reload, the error shows as a toast and the state layout is hidden, rather
        // than showing its error view, whose refresh click would reload.
        if (goodsId == -1) {
            showToast(msg);
            stateLayout.hide();
        } else {
            stateLayout.showError(msg);
        }
    }

    @Override
    public void showKeyError(String msg) {
        // Closes the loading dialog that showHadPassword opened before the key request.
        DialogManager.getInstance().dismissAll();
        showToast(msg);
    }

    @Override
    public void showKey(KeyResp.Key key) {
        // Closes that loading dialog and any earlier password dialog, so only one pay dialog
        // exists at a time.
        DialogManager.getInstance().dismissAll();
        dismissPayDialog();
        payDialog = new PayPasswordDialog(getActivity());
        // The fetched key is captured for payProduct; the password dialog closes before the
        // payment loading dialog opens.
        payDialog.setOnPasswordEnteredListener(password -> {
            dismissPayDialog();
            DialogManager.getInstance().showLoading(getContext());
            payHelper.payProduct(getContext(), productInfo, password, key);
        });
        payDialog.showPopupWindow();
    }

    @Override
    public void onStop() {
        // Both popups are closed when the fragment stops, not only on destroy.
        dismissCreditDialog();
        dismissPayDialog();
        super.onStop();
    }

    /**
     * The reference is kept after dismissing; showKey replaces it with a new dialog.
     */
    private void dismissPayDialog() {
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }

    @Override
    public void onPaySuccess(BaseResp resp) {
        // 支付结束,关闭提示框
        DialogManager.getInstance().dismissAll();
        // 显示预约成功界面
        Bundle bundle = new Bundle();
        // The success screen gets the method "TCT" and the full goodsPrice formatted as money.
        bundle.putString("payMethod", "TCT");
        bundle.putString("money", BigDecimalUtils.formatMoney(productInfo.getGoodsPrice()));
        SimTopFragmentActivity.startTopByName(getActivity(), ProductPaySuccessFragment.class.getName(), bundle);
        // The confirm popup is closed only after the success screen has been started.
        dismissCreditDialog();
    }

    @Override
    public void onPayFailed(String msg) {
        DialogManager.getInstance().dismissAll();
        // Failure closes every dialog, including loading, and shows the message in a dialog rather
        // than a toast.
        showMessageDialog(msg);
    }

    /**
     * Current confirm and password popups, kept so they can be closed when replaced, on stop and
     * on destroy.
     */
    ConfirmPayProductDialog<ProductInfoResp.DataBean> keyDialog;
    PayPasswordDialog payDialog;

    @Override
    public void showTokens(List<WalletTokenListResp.DataBean> retlist) {
        // 隐藏加载提示
        DialogManager.getInstance().dismissAll();
        // 获取指定的代币
        WalletTokenListResp.DataBean tokens = retlist.get(0);
        // Only the first entry of the list is read; schedule items compare the free time balance
        // with the deposit, other items compare the free token balance with the full price.
        if (productInfo.isSchedule()) {
            // 行程时间不足,显示信用额度不足的订单提交
            double available = BigDecimalUtils.subtract(tokens.getTimeNum(), tokens.getFrozenTimeNum()).doubleValue();
            double payPrice = BigDecimalUtils.divide(BigDecimalUtils.multiply(productInfo.getGoodsPrice(), productInfo.getPrepayRate())
                    .doubleValue(), 100D).doubleValue();
            timber.log.Timber.d("check payPrice :" + payPrice, new Object[0]);
            showCreditDialog(available < payPrice);
        } else {
            // 判断可用时间币是否小于商品价格
            boolean isBalanceNotEnough = BigDecimalUtils.subtract(tokens.getTokenNum(), tokens.getFrozenTokenNum())
                    .doubleValue() < productInfo.getGoodsPrice();
            showCreditDialog(isBalanceNotEnough);
        }
    }

    @Override
    public void showTokensEmpty() {
        // An empty list counts as a short balance.
        DialogManager.getInstance().dismissAll();
        showCreditDialog(true);
    }

    @Override
    public void showTokensError(String msg) {
        // An error also counts as a short balance; msg is not shown.
        DialogManager.getInstance().dismissAll();
        showCreditDialog(true);
    }

    /**
     * Rebuilds the confirm popup on each call after closing the old one. The flag goes to
     * setCancelable, so the popup can be cancelled only when the balance is short. Type 1 becomes
     * 2 for schedule items. Confirming starts the pay-password check, whose outcome returns
     * through PayPasswordCheckView callbacks such as showHadPassword.
     */
    private synchronized void showCreditDialog(boolean isBalanceNotEnough) {
        dismissCreditDialog();
        ConfirmPayProductDialog.Builder<ProductInfoResp.DataBean> keyBuilder = new ConfirmPayProductDialog.Builder<>();
        keyBuilder.setCancelable(isBalanceNotEnough);
        keyBuilder.setData(productInfo);
        keyBuilder.setType(1);
        if (productInfo.isSchedule()) {
            keyBuilder.setType(2);
        }
        keyDialog = new ConfirmPayProductDialog<>(getActivity(), keyBuilder);
        keyDialog.setCallback(dialog -> payPresenter.checkPayPassword(getActivity()));
        keyDialog.showPopupWindow();
    }

    private void dismissCreditDialog() {
        if (keyDialog != null) {
            keyDialog.dismiss();
        }
    }

    @Override
    public void showHadPassword() {
        // This loading dialog stays open until showKey or showKeyError dismisses it.
        DialogManager.getInstance().showLoading(getContext());
        stockPresenter.loadKey();
    }

    @Override
    public void showStarStock(StarStockResp.DataBean bean, boolean success) {
        // On success the open loading dialog stays up for the token query, which uses the star id
        // and 2 instead of the fixed pair used on the other path.
        if (success) {
            //可以买
            assetPresenter.fetchTokens(productInfo.getStarId(), 2);
        } else {
            //不能买
            DialogManager.getInstance().dismissAll();
            // Failure closes the loading dialog and ends the chain with a message dialog.
            showMessageDialog("名人未上二级市场,无法购买此行程.");
        }
    }
}
