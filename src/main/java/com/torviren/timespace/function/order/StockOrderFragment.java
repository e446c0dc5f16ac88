/*
 * Shows a stock purchase form for one stock whose name, image URL, code and price arrive as
 * fragment arguments. It keeps a share count between 0 and 40 in the tvMinute field and submits
 * that count through AppointmentApi. onViewCreated reads the arguments, ties the commit button to
 * the checkbox, and attaches a TextWatcher that clamps the count and redraws the total through
 * updatePrice. The add and minus buttons only rewrite the text, so every price update goes through
 * that watcher. commitOrder validates the count, and submitOrder builds an ApplyStockReq whose
 * success response opens OrderPayFragment.
 */
package com.torviren.timespace.function.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.imageloader.BorderTransformation;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.pay.OrderPayFragment;
import com.torviren.timespace.model.bean.ApplyStockReq;
import com.torviren.timespace.model.bean.ApplyStockResp;
import com.torviren.timespace.model.AppointmentApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class StockOrderFragment extends BaseMvpFragment {


    @BindView(R.id.tvHeaderPrice)
    TextView tvHeaderPrice;


    /**
     * Read from the arguments in onViewCreated and sent as the request's stock code.
     */
    private String shareCode;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvShareCode)
    TextView tvShareCode;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.tvMinute)
    EditText tvMinute;
    @BindView(R.id.ivMinus)
    ImageView ivMinus;
    @BindView(R.id.llType)
    LinearLayout llType;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.ccbProtocol)
    CustomCheckBox ccbProtocol;
    @BindView(R.id.ivProtocol)
    TextView ivProtocol;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.tvMaxCount)
    TextView tvMaxCount;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    Unbinder unbinder;


    /**
     * One AppointmentApi per fragment instance, used only by submitOrder for the applyStock call.
     */
    private AppointmentApi stockRepository = new AppointmentApi();

    /**
     * price keeps the argument text as received, for display and for the request's stockPrice.
     * unitPrice holds its parsed float for arithmetic.
     */
    private String price;
    private float unitPrice = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_order, null);
        // Binding must happen on the inflated view before onViewCreated touches any field. The
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        topview.setBgColorRes(R.color.black);
        topview.setTheme("_dark");
        topview.setTitle(getString(R.string.app_fill_in_reservation_information));
        topview.setLeftImageDrawable(this.getResources().getDrawable(R.drawable.ico_back_blue));
        topview.setLeftOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(getActivity());
            getActivity().finish();
        });
        topview.setTitleTextColor(R.color.blue_009cff);
        tvMaxCount.setText(getString(R.string.app_max_purchase_stock_count_and, 40));
        // The arguments bundle is required. If getArguments() returns null, or price is missing or
        // not parseable, this method throws before the form is set up. For example, price "12.5"
        // gives unitPrice 12.5.
        Bundle extras = this.getArguments();
        String name = extras.getString("name");
        String headerUrl = extras.getString("headerUrl");
        shareCode = extras.getString("shareCode");
        price = extras.getString("price");
        unitPrice = Float.valueOf(price);
        tvName.setText(getString(R.string.app_floaters_and, name));
        tvShareCode.setText(getString(R.string.app_stock_code_and, shareCode));
        tvHeaderPrice.setText(getString(R.string.app_market_value_and, price));
        ImageLoader.with(this).load(headerUrl).circleCrop()
                .placeholder(R.drawable.ico_default_header)
                .error(R.drawable.ico_default_header)
                .transform(new BorderTransformation(DensityUtils.dp2px(0.5f), Color.parseColor("#ffffff")))
                .into(ivHeader);
        // The listener changes the button only when its third argument is true, so the next
        // statement sets the starting state directly from isChecked.
        ccbProtocol.setOnCheckedChangeListener((button, isChecked, changed) -> {
            if (changed) btnCommit.setEnabled(isChecked);
        });
        btnCommit.setEnabled(ccbProtocol.isChecked());

        tvMinute.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText inside afterTextChanged runs this watcher again with the clamped
                // text, which is then in range. For input 55, the inner pass and the outer pass
                // both call updatePrice(40). Empty text counts as zero.
                String text = tvMinute.getText().toString();
                if (StringUtils.isEmpty(text)) {
                    updatePrice(0);
                } else {
                    // Keep the count within 0..40
                    int i = Integer.valueOf(text);
                    if (i > 40)
                        tvMinute.setText(String.valueOf(40));
                    else if (i < 0) tvMinute.setText(String.valueOf(0));
                    // Moving the cursor to the end after a possible setText keeps further typing
                    // appending digits.
                    RecyclerViewUtils.moveCursorToEnd(tvMinute);
                    updatePrice(Integer.valueOf(tvMinute.getText().toString()));
                    RecyclerViewUtils.moveCursorToEnd(tvMinute);
                }
            }
        });
        // Set after the watcher is attached, so the initial count of 40 also fills tvPrice through
        // updatePrice.
        tvMinute.setText(String.valueOf(40));
    }

    private void updatePrice(int selectedMinute) {
        // Passes unitPrice and the count as strings to BigDecimalUtils.multiplyToString with 2 as
        // the last argument; for example, 12.5 and 40 go in as "12.5" and "40".
        tvPrice.setText(getString(R.string.app_unit_yuan_and, BigDecimalUtils.multiplyToString(String.valueOf(unitPrice), String.valueOf(selectedMinute), 2)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view and detaches the click listeners; a second unbind call would
        // throw.
        unbinder.unbind();
    }

    /**
     * tvMinute is bound here but has no case, so a tap on the count field does nothing in this
     * handler.
     */
    @OnClick({R.id.btnCommit, R.id.ivMinus, R.id.ivAdd, R.id.tvMinute})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCommit:
                commitOrder();
                break;
            case R.id.ivMinus:
                decreaseCount();
                break;
            case R.id.ivAdd:
                increaseCount();
                break;
            default:
                break;
        }
    }

    // Rounds down to a multiple of 10, then steps up by 10
    private void increaseCount() {
        // Empty text starts from 0, so the first tap gives 10. A count of 25 becomes 25 - 5 + 10 =
        // 30, and 39 gives 40. A count of 40 or more returns unchanged, so the result never
        // exceeds 40.
        int num = 0;
        if (!StringUtils.isEmpty(tvMinute.getText().toString())) {
            num = Integer.valueOf(tvMinute.getText().toString());
            if (num >= 40) return;
        }
        num = num - num % 10 + 10;
        tvMinute.setText(String.valueOf(num));
    }

    // Rounds down to a multiple of 10, then steps down by 10
    private void decreaseCount() {
        // Empty text is written back as 0, and a count of 0 or less returns. A count of 25 becomes
        // 25 - 5 - 10 = 10, and 30 becomes 20. For 5 the result is -10, which the watcher then
        // resets to 0.
        int num = 0;
        if (!StringUtils.isEmpty(tvMinute.getText().toString())) {
            num = Integer.valueOf(tvMinute.getText().toString());
            if (num > 0) num = num - num % 10 - 10;
            else return;
        }
        tvMinute.setText(String.valueOf(num));
    }

    private void commitOrder() {
        // Empty or non-positive counts are rejected first. A positive count that is not a multiple
        // of 10, such as 25 typed by hand, is rejected next, so with the watcher's clamp only 10,
        // 20, 30 or 40 reach submitOrder.
        if (StringUtils.isEmpty(tvMinute.getText().toString()) || Integer.valueOf(tvMinute.getText().toString()) <= 0) {
            showToast(getString(R.string.app_please_input_purchase_count));
            return;
        }
        int num = Integer.valueOf(tvMinute.getText().toString());
        if (num % 10 > 0) {
            showToast("申购数量必须是10的倍数");
            return;
        }

        submitOrder("", "", num);
    }

    private void submitOrder(String name, String phone, int minute) {
        ApplyStockReq req = new ApplyStockReq();
        req.setMobile(phone);
        req.setUserName(name);
        req.setStockCode(shareCode);
        // stockMoney is a float product, for example 12.5 × 40 = 500.0, while stockPrice sends the
        // original price text.
        req.setStockMoney(unitPrice * minute);
        req.setStockPrice(price);
        req.setStockNum(minute);

        // The loading dialog is dismissed in handleResponse on every response. In onError it is
        // dismissed for every error.
        DialogManager.getInstance().showLoading(getContext());
        stockRepository.applyStock(req,
                new Observer<ApplyStockResp>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(ApplyStockResp resp) {
                        handleResponse(resp);

                    }

                    // Called only from onNext. On success, the trade number, creation date, money
                    // and a label built from the stock name, code and submitted count go into a
                    // Bundle for OrderPayFragment. Otherwise the response's status message is
                    // toasted.
                    public void handleResponse(ApplyStockResp resp) {
                        DialogManager.getInstance().dismissAll();
                        if (resp.isSuccess()) {
                            ApplyStockResp.ContentBean content = resp.getContent();
                            Bundle args = new Bundle();
                            args.putString("orderId", content.getTrade_no());
                            args.putString("createDate", content.getCreate_date());
                            args.putString("name", content.getName() + "(" + content.getCodeX() + ") 原始股 " + minute + " 股");
                            args.putString("money", String.valueOf(content.getMoney()));
                            FragmentActivity.startByName(OrderPayFragment.class.getName(), args);
                        } else {
                            showToast(resp.getStatusMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ResponseThrowable's message is shown through ToastUtils.show for code
                        // 1007 and through showToast for any other code. Other throwables show
                        // nothing.
                        if (e instanceof ResponseThrowable) {
                            DialogManager.getInstance().dismissAll();
                            if (((ResponseThrowable) e).code == 1007) {
                                ToastUtils.show(((ResponseThrowable) e).message);
                            } else showToast(((ResponseThrowable) e).message);
                        } else {
                            DialogManager.getInstance().dismissAll();
                        }
                        // Every error goes to Timber.w, whatever its type.
                        Timber.w(e);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
