/*
 * Binding class that ButterKnife.bind creates for ProductPaySuccessFragment. Its constructor looks
 * up each annotated view in the inflated layout and writes it into the matching package-private
 * field of the fragment. unbind writes null back into those same fields. The fragment calls unbind
 * from onDestroyView, and the view fields must not be used after that.
 */
package com.torviren.timespace.function.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class ProductPaySuccessFragment_ViewBinding implements Unbinder {
    private ProductPaySuccessFragment target;

    @UiThread
    public ProductPaySuccessFragment_ViewBinding(ProductPaySuccessFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view is not of the given
        // class. The quoted text names the field in that failure message.
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.ivUpView = Utils.findRequiredViewAsType(source, R.id.ivUpView, "field 'ivUpView'", ImageView.class);
        target.ivSec = Utils.findRequiredViewAsType(source, R.id.ivSec, "field 'ivSec'", ImageView.class);
        target.tvPaySuccess = Utils.findRequiredViewAsType(source, R.id.tvPaySuccess, "field 'tvPaySuccess'", TextView.class);
        target.tvTimeCountDown = Utils.findRequiredViewAsType(source, R.id.tvTimeCountDown, "field 'tvTimeCountDown'", TextView.class);
        target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tvPayMethod, "field 'tvPayMethod'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProductPaySuccessFragment target = this.target;
        // A second unbind call throws because the first call cleared target. Clearing target
        // before nulling the fields marks this binding as used up.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;
        target.ivUpView = null;
        target.ivSec = null;
        target.tvPaySuccess = null;
        target.tvTimeCountDown = null;
        target.tvPayMethod = null;
        target.tvPrice = null;
        target.tvTime = null;
        target.recyclerView = null;
    }
}
