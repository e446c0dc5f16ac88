/*
 * Button that, while disabled, passes touches to a separate listener instead of dropping them;
 * when enabled it dispatches touches normally.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EnableButton extends AppCompatButton {
    private OnClickListener disabledClickListener;

    public EnableButton(Context context) {
        super(context);
        init();
    }

    public EnableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EnableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = false;// 点击事件是否拦截
        // Runs for each event dispatched while disabled. Returning false leaves the event
        // unconsumed, and by the framework's dispatch rules a view that does not consume
        // ACTION_DOWN gets no further events of that gesture.
        if (!isEnabled()) {
            if (disabledClickListener != null) {// 判断不为空,避免空指针异常
                disabledClickListener.onClick(this);
            }
        } else {
            result = super.dispatchTouchEvent(event);
        }
        return result;
    }

    public OnClickListener getDisEnabledClickListener() {
        return disabledClickListener;
    }


    public void setDisEnabledClickListener(OnClickListener disabledClickListener) {
        this.disabledClickListener = disabledClickListener;
    }
}
