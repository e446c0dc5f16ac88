/*
 * Text error state view that keeps its inflated layout across createView calls. The first call
 * inflates it and, if setWhiteTheme ran before, applies the white background, white text and white
 * error icon. Each call installs the handlers again. Pull-to-refresh calls the retry listener, or
 * calls finishRefresh right away when none is set. A debounced content tap calls the state
 * listener, then the retry listener. Each call also copies the current message into the text view.
 * reset ends a refresh that is still running.
 */
package com.torviren.timespace.common.view.statelayout;

import android.content.Context;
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
 * 加载错误状态（文字形式）
 */
public class ErrorTextState implements TextStateView {

  private View rootView;
  private String message;
  private View.OnClickListener retryListener;
  private StateActionListener stateListener;
  private View contentView;
  private TextView textView;
  private SmartRefreshLayout refreshLayout;
  private int backgroundColorRes;
  private ImageView imageView;
  private boolean useWhiteTheme = false;
  /**
   * Holds the same view as rootView once it exists; applyWhiteTheme reads it.
   */
  private View inflatedView;

  @Override
  public View createView(Context context) {
    if (rootView == null) {
      inflatedView = LayoutInflater.from(context).inflate(R.layout.view_error_text, null);
      contentView = inflatedView.findViewById(R.id.llContent);
      refreshLayout = inflatedView.findViewById(R.id.refreshLayout);
      textView = inflatedView.findViewById(R.id.text);
      imageView = inflatedView.findViewById(R.id.image);
      rootView = inflatedView;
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

    // Unlike the theme, the message is applied on every call, so setMessage before createView
    // updates a cached view. An empty message leaves the previous text in place.
    if (!StringUtils.isEmpty(message)) {
      textView.setText(message);
    }

    return rootView;
  }

  private void applyWhiteTheme() {
    inflatedView.setBackgroundResource(backgroundColorRes);
    textView.setTextColor(ContextCompat.getColor(inflatedView.getContext(), R.color.white));
    imageView.setImageResource(R.drawable.ico_state_load_error_white);
  }

  /**
   * Only recorded; it takes effect when the layout is first inflated and changes nothing after the
   * first createView.
   */
  public void setWhiteTheme(int backgroundColorRes) {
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
  public void setMessage(String message) {
    this.message = message;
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
