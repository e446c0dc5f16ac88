/*
 * Runs a screen that converts a chosen wallet token into a fixed income token after the user
 * accepts an agreement and enters a pay password. Three presenters drive it in turn. The
 * token-list presenter fills the spinner through showTokens, and the confirm click asks the
 * pay-password presenter to check for a password. That check calls back showHadPassword, which
 * loads a key; showKey then opens the password dialog, and submitConversion encrypts the password
 * with the key and posts the request. selectedToken and conversionNum carry the chosen token and
 * amount between these callbacks.
 */
package com.torviren.timespace.function.user.token.exchange;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.helper.AgreementCheckHelper;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.NumberUtils;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.CustomCheckBox;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.filter.DecimalInputFilter;
import com.torviren.timespace.common.view.spinner.CustomSpinner;
import com.torviren.timespace.function.pay.PayPasswordDialog;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListView;
import com.torviren.timespace.model.PayRepository;
import com.torviren.timespace.model.bean.req.TokenConverReq;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Implements three view callbacks, one for each presenter that TokenPresenterBinder assigns to the
 * fields below.
 */
@Deprecated
public class TokenConversionFragment extends BaseAppFragment implements MineAssetListView, KeyView, PayPasswordCheckView{

    /**
     * Set by TokenPresenterBinder's field binders, so these are null until the presenter binding
     * has run.
     */
    MineAssetListPresenter tokenListPresenter;
    KeyPresenter keyPresenter;
    PayPasswordCheckPresenter checkPayPasswordPresenter;

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.vSelectToken)
    CustomSpinner vSelectToken;
    @BindView(R.id.etConversionNum)
    EditText etConversionNum;
    @BindView(R.id.tvHoldToken)
    TextView tvHoldToken;
    @BindView(R.id.tvTctResult)
    TextView tvTctResult;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    @BindView(R.id.ccbProtocol)
    CustomCheckBox ccbProtocol;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.tvUnitPriceRemind)
    TextView tvUnitPriceRemind;


    Unbinder unbinder;

    /**
     * Last non-null token passed to onTokenSelected; submitConversion spends from this token.
     */
    private WalletTokenListResp.DataBean selectedToken;
    /**
     * Captured from the input at confirm time, so the amount sent is the one checked there even if
     * the text changes during the password flow.
     */
    private String conversionNum;
    /**
     * At most one dialog is kept here; dismissPayPasswordDialog closes and clears it before
     * another is created.
     */
    private PayPasswordDialog payPasswordDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_token_conversion, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle(getString(R.string.app_token_conversion));
        topview.setBackIconEnable(getActivity());

        tvProtocol.setText(getString(R.string.app_protocol_token_conversion));
        new AgreementCheckHelper.Builder()
                .setAgreeView(confirm)
                .setCheckBox(ccbProtocol)
                .setPrefKey("protocol_token_conversion")
                .setLinkUrl("https://agreement.example/Agreement/pay.html")
                .setText(getString(R.string.app_protocol_token_conversion))
                .setLinkView(tvProtocol)
                .setOnAgreedClick(new DebouncedClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The click runs only after the agreement checkbox is satisfied; an empty
                        // or zero amount stops here with a toast instead of starting the password
                        // check.
                        conversionNum = etConversionNum.getText().toString();
                        if (StringUtils.isEmpty(conversionNum) || ((Double.valueOf(conversionNum)) == 0))
                            showToast("输入token数量");
                        else
                            checkPayPasswordPresenter.checkPayPassword(getActivity());
                    }
                }).build(getContext()).bind();
        AgreementCheckHelper.reset(null, null)
        ;
        // Loading stays visible until showTokens or showTokensEmpty dismisses it.
        DialogManager.getInstance().showLoading(getContext());
        // No filter arguments, so the presenter decides which tokens to return; the answer arrives
        // in showTokens, showTokensEmpty or showTokensError.
        tokenListPresenter.fetchTokens(null, null);

        // Until a token is selected the input allows any value with at most two decimals;
        // onTokenSelected replaces this cap with the available balance.
        etConversionNum.setFilters(new InputFilter[]{new DecimalInputFilter(Double.MAX_VALUE, 2)});
        // textChanges emits the current text on subscribe as well as on each edit. The first
        // emission finds selectedToken null and does nothing. Later ones re-run onTokenSelected,
        // which recomputes the result and re-applies the balance cap.
        addDisposable(RxTextView.textChanges(etConversionNum)
                .subscribe(sequence -> {
                    onTokenSelected(selectedToken);
                })

        );

    }


    /**
     * Expects selectedToken to be set and conversionNum to be the amount checked at confirm time.
     */
    private void submitConversion(KeyResp.Key key, String orignPassword) {
        String encryPassword;
        try {
            // If RSA encryption with the server public key fails, dialogs are dismissed and no
            // request is sent.
            encryPassword = RsaUtils.encrypt(orignPassword, key.getPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
            showError("支付密码加密失败");
            return;
        }
        PayRepository payRepository = new PayRepository();
        TokenConverReq req = new TokenConverReq();
        req.setExpenditureTokenId(selectedToken.getId());
        req.setExpenditureTokenNum(Double.valueOf(conversionNum));
        // The income token id is fixed at 666; removeIncomeToken drops the same id from the
        // spending list, so a token can't be converted into itself.
        req.setIncomeTokenId(666);
        req.setPaymentCode(encryPassword);
        // Sends the key's cache key with the encrypted password so the server can match it to the
        // private key.
        req.setSecretKey(key.getCacheKey());
        payRepository.convertToken(req, new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered with the fragment's disposables, like the text-change
                        // subscription.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((SimpleResp) o);
                    }

                    public void handleResponse(SimpleResp response) {
                        if (response.isSuccess())
                            onConvertSuccess();
                        else {
                            showError(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only ResponseThrowable failures show a message; other errors produce no
                        // toast.
                        if (e instanceof ResponseThrowable)
                            showError(((ResponseThrowable) e).message);

                    }

                    @Override
                    public void onComplete() {
                    }
                }
        );
    }

    private void onConvertSuccess() {
        AgreementCheckHelper.reset(null, null);
        // Clearing the input fires the text watcher, which empties the result text.
        etConversionNum.setText("");
        showMessageDialog("兑换成功");
    }


    private void showError(String msg) {
        // Dismisses every dialog, including the loading shown before submitConversion, so each
        // error path ends the loading state.
        DialogManager.getInstance().dismissAll();
        showToast(msg);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    //------------------------------兑换数量支持的币种

    @Override
    public void showTokens(List<WalletTokenListResp.DataBean> items) {

        // Edits the presenter's list in place before the spinner receives it.
        removeIncomeToken(items);

        vSelectToken.setCustomLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(34.0F)));
        vSelectToken.setDataAdapter(item -> {
            WalletTokenListResp.DataBean bean = ((WalletTokenListResp.DataBean) item);
            return bean.getTokenName() + "/" + bean.getTokenCode();
        });
        vSelectToken.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Reads the selection from the spinner instead of the position argument.
                WalletTokenListResp.DataBean bean = (WalletTokenListResp.DataBean) vSelectToken.getSelectedItem();
                onTokenSelected(bean);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        vSelectToken.setItems(items);
        // Selects the first token by default. An empty list leaves selectedToken unchanged, but
        // loading is still dismissed.
        if (!items.isEmpty())
            onTokenSelected(items.get(0));

        DialogManager.getInstance().dismissAll();

    }

    private void onTokenSelected(WalletTokenListResp.DataBean bean) {
        if (bean != null) {
            selectedToken = bean;
            // Available balance is held minus frozen. For example, 100 held and 30 frozen gives
            // 70, which is then formatted for display.
            String ableTokenNum = BigDecimalUtils.formatMoney(
                    BigDecimalUtils.subtractToString(String.valueOf(bean.getTokenNum()), String.valueOf(bean.getFrozenTokenNum())));

            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append("当前持有可用名人币为")
                    .append(ableTokenNum)
                    .foregroundColor(getResources().getColor(R.color.red_ec4464))
                    .append("个");

            tvHoldToken.setText(spanUtils.create());

            // Caps typed input at the available balance with two decimals; with 70 available,
            // entering 80 is blocked by the filter.
            etConversionNum.setFilters(new InputFilter[]{new DecimalInputFilter(Double.valueOf(ableTokenNum), 2)});

            tvUnitPriceRemind.setText("温馨提示：1 " + bean.getTokenCode() + "=" + BigDecimalUtils.formatMoney(bean.getTokenUnitPrice()) + " " + StringUtils.getString(R.string.app_tct));
        }
        // Runs even for a null token, because refreshConversionResult does its own null check.
        refreshConversionResult(bean);
    }


    private void refreshConversionResult(WalletTokenListResp.DataBean bean) {
        if (bean != null) {
            String tokenNum = etConversionNum.getText().toString();
            // Empty or non-numeric input clears the result rather than showing a stale product.
            if (StringUtils.isEmpty(tokenNum) || !NumberUtils.isNumeric(tokenNum)) {
                tvTctResult.setText("");
            } else {
                try {
                    // Result is unit price times typed amount at scale 4; a price of 0.5 and an
                    // input of 12 gives 6 carried to four decimal places. A failed multiply leaves
                    // the previous text.
                    tvTctResult.setText(BigDecimalUtils.multiplyToString(String.valueOf(bean.getTokenUnitPrice()), tokenNum, 4));

                } catch (Exception ignored) {

                }
            }
        }
    }


    /**
     * Removes only the first entry with id 666.
     */
    private void removeIncomeToken(List<WalletTokenListResp.DataBean> list) {
        WalletTokenListResp.DataBean bean = null;
        for (WalletTokenListResp.DataBean i :
                list) {
            if (i.getId() == 666) {
                bean = i;
                break;
            }
        }
        if (bean != null) list.remove(bean);
    }

    @Override
    public void showTokensEmpty() {
        // With nothing to convert, confirm is disabled so the password flow can't start.
        confirm.setEnabled(false);
        showToast("无可兑换Token");
        DialogManager.getInstance().dismissAll();
    }


    @Override
    public void showTokensError(String msg) {
        showMessageDialog(msg);
    }


    @Override
    public void showKeyError(String msg) {
        showToast(msg);
    }


    @Override
    public void showKey(KeyResp.Key key) {
        // Closes the loading and any earlier password dialog before opening a new one.
        DialogManager.getInstance().dismissAll();
        dismissPayPasswordDialog();
        payPasswordDialog = new PayPasswordDialog(getActivity());
        // The key from this callback is captured, so the password is encrypted with the key loaded
        // for this attempt.
        payPasswordDialog.setOnPasswordEnteredListener((s) -> {
            dismissPayPasswordDialog();
            DialogManager.getInstance().showLoading(getContext());
            submitConversion(key, s);
        });
        payPasswordDialog.showPopupWindow();
    }

    private void dismissPayPasswordDialog() {
        if (payPasswordDialog != null) {
            payPasswordDialog.dismiss();
            payPasswordDialog = null;
        }
    }

    /**
     * Called once the check finds a pay password; loading the key leads to showKey.
     */
    @Override
    public void showHadPassword() {
        keyPresenter.loadKey();
    }
}
