// Stand-in replacement for GravitySnapHelper 1.x (not served by any registry): a LinearSnapHelper
// that snaps the first item to the start (or the last to the end) instead of the centre.
package com.github.rubensousa.gravitysnaphelper;

import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

public class GravitySnapHelper extends LinearSnapHelper {

    private final int gravity;

    /** gravity: Gravity.START/LEFT/TOP snap to the start, END/RIGHT/BOTTOM to the end. */
    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    private boolean snapsToStart() {
        return gravity == Gravity.START || gravity == GravityCompat.START || gravity == Gravity.LEFT || gravity == Gravity.TOP;
    }

    private boolean snapsToEnd() {
        return gravity == Gravity.END || gravity == GravityCompat.END || gravity == Gravity.RIGHT || gravity == Gravity.BOTTOM;
    }

    private static OrientationHelper helperFor(RecyclerView.LayoutManager layoutManager) {
        return layoutManager.canScrollHorizontally()
                ? OrientationHelper.createHorizontalHelper(layoutManager)
                : OrientationHelper.createVerticalHelper(layoutManager);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // A gravity other than start or end falls back to LinearSnapHelper's centre snapping in
        // this stub, unlike the library, which rejects such a gravity with an
        // IllegalArgumentException.
        if (!(snapsToStart() || snapsToEnd())) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper helper = helperFor(layoutManager);
        int distance = snapsToStart()
                ? helper.getDecoratedStart(targetView) - helper.getStartAfterPadding()
                : helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distance;
        } else {
            out[1] = distance;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !(snapsToStart() || snapsToEnd())) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        OrientationHelper helper = helperFor(layoutManager);
        if (snapsToStart()) {
            int first = lm.findFirstVisibleItemPosition();
            // At the end of the list the last item stays fully shown.
            if (first == RecyclerView.NO_POSITION || lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1) {
                return null;
            }
            View child = lm.findViewByPosition(first);
            if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2
                    && helper.getDecoratedEnd(child) > 0) {
                return child;
            }
            return lm.findViewByPosition(first + 1);
        }
        int last = lm.findLastVisibleItemPosition();
        if (last == RecyclerView.NO_POSITION || lm.findFirstCompletelyVisibleItemPosition() == 0) {
            return null;
        }
        View child = lm.findViewByPosition(last);
        if (helper.getTotalSpace() - helper.getDecoratedStart(child) >= helper.getDecoratedMeasurement(child) / 2) {
            return child;
        }
        return lm.findViewByPosition(last - 1);
    }
}
