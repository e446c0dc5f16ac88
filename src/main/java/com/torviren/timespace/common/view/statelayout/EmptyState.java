/*
 * Empty-data state view, inflated once and reused. The first createView inflates the layout,
 * applies the constructor message and, if setWhiteTheme ran earlier, applies the white theme.
 * Every createView call then installs two handlers again. Pulling to refresh calls the retry
 * listener or, if there is none, ends the refresh at once. A debounced tap notifies the state
 * listener before the retry listener. reset ends a refresh left running.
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
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;

/**
 * 空数据布局
 */
public class EmptyState implements StateView {
  private View rootView;
  private View contentView;
  private SmartRefreshLayout refreshLayout;
  private TextView textView;
  /**
   * Set only by the constructor and applied only on first inflation; an empty value keeps the
   * layout's own text.
   */
  private String message;
  private View.OnClickListener retryListener;
  private StateActionListener stateListener;
  private int backgroundColorRes;
  private ImageView imageView;
  /**
   * Read only when the view is first inflated, so setWhiteTheme must come before the first
   * createView.
   */
  private boolean useWhiteTheme = false;

  public EmptyState() {
  }

  public EmptyState(String message) {
    this.message = message;
  }

  @Override
  public View createView(Context context) {
    if (rootView == null) {
      // Inflated without a parent, so the root's layout_ attributes are not applied; StateLayout
      // adds the returned view to itself.
      rootView = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
      contentView = rootView.findViewById(R.id.llContent);
      refreshLayout = rootView.findViewById(R.id.refreshLayout);
      textView = rootView.findViewById(R.id.text);
      imageView = rootView.findViewById(R.id.ivImage);
      if (!StringUtils.isEmpty(message)) {
        textView.setText(message);
      }
      if (useWhiteTheme) {
        applyWhiteTheme();
      }
    }

    /**
     * 下拉时触发点击完成刷新(不选择Listener强制刷新)
     */
    refreshLayout.setOnRefreshListener(listener -> {
      if (retryListener != null) {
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
    rootView.setBackgroundResource(backgroundColorRes);
    textView.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.white));
    imageView.setImageResource(R.drawable.ico_state_empty_white);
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
