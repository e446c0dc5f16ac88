/*
 * Animated popup that confirms a TCT payment. onCreatePopupView inflates the layout and caches its
 * text views; showData then fills them from a unit price, a time in seconds and an optional token
 * holding. The total is unit price times time. When the holding's unit price is nonzero, the total
 * is also shown converted into the token's unit, along with the value of the holding. The commit
 * button forwards its click to the listener given to setConfirmListener, and the cancel icon only
 * dismisses.
 */
package com.torviren.timespace.function.exchange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.AnimatedPopup;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.model.bean.resp.TokenHoldResp;

public class PayConfirmDialog extends AnimatedPopup {


	private View.OnClickListener confirmListener;
	private TextView unitPriceView;
	private TextView timeView;
	private TextView totalView;
	private TextView needTctView;
	private View commitButton;
	private TextView orderInfoView;
	private View contentView;

	public PayConfirmDialog(Context context) {
		super(context);
	}

	/**
	 * Relies on the views cached by onCreatePopupView; they stay null until that method has run.
	 */
	public void showData(String tokenName, String unit, String unitPrice, String time, TokenHoldResp.DataBean tokenHold) {
		unitPriceView.setText(BigDecimalUtils.formatMoney(unitPrice) + StringUtils.getString(R.string.app_unit_tct_s));
		timeView.setText(BigDecimalUtils.formatMoney(time) + "秒");
		// Product of unit price and seconds, passed 8 as its scale; for example, a unit price of
		// 0.5 and a time of 120 give 60.
		String needTct = BigDecimalUtils.multiplyToString(unitPrice, time, 8);
		SpanUtils spanUtils = new SpanUtils();
		spanUtils.append(BigDecimalUtils.formatMoney(needTct)).append(StringUtils.getString(R.string.app_tct));
		// The nonzero check protects the division below. Without a usable holding, the line is set
		// INVISIBLE rather than GONE, so it still takes up layout space.
		if (tokenHold != null && tokenHold.getTokenUnitPrice()!=0) {

			double ccSlot = tokenHold.getTokenUnitPrice();

			// Converts the TCT total into token units at scale 2; for example, 60 at a token price
			// of 2.5 gives 24.
			String num = BigDecimalUtils.divideToString(needTct, String.valueOf(ccSlot), 2);

			spanUtils.append("(" + num + unit + ")");
			String tokenNumStr = BigDecimalUtils.formatMoney(tokenHold.getTokenNum()) + unit;
			// Value of the whole holding in TCT; for example, 10 tokens at 2.5 gives 25.
			String needTctStr = BigDecimalUtils.multiplyToString(String.valueOf(tokenHold.getTokenNum()), String.valueOf(ccSlot), 2);
			String text = "您持有" + tokenName + tokenNumStr + "(" + tokenNumStr + "=" +
									needTctStr + StringUtils.getString(R.string.app_tct) + ")";
			needTctView.setText(text);
			needTctView.setVisibility(View.VISIBLE);
		} else {
			needTctView.setVisibility(View.INVISIBLE);
		}
		// The span always begins with the TCT total; the bracketed token amount appears only when
		// a usable holding was passed.
		totalView.setText(spanUtils.create());
		orderInfoView.setText(tokenName + "(" + unit + ")");
	}

	@Override
	public View getClickToDismissView() {
		return contentView;
	}

	@Override
	public View onCreatePopupView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.window_pay_confirm, null);
		contentView = view;
		view.findViewById(R.id.ivCancel).setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				dismiss();
			}
		});
		unitPriceView = (TextView) view.findViewById(R.id.tvUnitPrice);
		timeView = (TextView) view.findViewById(R.id.tvTime);
		totalView = (TextView) view.findViewById(R.id.tvTotal);
		needTctView = (TextView) view.findViewById(R.id.tvNeedTct);
		commitButton = view.findViewById(R.id.btnCommit);
		orderInfoView = (TextView) view.findViewById(R.id.tvOrderInfo);
		commitButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				// With no listener set, commit does nothing, and the dialog is not dismissed here
				// in either case.
				if (confirmListener != null) {
					confirmListener.onClick(view);
				}
			}
		});
		return view;
	}

	@Override
	public View initAnimaView() {
		// Reads contentView, so it must run after onCreatePopupView has stored it.
		return contentView.findViewById(R.id.animView);
	}

	public void setConfirmListener(View.OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}
}
