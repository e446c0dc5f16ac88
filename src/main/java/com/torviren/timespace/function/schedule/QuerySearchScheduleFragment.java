/*
 * Shows a full-screen search dialog for schedules, with results in a paged list. Typed text goes
 * through a 500 ms debounce into performSearch. The keyboard's search action calls performSearch
 * immediately. performSearch records the text in searchText and asks the presenter to reload for
 * that text and the current location. The inherited reloadList and loadMoreList reuse searchText
 * for pull-to-refresh and paging. Rows come from an adapter over the inherited items list; each
 * row shows city, title, a styled price and a cover, and a tap opens the detail screen.
 */
package com.torviren.timespace.function.schedule;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.helper.UserViewHelper;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.PagedListFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.presenter.schedule2.SchedulePresenter;
import com.torviren.timespace.presenter.schedule2.ScheduleView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class QuerySearchScheduleFragment extends PagedListFragment<ScheduleListResp2.ScheduleBean> implements ScheduleView<ScheduleListResp2.ScheduleBean> {

    /**
     * Every search path calls this without a null check, so it must be set before the first search
     * runs.
     */
    SchedulePresenter presenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.cvSearch)
    RelativeLayout cvSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    Unbinder unbinder;
    /**
     * Last text given to performSearch, empty included; reloadList and loadMoreList read it
     * instead of the EditText.
     */
    private String searchText;
    /**
     * Lets performSearch skip the empty state for the first empty text it receives.
     */
    private boolean firstInputPending = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the frameless style to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SearchDialog);
        setReady(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query_search_schedule, container, false);
        // Kept so onDestroyView can release the view references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        // search once typing has paused
        addDisposable(RxTextView
                .textChanges(etSearch)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    // debounce emits on a background scheduler, and observeOn moves the result
                    // back to the main thread so performSearch can touch views.
                    performSearch(charSequence.toString());
                }));

        bindRecyclerView(recyclerView);
        bindRefreshLayout(refreshLayout, true);
        bindStateLayout(stateLayout);

        ivClear.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // No search call here; the cleared text flows through the debounced text stream,
                // which hides this button and shows the empty state.
                etSearch.setText("");
            }
        });

        // Searches at once without the 500 ms wait and hides the keyboard; returning true consumes
        // only the search action, and other actions return false for default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(etSearch);
                performSearch(v.getText().toString());
                handled = true;
            }
            return handled;
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DrawableDivider(getContext(), LinearLayoutManager.VERTICAL));
        // The adapter wraps the same inherited items list that paging fills, so loaded pages show
        // up in these rows.
        recyclerView.setAdapter(createAdapter());
    }

    private BaseAdapter2<ScheduleListResp2.ScheduleBean> createAdapter() {
        return new BaseAdapter2<ScheduleListResp2.ScheduleBean>(getContext(), items, R.layout.item_query_search_schedule_list) {
            @Override
            public void convert(BaseViewHolder holder, ScheduleListResp2.ScheduleBean data) {
                holder.setText(R.id.tvCity, data.getCityName());
                holder.setText(R.id.tvTitle, UserViewHelper.buildScheduleTitle(data));
                bindPrice(holder, data);
                bindItemClick(holder, data);

                ImageView view = (ImageView) holder.findView(R.id.ivCover);
                // Clearing first stops a recycled row from showing the previous item's cover while
                // the new one loads.
                ImageLoader.with(QuerySearchScheduleFragment.this.getImageHost()).clear(view);
                ImageLoader.with(QuerySearchScheduleFragment.this.getImageHost()).load(data.getScheduleIcon()).into(view);
            }
        };
    }

    private void bindItemClick(BaseViewHolder holder, ScheduleListResp2.ScheduleBean data) {
        holder.getItemView().setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The bean is changed in place, so the object in items carries the new status too.
                data.setReviewStatus("2");
                FragmentActivity.startFragment(ScheduleDetailFragment2.newInstance(data));
            }
        });
    }

    private void bindPrice(BaseViewHolder holder, ScheduleListResp2.ScheduleBean data) {
        // Builds, for example, present "99" and original "129" as a small "￥", a large "99", an 8
        // dp gap, then a small grey struck-through "￥129". Each style call applies to the text
        // appended just before it. Needs non-null price info and original price, because concat
        // throws on null.
        SpanUtils spanUtils = new SpanUtils();
        spanUtils
                .append("￥")
                .setFontSize(12, true)
                .append(data.getPriceInfo().getPresentPrice())
                .setFontSize(25, true)
                .appendSpace(DensityUtils.dp2px(8.0F))
                .append("￥".concat(data.getPriceInfo().getOriginalPrice()))
                .setStrikethrough()
                .setFontSize(12, true)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.gray_B4B5B6));
        holder.setText(R.id.tvCurPrice, spanUtils.create());
    }

    private void performSearch(String text) {
        // Kept even when empty, so reloadList and loadMoreList act on the latest text.
        searchText = text;
        // The first empty text, normally the one the text stream emits for the empty field on
        // opening, only clears the flag, so the empty state does not appear on opening. Later
        // empty text shows the empty list.
        if (StringUtils.isEmpty(text)) {
            ivClear.setVisibility(View.GONE);
            if (firstInputPending) {
                firstInputPending = false;
            } else {
                onListEmpty();
            }
        } else {
            ivClear.setVisibility(View.VISIBLE);
            // Location is read at call time, so each reload uses the latest known position.
            presenter.reload(searchText, AppStateManager.getInstance().getLongitude(), AppStateManager.getInstance().getLatitude());
        }
    }

    @Override
    protected View getLayoutTargetView() {
        return etSearch;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs once per view; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void reloadList() {
        // With no search text, a refresh shows the empty state instead of querying.
        if (StringUtils.isEmpty(searchText)) {
            onListEmpty();
        } else {
            presenter.reload(searchText, AppStateManager.getInstance().getLongitude(), AppStateManager.getInstance().getLatitude());
        }
    }

    @Override
    public void loadMoreList() {
        // Same guard for paging, so no page is requested without a query.
        if (StringUtils.isEmpty(searchText)) {
            onListEmpty();
        } else {
            presenter.loadMore(searchText, AppStateManager.getInstance().getLongitude(), AppStateManager.getInstance().getLatitude());
        }
    }
}
