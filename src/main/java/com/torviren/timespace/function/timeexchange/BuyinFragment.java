/*
 * Shows a buy or sell form for one item: a name line, a price field and a time field with plus and
 * minus buttons, a commit button and a side info panel that slides open and shut. newInstance
 * packs the name, the code and the buy flag into arguments; onViewCreated reads them back,
 * restyles the controls for the sell case and installs input filters and text watchers. The step
 * buttons compute new text with BigDecimal arithmetic and write it with setText, which passes
 * through the same watchers, so the watchers are where a negative value is reset to zero. The
 * panel's open or closed state is not stored in a field but read from its current layout width.
 */
package com.torviren.timespace.function.timeexchange;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.filter.DecimalInputFilter;

public class BuyinFragment extends BaseMvpFragment {
    Unbinder unbinder;
    @BindView(R.id.switchImage)
    ImageView switchImage;
    @BindView(R.id.infoLayout)
    FrameLayout infoLayout;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.priceEt)
    EditText priceEt;
    @BindView(R.id.labelDown)
    TextView labelDown;
    @BindView(R.id.downText)
    TextView downText;
    @BindView(R.id.upText)
    TextView upText;
    @BindView(R.id.labelUp)
    TextView labelUp;
    @BindView(R.id.priceInfoLayout)
    RelativeLayout priceInfoLayout;
    @BindView(R.id.timeEt)
    EditText timeEt;
    @BindView(R.id.maxTime)
    TextView maxTime;
    @BindView(R.id.textC1)
    TextView textC1;
    @BindView(R.id.textC2)
    TextView textC2;
    @BindView(R.id.textC3)
    TextView textC3;
    @BindView(R.id.textC4)
    TextView textC4;
    @BindView(R.id.table)
    LinearLayout table;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    @BindView(R.id.innerInfoLl)
    LinearLayout innerInfoLl;
    @BindView(R.id.lineUp)
    View lineUp;
    @BindView(R.id.lineDown)
    View lineDown;

    /**
     * Use this factory rather than the constructor: onViewCreated reads all three keys from
     * getArguments and fails on a null bundle. The key strings here must match the getString and
     * getBoolean calls there.
     */
    public static BuyinFragment newInstance(String name, String stockCode, boolean isBuy) {
        BuyinFragment fragment = new BuyinFragment();
        Bundle b = new Bundle();
        b.putString("name", name);
        b.putString("stockCode", stockCode);
        b.putBoolean("isBuy", isBuy);
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buyin, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        String name = b.getString("name");
        String stockCode = b.getString("stockCode");
        boolean isBuy = b.getBoolean("isBuy");

        // The name is followed by the code in parentheses, so name "Gold" and code "A1" give
        // "Gold(A1)".
        tvName.setText(name + "(" + stockCode + ")");
        // The buy wording is the default; the sell branch below replaces this label along with the
        // hints, backgrounds, side icons and button text.
        String availableText = getString(R.string.app_buy_able_);
        if (!isBuy) {
            tvName.setBackground(getResources().getDrawable(R.drawable.draw_main_stroke));

            Drawable left_sale = getContext().getResources().getDrawable(R.drawable.ico_maichu);
            // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing until
            // bounds are set, so each icon is first sized to its own minimum width and height.
            left_sale.setBounds(0, 0, left_sale.getMinimumWidth(), left_sale.getMinimumHeight());
            Drawable right_add = getContext().getResources().getDrawable(R.drawable.ico_mcadd);
            right_add.setBounds(0, 0, right_add.getMinimumWidth(), right_add.getMinimumHeight());

            priceEt.setHint(R.string.app_sale_price_hint);
            priceEt.setBackground(getResources().getDrawable(R.drawable.draw_main_stroke));
            priceEt.setCompoundDrawables(left_sale, null, right_add, null);

            timeEt.setHint(R.string.app_sale_time_hint);
            timeEt.setBackground(getResources().getDrawable(R.drawable.draw_main_stroke));
            timeEt.setCompoundDrawables(left_sale, null, right_add, null);

            btnCommit.setText(R.string.app_sale_out);
            btnCommit.setBackground(getResources().getDrawable(R.drawable.draw_main_radius5));

            availableText = getString(R.string.app_sale_able_);
        }

        SpannableStringBuilder s = new SpanUtils()
                .append(availableText)
                .setForegroundColor(getResources().getColor(R.color.app_custom_text_black))
                .append("")
                .setForegroundColor(getResources().getColor(R.color.red))
                .append(getString(R.string.app_unit_stock))
                .setForegroundColor(getResources().getColor(R.color.app_custom_text_black))
                .create();
        maxTime.setText(s);


        priceEt.setFilters(new InputFilter[]{new DecimalInputFilter(10000.00)});
        // Eleven characters always fit in a long, so Long.valueOf in the time watcher cannot
        // overflow on typed input; the number input type limits the keyboard to digits.
        timeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        timeEt.setInputType(InputType.TYPE_CLASS_NUMBER);

        // RxTextView emits the current text on subscribe and again on every change, including
        // setText calls from the step methods. Empty text is skipped. A negative value, such as
        // the "-0.01" that decreasePrice computes from "0.00", is replaced with "0", and that
        // setText re-enters this watcher once with a non-negative value. The cursor then moves to
        // the end so typing continues after the last digit.
        RxTextView.textChanges(priceEt).subscribe(charSequence -> {
            if (StringUtils.isEmpty(charSequence.toString())) return;
            double aDouble = Double.valueOf(charSequence.toString());
            if (aDouble < 0) {
                priceEt.setText(String.valueOf(0));
            }
            RecyclerViewUtils.moveCursorToEnd(priceEt);
        });

        // The time field gets the same handling: empty text is ignored, and a negative whole
        // number, such as the "-1" that decreaseTime makes from "0", is reset to "0".
        RxTextView.textChanges(timeEt).subscribe(charSequence -> {
            if (StringUtils.isEmpty(charSequence.toString())) return;
            long aLong = Long.valueOf(charSequence.toString());
            if (aLong < 0) {
                timeEt.setText(String.valueOf(0));
            }
            RecyclerViewUtils.moveCursorToEnd(timeEt);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references and removes the click listeners the binding attached; a
        // second unbind would throw.
        unbinder.unbind();
    }

    /**
     * The panel toggle has its own no-argument handler; the four step buttons share the View
     * overload further down.
     */
    @OnClick(R.id.switchImage)
    public void onViewClicked() {
        toggleInfoLayout();
    }

    private void toggleInfoLayout() {
        // 28 is exactly the width collapseInfoLayout stops at, so that width means closed. Any
        // other width, including one caught mid-animation, counts as open and is collapsed from
        // wherever it is.
        if (infoLayout.getLayoutParams().width == 28) {
            expandInfoLayout();
        } else {
            collapseInfoLayout();
        }
    }

    /**
     * The content is shown and the border drawn before the width grows, so the panel fills as it
     * widens. The right margin and the arrow icon change only once the animation ends.
     */
    private void expandInfoLayout() {
        innerInfoLl.setVisibility(View.VISIBLE);
        infoLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_gray_999_stroke));

        // The animation starts from the current width rather than from 28, so a tap during a
        // collapse reverses from the point already reached.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(infoLayout.getLayoutParams().width, DensityUtils.dp2px(140.0F));
        valueAnimator.setDuration(150);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        // The cast requires infoLayout's parent to be a RelativeLayout. Writing the width into the
        // params does not relayout on its own; setMinimumWidth requests a layout pass that applies
        // the new width.
        valueAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            infoLayout.setMinimumWidth(value);
            ((RelativeLayout.LayoutParams) infoLayout.getLayoutParams()).width = value;
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((RelativeLayout.LayoutParams) infoLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(5.0F), DensityUtils.dp2px(20.0F), DensityUtils.dp2px(15.0F), 0);
                switchImage.setImageResource(R.drawable.ico_open_to_right);
            }
        });
        valueAnimator.start();
    }

    /**
     * The content is hidden with INVISIBLE first, keeping its space while the panel narrows. The
     * border is replaced by a transparent background, and the right margin returns to 0, only
     * after the width reaches 28.
     */
    private void collapseInfoLayout() {
        innerInfoLl.setVisibility(View.INVISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(infoLayout.getLayoutParams().width, 28);
        valueAnimator.setDuration(150);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            infoLayout.setMinimumWidth(value);
            ((RelativeLayout.LayoutParams) infoLayout.getLayoutParams()).width = value;
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((RelativeLayout.LayoutParams) infoLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(5.0F), DensityUtils.dp2px(20.0F), 0, 0);
                infoLayout.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
                switchImage.setImageResource(R.drawable.ico_open_to_left);
            }
        });
        valueAnimator.start();
    }

    @OnClick({R.id.ivPricePlus, R.id.ivPriceMinus, R.id.ivTimePlus, R.id.ivTimeMinus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivPricePlus:
                increasePrice();
                break;
            case R.id.ivPriceMinus:
                decreasePrice();
                break;
            case R.id.ivTimePlus:
                increaseTime();
                break;
            case R.id.ivTimeMinus:
                decreaseTime();
                break;
        }
    }

    /**
     * An empty field counts as 0, so the first tap gives "0.01". BigDecimal string arithmetic
     * keeps the steps exact, so "12.5" becomes "12.51", and toPlainString avoids exponent
     * notation.
     */
    private void increasePrice() {
        String text = priceEt.getText().toString();
        if (StringUtils.isEmpty(text)) {
            text = "0";
        }
        text = BigDecimalUtils.add(text, "0.01").toPlainString();
        priceEt.setText(text);
    }

    /**
     * Does nothing on an empty field, so no negative value is produced from blank input; on "0.00"
     * it yields "-0.01", which is left to the price watcher.
     */
    private void decreasePrice() {
        String text = priceEt.getText().toString();
        if (StringUtils.isEmpty(text)) {
            return;
        }
        text = BigDecimalUtils.subtract(text, "0.01").toPlainString();
        priceEt.setText(text);
    }

    /**
     * Whole-number counterpart of increasePrice: empty text becomes "1", and "41" becomes "42".
     */
    private void increaseTime() {
        String text = timeEt.getText().toString();
        if (StringUtils.isEmpty(text)) {
            text = "0";
        }
        text = BigDecimalUtils.add(text, "1").toPlainString();
        timeEt.setText(text);
    }

    /**
     * Empty text is left alone; "0" becomes "-1", which the time watcher then resets to "0".
     */
    private void decreaseTime() {
        String text = timeEt.getText().toString();
        if (StringUtils.isEmpty(text)) {
            return;
        }
        text = BigDecimalUtils.subtract(text, "1").toPlainString();
        timeEt.setText(text);
    }
}
