/*
 * Shows a dialog that filters a bank list passed in by the caller and returns the tapped bank to
 * the target fragment. newInstance puts the list in the arguments, and onViewCreated reads it
 * back. Text typed in etSearch is debounced and passed to filterBanks. filterBanks rebuilds
 * filteredBanks, the same list the adapter renders, and clearSearchResults empties it again. A tap
 * on an item sends it through the target fragment's onActivityResult and closes the dialog, while
 * Cancel or a tap on the root view just closes it.
 */
package com.torviren.timespace.function.user.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.util.PhoneUtil;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.model.bean.resp.BankInfoListResp;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * <p>
 * 搜索银行弹窗
 *
 */
@Deprecated
public class SearchBankFragment extends BaseMvpFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    /**
     * Holds the ButterKnife binding from onCreateView so that onDestroyView can clear the view
     * fields.
     */
    Unbinder unbinder;

    private BaseAdapter2<BankInfoListResp.DataBean.RowsBean> adapter;

    /**
     * The full, unfiltered source list. It is only read, and only after onViewCreated has taken it
     * from the arguments.
     */
    private ArrayList<BankInfoListResp.DataBean.RowsBean> bankList;
    /**
     * The adapter is built with this exact instance, so the filter must change it in place with
     * clear and addAll. Assigning a new list would leave the adapter showing the old one.
     */
    private List<BankInfoListResp.DataBean.RowsBean> filteredBanks = new ArrayList<>();

    /**
     * The list must hold Parcelable items, because it travels in the fragment arguments under the
     * key "data".
     */
    public static SearchBankFragment newInstance(ArrayList<BankInfoListResp.DataBean.RowsBean> data) {
        SearchBankFragment fragment = new SearchBankFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless dialog styled by SearchDialog.
        setStyle(STYLE_NO_FRAME, R.style.SearchDialog);

        setReady(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_bank, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bankList = getArguments().getParcelableArrayList("data");

        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        // Tapping the root view outside the list also closes the dialog.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        // The 500 ms debounce filters only after typing pauses. debounce emits on a background
        // scheduler, so observeOn moves filtering and adapter updates back to the main thread. The
        // subscription goes to addDisposable, presumably so the base class can dispose it.
        addDisposable(RxTextView.textChanges(etSearch).debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> filterBanks(charSequence.toString())));

        adapter = new BaseAdapter2<BankInfoListResp.DataBean.RowsBean>(getContext(), filteredBanks, R.layout.item_bank_list) {
            @Override
            public void convert(BaseViewHolder holder, BankInfoListResp.DataBean.RowsBean bean) {
                holder.setText(R.id.tvName, bean.getBankName());
                ImageView imageView = (ImageView) holder.findView(R.id.ivLogo);
                // Rows are recycled, so any pending load for the previous bank is cleared before
                // the new logo loads into the same ImageView.
                ImageLoader.with(SearchBankFragment.this.asFragment()).clear(imageView);
                ImageLoader.with(SearchBankFragment.this.asFragment()).load(bean.getLogoUrl()).apply(new RequestOptions().circleCrop()).into(imageView);
            }
        };

        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener<BankInfoListResp.DataBean.RowsBean>() {
            @Override
            public void onItemClick(View v, BaseViewHolder holder, @Nullable BankInfoListResp.DataBean.RowsBean bean, int position) {
                Intent intent = new Intent();
                intent.putExtra("result", bean);
                // The caller must have set a target fragment. The result arrives as request code
                // 1, RESULT_OK and the chosen bean under the extra "result".
                getTargetFragment().onActivityResult(1, Activity.RESULT_OK, intent);
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View v, BaseViewHolder holder, @Nullable BankInfoListResp.DataBean.RowsBean bean, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DrawableDivider(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

    }


    /**
     * An empty key clears the results. Otherwise, for key "China" and banks "China Bank", "Bank of
     * China" and "Agrobank", filter1 gets "China Bank", filter2 gets "Bank of China", and
     * "Agrobank" is dropped. Each bank lands in at most one group because of the else-if, so none
     * is listed twice.
     */
    private void filterBanks(String key) {
        if (StringUtils.isEmpty(key)) {
            clearSearchResults();
        } else {
            // banks whose name starts with the key come first, then those that only contain it
            List<BankInfoListResp.DataBean.RowsBean> filter1 = new ArrayList<>();
            List<BankInfoListResp.DataBean.RowsBean> filter2 = new ArrayList<>();

            for (BankInfoListResp.DataBean.RowsBean bankInfoResp :
                    bankList) {
                // Pattern.quote makes regex characters such as . or ( in the typed text match
                // literally, while ^ anchors the match to the start of the name.
                if (PhoneUtil.matches("^" + Pattern.quote(key), bankInfoResp.getBankName())) {
                    filter1.add(bankInfoResp);
                } else if (bankInfoResp.getBankName().contains(key)) {
                    filter2.add(bankInfoResp);
                }
            }
            filteredBanks.clear();
            filteredBanks.addAll(filter1);
            filteredBanks.addAll(filter2);
            adapter.notifyDataSetChanged();
            // While results show, the list fills the dialog with a white background.
            // clearSearchResults undoes both changes.
            recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }


    private void clearSearchResults() {
        filteredBanks.clear();
        adapter.notifyDataSetChanged();
        // An empty result shrinks the list back to its content and makes it transparent again.
        recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }


    @Override
    protected View getLayoutTargetView() {
        return etSearch;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after super, and it drops the view references so they are not kept after the
        // view is gone.
        unbinder.unbind();
    }

}
