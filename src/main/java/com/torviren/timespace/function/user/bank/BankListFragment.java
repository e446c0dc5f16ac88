/*
 * Lists banks from BankListPresenter and returns the one the user picks to the calling activity.
 * onViewCreated sets up the adapter over bankList, wires the search card and the StateLayout
 * retry, then starts the first load. showBankList, showEmpty and showError are the presenter's
 * callbacks into this view. Picking a row, either directly or through SearchBankFragment, ends in
 * setResult with RESULT_OK and finishing the host activity.
 */
package com.torviren.timespace.function.user.bank;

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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigman.wmzx.customcardview.library.CardView;
import com.bumptech.glide.request.RequestOptions;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.model.bean.resp.BankInfoListResp;
import com.torviren.timespace.presenter.bank.BankListPresenter;
import com.torviren.timespace.presenter.bank.BankListView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BankListFragment extends BaseAppFragment implements BankListView {
    Unbinder unbinder;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.cvSearch)
    CardView cvSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    BankListPresenter presenter;
    private BaseAdapter2<BankInfoListResp.DataBean.RowsBean> adapter;
    /**
     * Held as an ArrayList so the cast when opening SearchBankFragment succeeds. showBankList
     * refills this object rather than replacing it.
     */
    private List<BankInfoListResp.DataBean.RowsBean> bankList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle("请选择开户银行");
        cvSearch.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Search opens only after a load has filled the list; with an empty list the tap
                // does nothing.
                if (!bankList.isEmpty()) {
                    SearchBankFragment fragment = SearchBankFragment.newInstance((ArrayList<BankInfoListResp.DataBean.RowsBean>) bankList);
                    // Request code 1 with this fragment as target is what onActivityResult checks
                    // to forward the search result.
                    fragment.setTargetFragment(asFragment(), 1);
                    fragment.show(getFragmentManager(), SearchBankFragment.class.getName());
                }
            }
        });
        adapter = new BaseAdapter2<BankInfoListResp.DataBean.RowsBean>(getContext(), bankList, R.layout.item_bank_list) {

            @Override
            public void convert(BaseViewHolder holder, BankInfoListResp.DataBean.RowsBean item) {
                holder.setText(R.id.tvName, item.getBankName());
                ImageView ivLogo = (ImageView) holder.findView(R.id.ivLogo);
                // Rows are recycled, so any earlier logo request on this ImageView is cleared
                // before the new bank's logo is loaded and cropped to a circle.
                ImageLoader.with(asFragment()).clear(ivLogo);
                ImageLoader.with(asFragment()).load(item.getLogoUrl())
                        .apply(new RequestOptions().circleCrop())
                        .into(ivLogo);
            }
        };
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener<BankInfoListResp.DataBean.RowsBean>() {
            @Override
            public void onItemClick(View view, BaseViewHolder holder, @Nullable BankInfoListResp.DataBean.RowsBean data, int position) {
                Intent intent = new Intent();
                // The chosen RowsBean is returned under the extra key result, so its type must be
                // one that putExtra accepts.
                intent.putExtra("result", data);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public boolean onItemLongClick(View view, BaseViewHolder holder, @Nullable BankInfoListResp.DataBean.RowsBean data, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DrawableDivider(getContext(), LinearLayoutManager.VERTICAL));
        // The retry action on the state layout reruns the same load as the initial call below.
        stateLayout.setOnRefreshClickListener(view1 -> presenter.loadBankList());
        stateLayout.onStateAction();
        presenter.loadBankList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. The search's Intent is passed on
        // unchanged as this activity's result.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showEmpty() {
        stateLayout.showEmpty();
    }

    @Override
    public void showBankList(List<BankInfoListResp.DataBean.RowsBean> rows) {
        // Hides the state overlay, then replaces the list contents in place and refreshes the
        // adapter. An empty rows list leaves an empty list rather than calling showEmpty.
        stateLayout.hide();
        bankList.clear();
        bankList.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        // The message is shown inside the state layout, where the retry click set up in
        // onViewCreated reloads the list.
        stateLayout.showError(message);
    }
}
