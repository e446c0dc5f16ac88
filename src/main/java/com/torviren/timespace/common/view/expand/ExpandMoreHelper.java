/*
 * Toggles a content view between a collapsed and an expanded height when toggleView is clicked,
 * keeping an optional indicator, label and scroll view in step. Every change funnels into apply(),
 * which derives visibility, layout height, rotation and text from the current fields. Because of
 * that, the configuration setters can be called in any order after with() or create(). Only
 * setExpanded adds the post-layout scroll.
 */
package com.torviren.timespace.common.view.expand;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * “展开更多/收起”：点击 toggleView 在收起和展开之间切换 content。收起时 content 高度为
 * collapsedHeight（为 0 时隐藏），展开时高度随内容；指示图标展开时转 180°，文字在两种提示间切换。
 * 创建后即处于收起状态。
 */
public class ExpandMoreHelper {

    private final View content;
    private final View toggleView;
    /**
     * Zero, the default, means the content is hidden with GONE while collapsed rather than shrunk.
     */
    private int collapsedHeight;
    private View indicator;
    private TextView textView;
    private String expandText;
    private String collapseText;
    private NestedScrollView scrollView;
    private boolean expanded;

    private ExpandMoreHelper(View content, View toggleView) {
        this.content = content;
        this.toggleView = toggleView;
        // This click listener replaces any listener already set on toggleView.
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
        // Runs once with expanded false and collapsedHeight 0, so the content starts GONE until a
        // height is set.
        apply();
    }

    public static ExpandMoreHelper with(View content, View toggleView) {
        return new ExpandMoreHelper(content, toggleView);
    }

    public static ExpandMoreHelper create(View content, View toggleView) {
        return with(content, toggleView);
    }

    /**
     * 收起时的高度（像素）
     */
    public ExpandMoreHelper setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
        apply();
        return this;
    }

    public ExpandMoreHelper setHeight(int collapsedHeight) {
        return setCollapsedHeight(collapsedHeight);
    }

    public ExpandMoreHelper setIndicator(View indicator) {
        this.indicator = indicator;
        apply();
        return this;
    }

    public ExpandMoreHelper setIcon(View indicator) {
        return setIndicator(indicator);
    }

    /**
     * @param expandText   收起状态下显示，如“展开更多”
     * @param collapseText 展开状态下显示，如“收起”
     */
    public ExpandMoreHelper setToggleText(TextView textView, String expandText, String collapseText) {
        this.textView = textView;
        this.expandText = expandText;
        this.collapseText = collapseText;
        apply();
        return this;
    }

    public ExpandMoreHelper setText(TextView textView, String expandText, String collapseText) {
        return setToggleText(textView, expandText, collapseText);
    }

    /**
     * 展开后把 toggleView 滚动到可见
     */
    public ExpandMoreHelper setScrollView(NestedScrollView scrollView) {
        // Only stored, not applied; it takes effect on the next expand.
        this.scrollView = scrollView;
        return this;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        apply();
        if (expanded && scrollView != null) {
            // Posted so the scroll runs after the content's new height has been laid out. For
            // example, a toggle bottom of 1800 and a viewport of 1200 scroll to 600, bringing the
            // toggle's lower edge into view; a negative result is clamped to 0.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, Math.max(0, toggleView.getBottom() - scrollView.getHeight()));
                }
            });
        }
    }

    private void apply() {
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (expanded) {
            content.setVisibility(View.VISIBLE);
            // With no layout params yet, only visibility changes and the height is left to the
            // layout.
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else if (collapsedHeight > 0) {
            content.setVisibility(View.VISIBLE);
            if (params != null) {
                params.height = collapsedHeight;
            }
        } else {
            content.setVisibility(View.GONE);
        }
        if (params != null) {
            // Reassigning the params requests a new layout, so the changed height takes effect.
            content.setLayoutParams(params);
        }
        if (indicator != null) {
            indicator.setRotation(expanded ? 180f : 0f);
        }
        if (textView != null) {
            textView.setText(expanded ? collapseText : expandText);
        }
    }
}
