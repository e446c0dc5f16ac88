/*
 * Lists the user's bank cards so one can be picked, and hands the choice back to the calling
 * activity. The presenter's loadBankCards runs on every resume and on each pull-to-refresh, and
 * its answer comes back through the BankCardListView callbacks. Each callback stops the refresh
 * spinner; on success the shared bankCards list is rebuilt with one blank entry appended. The
 * adapter draws that blank entry as an add-card button and every other entry as a masked card row.
 * Tapping a card row sets RESULT_OK with the card under the "result" extra and finishes the
 * activity.
 */
package com.torviren.timespace.function.withdrawals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.torviren.timespace.presenter.bank.BankCardListPresenter;
import com.torviren.timespace.presenter.bank.BankCardListView;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.decoration.SpaceItemDecoration;
import com.torviren.timespace.function.user.bank.AddBankCardFragment;
import com.torviren.timespace.model.bean.resp.BankInfoResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用银行卡
 */
public class BankCardListFragment extends BaseMvpFragment implements BankCardListView {

    /**
     * Presenter whose results come back through showEmpty, showBankCards and showError.
     */
    BankCardListPresenter presenter;

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    Unbinder unbinder;
    private BaseAdapter2<BankInfoResp.DataBean> adapter;
    /**
     * Backing list handed to the adapter by reference; showBankCards changes it in place, so the
     * adapter sees the new contents after notifyDataSetChanged.
     */
    private ArrayList<BankInfoResp.DataBean> bankCards = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_card_list, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("银行卡");
        topview.setBackIconEnable(getActivity());

        adapter = new BaseAdapter2<BankInfoResp.DataBean>(getContext(), bankCards, R.layout.item_bank_card) {
            @Override
            public void convert(BaseViewHolder holder, BankInfoResp.DataBean bankCard) {
                // an item without a card number is the trailing "add card" entry
                if (StringUtils.isEmpty(bankCard.getBankCardId())) {
                    holder.setVisible(R.id.ivAdd, true);
                    holder.setVisible(R.id.rlInfo, false);
                    // Opens the add-card screen without asking for a result; a newly added card
                    // appears through the reload in onResume when this screen comes back.
                    holder.getItemView().setOnClickListener(v -> {
                        FragmentActivity.startByName(AddBankCardFragment.class.getName(), null);
                    });
                } else {
                    holder.setVisible(R.id.ivAdd, false);
                    holder.setVisible(R.id.rlInfo, true);
                    holder.setText(R.id.tvCardName, bankCard.getBankName());
                    String bankCard1 = bankCard.getBankCardId();
                    // Masks all but the last four characters, so an ID ending in 6789 shows as
                    // **** **** **** 6789 whatever its length.
                    holder.setText(R.id.tvCardId, "**** **** **** " + bankCard1.substring(bankCard1.length() - 4, bankCard1.length()));
                    // The tapped card goes back as a parcelable extra under "result", the key
                    // WithdrawalsFragment reads for its request code 100.
                    holder.getItemView().setOnClickListener(v -> {
                        Intent intent = new Intent();
                        intent.putExtra("result", bankCard);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    });
                }
            }
        };

        // Adds a 10 dp gap between rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(10)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Only pull-to-refresh is wired; the whole card list comes from one presenter call, so
        // there is no load-more.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                presenter.loadBankCards();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not just once in onViewCreated, picks up cards added on the
        // add-card screen.
        presenter.loadBankCards();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; unbinding a second time throws.
        unbinder.unbind();
    }

    @Override
    public void showEmpty() {
        // Only stops the spinner; the list keeps what it showed before, so the add entry appears
        // only after a successful load.
        refreshLayout.finishRefreshing();
    }

    @Override
    public void showBankCards(List<BankInfoResp.DataBean> bankCards) {
        refreshLayout.finishRefreshing();
        // Clear-then-add keeps the same list object the adapter holds. For example, two cards from
        // the server give three rows, and the third is the blank add entry.
        this.bankCards.clear();
        this.bankCards.addAll(bankCards);
        this.bankCards.add(new BankInfoResp.DataBean());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String errorMsg) {
        refreshLayout.finishRefreshing();
        // Failures stop the spinner and show the presenter's message as a toast.
        showToast(errorMsg);
    }
}
