/*
 * Binds AddBankCardFragment's step-one views. The constructor looks up each required id and
 * assigns it to the fragment's field, and it forwards debounced clicks on the next button to
 * onViewClicked. Views inside the two ViewStubs are not bound here, because they exist only after
 * the fragment inflates the stubs. unbind clears the fields and the button's listener, and it
 * throws IllegalStateException if called twice.
 */
package com.torviren.timespace.function.withdrawals;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.ImmersionTopView;

public class AddBankCardFragment_ViewBinding implements Unbinder {
    private AddBankCardFragment target;
    /**
     * Kept so that unbind can remove the listener after the fragment's btnNextStep field has been
     * cleared.
     */
    private View btnNextStepView;

    @UiThread
    public AddBankCardFragment_ViewBinding(final AddBankCardFragment target, View source) {
        this.target = target;

        View view;
        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", ImmersionTopView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etBankCard = Utils.findRequiredViewAsType(source, R.id.etBankCard, "field 'etBankCard'", EditText.class);
        // findRequiredView fails at bind time if the id is missing, naming both the field and the
        // method in the error.
        view = Utils.findRequiredView(source, R.id.btnNextStep, "field 'btnNextStep' and method 'onViewClicked'");
        target.btnNextStep = Utils.castView(view, R.id.btnNextStep, "field 'btnNextStep'", Button.class);
        btnNextStepView = view;
        // A rapid repeat click is ignored, so validation and the bank-list launch run once per
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llStepOne = Utils.findRequiredViewAsType(source, R.id.llStepOne, "field 'llStepOne'", LinearLayout.class);
        target.vsStepTwo = Utils.findRequiredViewAsType(source, R.id.vsStepTwo, "field 'vsStepTwo'", ViewStub.class);
        target.vsStepThree = Utils.findRequiredViewAsType(source, R.id.vsStepThree, "field 'vsStepThree'", ViewStub.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBankCardFragment target = this.target;
        // Catches a second unbind, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;
        target.etName = null;
        target.etBankCard = null;
        target.btnNextStep = null;
        target.llStepOne = null;
        target.vsStepTwo = null;
        target.vsStepThree = null;
        target.tvLabel = null;

        // Detaching the listener drops its reference to the fragment.
        btnNextStepView.setOnClickListener(null);
        btnNextStepView = null;
    }
}
