/*
 * Shows one pull-to-refresh list of coupons for a single state taken from the fragment's
 * arguments. newInstance stores the state, and initData reads it, builds the list adapter over the
 * coupons field and starts the first load. loadCoupons asks the model for that state. On a
 * successful response it replaces the contents of coupons and notifies the adapter; otherwise it
 * shows the status message. The refresh indicator is stopped when the stream completes or fails.
 */
package com.torviren.timespace.function.user.mine.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.model.BankCardModel;
import com.torviren.timespace.model.bean.CouponListResp;

import timber.log.Timber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/***
 * 优惠券列表
 *
 */

public class CouponPagerFragment extends BaseMvpFragment {

    private int pagerState; //优惠券状态  <= 0时,不支持
    private BaseAdapter2<CouponListResp.ContentBean> adapter;

    /**
     * Source of coupon data; only getCoupons is used here.
     */
    BankCardModel couponModel = new BankCardModel();
    /**
     * The same list object the adapter reads, so it is changed in place rather than replaced.
     */
    private List<CouponListResp.ContentBean> coupons = new ArrayList<>();

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    Unbinder unbinder;

    /**
     * The only place pager_state is written. A fragment made with the plain constructor has no
     * arguments, so initData would fail when it reads them.
     */
    public static CouponPagerFragment newInstance(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt("pager_state", state);
        CouponPagerFragment fragment = new CouponPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_refresh_recycleview, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // getInt returns 0 when the key is missing, and the check below rejects 0.
        pagerState = getArguments().getInt("pager_state");
        if (pagerState <= 0) {
            throw new UnsupportedOperationException("不支持的优惠券类型");
        }
        adapter = new BaseAdapter2<CouponListResp.ContentBean>(getContext(), coupons, R.layout.item_coupon) {
            @Override
            public void convert(BaseViewHolder holder, CouponListResp.ContentBean bean) {
                holder.setText(R.id.tvMoney, bean.getCouponMoney());
                holder.setText(R.id.tvIntroduction, bean.getCouponName());
                // Fills the app_effect_to format string with the coupon's effect date.
                holder.setText(R.id.tvEffectDate, CouponPagerFragment.this.getString(R.string.app_effect_to, bean.getEffectDate()));
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
        // Only pull-to-refresh is offered, and every load fetches the whole list for the state.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Reloads with the state fixed in initData; for example, the used tab always
                // requests state 2.
                loadCoupons(pagerState);
            }
        });
        loadCoupons(pagerState);
    }

    private void loadCoupons(int state) {
        couponModel.getCoupons(state, new Observer<CouponListResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the base class through addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CouponListResp value) {
                        handleResponse(value);
                    }

                    public void handleResponse(CouponListResp resp) {
                        Timber.d(JsonUtils.toJson(resp));
                        if (resp.isSuccess()) {
                            // Clearing first replaces the previous contents instead of appending
                            // to them, so repeated refreshes never duplicate entries.
                            coupons.clear();
                            coupons.addAll(resp.getContent());
                            adapter.notifyDataSetChanged();
                        } else {
                            // On failure the existing items stay on screen.
                            showToast(resp.getStatusMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        // onComplete is not called after an error, so stop the refresh indicator here
                        if (refreshLayout != null) {
                            refreshLayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefreshing();
                    }
                }
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets recycle and refreshLayout to null, which is why onError checks refreshLayout before
        // using it.
        unbinder.unbind();
    }
}
