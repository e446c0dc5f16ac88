// Stand-in replacement for BasePopup 1.9 (razerdp.basepopup.BasePopupWindow, not served by any
// registry): a full-screen android.widget.PopupWindow whose subclass supplies its view, the view
// that dismisses it when clicked, the animated view and the show/exit animations.
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {

    private final Context mContext;
    private final InnerPopupWindow mPopupWindow;
    private final View mPopupView;
    /** The view the show and exit animations run on (initAnimaView()). */
    protected View mAnimaView;
    private OnDismissListener mOnDismissListener;
    private boolean mDismissing;

    public BasePopupWindow(Context context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mPopupWindow = new InnerPopupWindow(mPopupView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(this);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> dismiss());
            if (mAnimaView != null && mAnimaView != dismissView) {
                // Taps on the panel itself do not reach the dismiss view.
                mAnimaView.setClickable(true);
            }
        }
    }

    /** Creates the popup's whole view. Called once, from the constructor. */
    public abstract View onCreatePopupView();

    /** The view that dismisses the popup when clicked, or null. */
    public abstract View getClickToDismissView();

    /** The view the animations run on, or null. */
    public abstract View initAnimaView();

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    protected Animator initShowAnimator() {
        return null;
    }

    protected Animator initExitAnimator() {
        return null;
    }

    /** Called on the back key; true lets the popup dismiss. */
    public boolean onBackPressed() {
        return true;
    }

    public Context getContext() {
        return mContext;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /** Shows the popup over the whole window of the context's activity. */
    public void showPopupWindow() {
        View parent = null;
        Activity activity = findActivity(mContext);
        if (activity != null) {
            parent = activity.getWindow().getDecorView();
        }
        if (parent == null || mPopupWindow.isShowing()) {
            return;
        }
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        startShowAnimation();
    }

    /** Shows the popup below the anchor view. */
    public void showPopupWindow(View anchorView) {
        if (anchorView == null) {
            showPopupWindow();
            return;
        }
        if (mPopupWindow.isShowing()) {
            return;
        }
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.showAsDropDown(anchorView);
        startShowAnimation();
    }

    private void startShowAnimation() {
        mDismissing = false;
        mPopupView.post(() -> {
            if (mAnimaView == null || !mPopupWindow.isShowing()) {
                return;
            }
            Animation animation = initShowAnimation();
            if (animation != null) {
                mAnimaView.startAnimation(animation);
                return;
            }
            Animator animator = initShowAnimator();
            if (animator != null) {
                animator.start();
            }
        });
    }

    /** Plays the exit animation, if any, then closes the popup. */
    public void dismiss() {
        if (!mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        Animation animation = mAnimaView == null ? null : initExitAnimation();
        Animator animator = mAnimaView == null || animation != null ? null : initExitAnimator();
        if (animation == null && animator == null) {
            dismissWithOutAnima();
            return;
        }
        mDismissing = true;
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    mPopupView.post(BasePopupWindow.this::dismissWithOutAnima);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            mAnimaView.startAnimation(animation);
        } else {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    dismissWithOutAnima();
                }
            });
            animator.start();
        }
    }

    /** Closes the popup at once, without the exit animation. */
    public void dismissWithOutAnima() {
        mDismissing = false;
        if (mAnimaView != null) {
            mAnimaView.clearAnimation();
        }
        mPopupWindow.dismissNow();
    }

    /** Called by the PopupWindow once it has closed. */
    @Override
    public void onDismiss() {
        mDismissing = false;
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    protected Animation getTranslateAnimation(int fromY, int toY, int durationMillis) {
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(durationMillis);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /** Routes the window's own dismiss (back key, outside touch) through onBackPressed/dismiss. */
    private class InnerPopupWindow extends PopupWindow {
        private boolean mDismissNow;

        InnerPopupWindow(View contentView) {
            super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public void dismiss() {
            if (mDismissNow) {
                super.dismiss();
            } else if (onBackPressed()) {
                BasePopupWindow.this.dismiss();
            }
        }

        void dismissNow() {
            mDismissNow = true;
            try {
                super.dismiss();
            } finally {
                mDismissNow = false;
            }
        }
    }
}
