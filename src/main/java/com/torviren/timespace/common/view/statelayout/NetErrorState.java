/*
 * No-network state view, inflated once and reused across createView calls. The first inflation
 * applies white text, the background and the white network icon when setWhiteTheme was called
 * beforehand. Every call installs the pull-to-refresh handler again. That handler calls the retry
 * listener with the refresh layout, or ends the refresh at once when no listener is set. Every
 * call also installs the debounced content tap, which notifies the state listener before the retry
 * listener. reset finishes a refresh still in progress.
 */
package com.torviren.timespace.common.view.statelayout;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.DebouncedClickListener;

/**
 * 无网络状态
 */
public class NetErrorState implements NetErrorStateView {

  private View rootView;
  private View contentView;
  private View.OnClickListener retryListener;
  private StateActionListener stateListener;
  private SmartRefreshLayout refreshLayout;
  private TextView textView;
  private int backgroundColorRes;
  private ImageView netImageView;
  /**
   * Checked only at first inflation, so setWhiteTheme after that changes nothing shown.
   */
  private boolean useWhiteTheme = false;

  @Override
  public View createView(Context context) {
    if (rootView == null) {
      rootView = LayoutInflater.from(context).inflate(R.layout.view_net_error, null);
      contentView = rootView.findViewById(R.id.llContent);
      refreshLayout = rootView.findViewById(R.id.refreshLayout);
      textView = rootView.findViewById(R.id.text);
      netImageView = rootView.findViewById(R.id.ivNet);
      if (useWhiteTheme) {
        applyWhiteTheme();
      }
    }

    /**
     * 下拉时触发点击完成刷新(不选择Listener强制刷新)
     */
    refreshLayout.setOnRefreshListener(listener -> {
      if (retryListener != null) {
        // After the retry listener is called, the refresh indicator stays active until reset runs,
        // for example when StateLayout switches state.
        retryListener.onClick(refreshLayout);
      } else {
        refreshLayout.finishRefresh();
      }
    });

    /**
     * 状态布局点击刷新
     */
    contentView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        if (stateListener != null) {
          stateListener.onStateAction();
        }
        if (retryListener != null) {
          retryListener.onClick(v);
        }
      }
    });

    return rootView;
  }

  private void applyWhiteTheme() {
    textView.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.white));
    rootView.setBackgroundResource(backgroundColorRes);
    netImageView.setImageResource(R.drawable.ico_state_net_problem_white);
  }

  public void setWhiteTheme(@ColorRes int backgroundColorRes) {
    this.useWhiteTheme = true;
    this.backgroundColorRes = backgroundColorRes;
  }

  @Override
  public void setRetryListener(View.OnClickListener listener) {
    // The listener is stored for both handlers. After the first createView, it is also set
    // directly as the content click handler.
    if (contentView == null) {
      retryListener = listener;
    } else {
      // With the raw listener installed, taps skip the debounce and the state listener until the
      // next createView installs the combined handler again.
      retryListener = listener;
      contentView.setOnClickListener(listener);
    }
  }

  @Override
  public void setStateListener(StateActionListener listener) {
    stateListener = listener;
  }

  @Override
  public void reset() {
    // finishRefresh() is called only while the layout reports Refreshing.
    if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
      refreshLayout.finishRefresh();
    }
  }
}
