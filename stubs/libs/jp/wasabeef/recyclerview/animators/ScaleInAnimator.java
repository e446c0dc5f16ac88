// Stand-in replacement for recyclerview-animators 2.x (not served by any registry): added items
// grow from nothing to full size while fading in.
package jp.wasabeef.recyclerview.animators;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScaleInAnimator extends DefaultItemAnimator {

    public ScaleInAnimator() {
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean result = super.animateAdd(holder);
        View view = holder.itemView;
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f));
        animator.setDuration(getAddDuration());
        animator.start();
        return result;
    }
}
