/*
 * Shows the screen that follows a product payment: the paid amount and a method label taken from
 * the arguments, a two-column grid of recommended products, and a countdown line. onViewCreated
 * builds the adapter before sending the recommendation request, because the request's callback
 * refreshes that adapter. It then starts the countdown, and the countdown's completion closes the
 * hosting activity. The countdown subscription is kept apart from addDisposable and is disposed on
 * completion and in onDestroyView.
 */
package com.torviren.timespace.function.pay;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.view.GridSpacingDecoration;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.decoration.SpaceItemDecoration;
import com.torviren.timespace.function.mall.ProductDetailFragment;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.ProductListResp;

import io.reactivex.disposables.Disposable;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class ProductPaySuccessFragment extends BaseAppFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.ivUpView)
    ImageView ivUpView;
    @BindView(R.id.ivSec)
    ImageView ivSec;
    @BindView(R.id.tvPaySuccess)
    TextView tvPaySuccess;
    @BindView(R.id.tvTimeCountDown)
    TextView tvTimeCountDown;
    @BindView(R.id.tvPayMethod)
    TextView tvPayMethod;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Returned by ButterKnife.bind and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;

    /**
     * Kept so that finishAfterCountDown and onDestroyView can stop the countdown. It is null until
     * onViewCreated subscribes.
     */
    private Disposable countDownDisposable;
    private ModelApi recommendModel = new ModelApi();
    private BaseAdapter2<ProductListResp.DataBean.RowsBean> productAdapter;
    /**
     * The list handed to the adapter. The request callback refills this same object instead of
     * replacing it, so the adapter sees the new rows.
     */
    private List<ProductListResp.DataBean.RowsBean> recommendList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_pay_success, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topview.setBackIconEnable(getActivity());
        topview.setTheme("_dark");
        topview.setIsTransparent(true);

        Bundle bundle = getArguments();

        // Maps the payment code to a label. For example, "TCT" gives app_balance_pay. A missing or
        // unknown code leaves the name empty, so the method line shows only the app_pay_method_and
        // prefix.
        String payMethod = bundle.getString("payMethod");
        String payMethodName = "";
        if ("WX".equals(payMethod)) {
            payMethodName = getString(R.string.app_wechart_pay);
        } else if ("TCT".equals(payMethod)) {
            payMethodName = getString(R.string.app_balance_pay);
        } else if ("ALIPAY".equals(payMethod)) {
            payMethodName = getString(R.string.app_alipay_pay);
        } else if ("YB".equals(payMethod)) {
            payMethodName = getString(R.string.app_yeepay_pay);
        }

        String money = bundle.getString("money");
        tvPrice.setText(getString(R.string.app_pay_money_, money));
        tvPayMethod.setText(getString(R.string.app_pay_method_and) + payMethodName);

        // The adapter must exist before the request is sent, because the request's callback calls
        // notifyDataSetChanged on it.
        setupRecyclerView();

        loadRecommendedProducts();

        // Each number the countdown emits is drawn in the main style colour, followed by the
        // app_time_to_home text. Errors are only logged, and completion closes the activity.
        countDownDisposable = RxTransformers.countdown(5)
                .subscribe(integer -> {
                    SpannableStringBuilder builder = new SpanUtils()
                            .append(String.valueOf(integer))
                            .setForegroundColor(ContextCompat.getColor(getContext(), R.color.app_main_style_color))
                            .append(getString(R.string.app_time_to_home))
                            .create();
                    tvTimeCountDown.setText(builder);
                }, Timber::i, this::finishAfterCountDown);
    }

    /**
     * Binds each recommended row to an item view and opens the product detail on tap. The grid has
     * two columns, and two decorations each add 10dp of spacing.
     */
    private void setupRecyclerView() {
        productAdapter = new BaseAdapter2<ProductListResp.DataBean.RowsBean>(getContext(), recommendList, R.layout.item_meeting_productor) {
            @Override
            public void convert(BaseViewHolder c1, ProductListResp.DataBean.RowsBean bean) {
                ImageView view = c1.findView(R.id.ivHeader);
                // Clears any earlier load on this recycled image view before loading this bean's
                // cover, so an old picture does not appear in a reused row.
                ImageLoader.with(asFragment()).clear(view);
                ImageLoader.with(asFragment()).load(bean.getGoodsCover())
                        .applyDefaultOptions()
                        .into(view);

                c1.setText(R.id.tvTitle, bean.getGoodsName());

                // Reset to visible because the free branch hides the price, and the holder may be
                // reused for a paid item.
                c1.findView(R.id.tvPrice).setVisibility(View.VISIBLE);
                //如果是行程预约时
                if (bean.isSchedule()) {
                    c1.setText(R.id.tvGo, "行程预约");
                    c1.setText(R.id.tvPrice, BigDecimalUtils.formatMoney(bean.getGoodsPrice()) + getResources().getString(R.string.app_unit_s));
                }
                //如果是免费时
                else if (bean.getGoodsPrice() == 0) {
                    c1.findView(R.id.tvPrice).setVisibility(View.INVISIBLE);
                    c1.setText(R.id.tvGo, "立即预约");
                }
                //其他情况
                else {
                    c1.setText(R.id.tvPrice, BigDecimalUtils.formatMoney(bean.getGoodsPrice()) + getResources().getString(R.string.app_tct));
                    c1.setText(R.id.tvGo, "立即购买");
                }

                // Tapping anywhere on the row opens the detail page for this bean's id and goods
                // type.
                c1.getItemView().setOnClickListener(view1 -> {
                    FragmentActivity.startFragment(ProductDetailFragment.newInstance(bean.getId(), bean.getGoodsType()));
                });
            }
        };

        recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(10.0F)));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(10.0F)));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(productAdapter);
    }

    /**
     * On success, replaces the contents of recommendList and refreshes the adapter. An
     * unsuccessful response logs its message at warn level and an error logs at info level; in
     * both cases the shown list stays as it was.
     */
    private void loadRecommendedProducts() {
        addDisposable(
            //获取推荐的列表
            recommendModel.getRecommendedProducts("1")
                    .subscribe(resp -> {
                        if (resp.isSuccess()) {
                            recommendList.clear();
                            recommendList.addAll(resp.getData());
                            productAdapter.notifyDataSetChanged();
                        } else {
                            Timber.w(resp.getMsg());
                        }
                    }, Timber::i)
        );
    }

    /**
     * Checks for a null or already disposed subscription, so both the countdown's completion and
     * onDestroyView can call it.
     */
    private void disposeCountDown() {
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
    }

    /**
     * Runs as the countdown's completion action: disposes the subscription, then finishes the
     * hosting activity.
     */
    private void finishAfterCountDown() {
        disposeCountDown();
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the views are unbound, so no later tick writes to
        // tvTimeCountDown after unbind sets it to null.
        disposeCountDown();
        super.onDestroyView();
        unbinder.unbind();
    }
}
