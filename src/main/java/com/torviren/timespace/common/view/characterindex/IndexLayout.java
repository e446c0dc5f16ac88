/*
 * Builds a FrameLayout with an IndexBar pinned to the end edge and a centered hint bubble, then
 * hands the bubble to the bar, which alone shows and hides it during a press. Children added
 * later, such as ones inflated from XML, get higher indices and are drawn over both.
 */
package com.torviren.timespace.common.view.characterindex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 字母索引布局：右侧是竖排的 IndexBar，按住索引时在中间显示当前索引。放在列表上方使用，列表的滚动由
 * getIndexBar().setIndexChangeListener(...) 处理。
 */
public class IndexLayout extends FrameLayout {

    private IndexBar indexBar;
    private TextView hintView;

    public IndexLayout(Context context) {
        this(context, null);
    }

    public IndexLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        indexBar = new IndexBar(context);
        int barWidth = dp(24);
        LayoutParams barParams = new LayoutParams(barWidth, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL);
        // IndexBar subtracts this 8dp top and bottom padding before dividing its height into
        // slots.
        indexBar.setPadding(0, dp(8), 0, dp(8));
        addView(indexBar, barParams);

        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0x99 is about 60%, so content behind the 72dp square stays faintly visible.
        background.setColor(0x99000000);
        background.setCornerRadius(dp(8));
        hintView.setBackground(background);
        hintView.setVisibility(View.GONE);
        addView(hintView, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
        // Without this the bar still notifies its listener but shows no hint.
        indexBar.setHintView(hintView);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public IndexBar getIndexBar() {
        return indexBar;
    }
}
