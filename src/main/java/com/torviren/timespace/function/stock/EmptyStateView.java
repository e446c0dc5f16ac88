/*
 * Supplies a lazily inflated empty-state view for a state layout. createView builds the layout
 * once and caches it, and on every call it reattaches the stored retry listener to the refresh
 * text. Clicks on the add image are passed on to whatever listener setClickListener last stored.
 * Dark colours are applied only at the first inflation, so enableDarkTheme must run before the
 * first createView to have any effect.
 */
package com.torviren.timespace.function.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.view.statelayout.StateActionListener;
import com.torviren.timespace.common.view.statelayout.StateView;

public class EmptyStateView implements View.OnClickListener, StateView {
    private View rootView;
    private View.OnClickListener refreshListener;
    private View.OnClickListener clickListener;
    private TextView refreshText;
    private TextView messageText;
    private boolean darkTheme = false;

    @Override
    public View createView(Context context) {
        // Inflation happens only on the first call and later calls return the same cached view, so
        // the view lookups and the dark-theme flag are read just once.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.view_go_add_empty, null);
            ImageView ivAdd = (ImageView) rootView.findViewById(R.id.ivAdd);
            refreshText = (TextView) rootView.findViewById(R.id.tvRefresh);
            messageText = rootView.findViewById(R.id.text);
            ivAdd.setOnClickListener(this);
            if (darkTheme) {
                applyDarkTheme();
            }
        }
        // Runs on every call, not only the first, so a listener stored before the view existed
        // gets attached here; a null listener clears the click handler.
        refreshText.setOnClickListener(refreshListener);
        return rootView;
    }

    @Override
    public void reset() {
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Receives clicks from the add image only; when no listener has been set, the click is
     * dropped.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        // Before the view exists, the listener is stored and attached in createView. Afterwards it
        // is also stored and goes straight onto the refresh text.
        if (refreshText == null) {
            this.refreshListener = listener;
        } else {
            this.refreshListener = listener;
            refreshText.setOnClickListener(listener);
        }
    }

    @Override
    public void setStateListener(StateActionListener listener) {
    }

    /**
     * Needs rootView, refreshText and messageText to be set already, which is why it is called
     * only inside the inflation branch of createView.
     */
    private void applyDarkTheme() {
        rootView.setBackgroundResource(R.color.app_black_background);
        refreshText.setTextColor(rootView.getResources().getColor(R.color.white));
        messageText.setTextColor(rootView.getResources().getColor(R.color.white));
    }

    /**
     * Only sets the flag. A view that is already inflated keeps its colours, because
     * applyDarkTheme runs only when createView first inflates.
     */
    public void enableDarkTheme() {
        this.darkTheme = true;
    }
}
