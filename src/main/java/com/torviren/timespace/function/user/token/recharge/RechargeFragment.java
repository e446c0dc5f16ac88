/*
 * Shows a recharge screen for one token, with a grid of up to five preset purchase counts plus an
 * editable custom count, a list of payment methods and the wallet balance. loadData starts the
 * rule, pay-method and balance requests. The rule and pay-method callbacks each call
 * finishLoading, and once both have come back the state layout is hidden and any money argument is
 * pre-filled. Choosing a preset or typing a custom count recomputes payAmount as count times token
 * unit price, and that amount toggles canPay so the WX method is disabled above 3000. The recharge
 * button refreshes user info first, then validates and creates an order through the pay presenter.
 */
package com.torviren.timespace.function.user.token.recharge;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.torviren.timespace.R;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.rx.LogoutErrorConsumer;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.DecimalStringCalc;
import com.torviren.timespace.common.util.RecyclerViewUtils;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.TextCheckUtils;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.decoration.ColumnSpacingDecoration;
import com.torviren.timespace.common.view.decoration.DrawableDivider;
import com.torviren.timespace.common.view.filter.DecimalInputFilter;
import com.torviren.timespace.common.view.statelayout.StateLayout;
import com.torviren.timespace.function.pay.BasePayFragment;
import com.torviren.timespace.function.pay.PayPresenter2;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListView;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.PayMethodResp;
import com.torviren.timespace.model.bean.resp.ReminderResp;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.reminder.ReminderPresenter;
import com.torviren.timespace.presenter.reminder.ReminderView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the balance presenter and the reminder presenter, and receives pay
 * callbacks through BasePayFragment.
 */
public class RechargeFragment extends BasePayFragment implements MineAssetListView, ReminderView {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.btnRecharge)
    Button btnRecharge;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    @BindView(R.id.tvLabel)
    TextView tvLabel;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.rvSelectPrice)
    RecyclerView rvSelectPrice;
    /**
     * Rule from showReminderRule; while it is null, preset cells stay unbound and both amount
     * methods fall back to the plain "支付" button.
     */
    private ReminderResp.DataBean reminder;

    private BaseAdapter2<PayMethodResp.DataBean> payMethodAdapter;
    /**
     * Sentinel item for the custom amount, always appended last to priceParams; it is compared by
     * identity to pick view type 1 and to tell whether the edit box is the current selection.
     */
    private ReminderResp.ParamJson customParam;
    private BaseAdapter2<ReminderResp.ParamJson> priceAdapter;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.labelSelectPayMethod)
    TextView labelSelectPayMethod;
    /**
     * Last computed price string, kept so showPayMethods can re-check the WX limit after the
     * method list arrives.
     */
    private String payAmount;
    ReminderPresenter rechargePresenter;
    PayPresenter2 payPresenter;
    MineAssetListPresenter balancePresenter;
    private Unbinder unbinder;
    /**
     * Number of finished initial loads (rule and pay methods); reset by loadData so a retry waits
     * for both again.
     */
    private int loadCount = 0;
    private List<PayMethodResp.DataBean> payMethods = new ArrayList<>();
    /**
     * Kept in sync with the isSelect flags by bindPayMethod; null when no methods were returned.
     */
    private PayMethodResp.DataBean selectedPayMethod;
    private List<ReminderResp.ParamJson> priceParams = new ArrayList<>();
    /**
     * Null means nothing chosen yet, in which case bindPriceSelection picks the default from the
     * rule's location.
     */
    private ReminderResp.ParamJson selectedParam;
    private int tokenId;
    /**
     * False while payAmount exceeds 3000, which disables and fades the WX row.
     */
    private boolean canPay = true;

    /**
     * A money of 0 means no pre-fill, because finishLoading only fills amounts above 0.
     */
    public static RechargeFragment newInstance(String from, int tokenId) {
        return newInstance(from, tokenId, 0D);
    }

    public static RechargeFragment newInstance(String from, int tokenId, double money) {
        Bundle args = new Bundle();
        args.putString("from", from);
        args.putInt("tokenId", tokenId);
        args.putDouble("money", money);
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the adapters, so the identity checks in getItemViewType and the bind
        // methods all refer to this one instance.
        customParam = new ReminderResp.ParamJson();
        payMethodAdapter = new BaseAdapter2<PayMethodResp.DataBean>(getContext(), payMethods, R.layout.item_pay_method_activity) {
            @Override
            public void convert(BaseViewHolder holder, PayMethodResp.DataBean item) {
                bindPayMethod(holder, item);
            }
        };

        topview.setTitle(getString(R.string.app_recharge));
        topview.setBackIconEnable(getActivity());
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(new DrawableDivider(getContext(), LinearLayout.VERTICAL));
        recycleView.setAdapter(payMethodAdapter);

        stateLayout.setOnRefreshClickListener(v -> {
            loadData();
        });

        // Arguments are always set by newInstance, so they are read here without a null check.
        tokenId = getArguments().getInt("tokenId");

        priceAdapter = new BaseAdapter2<ReminderResp.ParamJson>(getContext(), priceParams, R.layout.item_recharge_price) {
            @Override
            public void convert(BaseViewHolder holder, ReminderResp.ParamJson item) {
                convertPrice(holder, item);
            }

            @Override
            public void convertPayloads(BaseViewHolder holder, ReminderResp.ParamJson item, @NonNull List<Object> payloads) {
                convertPricePayloads(holder, item, payloads);
            }

            private void convertPrice(BaseViewHolder holder, ReminderResp.ParamJson item) {
                // Type 0 is a preset count, type 1 is the custom edit box.
                if (holder.getViewType() == 0) { // 普通金额
                    bindPriceItem(holder, item);
                } else if (holder.getViewType() == 1) { // 自定义金额字段
                    bindEditPrice(holder, item);
                }
            }

            // Payload updates only restyle preset cells; the edit box is skipped so its text and
            // focus survive a selection change.
            private void convertPricePayloads(BaseViewHolder holder, ReminderResp.ParamJson item, @NonNull List<Object> payloads) {
                if (holder.getViewType() == 0) { // 普通金额
                    bindPriceSelection(holder, item);
                }
            }

            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                if (viewType == 0) { // 普通金额
                    holder = super.onCreateHolder(parent, viewType);
                } else if (viewType == 1) { // 金额编辑框
                    // The edit box uses its own layout instead of the adapter's default item
                    // layout.
                    holder = BaseViewHolder.create(context, parent, R.layout.item_recharge_price_edit, viewType);
                    bindClickListeners(parent, holder, viewType);
                } else {
                    throw new UnsupportedOperationException("不支持的类型");
                }
                return holder;
            }

            @Override
            public int getItemViewType(int position) {
                // customParam is the last item, so only the final position returns type 1.
                if (priceParams.get(position) == customParam) {
                    return 1;
                }
                return 0;
            }
        };
        rvSelectPrice.setAdapter(priceAdapter);
        rvSelectPrice.setHasFixedSize(true);
        // Three columns, so five presets plus the edit box fill two rows.
        rvSelectPrice.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvSelectPrice.addItemDecoration(new ColumnSpacingDecoration(3, ScreenUtils.dip2px(getContext(), 16), false));

        btnRecharge.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // User info is refreshed before submitting; submitRecharge runs only on success,
                // and errors go to LogoutErrorConsumer.
                addDisposable(AppStateManager.getInstance()
                        .fetchUserInfo().subscribe((UserInfoTable newBean) -> {
                            submitRecharge();
                        }, new LogoutErrorConsumer(null)));

            }
        });
        loadData();
    }

    /**
     * 自定义金额
     */
    private void bindEditPrice(BaseViewHolder holder, ReminderResp.ParamJson item) {
        final EditText editText = holder.findView(R.id.etNumber);
        // The tag tells whether this EditText already has its listeners; recycled rebinds skip
        // that setup, so textChanges is not subscribed again on every bind.
        ReminderResp.ParamJson oldItem = (ReminderResp.ParamJson) editText.getTag();
        // When the custom item is selected its stored count is restored and focused; otherwise
        // focus is dropped and the field made unfocusable, so the next tap goes through the click
        // listener.
        if (selectedParam == customParam) {
            editText.setText(item.getBuyNumbers());
            editText.requestFocus();
            RecyclerViewUtils.moveCursorToEnd(editText);
        } else {
            editText.clearFocus();
            editText.setFocusable(false);
        }
        if(oldItem!=customParam){
            editText.setTag(item);
            // Caps typed values at 9999999.99.
            editText.setFilters(new InputFilter[]{new DecimalInputFilter(9999999.99)});
            editText.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Restores the focusability removed in the unselected branch before asking for
                    // the keyboard.
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    KeyboardUtils.showKeyboard(editText);
                }
            });
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                String text = editText.getText().toString();
                if (hasFocus) {
                    // Positions 0 to 4 hold the presets; the "" payload routes them through
                    // convertPricePayloads, so only their selection colours are redrawn.
                    if (selectedParam != item) { // 有变动才刷新
                        priceAdapter.notifyItemRangeChanged(0, 5, "");
                    }
                    selectedParam = item;
                    // Also copies the typed text into customParam, so a later rebind can restore
                    // it.
                    updatePayAmount(text);
                    if (StringUtils.isEmpty(text)) {
                        editText.setHint("");
                    }
                } else {
                    if (StringUtils.isEmpty(text)) {
                        editText.setHint("其他金额");
                    }
                }
                // The unit label is hidden only while the field is empty and unfocused.
                if (StringUtils.isEmpty(text)) {
                    holder.setVisible(R.id.tvUnit, hasFocus);
                } else {  //////失去焦点也要显示单位
                    holder.setVisible(R.id.tvUnit, true);
                }
            });
            addDisposable(RxTextView.textChanges(editText)
                    .compose(RxTransformers.applyDefault())
                    .subscribe(charSequence -> {
                        // Typing only recomputes the price while the custom item is the selection.
                        if (selectedParam == customParam) {
                            updatePayAmount(charSequence.toString());
                        }
                    })
            );
        }

    }
 ///充值
    private void loadData() {
        // A retry from the error view also comes through here, so the count starts over.
        loadCount = 0;
        stateLayout.onStateAction();
        rechargePresenter.loadReminder(tokenId);
        payPresenter.loadPayMethods(true,false,0);
 ///余额
        loadBalance();
    }

    /**
     * Also called from onResume, so the balance refreshes when the screen is shown again.
     */
    private void loadBalance() {
        balancePresenter.fetchTokens(666, 1);
    }

    private void bindPriceItem(BaseViewHolder holder, ReminderResp.ParamJson item) {
        // Until the rule arrives the cell is left unbound and gets no click listener.
        if (reminder != null) {
            // The gift line shows only for a non-empty give amount greater than zero.
            if (!StringUtils.isEmpty(item.getGiveToken())&& BigDecimalUtils.greaterThan(new BigDecimal(item.getGiveToken()), BigDecimalUtils.zero)) {
                holder.setText(R.id.tvGift,"赠送"+item.getGiveToken() +StringUtils.getString(R.string.app_tct));
                holder.setVisible(R.id.tvGift,true);
            } else {
                holder.setVisible(R.id.tvGift,false);
            }
            holder.setText(R.id.tvNumber, item.getBuyNumbers() +StringUtils.getString(R.string.app_tct));
            bindPriceSelection(holder, item);
            holder.getItemView().setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    selectedParam = item;
                    // A full refresh also rebinds the edit box, which clears its focus because it
                    // is no longer selected.
                    priceAdapter.notifyDataSetChanged();
                    // Pulling focus onto the tapped cell takes it off the custom field before the
                    // keyboard is hidden.
                    v.requestFocus();
                    KeyboardUtils.hideKeyboard(getActivity());
                    refreshPayAmount();
                }
            });
        }
    }

    /**
     * 金额选择
     */
    private void bindPriceSelection(BaseViewHolder holder, ReminderResp.ParamJson param) {
        // Every bind starts from the unselected style, because holders are recycled.
        holder.setTextColorRes(R.id.tvNumber,R.color.black_33);
        holder.setTextColorRes(R.id.tvGift,R.color.gray_666666);
        holder.getItemView().setBackgroundResource(R.drawable.draw_gray_e5e5e5_r10_stroke);
        if (this.selectedParam == null) {
            int layoutPosition = holder.getLayoutPosition();
            // location is 1-based and values of 0 or less fall back to position 0; for example
            // location 3 highlights position 2 and makes that item the selection.
            int i = reminder.getLocation() - 1;
            if (layoutPosition == (i < 0 ? 0 : i)) {
                holder.getItemView().setBackgroundResource(R.drawable.draw_accent_radius_10_solid);
                holder.setTextColorRes(R.id.tvNumber, R.color.white);
                holder.setTextColorRes(R.id.tvGift, R.color.white);
                this.selectedParam = param;
                //默认选中时刷新
                refreshPayAmount();
            }
        } else {
            // A preset is highlighted only when it equals the selection and the selection is not
            // the custom item.
            if (this.selectedParam.equals(param) && this.selectedParam != customParam) {
                holder.getItemView().setBackgroundResource(R.drawable.draw_accent_radius_10_solid);
                holder.setTextColorRes(R.id.tvNumber, R.color.white);
                holder.setTextColorRes(R.id.tvGift, R.color.white);
            }
        }
    }

    /**
     * 填入传入的金额
     */
    private void fillAmount(double amount) {
        // Selecting the custom item and refreshing makes bindEditPrice show and focus this count,
        // and its focus listener then computes the price.
        customParam.setBuyNumbers(BigDecimalUtils.truncateToInt(amount));
        selectedParam = customParam;
        priceAdapter.notifyDataSetChanged();
    }

    /**
     * 支付方式
     */
    private void bindPayMethod(BaseViewHolder holder, final PayMethodResp.DataBean item) {
        ImageView view = holder.findView(R.id.ivPayIcon);
        // Any pending image load is cleared before loading again, since the holder may be
        // recycled.
        ImageLoader.with(asFragment()).clear(view);

        ImageLoader.with(asFragment())
                .load(item.getIcon())
                .placeholder(R.drawable.ico_default_token)
                .error(R.drawable.ico_default_token)
                .dontAnimate()
                .into(view);
        // Alpha and enabled state are reset on every bind, because a recycled holder may have been
        // the disabled WX row.
        holder.getItemView().setAlpha(1f);
        final CustomCheckBox checkbox = holder.findView(R.id.ccbPay);

        holder.getItemView().setEnabled(true);
        checkbox.setEnabled(true);
        //微信支付小于等于3000
        if ("WX".equals(item.getPayCode())) {
            holder.setVisible(R.id.tvDesc, true);
            holder.setText(R.id.tvDesc, getString(R.string.app_weixin_recharge_limit));
            // While the amount exceeds the limit the WX row cannot be tapped or checked.
            if (!canPay) {
                holder.getItemView().setEnabled(false);
                checkbox.setEnabled(false);
                holder.getItemView().setAlpha(0.5f);
            }
        } else {
            holder.setVisible(R.id.tvDesc, false);
        }
        holder.setText(R.id.tvPayName, item.getPayName());

        // Sets the state without calling the listener, so binding does not count as a user choice.
        checkbox.setCheckedNoNotify(item.isSelect(),false);
        checkbox.setOnCheckedChangeListener((checkbox1, isChecked, fromUser) -> {
            // Only user taps change the selection; the loop marks exactly the tapped pay code, so
            // the list behaves like radio buttons.
            if (fromUser) {
                for (PayMethodResp.DataBean payMethod : payMethods) {
                    if (payMethod.getPayCode().equals(item.getPayCode())) {
                        payMethod.setSelect(true);
                    } else {
                        payMethod.setSelect(false);
                    }
                }

                payMethodAdapter.notifyDataSetChanged();
                selectedPayMethod = item;
            }
        });

        // Binding re-syncs selectedPayMethod from the flags; this is how selectNonWxMethod's flag
        // changes reach the field.
        if (item.isSelect()) {
            selectedPayMethod = item;
        }

        holder.getItemView().setBackgroundResource(R.color.transparent);
        // A row tap toggles the checkbox, which raises the listener.
        holder.getItemView().setOnClickListener(v1 -> checkbox.setChecked(!checkbox.isChecked()));
    }

    /***
     * 选中WX以外的支付方式
     */
    private synchronized void selectNonWxMethod() {
        // Only the isSelect flags change here; the first non-WX method is marked and
        // selectedPayMethod follows when the adapter rebinds.
        if (selectedPayMethod != null && "WX".equals(selectedPayMethod.getPayCode())) {
            for (PayMethodResp.DataBean payMethod : payMethods) {
                payMethod.setSelect(false);
            }
            for (PayMethodResp.DataBean dataBean : payMethods) {
                if (!"WX".equals(dataBean.getPayCode())) {
                    dataBean.setSelect(true);
                    break;
                }
            }
        }
    }

    /**
     * 刷新支付金额
     */
    private void updatePayAmount(String amount) {
        customParam.setBuyNumbers(amount);
        // Empty, zero or negative counts, or a missing rule, reset the button and re-enable WX.
        if (reminder == null || TextCheckUtils.isEmpty(amount) || Float.valueOf(amount) <= 0L) {
            btnRecharge.setText("支付");
            resetPayState();
            return;
        }
        if (!BigDecimalUtils.greaterThan(reminder.getLeastGive(), new BigDecimal(amount)) &&
                reminder.getAwardNum() != null && !BigDecimalUtils.greaterThan(reminder.getAwardNum(), BigDecimalUtils.zero)) {

        }

        // The count is multiplied by the token unit price with 2 passed as the scale; the result
        // drives both the WX check and the button text.
        payAmount = BigDecimalUtils.multiplyToString(amount, reminder.getTokenUnitPrice().toString(), 2);
        updatePayState(payAmount);
        btnRecharge.setText("支付: ￥".concat(payAmount));
    }

    /**
     * 刷新支付金额使用 selectedParam
     */
    private void refreshPayAmount() {
        // Starts at "0" so a null selection falls into the reset branch.
        String buyNumbers =  "0";
        if(selectedParam!=null){
            buyNumbers =  selectedParam.getBuyNumbers();
        }
        if (reminder == null || TextCheckUtils.isEmpty(buyNumbers) || Float.valueOf(buyNumbers) <= 0L) {
            btnRecharge.setText("支付");
            resetPayState();
            return;
        }

        // Same product as in updatePayAmount, but with trailing zeros stripped before display.
        payAmount = BigDecimalUtils.stripTrailingZeros(
                BigDecimalUtils.multiplyToString(reminder.getTokenUnitPrice().toString(), buyNumbers, 2));
        updatePayState(payAmount);
        btnRecharge.setText("支付: ￥".concat(payAmount));
    }

    private void resetPayState() {
        // Notifies only when the state really changes, avoiding needless rebinds.
        if(!canPay){
            canPay = true;
            payMethodAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新微信支付是否可用
     */
    private void updatePayState(String payAmount) {
        // Compares the price against 3000; for example "3000.01" gives a positive difference and
        // disables WX, while exactly "3000" keeps it. Nothing happens without a selected method.
        if (selectedPayMethod != null && !StringUtils.isEmpty(payAmount) && Double.valueOf(DecimalStringCalc.subtract(payAmount, "3000")) > 0) {
            // Acting only on the transition means the list is not refreshed on every keystroke.
            if (canPay) {
                canPay = false;
                selectNonWxMethod();
                payMethodAdapter.notifyDataSetChanged();
            }
        } else {
            resetPayState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            loadBalance();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void showPayMethods(List<PayMethodResp.DataBean> payMethods) {
        // Counts as one of the two loads that finishLoading waits for.
        finishLoading();
        payPresenter.removeTctMethod(payMethods);
        // The shared list is refilled in place because both the adapter and the selection loops
        // use it.
        this.payMethods.clear();
        this.payMethods.addAll(payMethods);
        if (this.payMethods.isEmpty()) {
            selectedPayMethod = null;
            payMethodAdapter.notifyDataSetChanged();
            return;
        }
        /*默认选中第一个*/
        selectedPayMethod = this.payMethods.get(0);
        selectedPayMethod.setSelect(true);
        payMethodAdapter.notifyDataSetChanged();
        // Posted so the WX check runs after the new rows are queued; if no price is set yet,
        // payAmount is null and the state is reset.
        recycleView.post(()->{
          updatePayState(payAmount);
        });
    }

    @Override
    public void showPaymentError(String msg, String orderNo) {
        // Dismisses the loading dialog opened by submitRecharge, refreshes the balance and sets
        // RESULT_OK on the host activity.
        DialogManager.getInstance().dismissAll();
        showToast("充值成功");
        loadBalance();
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void refreshPayMethods() {
        showToast("充值失败");
    }

    // 提交，进入支付方式
    private void submitRecharge() {
        // Checks run in order: minimum count, a chosen method, the WX limit, and only then order
        // creation.
        String buyNumbers = selectedParam.getBuyNumbers();
        String leastBuy = reminder.getLeastBuy().toString();
        // Total without a scale, used only for the WX limit check.
        String totalPrice = BigDecimalUtils.multiplyToString(buyNumbers, reminder.getTokenUnitPrice().toString());

        // For example with a least-buy of 10, a count of "5" shows the minimum-count dialog.
        if (StringUtils.isEmpty(buyNumbers) || BigDecimalUtils.greaterThan(reminder.getLeastBuy(), new BigDecimal(buyNumbers))) {
            showMessageDialog("充值数量不能小于" + leastBuy + "个");
        } else if (selectedPayMethod == null) {
            showDialog(R.string.app_select_pay_method);
        } else if ("WX".equals(selectedPayMethod.getPayCode()) && Double.valueOf(DecimalStringCalc.subtract(totalPrice, "3000")) > 0) {
            showMessageDialog(getString(R.string.app_weixin_recharge_limit));
        } else {
            // The loading dialog stays up until a pay callback dismisses it.
            DialogManager.getInstance().showLoading(getContext());
            payPresenter.createOrder(asFragment(), new BigDecimal(buyNumbers), reminder.getTokenId(), selectedPayMethod.getPayCode() , "1", null);
        }
    }

    @Override
    public void showRuleError(String msg) {
        stateLayout.showError(msg);
    }

    @Override
    public void showLoading() {
        stateLayout.showError("获取支付方法失败");
    }

    @Override
    public void showReminderRule(ReminderResp.DataBean dataBean) {
        finishLoading();
        // A null rule still counts as a finished load, but the error view is shown.
        if (dataBean == null) {
            showRuleError("数据异常");
            return;
        }
        reminder = dataBean;
        if (StringUtils.isEmpty(reminder.getTitle())) {
            tvLabel.setVisibility(View.GONE);
        } else {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(reminder.getTitle());
        }
        priceParams.clear();
        List<ReminderResp.ParamJson> paramList = dataBean.getParamList();
        // Only the first five presets are kept, so with customParam appended the list never
        // exceeds six items.
        List<ReminderResp.ParamJson> list = paramList.size() > 5 ? paramList.subList(0, 5) : paramList;
        priceParams.addAll(list);
        priceParams.add(customParam);
        priceAdapter.notifyDataSetChanged();
    }

    private void finishLoading() {
        loadCount += 1;
        // The second finished load hides the state layout; each call after that also applies the
        // money argument again.
        if (loadCount >= 2) {
            stateLayout.hide();
            double amount = getArguments().getDouble("money");
            if (amount > 0) {
                fillAmount(amount);
            }
        }
    }

    //余额
    @Override
    public void showTokens(List<WalletTokenListResp.DataBean> list) {
        // Only the first token entry is shown.
        WalletTokenListResp.DataBean dataBean = list.get(0);
        if (dataBean != null) {
            tvBalance.setText("我的余额:" + BigDecimalUtils.formatMoney(dataBean.getTokenNum()) .concat(StringUtils.getString(R.string.app_tct) ) ) ;
        }
    }

    @Override
    public void showTokensEmpty() {
        // An empty token list is shown as a zero balance.
        tvBalance.setText("我的余额:"+"0.00" +StringUtils.getString(R.string.app_tct));
    }

    @Override
    public void showTokensError(String message) {
        // On error the balance falls back to zero and the message is shown as a toast.
        showTokensEmpty();
        showToast(message);
    }
}
