/*
 * Builds a MagicIndicator tab strip. The setters store options, and -1 marks several of them as
 * unset. build() creates an AdjustModeNavigator whose adapter turns each title into a
 * ColorScaleTextView and supplies a LinePagerIndicator. A bind method then attaches the navigator
 * and decides what a title tap does. adjustMode is read at build(), while the other options are
 * read whenever the navigator asks the adapter for views. A tap goes first to the listener
 * installed by binding, then to the optional item click listener.
 */
package com.torviren.timespace.common.view.indicator;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.ColorScaleTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class IndicatorBuilder {

    private List<String> titles;
    @ColorRes
    private int normalColorRes;
    @ColorRes
    private int selectedColorRes;
    @ColorRes
    private int indicatorColorRes;
    private Context context;
    /**
     * Set only by bind or bindWithPager; routes a title tap to the fragment helper or to the
     * pager.
     */
    private OnIndicatorSelectListener pageListener;
    private boolean adjustMode;
    /**
     * Optional caller listener, told about a tapped title after pageListener.
     */
    private OnIndicatorSelectListener itemClickListener;
    private CommonNavigatorAdapter commonAdapter;
    private AdjustModeNavigator navigator;
    private boolean keepPadding;
    private int indicatorMode;
    private float yOffset;
    private float xOffset;
    private float normalTextSize;
    private float selectedTextSize;
    private float defaultTextSize;
    private float lineHeight;
    private int gravity;
    private Typeface selectedTypeface;
    private Typeface normalTypeface;

    public IndicatorBuilder(Context context) {
        titles = new ArrayList<>();
        normalColorRes = R.color.app_custom_text_gray;
        selectedColorRes = R.color.app_custom_text_black;
        indicatorColorRes = R.color.app_custom_text_black;
        adjustMode = true;
        keepPadding = false;
        indicatorMode = 1;
        yOffset = 0F;
        xOffset = 0F;
        // -1 marks unset values. An unset normalTextSize falls back to defaultTextSize, an unset
        // lineHeight or gravity is skipped, and selectedTextSize is passed to the view even as -1.
        normalTextSize = -1F;
        selectedTextSize = -1F;
        defaultTextSize = 14F;
        lineHeight = -1F;
        gravity = -1;
        selectedTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        normalTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        this.context = context;
    }

    public IndicatorBuilder setTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public IndicatorBuilder setTitles(String... titles) {
        // Arrays.asList gives a fixed-size list backed by the given array, so later changes to
        // that array show in the titles.
        this.titles = Arrays.asList(titles);
        return this;
    }


    public IndicatorBuilder setNormalColor(@ColorRes int normalColorRes) {
        this.normalColorRes = normalColorRes;
        return this;
    }

    public IndicatorBuilder setSelectedColor(@ColorRes int selectedColorRes) {
        this.selectedColorRes = selectedColorRes;
        return this;
    }


    public IndicatorBuilder setIndicatorColor(@ColorRes int indicatorColorRes) {
        this.indicatorColorRes = indicatorColorRes;
        return this;
    }


    public IndicatorBuilder setNormalTextSize(float normalTextSize) {
        this.normalTextSize = normalTextSize;
        return this;
    }

    public IndicatorBuilder setSelectedTextSize(float selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        return this;
    }

    public IndicatorBuilder setOnItemClickListener(OnIndicatorSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public IndicatorBuilder setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        return this;
    }

    public IndicatorBuilder setKeepPadding(boolean keepPadding) {
        this.keepPadding = keepPadding;
        return this;
    }

    /**
     * 设置指示器模式
     */
    public IndicatorBuilder setIndicatorMode(int indicatorMode) {
        this.indicatorMode = indicatorMode;
        return this;
    }

    public IndicatorBuilder setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    public IndicatorBuilder setSelectedTypeface(Typeface selectedTypeface) {
        this.selectedTypeface = selectedTypeface;
        return this;
    }

    public IndicatorBuilder build() {
        navigator = new AdjustModeNavigator(context);
        navigator.setAdjustMode(adjustMode);
        commonAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read on each call, so the count follows whatever list titles holds at that
                // moment.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorScaleTextView colorChangeTextView = new ColorScaleTextView(context);
                colorChangeTextView.setNormalColor(context.getResources().getColor(normalColorRes));
                colorChangeTextView.setSelectedColor(context.getResources().getColor(selectedColorRes));
                // If no normal size is set, the view uses the 14 default. Otherwise the normal
                // size is applied in sp.
                if (normalTextSize == -1F) { // 未设置常规字号时使用默认字号
                    colorChangeTextView.setTextSize(defaultTextSize);
                } else {
                    colorChangeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
                }
                // Both sizes go to the view as given, including -1 when unset, so handling the
                // sentinel is left to ColorScaleTextView.
                colorChangeTextView.setmSelectedTextSize(selectedTextSize);
                colorChangeTextView.setmNormalTextSize(normalTextSize);
                if (!keepPadding) {
                    colorChangeTextView.setPadding(0, 0, 0, 0);
                }
                if (gravity != -1) {
                    colorChangeTextView.setGravity(gravity);
                }
                colorChangeTextView.setSelectedTypeFace(selectedTypeface);
                colorChangeTextView.setNormalTypeFace(normalTypeface);
                colorChangeTextView.setText(titles.get(index));
                // index is captured for each title, so every listener reports its own position.
                // pageListener is null until a bind method runs, so taps before binding only reach
                // itemClickListener.
                colorChangeTextView.setOnClickListener(v -> {
                    if (pageListener != null) {
                        pageListener.onPageSelected(index);
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onPageSelected(index);
                    }
                });
                return colorChangeTextView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(context.getResources().getColor(indicatorColorRes));
                indicator.setMode(indicatorMode);
                indicator.setLineWidth(DensityUtils.dp2px(13F));
                indicator.setYOffset(yOffset);
                indicator.setXOffset(xOffset);
                // Any value above -1 is applied, including 0, while the -1 default keeps the
                // indicator's own line height.
                if (lineHeight > -1F) {
                    indicator.setLineHeight(lineHeight);
                }
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Every title gets the same weight, so titles share the available width equally
                // when the navigator spreads them.
                return 1.0f;
            }
        };
        navigator.setAdapter(commonAdapter);
        return this;
    }

    public void bind(MagicIndicator magicIndicator) {
        // build() must be called first because only build() creates the navigator.
        if (navigator == null) {
            throw new NullPointerException("please create() before");
        }
        // The helper drives the indicator without a pager. It is attached, moved to tab 0 as the
        // initial selection, and wrapped so that a tap calls handlePageSelected with that index.
        FragmentContainerHelper viewPagerHelper = new FragmentContainerHelper();
        magicIndicator.setNavigator(navigator);
        viewPagerHelper.attachMagicIndicator(magicIndicator);
        viewPagerHelper.handlePageSelected(0);
        pageListener = PageSelectListenerAdapter.wrap(viewPagerHelper);
    }

    public void bindWithPager(MagicIndicator magicIndicator, ViewPager viewPager) {
        if (navigator == null) {
            throw new NullPointerException("please create() before");
        }
        magicIndicator.setNavigator(navigator);
        // Dividers are requested between titles; whether any show depends on the title container
        // having a divider drawable.
        navigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // ViewPagerHelper forwards the pager's scrolling and selection to the indicator, so a tap
        // only needs to move the pager; false switches pages without smooth scrolling.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        pageListener = position -> viewPager.setCurrentItem(position, false);
    }
}
