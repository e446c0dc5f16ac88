/*
 * A RecyclerView adapter that inflates one layout for every item and binds each item through the
 * abstract convert. Holder creation runs from onCreateViewHolder to onCreateHolder to
 * createHolder. createHolder inflates layoutId and wires click and long-click listeners that look
 * up the item at the holder's current adapter position. Binding with payloads goes to
 * convertPayloads, which by default does a full convert. The list is held by reference, so whoever
 * changes it must notify the adapter.
 */
package com.torviren.timespace.common.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的 RecyclerView 通用适配器。子类实现 convert 绑定数据；多布局时重写 getItemViewType 和
 * createHolder（或 onCreateHolder）。数据列表由调用方持有，改动后调用 notify 系列方法刷新。
 */
public abstract class BaseAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    /**
     * Shares the caller's list; it is not copied. It may be null, which getItemCount reports as
     * zero items.
     */
    protected List<T> mDatas;
    @LayoutRes
    private final int layoutId;
    /**
     * Read when a click happens, so a listener set after the holders were created still receives
     * their clicks.
     */
    private OnItemClickListener<T> onItemClickListener;

    public BaseAdapter2(Context context, List<T> datas, @LayoutRes int layoutId) {
        this.context = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    /**
     * 默认交给 createHolder
     */
    public BaseViewHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 用构造时传入的布局创建条目，并挂上条目点击、长按事件
     */
    public BaseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is stored on the holder, but the inflated layout is always layoutId. A subclass
        // with several layouts has to override this method or onCreateHolder.
        BaseViewHolder holder = BaseViewHolder.create(context, parent, layoutId, viewType);
        bindClickListeners(parent, holder, viewType);
        return holder;
    }

    /**
     * 条目点击、长按转给 OnItemClickListener，位置取点击时的 adapter position
     */
    protected void bindClickListeners(ViewGroup parent, final BaseViewHolder holder, int viewType) {
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, not bind time, so the item still matches
                    // after inserts or removals above it. During a pending layout it can be
                    // NO_POSITION (-1), which gives a null item.
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(v, holder, getItemOrNull(position), position);
                }
            }
        });
        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    // The listener's result tells the view whether it consumed the long press.
                    return onItemClickListener.onItemLongClick(v, holder, getItemOrNull(position), position);
                }
                // With no listener the long press is not consumed, so the view's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is created by onCreateHolder, which returns a
        // BaseViewHolder.
        convert((BaseViewHolder) holder, mDatas.get(position));
    }

    /**
     * payloads 为空时全量绑定，否则交给 convertPayloads 做局部刷新
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty list means a full rebind. A non-empty list carries the payloads passed to
        // notifyItemChanged or notifyItemRangeChanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            convertPayloads((BaseViewHolder) holder, mDatas.get(position), payloads);
        }
    }

    public abstract void convert(BaseViewHolder holder, T item);

    /**
     * 局部刷新，默认全量绑定
     */
    public void convertPayloads(BaseViewHolder holder, T item, @NonNull List<Object> payloads) {
        convert(holder, item);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 越界（如 NO_POSITION）时返回 null
     */
    @Nullable
    private T getItemOrNull(int position) {
        // For example, NO_POSITION (-1), or a position past the end after the list shrank, gives
        // null instead of throwing.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, BaseViewHolder holder, @Nullable T item, int position);

        boolean onItemLongClick(View view, BaseViewHolder holder, @Nullable T item, int position);
    }
}
