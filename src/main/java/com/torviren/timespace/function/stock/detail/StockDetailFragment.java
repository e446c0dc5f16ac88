/*
 * Shows the detail screen for one stock: a header with the latest quote, a chart area that
 * switches between a minute chart and a daily K-line chart, four detail tabs about the star, and a
 * bottom bar for following, trading and opening the schedule. Once the view exists, a task delayed
 * by 200 ms runs initData, which reads the arguments, builds both tab bars and their child
 * fragments, wires the listeners and calls loadData. loadData starts requests on several
 * presenters, and their callbacks arrive through the view interfaces this class implements. Those
 * callbacks either pass data on to the child fragments or bind it into the header. The isFollowed
 * flag drives both the follow button's look and which follow call toggleFollow makes, while a
 * double tap on the chart or the back key toggles a landscape full-screen mode.
 */
package com.torviren.timespace.function.stock.detail;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.mvp.BaseMvpActivity;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.DecimalStringCalc;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.util.util.ScreenSizeUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.CustomYScrollView;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.DoubleClickFrameLayout;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.indicator.IndicatorBuilder;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.common.view.statelayout.StateLayoutStyles;
import com.torviren.timespace.function.exchange.ExchangeCenterBundle;
import com.torviren.timespace.function.exchange.ExchangeCenterFragment;
import com.torviren.timespace.function.schedule.celebrity.CelebrityScheduleHomeFragment;
import com.torviren.timespace.function.stock.detail.minute.MinuteChartFragment;
import com.torviren.timespace.function.stock.detail.person.PersonAchievementsFragment;
import com.torviren.timespace.function.stock.detail.person.PersonIntroduceFragment;
import com.torviren.timespace.function.stock.detail.person.StockNewsFragment;
import com.torviren.timespace.function.stock.detail.person.UseRangeFragment;
import com.torviren.timespace.model.bean.resp.KLineResp;
import com.torviren.timespace.model.bean.resp.MinuteLineResp;
import com.torviren.timespace.model.bean.resp.StarInfoResp;
import com.torviren.timespace.model.bean.resp.StockQuotationDetailResp;
import com.torviren.timespace.presenter.star.StarInfoPresenter;
import com.torviren.timespace.presenter.star.StarInfoView;
import com.torviren.timespace.presenter.stock2.StockDetailView;
import com.torviren.timespace.presenter.stock2.StockQuotationPresenter;
import com.torviren.timespace.presenter.chart.KLinePresenter;
import com.torviren.timespace.presenter.chart.KLineView;
import com.torviren.timespace.presenter.chart.MinuteLinePresenter;
import com.torviren.timespace.presenter.chart.MinuteLineView;
import com.torviren.timespace.presenter.stock.FollowStockPresenter;
import com.torviren.timespace.presenter.stock.FollowStockView;
import com.torviren.timespace.presenter.subscription.SubscribePresenter;
import com.torviren.timespace.presenter.subscription.SubscribeView;

import io.reactivex.Observable;

import java.math.RoundingMode;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Three showStarInfo overloads, told apart only by parameter type, receive the star info, the
 * quotation detail and the minute-line data.
 */
public class StockDetailFragment extends BaseAppFragment implements StarInfoView, SubscribeView, KLineView, MinuteLineView, FollowStockView, StockDetailView {

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.tvSharePrice)
    TextView tvStockPrice;
    @BindView(R.id.ivArrowFlag)
    ImageView ivArrowFlag;
    @BindView(R.id.tvPriceChange)
    TextView tvPriceChange;
    @BindView(R.id.tvPriceChangePercent)
    TextView tvPriceChangePercent;
    @BindView(R.id.tvAvgPrice)
    TextView tvAvgPrice;
    @BindView(R.id.tvLastPrice)
    TextView tvLastPrice;
    @BindView(R.id.tvMaxPrice)
    TextView tvMaxPrice;
    @BindView(R.id.tvMinPrice)
    TextView tvMinPrice;
    @BindView(R.id.tvCurOpen)
    TextView tvCurOpen;
    @BindView(R.id.tvYsdayPrice)
    TextView tvYsdayPrice;
    @BindView(R.id.tvStockCount)
    TextView tvStockCount;
    @BindView(R.id.tdAddFollow)
    TextView tdAddFollow;
    @BindView(R.id.tdExchangeCenter)
    TextView tdExchangeCenter;
    @BindView(R.id.tvCelebritySchedule)
    TextView tvCelebritySchedule;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.topview)
    ImmersionTopView topview;	//顶部
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.scrollView)
    CustomYScrollView scrollView;
    /**
     * Container for the two chart fragments; a double tap on it toggles full screen, and its
     * height is switched between 300 dp and the screen height.
     */
    @BindView(R.id.shareContent)
    DoubleClickFrameLayout shareContent;
    /**
     * Container that holds whichever of the four detail fragments is selected.
     */
    @BindView(R.id.detailContent)
    FrameLayout detailContent;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.topGroup)
    RelativeLayout topGroup;
    @BindView(R.id.detailIndicator)
    MagicIndicator detailIndicator;

    StarInfoPresenter starInfoPresenter;   //明星信息
    SubscribePresenter presenter;       //关注
    /**
     * Loads K-line rows for stockId; results come back through updateKLine, appendKLine, showEmpty
     * and showEnd.
     */
    KLinePresenter tradePresenter;
    /**
     * Loads minute-line data for stockId; results come back through the MinuteLineResp overload of
     * showStarInfo.
     */
    MinuteLinePresenter marketPresenter;
    StockQuotationPresenter quotationPresenter;        //股票最新报价信息
    FollowStockPresenter followPresenter;

    Unbinder unbinder;
    /**
     * Holds the decor view's system UI flags from just before full screen was entered, so
     * exitFullScreen can put them back; it stays 0 until enterFullScreen first runs.
     */
    private int savedSystemUiVisibility;
    private StockBundle stockBundle;
    private int starId;
    /**
     * Stays -1 until initData runs, so an onResume that comes before the 200 ms delay ends does
     * not start polling, because loadQuotation needs a positive id.
     */
    private int stockId = -1;
    /**
     * All three are filled in initData from the bundle's getCode, getHeader and getStockMarket, in
     * that order.
     */
    private String stockName, stockCode, stockMarket;

    private PersonIntroduceFragment personIntroduceFragment;
    private PersonAchievementsFragment personAchievementsFragment;
    private StockNewsFragment exchangeMessageFragment;
    private UseRangeFragment useRangeFragment;
    private MinuteChartFragment minuteChartFragment;
    private KLineFragment kLineFragment;
    /**
     * Latest quotation, or null until the first quote arrives; while it is null, the
     * exchange-center button does nothing.
     */
    private StockQuotationDetailResp.DataBean stockDetail;

    private boolean isFollowed = false;//是否已经关注，默认未关注

    /**
     * The "bundle" key must match the one initData reads back with getParcelable.
     */
    public static StockDetailFragment newInstance(StockBundle bundle) {
        StockDetailFragment fragment = new StockDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("bundle", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_detail, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseMvpActivity) getActivity()).setSwipeBackEnable(false);
        StateLayoutStyles.applyDefaultStyle(stateLayout);
        // Put into its action state before any data loads; showStarInfo or bindQuote hide it
        // later, and showStarInfoError switches it to the error view.
        stateLayout.onStateAction();
        // initData runs 200 ms after the view is created, through the default Rx transformer, and
        // the subscription is registered with addDisposable.
        addDisposable(Observable.just(0)
                .delay(200L, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.applyDefault())
                .subscribe(integer -> initData()));

    }

    private void initData() {
        // Reads back the bundle stored by newInstance; the arguments must hold it, or the getters
        // below throw.
        stockBundle = getArguments().getParcelable("bundle");
        // The names map as written: stockName comes from getCode, stockCode from getHeader, starId
        // from getType and stockId from getStatus.
        stockName = stockBundle.getCode();
        stockCode = stockBundle.getHeader();
        stockMarket = stockBundle.getStockMarket();
        starId = stockBundle.getType();
        stockId = stockBundle.getStatus();
        // The bottom action bar is hidden whenever the bundle carries a non-empty cover.
        if (!StringUtils.isEmpty(stockBundle.getCover())) {
            bottom.setVisibility(View.GONE);
        }
        //设置头部相关信息
        topview.setBackIconEnable(getActivity());
        // The code is appended in brackets only when it is present; for example, name Alpha and
        // code A01 give the title Alpha(A01). bindQuote later rebuilds the title using the quote's
        // own code.
        if (StringUtils.isEmpty(stockCode)) {
            topview.setTitle(stockName);
        } else {
            topview.setTitle(stockName + "(" + stockCode + ")");
        }
        topview.setBgColorRes(R.color.app_main_style_color);
        topview.setTheme("_dark");

        // The child fragments are created here, before the tab listeners that use them, so
        // showChartTab and showDetailTab never see null targets.
        minuteChartFragment = new MinuteChartFragment();
        kLineFragment = new KLineFragment();
        personIntroduceFragment = new PersonIntroduceFragment();
        personAchievementsFragment = new PersonAchievementsFragment();
        exchangeMessageFragment = new StockNewsFragment();
        useRangeFragment = new UseRangeFragment();

        // Chart tabs: position 0 is the minute chart and position 1 is the daily K-line, and each
        // click index goes to showChartTab.
        IndicatorBuilder chartTabBuilder = new IndicatorBuilder(getContext());
        chartTabBuilder.setTitles(getString(R.string.app_minute_chart), getString(R.string.app_day_kline_chart))
                .setOnItemClickListener(position -> showChartTab(position))
                .setSelectedColor(R.color.blue_0094ff)
                .setNormalColor(R.color.white)
                .setIndicatorColor(R.color.blue_0094ff)
                .build()
                .bind(indicator);

        // The title order has to match the switch in showDetailTab: 0 introduction, 1 experience
        // (shown by personAchievementsFragment), 2 exchange messages (StockNewsFragment), 3 use
        // range.
        IndicatorBuilder detailTabBuilder = new IndicatorBuilder(getContext());
        detailTabBuilder.setTitles(getString(R.string.app_personal_introduce),
                getString(R.string.app_personal_experience),
                getString(R.string.app_exchange_message),
                getString(R.string.app_user_range))
                .setOnItemClickListener(position -> showDetailTab(position))
                .setSelectedColor(R.color.blue_0094ff)
                .setNormalColor(R.color.white)
                .setIndicatorColor(R.color.blue_0094ff)
                .build()
                .bind(detailIndicator);

        // Selecting the first tab of each bar adds those fragments into their containers before
        // any data arrives.
        showChartTab(0);
        showDetailTab(0);

        //加载数据
        stateLayout.onStateAction();
        // On the error view, the refresh button reloads everything and returns the layout to its
        // action state.
        stateLayout.setOnRefreshClickListener(v -> {
            loadData();
            stateLayout.onStateAction();
        });

        //双击图表切换横竖屏显示
        shareContent.setOnDoubleClickListener(v -> toggleOrientation());
        // A pull-to-refresh reloads every section; the spinner is stopped by showStarInfo,
        // showStarInfoError or bindQuote, whichever runs.
        refreshLayout.setOnRefreshListener(layout -> loadData());

        // The debounced listeners drop rapid repeat taps, so one tap sends a single follow or
        // unfollow request.
        tdAddFollow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                toggleFollow();
            }
        });
        tdExchangeCenter.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Everything needed for the trade screen comes from the latest quote: its id goes
                // into setType, and the stockId slot receives the simple class name of
                // asFragment().
                if (stockDetail != null) {
                    ExchangeCenterBundle exchangeCenterBundle = new ExchangeCenterBundle();
                    exchangeCenterBundle.setType(stockDetail.getId());
                    exchangeCenterBundle.setSelected(true);
                    exchangeCenterBundle.setStockCode(stockDetail.getStockCode());
                    exchangeCenterBundle.setStockName(stockDetail.getStockName());
                    exchangeCenterBundle.setStockId(asFragment().getClass().getSimpleName());
                    FragmentActivity.startFragment(ExchangeCenterFragment.newInstance(exchangeCenterBundle));
                }
            }
        });
        tvCelebritySchedule.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the star's schedule using starId and the display name taken from the
                // bundle.
                FragmentActivity.startFragment(CelebrityScheduleHomeFragment.newInstance(starId, stockName));
            }
        });

        loadData();
    }

    /**
     * Starts five independent requests. Both the star-info and the quote callbacks hide the state
     * layout, so whichever arrives first ends the loading view, and only a star-info failure shows
     * the error view.
     */
    private void loadData() {
        //加载明星信息
        loadStarInfo();
        //加载股票报价信息
        loadQuotation();
        //加载股票关注信息
        followPresenter.loadFollowState(stockId);
        //加载分时图数据
        marketPresenter.loadMinuteLine(stockId);
        //加载K线图数据
        tradePresenter.loadKLine(stockId, "");
    }

    /**
     * Guarded by stockId > 0, so the default -1 or a zero id never starts polling. It is called
     * from both loadData and onResume, so polling restarts each time the screen comes back.
     */
    private void loadQuotation() {
        if (stockId > 0) {
            quotationPresenter.startPolling(stockId, true, -1L);
        }
    }

    private void loadStarInfo() {
        starInfoPresenter.loadStarInfo(starId);
    }

    /**
     * Chooses the branch from the activity's requested orientation, which enterFullScreen and
     * exitFullScreen set themselves.
     */
    private void toggleOrientation() {
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    /**
     * Any index other than 1 selects the minute chart.
     */
    private void showChartTab(int index) {
        Fragment target;
        if (index == 1) {
            target = kLineFragment;
        } else {
            target = minuteChartFragment;
        }
        // Both charts are hidden first, then the target is shown if it is already added, or added
        // into shareContent the first time it is chosen.
        hideChartFragments();
        if (target.isAdded()) {
            FragmentUtils.showFragment(target);
        } else {
            FragmentUtils.addFragment(getChildFragmentManager(), target, R.id.shareContent);
        }
    }

    /**
     * Does nothing beyond delegating to the base class.
     */
    @Override
    public void showChildFragment(Fragment fragment, int position) {
        super.showChildFragment(fragment, position);
    }

    /**
     * Only fragments that are already added are hidden; the isAdded checks skip charts that have
     * not been selected yet.
     */
    private void hideChartFragments() {
        if (kLineFragment.isAdded()) {
            FragmentUtils.hideFragment(kLineFragment);
        }
        if (minuteChartFragment.isAdded()) {
            FragmentUtils.hideFragment(minuteChartFragment);
        }
    }

    private void hideDetailFragments() {
        if (personIntroduceFragment.isAdded()) {
            FragmentUtils.hideFragment(personIntroduceFragment);
        }
        if (personAchievementsFragment.isAdded()) {
            FragmentUtils.hideFragment(personAchievementsFragment);
        }
        if (exchangeMessageFragment.isAdded()) {
            FragmentUtils.hideFragment(exchangeMessageFragment);
        }
        if (useRangeFragment.isAdded()) {
            FragmentUtils.hideFragment(useRangeFragment);
        }
    }


    /**
     * Indexes outside 0 to 3 throw UnsupportedOperationException.
     */
    private void showDetailTab(int index) {
        Fragment target;
        switch (index) {
            case 0:
                target = personIntroduceFragment;
                break;
            case 1:
                target = personAchievementsFragment;
                break;
            case 2:
                target = exchangeMessageFragment;
                break;
            case 3:
                target = useRangeFragment;
                break;
            default:
                throw new UnsupportedOperationException();
        }
        // Follows the same hide-then-show-or-add pattern as showChartTab, using detailContent as
        // the container.
        hideDetailFragments();
        if (target.isAdded()) {
            FragmentUtils.showFragment(target);
        } else {
            FragmentUtils.addFragment(getChildFragmentManager(), target, R.id.detailContent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound view fields can no longer be used, so view callbacks that arrive
        // later must not touch them.
        unbinder.unbind();
    }

    /**
     * One star-info response is split across three child fragments. The introduction fragment gets
     * both the basic info and mainExperience, the achievements fragment gets mainAchievements, and
     * the use-range fragment gets the name, address and time ranges.
     */
    @Override
    public void showStarInfo(StarInfoResp.DataBean data) {
        //个人简介
        personIntroduceFragment.showStarInfo(data);
        //个人荣誉
        personAchievementsFragment.setAchievements(data.getMainAchievements());
        //个人经历
        personIntroduceFragment.setIntroduce(data.getMainExperience());
        //时空交易
        useRangeFragment.setUseRange(data.getStarName(), data.getStarAddr(), data.getListSysTimeRange());
        stateLayout.hide();
        refreshLayout.finishRefresh();
    }

    /**
     * Only a star-info failure replaces the content with the error view; the other load errors do
     * not reach stateLayout.
     */
    @Override
    public void showStarInfoError(String errorMessage) {
        stateLayout.showError(errorMessage);
        refreshLayout.finishRefresh();
    }


    /**
     * Each row is a grey label, a space and a formatted value. The high price is coloured red, the
     * low price green and the rest white.
     */
    private void bindQuote(StockQuotationDetailResp.DataBean data) {
        SpannableStringBuilder avgBuilder = new SpanUtils()
                .append(getString(R.string.app_avg_price))
                .setForegroundColor(getResources().getColor(R.color.gray_999)).append(" ")
                .append(BigDecimalUtils.formatMoney(data.getStockAvg()))
                .setForegroundColor(getResources().getColor(R.color.white))
                .create();
        SpannableStringBuilder newBuilder = new SpanUtils()
                .append(getString(R.string.app_last))
                .setForegroundColor(getResources().getColor(R.color.gray_999)).append(" ")
                .append(BigDecimalUtils.formatMoney(data.getStockNew()))
                .setForegroundColor(getResources().getColor(R.color.white))
                .create();
        SpannableStringBuilder maxBuilder = new SpanUtils()
                .append(getString(R.string.app_max_price))
                .setForegroundColor(getResources().getColor(R.color.gray_999)).append(" ")
                .append(BigDecimalUtils.formatMoney(data.getStockHigh()))
                .setForegroundColor(getResources().getColor(R.color.red))
                .create();
        SpannableStringBuilder minBuilder = new SpanUtils()
                .append(getString(R.string.app_min_price))
                .setForegroundColor(getResources().getColor(R.color.gray_999)).append(" ")
                .append(BigDecimalUtils.formatMoney(data.getStockLow()))
                .setForegroundColor(getResources().getColor(R.color.green))
                .create();
        SpannableStringBuilder openBuilder = new SpanUtils()
                .append(getString(R.string.app_stock_open))
                .setForegroundColor(getResources().getColor(R.color.gray_999)).append(" ")
                .append(BigDecimalUtils.formatMoney(data.getStockOpen()))
                .setForegroundColor(getResources().getColor(R.color.white))
                .create();
        SpannableStringBuilder lastBuilder = new SpanUtils()
                .append(getString(R.string.app_ysday_price))
                .setForegroundColor(getResources().getColor(R.color.gray_999)).append(" ")
                .append(BigDecimalUtils.formatMoney(data.getStockLast()))
                .setForegroundColor(getResources().getColor(R.color.white))
                .create();
        tvStockPrice.setText(BigDecimalUtils.formatMoney(data.getStockNew()));
        tvAvgPrice.setText(avgBuilder);
        tvLastPrice.setText(newBuilder);
        tvMaxPrice.setText(maxBuilder);
        tvMinPrice.setText(minBuilder);
        tvCurOpen.setText(openBuilder);
        tvYsdayPrice.setText(lastBuilder);
        // The change is computed as latest minus previous close using decimal strings. For
        // example, a latest price of 12.5 and a previous close of 10 give a change of 2.5.
        String change = DecimalStringCalc.subtract(String.valueOf(data.getStockNew()), String.valueOf(data.getStockLast()));
        // With a non-zero previous close, the change is divided by it (scale 5, half-up) and
        // multiplied by 100 (scale 2), so 2.5 / 10 shows as 25 percent. A previous close of zero
        // skips the division and shows a fixed 100%.
        if (data.getStockLast() != 0) {
            String changePercentStr = DecimalStringCalc.divide(change, String.valueOf(data.getStockLast()), RoundingMode.HALF_UP, 5);
            tvPriceChangePercent.setText(DecimalStringCalc.multiplyHalfUp(changePercentStr, "100", 2) + "%");
        } else {
            tvPriceChangePercent.setText("100%");
        }
        //根据涨幅设置文字颜色
        if (Double.valueOf(change) >= 0) {
            tvPriceChangePercent.setTextColor(getResources().getColor(R.color.red));
            tvPriceChange.setTextColor(getResources().getColor(R.color.red));
            tvStockPrice.setTextColor(getResources().getColor(R.color.red));
            ivArrowFlag.setImageResource(R.drawable.arrow_top);
            ivArrowFlag.setColorFilter(getResources().getColor(R.color.red_ec4464), PorterDuff.Mode.SRC_IN);
        } else {
            tvPriceChangePercent.setTextColor(getResources().getColor(R.color.green));
            tvPriceChange.setTextColor(getResources().getColor(R.color.green));
            tvStockPrice.setTextColor(getResources().getColor(R.color.green));
            ivArrowFlag.setImageResource(R.drawable.arrow_bottom);
            ivArrowFlag.setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);
        }
        tvPriceChange.setText(change);
        stateLayout.hide();
        refreshLayout.finishRefresh();
        // The title is rebuilt from the quote's code rather than the bundle's, falling back to the
        // name alone when the code is empty.
        if (StringUtils.isEmpty(data.getStockCode())) {
            topview.setTitle(stockName);
        } else {
            topview.setTitle(stockName + "(" + data.getStockCode() + ")");
        }
    }

    @Override
    public boolean isBackHandled() {
        // Back is consumed only to leave landscape full screen; the isAdded and null-activity
        // checks keep a detached fragment from touching the activity.
        if (isAdded() && getActivity() != null && getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            exitFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts quote polling when the screen becomes visible again, as long as stockId is
        // already positive.
        loadQuotation();
    }

    public void exitFullScreen() {
        // Restores portrait and the saved UI flags, brings the chart back to 300 dp (converted to
        // pixels) and makes every hidden section visible again, including the bottom bar.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
        shareContent.getLayoutParams().height = DensityUtils.dpToPx(300.0F);
        bottom.setVisibility(View.VISIBLE);
        topview.setVisibility(View.VISIBLE);
        topGroup.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.VISIBLE);
        detailIndicator.setVisibility(View.VISIBLE);
        detailContent.setVisibility(View.VISIBLE);
    }

    public void enterFullScreen() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        savedSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The chart takes the whole screen height, and every other section is set to GONE so only
        // the chart remains.
        shareContent.getLayoutParams().height = ScreenSizeUtils.getScreenHeight();
        bottom.setVisibility(View.GONE);
        topview.setVisibility(View.GONE);
        topGroup.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        detailIndicator.setVisibility(View.GONE);
        detailContent.setVisibility(View.GONE);
    }

    @Override
    public void showFollowSuccess() {
        // Closes the loading dialog opened by toggleFollow. It also sets RESULT_OK so the calling
        // activity can tell the follow list changed, then switches the button to the followed
        // look.
        DialogManager.getInstance().dismissAll();
        getActivity().setResult(Activity.RESULT_OK);
        showFollowed();
    }

    @Override
    public void showFollowFailed(String message) {
        // On failure, the flag and the button keep their previous state, and the message is shown
        // in a dialog.
        DialogManager.getInstance().dismissAll();
        showMessageDialog(message);
    }

    @Override
    public void showFollowState(boolean isFollowed) {
        if (isFollowed) {
            showFollowed();
        } else {
            showUnfollowed();
        }
    }

    @Override
    public void showCancelFollowSuccess() {
        DialogManager.getInstance().dismissAll();
        getActivity().setResult(Activity.RESULT_OK);
        showUnfollowed();
    }

    /**
     * Only the success and state callbacks change isFollowed; toggleFollow reads the flag but
     * never flips it.
     */
    private void showFollowed() {
        isFollowed = true;
        Drawable drawable = getResources().getDrawable(R.drawable.ico_add_stock_follow_selected);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
        // its intrinsic width and minimum height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        tdAddFollow.setCompoundDrawables(null, drawable, null, null);
        tdAddFollow.setText(R.string.app_delete_mine_stock);
    }

    /**
     * Mirror of showFollowed: it clears the flag, uses the plain icon and sets the add label.
     */
    private void showUnfollowed() {
        isFollowed = false;
        Drawable drawable = getResources().getDrawable(R.drawable.ico_add_stock_follow);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        tdAddFollow.setCompoundDrawables(null, drawable, null, null);
        tdAddFollow.setText(R.string.app_add_mine_stock);
    }

    private void toggleFollow() {
        // The loading dialog opened here is dismissed by showFollowSuccess,
        // showCancelFollowSuccess or showFollowFailed.
        DialogManager.getInstance().showLoading(getContext());
        if (isFollowed) {
            followPresenter.unfollowStock(stockId);
        } else {
            followPresenter.followStock(stockId);
        }
        // The subscription update is sent alongside the follow call, using the id as a string and
        // the target state, which is the opposite of the current flag.
        presenter.updateSubscription("" + stockId, !isFollowed);
    }

    @Override
    public void showError(String errorMessage) {
        // Errors that come through this shared callback appear only as a toast; they do not change
        // the state layout.
        showToast(errorMessage);
    }

    @Override
    public void showStarInfo(StockQuotationDetailResp.DataBean data) {
        // The quote is stored before it is bound so that the exchange-center button can use its
        // id, code and name.
        stockDetail = data;
        bindQuote(data);
    }

    /**
     * A minute-line error leaves the chart as it is.
     */
    @Override
    public void showMinuteLineError(String errorMessage) {
    }

    @Override
    public void showStarInfo(MinuteLineResp.DataBean data) {
        // Hands over the minute points together with the closing price as a string.
        minuteChartFragment.showMinuteData(data.getList(), String.valueOf(data.getStockClose()));
    }

    @Override
    public void updateKLine(List<KLineResp.DataBean.RowsBean> list) {
        // The K-line callbacks only forward to kLineFragment: updateKLine calls setRows,
        // appendKLine calls appendRows, showEmpty calls onLoadComplete and showEnd calls
        // onRefreshComplete.
        kLineFragment.setRows(list);
    }

    @Override
    public void appendKLine(List<KLineResp.DataBean.RowsBean> list) {
        kLineFragment.appendRows(list);
    }

    @Override
    public void showEmpty() {
        kLineFragment.onLoadComplete();
    }

    /**
     * A K-line error leaves the chart as it is.
     */
    @Override
    public void showKLineError(String errorMessage) {
    }

    @Override
    public void showEnd() {
        kLineFragment.onRefreshComplete();
    }

    /**
     * Subscription results are not used; the follow button changes only through the follow
     * presenter's callbacks.
     */
    @Override
    public void onSubscriptionChanged(String model, boolean value) {
    }

    @Override
    public void onSubscriptionFailed(String model, boolean value, String errorMessage) {
    }
}
