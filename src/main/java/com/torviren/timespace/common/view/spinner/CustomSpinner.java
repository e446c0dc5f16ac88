/*
 * Spinner that shows a list of arbitrary objects as text rows, through one internal BaseAdapter
 * over a private copy of the items. Callers fill it with setItems, which refreshes the adapter and
 * switches the spinner background. While the spinner is empty it uses the stroke drawable. Once it
 * has items it turns transparent, and each closed-row view draws the stroke instead. Row text,
 * gravity and row layout params are read each time a row is bound, so their setters take effect on
 * the next bind. Selection is reported only from taps on drop-down rows, through the listener kept
 * in this class.
 */
package com.torviren.timespace.common.view.spinner;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinner extends AppCompatSpinner {

  /**
   * Own copy of the items, which the adapter reads directly, so it should only change through
   * setItems, which also notifies the adapter.
   */
  private List items = new ArrayList();
  // 默认灰色描边背景
  private int backgroundRes = R.drawable.draw_gray_a6a6a6_stroke;
  /**
   * Applied to each closed-row view on bind: the width fills the parent and the height is 40 dp
   * converted to pixels.
   */
  private ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(40.0F));
  private int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

  private ItemTextFormatter textFormatter = o -> {
    if (o == null) {
      return "";
    } else {
      return o.toString();
    }
  };

  private BaseAdapter adapter;

  private AdapterView.OnItemSelectedListener onItemSelectedListener;

  public CustomSpinner(@NonNull Context context) {
    super(context);
    init();
  }

  public CustomSpinner(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomSpinner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * The background is picked before the adapter is set; items is still empty at this point, so the
   * stroke drawable is used.
   */
  private void init() {
    updateBackground();
    createAdapter();
    setAdapter(adapter);
  }

  private void createAdapter() {
    adapter = new BaseAdapter() {
      @Override
      public int getCount() {
        return items.size();
      }

      @Override
      public Object getItem(final int position) {
        return items.get(position);
      }

      @Override
      public long getItemId(final int position) {
        return position;
      }

      @Override
      public View getView(final int position, View convertView, final ViewGroup parent) {
        // A recycled row keeps its holder in the view tag; the cast assumes convertView was made
        // by this same method.
        SpinnerItemHolder viewHolder;

        if (convertView == null) {
          viewHolder = new SpinnerItemHolder(getContext(), parent);
          convertView = viewHolder.itemView;
          convertView.setTag(viewHolder);
        } else {
          viewHolder = (SpinnerItemHolder) convertView.getTag();
        }

        viewHolder.bind(getItem(position), position);

        return convertView;
      }

      @Override
      public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
        DropDownItemHolder viewHolder;

        if (convertView == null) {
          viewHolder = new DropDownItemHolder(getContext(), parent);
          convertView = viewHolder.itemView;
          convertView.setTag(viewHolder);
        } else {
          viewHolder = (DropDownItemHolder) convertView.getTag();
        }

        viewHolder.bind(getItem(position), position);

        return convertView;
      }
    };
  }

  public void setCustomGravity(int gravity) {
    this.gravity = gravity;
  }

  public void setCustomBgResource(@DrawableRes int bgRes) {
    backgroundRes = bgRes;
    updateBackground();
  }

  public void setCustomLayoutParams(ViewGroup.LayoutParams layoutParams) {
    itemLayoutParams = layoutParams;
  }

  /**
   * Copies the given list's elements, so a null list throws from addAll. It then redraws the rows
   * and re-picks the background; for example, passing an empty list brings back the stroke
   * background.
   */
  public void setItems(List items) {
    this.items.clear();
    this.items.addAll(items);
    adapter.notifyDataSetChanged();
    updateBackground();
  }

  /**
   * 没有条目时使用背景，有条目时使用透明背景
   */
  private void updateBackground() {
    if (items.isEmpty()) {
      setBackgroundResource(backgroundRes);
    } else {
      setBackgroundColor(getResources().getColor(R.color.transparent));
    }
  }

  /**
   * Replaces the text formatter. The interface is used raw, so each item reaches the formatter as
   * an Object, and rows already bound keep their old text until they are bound again.
   */
  public void setDataAdapter(ItemTextFormatter formatter) {
    textFormatter = formatter;
  }

  @Override
  public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
    this.onItemSelectedListener = onItemSelectedListener;
  }

  private class DropDownItemHolder {
    private final TextView textView;
    private View itemView;

    public DropDownItemHolder(Context context, ViewGroup parent) {
      itemView = LayoutInflater.from(context).inflate(R.layout.spinner_custom_dropdown, parent, false);
      textView = itemView.findViewById(R.id.text_view_spinner);
    }

    public void bind(final Object item, final int position) {
      textView.setText(textFormatter.format(item));
      textView.setGravity(gravity);
      itemView.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
          // Selects the tapped position, then calls the spinner's onDetachedFromWindow, which in
          // Spinner dismisses a showing popup. Finally it reports the position as both position
          // and id, matching getItemId.
          setSelection(position, true);
          CustomSpinner.this.onDetachedFromWindow();
          if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(CustomSpinner.this, itemView, position, position);
          }
        }
      });
    }
  }

  private class SpinnerItemHolder {
    private final TextView textView;
    private View itemView;

    public SpinnerItemHolder(Context context, ViewGroup parent) {
      itemView = LayoutInflater.from(context).inflate(R.layout.spinner_custom_item, parent, false);
      textView = itemView.findViewById(R.id.text_view_spinner);
    }

    public void bind(final Object item, final int position) {
      textView.setText(textFormatter.format(item));
      textView.setGravity(gravity);
      // Closed rows carry the stroke background themselves, since the spinner's own background
      // turns transparent once items exist.
      itemView.setBackgroundResource(backgroundRes);
      itemView.setLayoutParams(itemLayoutParams);
    }
  }
}
