/*
 * A RecyclerView holder that caches child views by id and offers setters for text, colour,
 * visibility, alpha, images, backgrounds and click listeners. Each setter finds its view through
 * findView, so each id is searched in the item tree once and then served from the cache. The
 * setters return the holder so calls can be chained. Each one expects the id to exist and to be
 * the kind of view it works on.
 */
package com.torviren.timespace.common.adapter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * RecyclerView 通用 ViewHolder，缓存查找过的子 View，并提供常用的设置方法。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * id 到子 View 的缓存，同一个 id 只查找一次。
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Fixed at creation, from the type RecyclerView passed when it asked for the holder.
     */
    private final int viewType;

    public BaseViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    /**
     * 用 layoutId 填充一个条目（不挂到 parent 上）并创建 ViewHolder。
     */
    public static BaseViewHolder create(Context context, ViewGroup parent, @LayoutRes int layoutId, int viewType) {
        // attachToRoot must be false: RecyclerView attaches the item itself and throws if the item
        // already has a parent. The parent still supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(itemView, viewType);
    }

    /**
     * 创建时传入的 viewType
     */
    public int getViewType() {
        return viewType;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * 查找子 View，找不到时返回 null
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing view is not cached, so a missing id is searched again on every call.
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (V) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView textView = findView(viewId);
        // If the id is missing, findView returns null and this call throws. A view of another type
        // fails the cast. The same holds for every setter below.
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, @ColorInt int color) {
        TextView textView = findView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public BaseViewHolder setTextColorRes(@IdRes int viewId, @ColorRes int colorRes) {
        // Resolves the colour resource to an ARGB value through the item's context, then goes
        // through setTextColor.
        return setTextColor(viewId, ContextCompat.getColor(itemView.getContext(), colorRes));
    }

    /**
     * true 为 VISIBLE，false 为 GONE
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view gives up its space in the layout.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public boolean isVisible(@IdRes int viewId) {
        // INVISIBLE and GONE both count as not visible here.
        return findView(viewId).getVisibility() == View.VISIBLE;
    }

    public BaseViewHolder setAlpha(@IdRes int viewId, float alpha) {
        findView(viewId).setAlpha(alpha);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setBackgroundResource(@IdRes int viewId, @DrawableRes int resId) {
        findView(viewId).setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }
}
