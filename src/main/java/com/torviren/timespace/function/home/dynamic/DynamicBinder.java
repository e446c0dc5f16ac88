/*
 * Shows trading-dynamic entries as two rows of three slots, each slot holding an avatar, a title
 * and a time, and cycles through groups of three with a slide animation. The bound item is a
 * DynamicRowGrouper, and bindRows puts group 0 in the top slots and then either starts a
 * five-second interval or advances once. Each showNextRow fills the lower slots with the next
 * group and animates firstContainer's top margin from 0 to minus its height. When the animation
 * ends it copies that group into the top slots, blanks the lower ones and resets the margin. The
 * interval subscription lives in the binder field timerDisposable, which every holder this binder
 * creates shares, and cancelTimer disposes it.
 */
package com.torviren.timespace.function.home.dynamic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.torviren.timespace.R;
import com.torviren.timespace.common.util.RxTransformers;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class DynamicBinder extends ItemViewBinder {

    /**
     * Subscription that drives the row rotation; it is replaced whenever a holder binds more than
     * one group and disposed by cancelTimer.
     */
    private Disposable timerDisposable;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindViewHolder((DynamicViewHolder) holder, (DynamicRowGrouper) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected DynamicViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new DynamicViewHolder(inflater.inflate(R.layout.view_dinamic, parent, false));
    }

    protected void bindViewHolder(@NonNull DynamicViewHolder holder, @NonNull DynamicRowGrouper item) {
        holder.bindRows(item.getRowGroups());
    }

    public void onResume() {

    }

    public void onPause() {
    }

    /**
     * Clearing first stops a recycled ImageView from receiving an image still loading for an
     * earlier entry. The new image is circle-cropped, with the default header drawable used both
     * while loading and on error. Any exception from the loader is printed and swallowed, so one
     * bad image does not stop the rest of the row from binding.
     */
    private void loadImage(ImageView imageView, String url) {
        try {
            com.torviren.timespace.common.imageloader.ImageLoader.with(imageView.getContext()).clear(imageView);
            com.torviren.timespace.common.imageloader.ImageLoader.with(imageView.getContext())
                    .load(url)
                    .placeholder(R.drawable.draw_default_header_circle)
                    .error(R.drawable.draw_default_header_circle)
                    .dontAnimate()
                    .apply(new RequestOptions().circleCrop())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static so it can reach the binder's timerDisposable and loadImage.
     */
    protected class DynamicViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ViewGroup firstContainer, secondContainer;
        private final TextView title1;
        private final TextView time1;
        private final TextView title2;
        private final TextView time2;
        private final TextView title3;
        private final TextView time3;
        private final TextView title4;
        private final TextView time4;
        private final TextView title5;
        private final TextView time5;
        private final TextView title6;
        private final TextView time6;
        private final ImageView image1;
        private final ImageView image2;
        private final ImageView image3;
        private final ImageView image4;
        private final ImageView image5;
        private final ImageView image6;

        /**
         * groups is the list being rotated, and index counts the rows shown so far and is taken
         * modulo the group count. bindRows never resets index, so a rebind continues the count
         * from where the previous rotation left off.
         */
        private List<DynamicRowGrouper.RowGroup> groups = new ArrayList<>();
        private int index = 0;

        public DynamicViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            firstContainer = rootView.findViewById(R.id.linear1);
            secondContainer = rootView.findViewById(R.id.linear2);
            image1 = rootView.findViewById(R.id.iv1);
            title1 = rootView.findViewById(R.id.tvTitle1);
            time1 = rootView.findViewById(R.id.tvTime1);
            image2 = rootView.findViewById(R.id.iv2);
            title2 = rootView.findViewById(R.id.tvTitle2);
            time2 = rootView.findViewById(R.id.tvTime2);
            image3 = rootView.findViewById(R.id.iv3);
            title3 = rootView.findViewById(R.id.tvTitle3);
            time3 = rootView.findViewById(R.id.tvTime3);
            image4 = rootView.findViewById(R.id.iv4);
            title4 = rootView.findViewById(R.id.tvTitle4);
            time4 = rootView.findViewById(R.id.tvTime4);
            image5 = rootView.findViewById(R.id.iv5);
            title5 = rootView.findViewById(R.id.tvTitle5);
            time5 = rootView.findViewById(R.id.tvTime5);
            image6 = rootView.findViewById(R.id.iv6);
            title6 = rootView.findViewById(R.id.tvTitle6);
            time6 = rootView.findViewById(R.id.tvTime6);
        }

        public void bindRows(List<DynamicRowGrouper.RowGroup> groups) {
            if (groups != null && !groups.isEmpty()) {
                this.groups = groups;
                // The top slots show group 0 at once, before any timer tick.
                bindFirstRow(groups.get(0));
                cancelTimer();
                // With more than one group, rotate through them every 5 seconds
                if (groups.size() > 1) {
                    if (timerDisposable != null && !timerDisposable.isDisposed()) {
                        timerDisposable.dispose();
                    }
                    // The initial delay is 0, so the first showNextRow runs right away and each
                    // later one follows five seconds after the previous.
                    timerDisposable = Observable.interval(0L, 5L, TimeUnit.SECONDS).compose(RxTransformers.applyDefault()).subscribe(aLong -> {
                        showNextRow();
                    });
                } else {
                    // With exactly one group there is no timer, and a single advance fills and
                    // animates the rows once.
                    showNextRow();
                }

            } else {
                // this.groups may still be the list from an earlier bindRows, which is the
                // grouper's own list because getRowGroups returns its field, so clear() empties
                // that list as well. INVISIBLE hides both rows but keeps their space in the
                // layout.
                this.groups.clear();
                firstContainer.setVisibility(View.INVISIBLE);
                secondContainer.setVisibility(View.INVISIBLE);
            }
        }

        public void showNextRow() {
            // hasCompleteRow returns true only after finding a group, so groups is non-empty here
            // and the modulo below cannot divide by zero. When no group has all three entries,
            // nothing changes and no animation runs.
            if (hasCompleteRow()) {
                // Example: with 3 groups and index 4, this picks group 1 and index becomes 5.
                DynamicRowGrouper.RowGroup row = groups.get(index % groups.size());
                index++;
                bindSecondRow(row);
                // Both rows are made visible again because an empty bind may have hidden them.
                secondContainer.setVisibility(View.VISIBLE);
                firstContainer.setVisibility(View.VISIBLE);
                // The height is read when the row is shown. Before the first layout pass
                // getHeight() returns 0, and the animation then moves nothing.
                int height = firstContainer.getHeight();


                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) firstContainer.getLayoutParams();
                // Over 1000 ms with an accelerating curve, the negative top margin moves
                // firstContainer up by its own height, and the item view is invalidated on every
                // frame to redraw the shift.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, height);
                valueAnimator.setInterpolator(new AccelerateInterpolator());
                valueAnimator.setDuration(1000);
                valueAnimator.addUpdateListener(animation -> {
                    int value = (int) animation.getAnimatedValue();
                    params.setMargins(0, value * -1, 0, 0);
                    firstContainer.setLayoutParams(params);
                    itemView.invalidate();

                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The top slots take the group just shown below and the lower slots are
                        // blanked, so resetting the margin snaps the view back with the same
                        // entries on top.
                        bindFirstRow(row);
                        params.setMargins(0, 0, 0, 0);
                        firstContainer.setLayoutParams(params);
                        itemView.invalidate();
                    }
                });
                valueAnimator.start();
            }
        }

        /**
         * A null group, or one missing any of its three entries, is passed over by calling
         * showNextRow, which moves index on to the following group.
         */
        private void bindSecondRow(DynamicRowGrouper.RowGroup row) {
            if (row == null || row.first == null || row.second == null || row.third == null) {
                showNextRow();
            } else {
                title4.setText(row.first.getTitle());
                title5.setText(row.second.getTitle());
                title6.setText(row.third.getTitle());
                time4.setText(row.first.getTimeString());
                time5.setText(row.second.getTimeString());
                time6.setText(row.third.getTimeString());

                loadImage(image4, row.first.getHeaderUrl());
                loadImage(image5, row.second.getHeaderUrl());
                loadImage(image6, row.third.getHeaderUrl());
            }
        }

        /**
         * Fills the top three slots and resets the lower three to empty text and the default
         * avatar, so the lower slots stay blank until the next advance fills them.
         */
        private void bindFirstRow(DynamicRowGrouper.RowGroup row) {
            if (row == null || row.first == null || row.second == null || row.third == null) {
                showNextRow();
            } else {
                title1.setText(row.first.getTitle());
                title2.setText(row.second.getTitle());
                title3.setText(row.third.getTitle());
                time1.setText(row.first.getTimeString());
                time2.setText(row.second.getTimeString());
                time3.setText(row.third.getTimeString());
                loadImage(image1, row.first.getHeaderUrl());
                loadImage(image2, row.second.getHeaderUrl());
                loadImage(image3, row.third.getHeaderUrl());
                time4.setText("");
                time5.setText("");
                time6.setText("");
                title4.setText("");
                title5.setText("");
                title6.setText("");
                image4.setImageResource(R.drawable.draw_default_header_circle);
                image5.setImageResource(R.drawable.draw_default_header_circle);
                image6.setImageResource(R.drawable.draw_default_header_circle);
            }
        }

        /**
         * True when at least one group has all three entries; groupRows can leave its last group
         * with only one or two.
         */
        private boolean hasCompleteRow() {
            for (DynamicRowGrouper.RowGroup row : groups) {
                if (row != null && row.first != null && row.second != null && row.third != null) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Does nothing when no timer has been started.
     */
    public void cancelTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }
}
