/*
 * Collects a reservation for one stock: name, phone, appointment type, remarks, and a minute count
 * that sets both the shown price and the number of shares used. Stock name, code, header image URL
 * and trade data come from the fragment arguments, and name and phone are prefilled when the
 * stored user info is marked real. The type is picked in AppointmentFragment through request code
 * 1000. Submitting validates the form and share count, then calls presenter.login. The
 * showConfirmDialog callback asks for confirmation, and only then does createAppointment send the
 * request, whose success dialog finishes the activity on dismiss.
 */
package com.torviren.timespace.function.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.presenter.pay.LoginPresenter;
import com.torviren.timespace.presenter.pay.PayView;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.web.WebActivity;
import com.torviren.timespace.common.activity.web.WebPageRegistry;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.BorderTransformation;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.web.WebPageInfo;
import com.torviren.timespace.common.dialog.ConfirmDialog;
import com.torviren.timespace.model.AppointmentApi;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.AppointmentMakeReq;
import com.torviren.timespace.model.bean.AppointmentTypeResp;
import com.torviren.timespace.model.bean.SimpleResp;
import com.torviren.timespace.model.bean.StockTradeResp;
import com.torviren.timespace.model.db.table.UserInfoTable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ProductOrderFragment extends BaseMvpFragment implements PayView {


    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvShareCode)
    TextView tvShareCode;
    @BindView(R.id.tvHeaderPrice)
    TextView tvHeaderPrice;
    @BindView(R.id.ivProtocol)
    TextView ivProtocol;
    @BindView(R.id.tvMinute)
    EditText tvMinute;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.ivMinus)
    ImageView ivMinus;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.ccbProtocol)
    CustomCheckBox ccbProtocol;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.llType)
    LinearLayout llType;
    @BindView(R.id.etRemarks)
    EditText etRemarks;
    Unbinder unbinder;

    @BindView(R.id.topview)
    ImmersionTopView topview;


    /**
     * Read from the arguments in onViewCreated; a null stockTrade makes submitForm report too few
     * shares.
     */
    private String stockName, stockCode; //名称 编码
    private StockTradeResp.ContentBean stockTrade;

    /**
     * Copied from the inputs by submitForm and later sent by createAppointment, so the values
     * taken at submit time are the ones used.
     */
    private String userName, phone, remarks; //姓名 电话 备注
    /**
     * Set only from AppointmentFragment's result; submitForm refuses to continue while it is null.
     */
    private AppointmentTypeResp.ContentBean selectedType; //预约类型

    LoginPresenter presenter = new LoginPresenter(this);

    private AppointmentApi appointmentApi = new AppointmentApi();

    /**
     * Share count as a string, minutes times 10, computed in submitForm and reused by the confirm
     * dialog and the request.
     */
    private String shareCount;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_order,null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topview.setBgColorRes(R.color.black);
        topview.setTheme("_dark");
        topview.setTitle(getString(R.string.app_fill_in_reservation_information));
        topview.setLeftImageDrawable(getResources().getDrawable(R.drawable.ico_back_blue));

        topview.setLeftOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(getActivity());
            getActivity().finish();
        });

        topview.setTitleTextColor(R.color.blue_009cff);



        UserInfoTable table = AppStateManager.getInstance().getUserInfo();
        // Name and phone are prefilled only for a user info record whose isReal is true; otherwise
        // the fields stay empty.
        if (table != null && table.isReal()){
                etName.setText(table.getUserName());
                etPhone.setText(table.getPhone());
        }

        // The keys stockName, headerUrl, stockCode and stockTradeContent are read from the
        // arguments the caller supplied.
        Bundle bundle = getArguments();
        stockName = bundle.getString("stockName");
        String headerUrl = bundle.getString("headerUrl");
        stockCode = bundle.getString("stockCode");

        stockTrade = bundle.getParcelable("stockTradeContent");

        // Every edit of the minute field recomputes the price. An empty field is priced as 0. A
        // negative value is reset to "0", which fires this handler again. Otherwise the current
        // text is priced.
        RxTextView.textChanges(tvMinute).subscribe((t) -> {
            String minute = tvMinute.getText().toString();
            if (StringUtils.isEmpty(minute)) {
                updatePrice(0);
            } else {
                if (Integer.valueOf(minute) < 0) {
                    tvMinute.setText(String.valueOf(0));
                }
                updatePrice(Integer.valueOf(tvMinute.getText().toString()));
            }
        });

        tvName.setText(getString(R.string.app_floaters_and,stockName));
        tvShareCode.setText(getString(R.string.app_stock_code_and,stockCode));
        // The header shows the same fixed rate of 10 that updatePrice and submitForm multiply by.
        tvHeaderPrice.setText(getString(R.string.app_market_value_and,"10"));

        // Setting 60 here fires the text handler above, so the price starts at 10 × 60 = 600.
        tvMinute.setText("60");


        // The header image is center-cropped with a 0.5 dp white border, and the default header is
        // shown while it loads and on error.
        ImageLoader.with(this).load(headerUrl).centerCrop()
                .placeholder(R.drawable.ico_default_header)
                .error(R.drawable.ico_default_header)
                .transform(
                        new BorderTransformation(
                                DensityUtils.dp2px(0.5f),Color.parseColor("#ffffff")))
                .into(ivHeader);

    }

    /**
     * Price is the fixed rate times the minutes with a scale of 0; for 45 minutes that is 10 × 45
     * = 450.
     */
    private void updatePrice(int minute) {
        tvPrice.setText(getString(R.string.app_pay_stock_and,BigDecimalUtils.multiplyToString("10",String
                .valueOf(minute), 0)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tvConfirm, R.id.ivMinus, R.id.ivAdd, R.id.llType, R.id.ivProtocol, 2131624160})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                submitForm();
                break;
            case R.id.ivMinus:
                decreaseMinute();
                break;
            case R.id.ivAdd:
                increaseMinute();
                break;
            case R.id.llType:
                // Opens the type list for result with request code 1000, which onActivityResult
                // checks.
                FragmentActivity.startFragmentByNameForResult(this, AppointmentFragment.class.getName(), null, 1000);
                break;
            case R.id.ivProtocol:

                // The same asset URL is used as the registry key and as the page started, so both
                // must be changed together.
                WebPageRegistry.getInstance().put("file:///android_asset/html/yue_jian_xie_yi/index.html",
                        new WebPageInfo(getString(R.string.app_protocol_yuejian)));

                WebActivity.start(getActivity(), "file:///android_asset/html/yue_jian_xie_yi/index.html");
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order, and only the first failing one shows a toast: name, phone, type, then
     * the share count.
     */
    private void submitForm() {
        userName = etName.getText().toString();
        phone = etPhone.getText().toString();
        remarks = etRemarks.getText().toString();

        if (StringUtils.isEmpty(userName)) {
            showToast("请填写真实姓名");
        } else if (StringUtils.isEmpty(phone)) {
            showToast("请填写真实联系方式");
        } else if (selectedType == null) {
            showToast("请选择预约类型");
        } else {
            // For 60 minutes the share count is 60 × 10 = 600, exactly the minimum, while 59
            // minutes gives 590 and is rejected. The count must also not exceed the trade's
            // en_number, so 600 shares against 500 fails.
            shareCount = BigDecimalUtils.multiplyToString(tvMinute.getText().toString(), "10", 0);
            if (Integer.valueOf(shareCount) < 600) {
                showToast("约见至少需要60分钟");
            } else if (stockTrade == null || stockTrade.getEn_number() < Integer.valueOf(shareCount)){
                ToastUtils.show("股数不足");
            } else {
                // Only a fully valid form reaches the presenter; the appointment itself is sent
                // later, from the confirm dialog.
                presenter.login(getActivity());
            }
        }
    }

    /**
     * An empty field counts as 0, so tapping add on it gives 1; the new text then passes through
     * the text handler, which updates the price.
     */
    private void increaseMinute() {
        int minute = 0;
        if (!StringUtils.isEmpty(tvMinute.getText().toString())) {
            minute = Integer.valueOf(tvMinute.getText().toString());
        }
        minute += 1;

        tvMinute.setText(String.valueOf(minute));
    }

    private void decreaseMinute() {
        int minute = 0;
        if (!StringUtils.isEmpty(tvMinute.getText().toString())) {
            minute = Integer.valueOf(tvMinute.getText().toString());
            // Stops at 0 so the minus button never makes the count negative; an empty field is set
            // to "0" instead.
            if (minute <= 0) return;
            minute -= 1;
        }
        tvMinute.setText(String.valueOf(minute));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the type picker's request code with RESULT_OK is handled, so a cancelled pick keeps
        // the previous type.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            selectedType = data.getParcelableExtra("result");

            tvType.setText(selectedType.getName());
        }
    }

    @Override
    public void showConfirmDialog() {
        // Any dialogs already showing are closed first; the confirm dialog shows the stock name
        // and the share count followed by the 股 unit.
        DialogManager.getInstance().dismissAll();
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle(stockName);
        dialog.setMessage(shareCount+"股");
        dialog.setOnConfirmListener(input -> {
            dialog.dismiss();
            // createAppointment runs only after the user confirms here.
            createAppointment();
        });
        dialog.show();
    }

    private void createAppointment() {
        // A loading dialog stays up while the request runs; onError closes it through dismissAll.
        DialogManager.getInstance().showLoading(getContext());


        // The request carries the values captured at submit time plus the selected type's id and
        // name.
        AppointmentMakeReq req = new AppointmentMakeReq();
        req.setNumber(Integer.valueOf(shareCount));
        req.setPhone(phone);
        req.setRemarks(remarks);
        req.setUserName(userName);
        req.setStockCode(stockCode);
        req.setStockName(stockName);
        req.setTimeTypeId(selectedType.getId());
        req.setTimeTypeName(selectedType.getName());

        appointmentApi.makeAppointment(req, new Observer<SimpleResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(SimpleResp value) {
                handleResult(value);
            }

            @Override
            public void onError(Throwable e) {
                DialogManager.getInstance().dismissAll();
                // Only ResponseThrowable errors produce a toast; other errors only close the
                // dialogs.
                if (e instanceof ResponseThrowable) {
                    showToast(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(SimpleResp resp) {
                // Success shows the content's status message in a warning dialog whose dismissal
                // finishes the activity; a failed response only shows a toast and keeps the form
                // open.
                if (resp.isSuccess()) {
                    DialogManager
                            .getInstance()
                            .showWarnContent(getContext(),resp.getContent().getStatusMsg())
                            .setOnDismissListener(dialog -> getActivity().finish());
                } else {
                    showToast(resp.getStatusMsg());
                }
            }
        });
    }
}
