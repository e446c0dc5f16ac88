/*
 * Hosts two tabs, quotation and exchange center, in the flStockCenter container under a custom
 * title set into the top bar. Tapping a tab title enlarges that title to 15 and shrinks the other
 * to 12, then swaps in the matching child fragment. Both child fragments are created lazily and
 * reused. The search icon opens a stock selection screen for a result. A successful result
 * switches to the exchange tab and passes the selected bundle to the exchange fragment. The view
 * always opens on the quotation tab.
 */
package com.torviren.timespace.function.quotation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.exchange.ExchangeCenterBundle;
import com.torviren.timespace.function.exchange.ExchangeCenterFragment;

/**
 * 行情与交易中心两个标签页的容器
 */
@Deprecated
public class StockHomeFragment extends BaseAppFragment {

    /**
     * Set in onCreateView and released in onDestroyView, so it is valid only while a view exists.
     */
    Unbinder binder;
    /**
     * Null until the exchange tab is first shown, then kept for the fragment's lifetime.
     */
    private ExchangeCenterFragment exchangeFragment;
    private StockQuotationFragment quotationFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_home, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @BindView(R.id.topview)
    ImmersionTopView topview;
    private TextView quotationTextView;
    private TextView exchangeTextView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title layout is inflated without a parent and handed to the top bar as its center
        // view, so the tab labels and search icon are looked up in titleView rather than in the
        // fragment's view.
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.view_stock_home_title, null);
        topview.setCenterView(titleView);
        quotationTextView = titleView.findViewById(R.id.tvQuotation);
        // Quotation starts highlighted at size 15 and exchange at size 12, matching the tab shown
        // by showQuotationTab at the end of this method.
        quotationTextView.setTextSize(15);
        quotationTextView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                exchangeTextView.setTextSize(12);
                quotationTextView.setTextSize(15);
                showQuotationTab();
            }
        });
        exchangeTextView = titleView.findViewById(R.id.tvExchange);
        exchangeTextView.setTextSize(12);
        exchangeTextView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Highlights the exchange tab (exchange 15, quotation 12).
                highlightExchangeTab();
                showExchangeTab();
            }
        });
        ImageView ivSearch = titleView.findViewById(R.id.ivSearch);
        ivSearch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "exchange_center");
                FragmentActivity.startFragmentByNameForResult(asFragment(),
                        StockQuotationSelectFragment.class.getName(),
                        bundle, 1);
            }
        });
        showQuotationTab();
    }

    private void showExchangeTab() {
        showChildFragment(getExchangeFragment(), R.id.flStockCenter);
    }

    private void showQuotationTab() {
        showChildFragment(getQuotationFragment(), R.id.flStockCenter);
    }

    private ExchangeCenterFragment getExchangeFragment() {
        if (exchangeFragment == null) {
            // The cast gives the null argument a type, which fixes the newInstance overload that
            // receives it.
            exchangeFragment = ExchangeCenterFragment.newInstance((ExchangeCenterBundle) null);
            // The exchange fragment can replace the exchange tab's label text at runtime through
            // this listener.
            exchangeFragment.setTitleChangeListener(title -> exchangeTextView.setText(title));
        }
        return exchangeFragment;
    }

    private StockQuotationFragment getQuotationFragment() {
        if (quotationFragment == null) {
            quotationFragment = (StockQuotationFragment) Fragment.instantiate(getContext(), StockQuotationFragment.class.getName());

        }
        return quotationFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used by the search icon. A cancelled result or any other code
        // is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            DialogManager.getInstance().showLoading(getContext());
            highlightExchangeTab();
            showExchangeTab();
            // exchangeFragment cannot be null here, because showExchangeTab has just created it
            // through getExchangeFragment.
            if (exchangeFragment != null) {
                exchangeFragment.setBundle((ExchangeCenterBundle) data.getParcelableExtra("data"));
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The dark top bar theme is reapplied each time this fragment becomes visible again.
            // Hiding it does nothing.
            topview.setTheme("_dark");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Through the generated binding, this clears topview. A second unbind throws
        // IllegalStateException.
        binder.unbind();
    }

    /**
     * Gives the opposite sizes to the quotation click handler: exchange becomes 15 and quotation
     * 12.
     */
    private void highlightExchangeTab() {
        exchangeTextView.setTextSize(15);
        quotationTextView.setTextSize(12);
    }
}
