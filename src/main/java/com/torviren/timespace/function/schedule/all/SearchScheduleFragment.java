/*
 * Provides a schedule search screen whose search box sits in the top bar. Text typed there is
 * debounced and passed to searchKeyword, which stores the keyword and either shows the empty state
 * or asks the presenter to reload results for that keyword at the device's current latitude and
 * longitude. Results arrive through updateList, which puts a marker item with id -1 at the front.
 * The adapter uses each item's id as its view type, so the marker renders as the "您是否在找" header
 * and items with positive ids render as schedule rows. Pull-to-refresh and load-more reuse the
 * stored keyword.
 */
package com.torviren.timespace.function.schedule.all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.torviren.timespace.common.imageloader.ImageLoaderOptions;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.base.BaseListView;
import com.torviren.timespace.function.schedule.ScheduleDetailFragment2;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.presenter.schedule2.SchedulePresenter;
import com.torviren.timespace.presenter.schedule2.ScheduleView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description:搜索主页面
 */
public class SearchScheduleFragment extends BaseListView<ScheduleListResp2.ScheduleBean> implements ScheduleView <ScheduleListResp2.ScheduleBean>{

    /**
     * These four views are assigned when ButterKnife.bind runs in onCreateView and are set back to
     * null by unbind in onDestroyView.
     */
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout) StateLayout stateLayout;
    @BindView(R.id.topview) ImmersionTopView topview;

    /**
     * Kept so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    /**
     * The search box, cancel and clear views belong to the header inflated in onViewCreated, so
     * they are looked up by hand rather than bound by ButterKnife.
     */
    EditText searchEdit;
    TextView cancelView;
    ImageView clearView;
    /**
     * Never constructed here; SearchSchedulePresenterBinder.bind assigns it.
     */
    SchedulePresenter presenter;
    /**
     * The last text searched for; reloadList and loadMoreList query with it again.
     */
    private String keyword;
    /**
     * RxTextView.textChanges emits the box's current text as soon as it is subscribed, and that
     * text is empty. This flag swallows that first empty value so the screen does not jump to the
     * empty state on open.
     */
    private boolean firstLaunch = true;

    public static SearchScheduleFragment newInstance() {
        SearchScheduleFragment f = new SearchScheduleFragment();
        f.setArguments(new Bundle());
        return f;
    }

    public static void open() {
        FragmentActivity.startFragment(newInstance());
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_schedule, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inflated without a parent because setCenterView places it inside the top view.
        View searchHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.view_search_header, null);

        searchEdit = searchHeaderView.findViewById(R.id.etSearch);
        cancelView = searchHeaderView.findViewById(R.id.tvCancel);
        clearView = searchHeaderView.findViewById(R.id.ivClear);

        topview.setCenterView(searchHeaderView);

        // Cancel leaves the screen through the activity's normal back handling.
        cancelView.setOnClickListener(new DebouncedClickListener() {
            @Override public void onNoDoubleClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // debounce runs on RxJava's computation scheduler, so observeOn moves delivery back to the
        // main thread before searchKeyword touches views. Typing "abc" quickly produces one search
        // for "abc", sent 500 ms after the last keystroke.
        addDisposable(RxTextView.textChanges(searchEdit)
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(s -> searchKeyword(s.toString())));
        //设置 recyclerView
        setRecyclerView(recyclerView);
        //设置下拉刷新
        setRefreshLayout(refreshLayout);
        //设置状态视图
        setStateLayout(stateLayout);
        // Clearing the text goes through textChanges like any other edit, so it reaches
        // searchKeyword with an empty keyword.
        clearView.setOnClickListener(new DebouncedClickListener() {
            @Override public void onNoDoubleClick(View v) {
                searchEdit.setText("");
            }
        });

        // The keyboard's search action runs the search at once instead of waiting for the
        // debounce. The listener returns true only for that action, so other editor actions keep
        // their default handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean handle = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(searchEdit);
                handle = true;

                searchKeyword(v.getText().toString());
            }
            return handle;
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DrawableDivider(getContext(), 1));
        recyclerView.setAdapter(createAdapter());

        setReady(true);
    }

    @Override protected View getLayoutTargetView()
    {
        return searchEdit;
    }

    private BaseAdapter2<ScheduleListResp2.ScheduleBean> createAdapter() {
        // The adapter reads the fragment's shared items list, so what it shows changes with the
        // lists passed through updateList.
        return new BaseAdapter2<ScheduleListResp2.ScheduleBean>(getContext(), items, R.layout.item_query_search_schedule_list) {
            @Override public void convert(BaseViewHolder helper, ScheduleListResp2.ScheduleBean bean) {
                // A positive view type is a real schedule. The marker's -1, or any id of zero or
                // below, takes the header branch.
                if (helper.getViewType() > 0) {
                    helper.setText(R.id.tvCity, bean.getCityName());
                    //标题
                    SpanUtils spanUtils = new SpanUtils();

                    Integer priceFloating = bean.getPriceFloating();
                    // A discount badge appears only for values below 100. For example, 85 goes
                    // through divideToString("85", "10", 1) to give "8.5", shown as "8.5折". A null
                    // value or any value of 100 or more shows no badge.
                    if (priceFloating != null && priceFloating < 100) {
                        String str = BigDecimalUtils.divideToString(String.valueOf(priceFloating), "10", 1);
                        spanUtils.append(str + "折")
                            .setDrawableBackground(R.drawable.draw_discount_bg, ContextCompat.getColor(SearchScheduleFragment.this.getContext(), R.color.white), DensityUtils.dp2px(4f), DensityUtils.dp2px(1f))
                            .setFontSize(12, true).appendSpace(DensityUtils.dp2px(8f));
                    }

                    // The title always follows the badge, if there is one, inside the same styled
                    // text.
                    spanUtils.append(UserViewHelper.buildScheduleTitle(bean));

                    helper.setText(R.id.tvTitle, spanUtils.create());

                    bindPrice(helper, bean);

                    bindItemClick(helper, bean);

                    ImageView ivCover = helper.findView(R.id.ivCover);
                    // Holders are recycled across rows, so the cover view is cleared before this
                    // row's icon is loaded into it.
                    ImageLoader.with(asFragment()).clear(ivCover);
                    ImageLoader.with(asFragment())
                        .load(bean.getScheduleIcon())
                        .apply(new ImageLoaderOptions())
                        .into(ivCover);

                } else {
                    // Header row, shown as the first entry of every result list.
                    helper.setText(R.id.text, "您是否在找");
                }
            }

            @NonNull @Override public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                // Schedule rows use the base holder creation. The header gets the plain item_text
                // layout and has its click listeners bound here.
                if (viewType > 0) {
                    holder = super.onCreateHolder(parent, viewType);
                } else {
                    holder = BaseViewHolder.create(context, parent, R.layout.item_text, viewType);
                    bindClickListeners(parent, holder, viewType);
                }
                return holder;
            }

            @Override public int getItemViewType(int position) {
                // The item's id doubles as its view type, so header and schedule rows are told
                // apart by id alone.
                return SearchScheduleFragment.this.items.get(position).getId();
            }
        };
    }

    private void bindItemClick(BaseViewHolder helper, ScheduleListResp2.ScheduleBean bean) {
        helper.getItemView().setOnClickListener(new DebouncedClickListener() {
            @Override public void onNoDoubleClick(View v) {
                // The id check keeps taps on the header from opening a detail page. A schedule's
                // review status is set to "2" before its detail page opens.
                if (bean.getId() > 0) {
                    bean.setReviewStatus("2");
                    FragmentActivity.startFragment(ScheduleDetailFragment2.newInstance(bean));
                }
            }
        });
    }

    private void bindPrice(BaseViewHolder helper, ScheduleListResp2.ScheduleBean item) {
        String presentPrice = item.getPriceInfo().getPresentPrice();
        String originalPrice = item.getPriceInfo().getOriginalPrice();
        SpanUtils spanUtils = new SpanUtils();
        // Negotiable is checked before free, and neither shows a struck-through price. Otherwise,
        // with a present price of "80" and an original of "100", lessThan is true, so "￥80" is
        // followed by a gap and a grey, struck-through "￥100". Equal prices show only "￥80".
        if (item.getPriceInfo().isNegotiable()) {
            spanUtils.append("价格面议").setFontSize(14, true); //价格面议不会出现折扣
        } else if (item.getPriceInfo().isFree()) {
            spanUtils.append("免费").setFontSize(14, true);//免费不会出现折扣
        } else {
            spanUtils.append("￥").setFontSize(12, true)
                .append(presentPrice).setFontSize(25, true);
            if (BigDecimalUtils.lessThan(presentPrice, originalPrice)) {
                spanUtils.appendSpace(DensityUtils.dp2px(8f))
                    .append("￥".concat(originalPrice)).setStrikethrough()
                    .setFontSize(12, true).setForegroundColor(ContextCompat.getColor(getContext(), R.color.gray_B4B5B6));
            }
        }

        helper.setText(R.id.tvCurPrice, spanUtils.create());
    }

    private void searchKeyword(String key) {
        // The keyword is stored even when empty, so reloadList and loadMoreList can choose between
        // the empty state and a query.
        this.keyword = key;
        // An empty keyword hides the clear button and shows the empty state, except the very first
        // time. Any other keyword starts a fresh first-page search.
        if (StringUtils.isEmpty(key)) {
            clearView.setVisibility(View.GONE);
            if (firstLaunch) {
                firstLaunch = false;
            } else {
                onListEmpty();
            }
        } else {
            clearView.setVisibility(View.VISIBLE);
            presenter.reload(keyword, AppStateManager.getInstance().getLatitude(), AppStateManager.getInstance().getLongitude());
        }
    }

    @Override public void updateList(List<ScheduleListResp2.ScheduleBean> list, int tab) {
        // The marker is inserted into the list passed in, so that list must be modifiable. Every
        // reload gets its own header at position 0.
        ScheduleListResp2.ScheduleBean scheduleBean = new ScheduleListResp2.ScheduleBean();
        scheduleBean.setId(-1);
        list.add(0, scheduleBean);
        super.updateList(list, tab);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, releasing the ButterKnife view references.
        unbinder.unbind();
    }

    @Override public void reloadList() {
        // With no keyword there is nothing to query, so a refresh shows the empty state instead.
        if (StringUtils.isEmpty(keyword)) {
            onListEmpty();
        } else {
            presenter.reload(keyword, AppStateManager.getInstance().getLatitude(), AppStateManager.getInstance().getLongitude());
        }
    }

    @Override public void loadMoreList() {
        // Loading more uses the same keyword and location as the last search, through
        // presenter.loadMore.
        if (StringUtils.isEmpty(keyword)) {
            onListEmpty();
        } else {
            presenter.loadMore(keyword, AppStateManager.getInstance().getLatitude(), AppStateManager.getInstance().getLongitude());
        }
    }
}
