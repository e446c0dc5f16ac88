/*
 * Base screen for typing a pay password. It inflates one shared layout, binds its views, and
 * raises the keyboard for the password field after the first layout. It also links the forgot text
 * to an SMS-code screen for a reset. Subclasses such as ModifyPayPasswordFragment set the texts,
 * watch the field, and call slideOut to animate between steps. The lifecycle overrides carry
 * @CallSuper, so a subclass override must call through, or the binding, the keyboard listener and
 * the disposal here are skipped.
 */
package com.torviren.timespace.function.user.paypassword;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.VerityEditText;
import com.torviren.timespace.function.sms.ObtainSmsCodeFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public abstract class AbsPayPasswordFragment extends BaseAppFragment {
    @BindView(R.id.topview)
    protected ImmersionTopView topview;
    @BindView(R.id.text)
    protected TextView text;
    @BindView(R.id.password)
    protected VerityEditText password;
    @BindView(R.id.content)
    protected LinearLayout content;
    @BindView(R.id.forgot)
    protected TextView forgot;
    /**
     * Unbinder from onCreateView. onDestroyView unbinds it, after which every bound field is null.
     */
    Unbinder unbinder;
    /**
     * Holds the delayed keyboard task. While it is non-null the task has already been scheduled
     * for this view, so it is not scheduled again.
     */
    private Disposable disposable;

    @Override
    @CallSuper
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_password, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adding the listener here and letting it remove itself on its first call means the
        // keyboard is requested after the field has been laid out, not before it is on screen.
        password.getViewTreeObserver().addOnGlobalLayoutListener(passwordLayoutListener);
        forgot.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                FragmentActivity.startFragment(ObtainSmsCodeFragment.newInstance(4, "reset_pay_password"));
            }
        });
    }

    private void removeLayoutListener() {
        // password is null once the views are unbound, so this guard lets a late call return
        // quietly instead of throwing.
        if(password != null) {
            ViewTreeObserver observer = password.getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(passwordLayoutListener);
        }
    }

    // On the first layout, show the keyboard for the password field after a short delay, then stop listening
    ViewTreeObserver.OnGlobalLayoutListener passwordLayoutListener = () -> {
        // Waits 100 ms and then switches to the main thread before showing the keyboard, because
        // view calls must run there. The null check stops a second schedule if layout fires again
        // before removal.
        if (disposable == null) {
            disposable = Observable.just(0).delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ignored -> KeyboardUtils.showKeyboard(password));
        }
        removeLayoutListener();
    };

    /**
     * Slides content left by one full parent width over 150 ms, accelerating. slideIn then brings
     * it back from the right, for about 300 ms in total. Both animations use only X offsets, with
     * 0 on Y, so nothing moves vertically.
     */
    protected void slideOut() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(150);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting slideIn from onAnimationEnd keeps the two halves in order; starting it
                // at once would replace the running slide-out.
                slideIn();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        content.startAnimation(animation);
    }

    private void slideIn() {
        // Starts one parent width to the right (1) and ends at the laid-out position (0),
        // decelerating over the same 150 ms as slideOut.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(150);
        content.startAnimation(animation);
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing cancels a keyboard call still pending for a view that is gone. Resetting to
        // null lets a recreated view schedule it again.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        unbinder.unbind();
    }
}
