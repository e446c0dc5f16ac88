/*
 * Shows a searchable list of tokens and returns the tapped one to the calling activity.
 * onViewCreated puts a search box in the top bar and routes each text change to
 * TokenPresenter.filterTokens. It then sets up the RecyclerView adapter over dataList and asks the
 * presenter to loadTokens. The presenter answers through the TokenView callbacks: showTokens
 * refills dataList in place so the adapter sees the new rows, and showError passes the message to
 * the state layout, whose refresh click loads again.
 */
package com.torviren.timespace.function.user.token.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.characterindex.IndexLayout;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.common.view.statelayout.SearchEmptyState;
import com.torviren.timespace.model.bean.resp.TokenSimpleResp;
import com.torviren.timespace.presenter.account.TokenPresenter;
import com.torviren.timespace.presenter.account.TokenView;

import java.util.ArrayList;
import java.util.List;

/** 代币选择列表，选中项通过 "result" 返回
 *
 */
@Deprecated
public class TokenCheckFragment extends BaseAppFragment implements TokenView {

    /**
     * TokenCheckPresenterBinder assigns this field, not this class. It must be set before
     * onViewCreated runs, because that method calls loadTokens and filterTokens on it.
     */
    TokenPresenter presenter;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.indexLayout)
    IndexLayout indexLayout;
    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list object for its whole life. The code clears and refills it
     * but never replaces it, so notifyDataSetChanged always reflects the current rows.
     */
    private List<TokenSimpleResp.DataBean> dataList = new ArrayList<>();
    private BaseAdapter2<TokenSimpleResp.DataBean> adapter;
    Unbinder unbinder;
    @BindView(R.id.topview)
    ImmersionTopView topview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_region_check, container, false);
        // The unbinder is kept so onDestroyView can null the bound view fields again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.view_region_search_view, topview, false);
        EditText etSearch = (EditText) titleView.findViewById(R.id.tvSearch);
        etSearch.setHint(getString(R.string.app_input_star_name));
        topview.setCenterView(titleView);

        View cancelTv = titleView.findViewById(R.id.tvCancel);
        // Cancel finishes the host activity without calling setResult, so the caller receives no
        // "result" extra.
        cancelTv.setOnClickListener(v -> getActivity().finish());

        // RxTextView.textChanges emits the current text as soon as it is subscribed, then again on
        // every edit. Every emission filters the list, so an empty box filters with an empty
        // string. The subscription goes through addDisposable so the base fragment holds it.
        addDisposable(RxTextView
                .textChanges(etSearch)
                .subscribe(charSequence -> presenter.filterTokens(charSequence.toString())));


        mRecyclerView.addItemDecoration(new DrawableDivider(getContext(), DividerItemDecoration.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Each row shows the name and code joined by a space; for example, name "Alpha" with code
        // "ALP" reads "Alpha ALP".
        adapter = new BaseAdapter2<TokenSimpleResp.DataBean>(getContext(), dataList, R.layout.item_text) {
            @Override
            public void convert(BaseViewHolder helper, TokenSimpleResp.DataBean item) {
                helper.setText(R.id.text,item.getTokenName() + " " + item.getTokenCode());
            }
        };
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener<TokenSimpleResp.DataBean>() {
            @Override
            public void onItemClick(View view, BaseViewHolder holder, @Nullable TokenSimpleResp.DataBean s, int position) {
                Intent intent = new Intent();
                // putExtra only compiles here if DataBean is Parcelable or Serializable; the
                // tapped item travels back under "result".
                intent.putExtra("result", s);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public boolean onItemLongClick(View view, BaseViewHolder holder, @Nullable TokenSimpleResp.DataBean s, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);

        stateLayout.setEmptyView(new SearchEmptyState());
        stateLayout.setOnRefreshClickListener(v -> presenter.loadTokens());
        stateLayout.onStateAction();
        // loadTokens runs last, after the adapter is assigned, so showTokens never finds adapter
        // null when it calls notifyDataSetChanged.
        presenter.loadTokens();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the @BindView fields are null, so presenter callbacks reaching
        // showTokens or showError past this point would find no views.
        unbinder.unbind();
    }

    @Override
    public void showTokens(List<TokenSimpleResp.DataBean> list) {
        // The state layout is hidden first and shown as empty only if the new list has no rows.
        // For example, a search that matches nothing yields the SearchEmptyState set in
        // onViewCreated.
        stateLayout.hide();
        dataList.clear();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();

        if (dataList.isEmpty())
            stateLayout.showEmpty();
    }

    @Override
    public void showError(String msg) {
        stateLayout.showError(msg);
    }
}
