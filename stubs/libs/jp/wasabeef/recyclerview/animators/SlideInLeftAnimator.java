// Stand-in replacement for recyclerview-animators 2.x (not served by any registry): added items
// slide in from the left while fading in.
package jp.wasabeef.recyclerview.animators;

import android.animation.ObjectAnimator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SlideInLeftAnimator extends DefaultItemAnimator {

    public SlideInLeftAnimator() {
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean result = super.animateAdd(holder);
        View view = holder.itemView;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -view.getWidth(), 0f);
        animator.setDuration(getAddDuration());
        animator.start();
        return result;
    }
}
