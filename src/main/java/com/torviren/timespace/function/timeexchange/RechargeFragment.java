/*
 * Runs a recharge screen where the user picks an amount from five preset buttons or types one into
 * a dialog, picks one pay method from a list loaded through the presenter, and taps the recharge
 * button. onViewCreated starts the pay method load, and the PayView callbacks bring the result
 * back: showPayMethods fills the list and preselects its first entry, and showError shows the
 * retry state. Once its checks pass, the recharge button calls payManager.login. The
 * onSubmitClicked callback shows a loading dialog and asks the presenter to create a recharge;
 * onRechargeCreated turns that into a payment call, and onPaySuccess or onPayCancel ends the flow.
 */
package com.torviren.timespace.function.timeexchange;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.method.BaseKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.mvp.pay.LoginPresenter;
import com.torviren.timespace.mvp.pay.PayView;
import com.torviren.timespace.common.adapter.CommonAdapter;
import com.torviren.timespace.common.adapter.ViewHolder;
import com.torviren.timespace.common.dialog.InputDialog;
import com.torviren.timespace.common.dialog.LoadingHelper;
import com.torviren.timespace.common.imageloader.ImageLoader2;
import com.torviren.timespace.common.util.NumberUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.DensityUtil;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.DividerItemDecoration2;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.filter.DecimalInputFilter;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.pay.BaseFragment;
import com.torviren.timespace.function.pay.PayPresenter;
import com.torviren.timespace.model.bean.GetPayMethodResp;
import com.torviren.timespace.model.bean.RechargeResp;

import java.util.ArrayList;
import java.util.List;

public class RechargeFragment extends BaseFragment implements PayView {

    /**
     * Stores origin in the arguments Bundle under the key "from", so it is kept with the rest of
     * the fragment's arguments when the fragment is re-created.
     */
    public static RechargeFragment newInstance(String origin) {
        Bundle args = new Bundle();
        args.putString("from", origin);
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    Unbinder unbinder;
    LoginPresenter payManager;
    PayPresenter presenter;
    /**
     * Built in onViewCreated over payMethods; each row's checked state is rebuilt from its bean's
     * select flag.
     */
    private CommonAdapter<GetPayMethodResp.ContentBean> payMethodAdapter;
    /**
     * The method a payment is made with. It is set to the first entry when methods load and
     * replaced whenever a row's checkbox turns on. It stays null until then, which the recharge
     * button checks for.
     */
    private GetPayMethodResp.ContentBean selectedPayMethod;
    @BindView(R.id.topview)
    ImmersionTopView topview;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container here.
        View view = inflater.inflate(R.layout.fragment_recharge, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both required-field labels are put together the same way, from the "* " prefix, the red
        // and black colors and a prompt string; only the string resource differs.
        SpannableStringBuilder tvToplabel1 = new SpanUtils()
                .a("* ")
                .a(getResources().getColor(R.color.red))
                .a(getString(R.string.app_select_amount_of_payment))
                .a(getResources().getColor(R.color.app_custom_text_black))
                .a();
        tvLabelRecharge.setText(tvToplabel1);

        SpannableStringBuilder tvToplabel2 = new SpanUtils()
                .a("* ")
                .a(getResources().getColor(R.color.red))
                .a(getString(R.string.app_select_pay_method))
                .a(getResources().getColor(R.color.app_custom_text_black))
                .a();
        labelSelectPayMethod.setText(tvToplabel2);

        payMethodAdapter = new CommonAdapter<GetPayMethodResp.ContentBean>(getContext(), payMethods, R.layout.item_pay_method) {
            @Override
            public void convert(ViewHolder holder, GetPayMethodResp.ContentBean contentBean) {
                ImageView iv = holder.getView(R.id.ivPayIcon);
                ImageLoader2.with(iv).load(contentBean.getIcon()).defaultOptions().into(iv);
                // this pay method is limited to 3000 per recharge
                if ("7b2cec46c1cb4d1db8202ff85c23cf5e".equals(contentBean.getKey())) {
                    // For the method with this key, the shown name gets the limit note appended;
                    // the recharge button enforces the same key and 3000 figure again.
                    holder.setText(R.id.tvPayName, new SpanUtils().a(contentBean.getPayName()).a("(充值单笔最大限额3000元)").c(DensityUtil.sp2px(12.0F)).a(ContextCompat.getColor(RechargeFragment.this.getContext(), R.color.red)).a());
                } else {
                    holder.setText(R.id.tvPayName, contentBean.getPayName());
                }
                CustomCheckBox ccbPay = holder.getView(R.id.ccbPay);
                // The checkbox is restored from the bean before the listener is attached, because
                // rows are recycled and the selection lives in the beans, not in the views.
                ccbPay.setChecked(contentBean.isSelect(), false);
                ccbPay.setOnCheckedChangeListener((buttonView, animation, isChecked) -> {
                    // Only a change to checked has an effect: every bean is compared by key,
                    // matches are set true and all others false, and the whole list is redrawn so
                    // only rows with that key stay checked. Unchecking does nothing, so
                    // selectedPayMethod keeps its last value.
                    if (isChecked) {
                        for (GetPayMethodResp.ContentBean bean : payMethods) {
                            if (bean.getKey().equals(contentBean.getKey())) {
                                bean.setSelect(true);
                            } else {
                                bean.setSelect(false);
                            }
                        }
                        payMethodAdapter.notifyDataSetChanged();
                        selectedPayMethod = contentBean;
                    }
                });
                holder.getConvertView().setOnClickListener(v -> ccbPay.setChecked(!ccbPay.isChecked()));
            }
        };
        topview.setTitle(getString(R.string.app_recharge));
        topview.setBackIconEnable(getActivity());
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(new DividerItemDecoration2(getContext(), LinearLayoutManager.VERTICAL));
        recycleView.setAdapter(payMethodAdapter);
        // The loading state is shown right after the request starts. The retry handler repeats the
        // same pair, and showPayMethods or showError later replaces that state.
        presenter.loadPayMethods();
        stateLayout.showLoading();
        stateLayout.setOnRefreshClickListener(v -> {
            stateLayout.showLoading();
            presenter.loadPayMethods();
        });
        // Simulates a tap on the 1000 preset so an amount is already selected when the screen
        // opens; it passes through onViewClicked like a real tap.
        tv3.performClick();
    }

    /**
     * Shared by the adapter, the checkbox listener and showPayMethods. It is the list object
     * handed to the adapter's constructor, so it is refilled in place rather than reassigned.
     */
    private List<GetPayMethodResp.ContentBean> payMethods = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the @BindView fields are null and the click listeners on the presets and the
        // recharge button are detached.
        unbinder.unbind();
    }

    @Override
    public void showPayMethods(List<GetPayMethodResp.ContentBean> contentBeanList) {
        // The presenter receives the list as well. The local list is cleared and refilled so the
        // adapter sees the new entries, and it must hold at least one entry because get(0) is read
        // next.
        presenter.setPayMethods(contentBeanList);
        payMethods.clear();
        payMethods.addAll(contentBeanList);
        //默认是选择第一个。
        selectedPayMethod = payMethods.get(0);
        // Setting the select flag is what makes convert draw the first row as checked on the
        // redraw below.
        selectedPayMethod.setSelect(true);
        payMethodAdapter.notifyDataSetChanged();
        stateLayout.showContent();
    }

    @Override
    public void showError() {
        stateLayout.showError();
    }

    @Override
    public void onRechargeCreated(RechargeResp.ContentBean contentBean) {
        String tradeNo = contentBean.getTrade_no();
        // Pays with the trade number and money from the created recharge, together with the key of
        // whichever method is selected when this callback runs.
        presenter.pay(this, tradeNo, selectedPayMethod.getKey(), String.valueOf(contentBean.getMoney()));
    }

    @Override
    public void onPaySuccess(String msg) {
        ToastUtils.showShort(R.string.app_pay_success);
        // Dismisses the dialog that submitRecharge showed, then finishes the hosting activity to
        // leave the screen.
        LoadingHelper.getInstance().dismiss();
        getActivity().finish();
    }

    @Override
    public void onPayCancel() {
        LoadingHelper.getInstance().dismiss();
    }

    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tvMore, R.id.btnRecharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            // The preset cases all follow the same steps: clear the highlight from every preset,
            // write the preset's amount into tvSelectPrice, and mark the tapped preset in red.
            // tvSelectPrice is the only place the recharge button and submitRecharge read the
            // amount from.
            case R.id.tv1: {
                resetPriceSelection();
                tvSelectPrice.setText("100");
                tv1.setTextColor(getResources().getColor(R.color.red));
                tv1.setBackgroundResource(R.drawable.draw_red_stroke_radius5_pad);
            }
            break;
            case R.id.tv2: {
                resetPriceSelection();
                tvSelectPrice.setText("500");
                tv2.setTextColor(getResources().getColor(R.color.red));
                tv2.setBackgroundResource(R.drawable.draw_red_stroke_radius5_pad);
            }
            break;
            case R.id.tv3: {
                resetPriceSelection();
                tvSelectPrice.setText("1000");
                tv3.setTextColor(getResources().getColor(R.color.red));
                tv3.setBackgroundResource(R.drawable.draw_red_stroke_radius5_pad);
            }
            break;
            case R.id.tv4: {
                resetPriceSelection();
                tvSelectPrice.setText("2000");
                tv4.setTextColor(getResources().getColor(R.color.red));
                tv4.setBackgroundResource(R.drawable.draw_red_stroke_radius5_pad);
            }
            break;
            case R.id.tv5: {
                resetPriceSelection();
                tvSelectPrice.setText("5000");
                tv5.setTextColor(getResources().getColor(R.color.red));
                tv5.setBackgroundResource(R.drawable.draw_red_stroke_radius5_pad);
            }
            break;
            case R.id.tvMore: {
                // tvSelectPrice changes only when the confirm listener fires, so until then it
                // keeps the previous amount while no preset is highlighted.
                resetPriceSelection();
                //自己输入价格
                InputDialog dialog = new InputDialog(getContext());
                dialog.setTitle(getString(R.string.app_other_amount));
                dialog.setHint(getString(R.string.app_please_input_recharge_amount) + "( 单笔最大" + 99999.99 + "元)");
                dialog.setInputFilter(new DecimalInputFilter(999999.9));
                dialog.getEditText().setKeyListener(new BaseKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_NUMBER;
                    }
                });
                // Caps typed values. For input 123456, the parsed value exceeds 99999.99, so the
                // text is replaced with "99999.99" and the cursor moves to the end. That
                // replacement emits again, but 99999.99 is not greater than the cap, so it stops
                // there.
                RxTextView.textChanges(dialog.getEditText())
                        .subscribe(charSequence -> {
                            if (!StringUtils.isEmpty(charSequence.toString())) {
                                double value = Double.valueOf(charSequence.toString());
                                if (value > 99999.99) {
                                    EditText editText = dialog.getEditText();
                                    editText.setText(String.valueOf(99999.99));
                                    editText.setSelection(editText.getText().length());
                                }
                            }
                        });
                dialog.setOnConfirmListener(amount -> tvSelectPrice.setText(amount));
                dialog.show();
            }
            break;
            case R.id.btnRecharge: {
                String text = tvSelectPrice.getText().toString();
                // Checks run in order: an empty or non-positive amount such as "0" shows a toast,
                // then a missing pay method, then the per-method 3000 limit. The flow moves on to
                // payManager.login only when all three pass.
                if (StringUtils.isEmpty(text) || Float.valueOf(text) <= 0) {
                    showToast(R.string.app_please_select_recharge_amount);
                } else {
                    if (selectedPayMethod == null) {
                        showToast(R.string.app_select_pay_method);
                    } else {
                        // For the limited method, the amount is compared with 3000 through
                        // NumberUtils.subtract, and a positive result blocks the recharge with a
                        // message.
                        if ("7b2cec46c1cb4d1db8202ff85c23cf5e".equals(selectedPayMethod.getKey()) && Double.valueOf(NumberUtils.subtract(text, "3000")) > 0) {
                            showMessage("充值单笔最大限额3000元");
                        } else {
                            payManager.login(getActivity());
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onSubmitClicked() {
        submitRecharge();
    }

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.btnRecharge)
    Button btnRecharge;

    private void submitRecharge() {
        String text = tvSelectPrice.getText().toString();
        // The loading dialog stays up until onPaySuccess or onPayCancel dismisses it.
        LoadingHelper.getInstance().show(getContext());
        // Float.valueOf parses the displayed amount; for example, "1000" becomes 1000.0f.
        presenter.recharge(Float.valueOf(text));
    }

    @BindView(R.id.tvSelectPrice)
    TextView tvSelectPrice;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.tvLabelRecharge)
    TextView tvLabelRecharge;
    @BindView(R.id.labelSelectPayMethod)
    TextView labelSelectPayMethod;

    /**
     * Returns all five presets to the unselected color and border. tvMore is not restyled because
     * no branch ever gives it the selected style.
     */
    private void resetPriceSelection() {
        tv1.setTextColor(getResources().getColor(R.color.app_main_style_color));
        tv1.setBackgroundResource(R.drawable.draw_main_radius_stroke);
        tv2.setTextColor(getResources().getColor(R.color.app_main_style_color));
        tv2.setBackgroundResource(R.drawable.draw_main_radius_stroke);
        tv3.setTextColor(getResources().getColor(R.color.app_main_style_color));
        tv3.setBackgroundResource(R.drawable.draw_main_radius_stroke);
        tv4.setTextColor(getResources().getColor(R.color.app_main_style_color));
        tv4.setBackgroundResource(R.drawable.draw_main_radius_stroke);
        tv5.setTextColor(getResources().getColor(R.color.app_main_style_color));
        tv5.setBackgroundResource(R.drawable.draw_main_radius_stroke);
    }
}
