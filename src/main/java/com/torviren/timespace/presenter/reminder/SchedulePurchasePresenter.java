/*
 * Runs the purchase of a course schedule from a Fragment by chaining four presenters, each
 * attached to a private callback that acts as its view. purchase or startPurchase checks login and
 * stores the schedule, and the wallet token list then opens the payment-method dialog. The chosen
 * method either pays directly through PayPresenter2 or, for token id 666, checks the pay password,
 * loads a key, asks for the password and pays with it. purchaseType (2 from purchase, 1 from
 * startPurchase) picks the payment calls used. Results reach an optional PurchaseResultCallback,
 * and release dismisses the dialogs and detaches the presenters.
 */
package com.torviren.timespace.presenter.reminder;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;
import com.torviren.timespace.common.activity.web.WebActivity;
import com.torviren.timespace.common.activity.web.WebDelegateCache;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.function.pay.PayMethodSelectDialog;
import com.torviren.timespace.function.pay.PayPasswordDialog;
import com.torviren.timespace.function.pay.PayPresenter2;
import com.torviren.timespace.function.pay.PayView;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListView;
import com.torviren.timespace.function.web.SimpleTitleWebClient;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.req.PayScheduleReq2;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.bean.resp.PayMethodActivityResp;
import com.torviren.timespace.model.bean.resp.PayMethodResp;
import com.torviren.timespace.model.bean.resp.PriceVoBean;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.key.KeyView;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * 课程购买
 */

public class SchedulePurchasePresenter {

    /**
     * Supplies the context for dialogs and is passed into payment calls; release sets it to null,
     * after which requireContext throws.
     */
    private Fragment fragment;
    //购买方式：1 按业务购买，2 课程购买
    private int purchaseType;
    /**
     * Business order id, used for payment only when purchaseType is 1.
     */
    private String businessId;

    //钱包列表
    private final MineAssetListPresenter walletPresenter;
    private final WalletTokenCallback walletCallback;

    //支付密码检查
    private final PayPasswordCheckPresenter assetPresenter;
    private final AssetCallback assetCallback;

    //支付
    private final PayPresenter2 payPresenter;
    private final PayCallback payCallback;

    //获取公钥
    private final KeyPresenter keyPresenter;
    private final KeyCallback keyCallback;

    /**
     * Each helper presenter is attached to its callback here, so any response goes straight to
     * that callback. The pairs are detached only in release.
     */
    public SchedulePurchasePresenter(Fragment fragment) {
        this.fragment = fragment;

        walletPresenter = new MineAssetListPresenter();
        walletCallback = new WalletTokenCallback();
        walletPresenter.attachView(walletCallback);

        assetPresenter = new PayPasswordCheckPresenter();
        assetCallback = new AssetCallback();
        assetPresenter.attachView(assetCallback);

        payPresenter = new PayPresenter2();
        payCallback = new PayCallback();
        payPresenter.attachView(payCallback);


        keyPresenter = new KeyPresenter();
        keyCallback = new KeyCallback();
        keyPresenter.attachView(keyCallback);
    }

    /**
     * Both entry points store the schedule and go straight to PayPresenter2 with the schedule id,
     * skipping the token and dialog steps. Primary uses payment mode 6 and secondary uses mode 5,
     * and the outcome arrives in PayCallback.
     */
    public void payWithPrimary(ScheduleListResp2.ScheduleBean schedule) {
        this.schedule = schedule;
        payPresenter.payScheduleMode6(schedule.getId());
    }

    public void payWithSecondary(ScheduleListResp2.ScheduleBean schedule) {
        this.schedule = schedule;
        payPresenter.payScheduleMode5(schedule.getId());
    }


    //购买
    public void purchase(ScheduleListResp2.ScheduleBean schedule) {
        if (schedule == null) {
            return;
        }
        // A total of zero or less means no limit. For example, 5 paid of 5 shows the sold-out
        // toast, while 5 paid with a total of 0 goes on.
        if (schedule.getPayNumber() >= schedule.getTotalNumber() && schedule.getTotalNumber() > 0) {
            ToastUtils.showToast("商品已抢光，下次请早点下手");
            return;
        }

        // Set before the login check, so purchaseType is already 2 even when the login screen is
        // opened instead.
        purchaseType = 2;
        if (AppStateManager.getInstance().getUserInfo() == null) {
            LoginFragment.start();
        } else {
            this.schedule = schedule;
            // For a second-unit schedule nothing more happens here. Otherwise tokens are fetched
            // with 666 and 1, and the answer arrives in WalletTokenCallback, which reads the
            // schedule just stored.
            if (!this.schedule.isSecondUnit()) {
                walletPresenter.fetchTokens(666, 1);
            }
        }
    }

    /**
     * The schedule being bought, read later by the dialogs and every callback, so it must be set
     * before the token fetch answers.
     */
    private ScheduleListResp2.ScheduleBean schedule;

    /**
     * Builds a minimal ScheduleBean from the arguments so the payment dialog and callbacks can
     * read it like a real schedule. It holds the id, the price formatted by
     * BigDecimalUtils.formatUpToTwo, the second-pay flag and the business type. As in purchase,
     * tokens are not fetched for a second-unit schedule.
     */
    public void startPurchase(int productId, BigDecimal price,
                              boolean isSecondPay, String businessId, String businessType) {
        purchaseType = 1;
        this.businessId = businessId;
        if (AppStateManager.getInstance().getUserInfo() == null) {
            LoginFragment.start();
        } else {
            schedule = new ScheduleListResp2.ScheduleBean();
            schedule.setId(productId);
            PriceVoBean priceVoBean = new PriceVoBean();
            priceVoBean.setPresentPrice(BigDecimalUtils.formatUpToTwo(price));
            schedule.setPriceInfo(priceVoBean);
            schedule.setIsSecondPay(isSecondPay);
            schedule.setBusinessType(businessType);
            if(!schedule.isSecondUnit()){
                walletPresenter.fetchTokens(666, 1);
            }
        }
    }

    // 打开选择支付方式的弹框
    private void openPayment(WalletTokenListResp.DataBean dataBean) {
        DialogManager.getInstance().dismissAll();
        dismissPaymentDialog();
        paymentController = new PayMethodSelectDialog(requireContext(), schedule, dataBean);
        paymentController.setOnPayMethodSelectedListener(payMethod -> {
            onPayMethodSelected(payMethod);
        });
        paymentController.showPopupWindow();
    }

    //支付弹框
    private PayMethodSelectDialog paymentController;

    /**
     * Only dismisses while the dialog is showing; the reference is kept either way.
     */
    private void dismissPaymentDialog() {
        if (paymentController != null && paymentController.isShowing()) {
            paymentController.dismiss();
        }
    }

    //选择支付方式
    private void onPayMethodSelected(PayMethodActivityResp.DataBean payMethod) {
        // A null selection is ignored. The loading dialog shown here is closed later by dismissAll
        // in the callbacks.
        if (payMethod != null) {
            DialogManager.getInstance().showLoading(requireContext());
            // Token id 666 goes through the password check, key and password dialog. Any other
            // method pays at once, using the schedule id when purchaseType is 2 or businessId when
            // it is 1.
            if (payMethod.getTokenId() == 666) {
                //检查支付密码的配置
                assetPresenter.runPayPasswordCheck();
            } else {
                if (purchaseType == 2) {
                    payPresenter.payScheduleById(fragment, schedule.getId(), payMethod);
                } else if (purchaseType == 1) {
                    payPresenter.payScheduleOrder(fragment, businessId, payMethod);
                }
            }
        }

    }

    /**
     * Acts as the wallet presenter's view and turns its token answers into the payment dialog.
     */
    private class WalletTokenCallback implements MineAssetListView {

        @Override
        public void showTokens(List<WalletTokenListResp.DataBean> tokens) {
            // Only the first token is used; an empty list would throw here.
            WalletTokenListResp.DataBean tokenBean = tokens.get(0);
            if (!schedule.isSecondUnit()) {
                openPayment(tokenBean);
            }
        }

        @Override
        public void showTokensEmpty() {
            if (!schedule.isSecondUnit()) {
                // Opens the dialog with no token, so payment can still be chosen.
                openPayment((WalletTokenListResp.DataBean) null);
            }
        }

        @Override
        public void showTokensError(String message) {
            // A fetch error closes the loading dialog and shows the message as a toast.
            DialogManager.getInstance().dismissAll();
            showMessage(message);
        }
    }

    /**
     * Only when a pay password exists does the flow go on to load the encryption key.
     */
    private class AssetCallback implements PayPasswordCheckView {
        @Override
        public void showHadPassword() {
            keyPresenter.loadKey();
        }
    }

    /**
     * Turns PayPresenter2 outcomes into dialog cleanup and resultCallback calls; showLoading and
     * showPayMethods do nothing here.
     */
    private class PayCallback implements PayView {

        @Override
        public void showLoading() {
        }

        @Override
        public void showPayMethods(List<PayMethodResp.DataBean> methods) {

        }

        /**
         * For business type "1" with a logged-in user, it first opens a web page whose address
         * carries the session, the order id and the reseller level, registering a
         * SimpleTitleWebClient for it. In every case it then closes the dialogs and passes the
         * order id to onSuccess.
         */
        @Override
        public void showPaymentError(String orderId, String message) {
            if (schedule!=null&&"1".equals(schedule.getBusinessType())) {
                UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
                if (userInfoTable != null) {
                    String url = String.format(Locale.getDefault(), "https://web.example/recruitPartner/PaySuccess.html?session=%s&orderNo=%s&resellerLevel=%s", userInfoTable.getSession(), orderId, schedule.getResellerLevel());
                    WebDelegateCache.getInstance().put(url, new SimpleTitleWebClient(""));
                    WebActivity.start(url);
                }
            }
            DialogManager.getInstance().dismissAll();
            if (resultCallback != null)
                resultCallback.onSuccess(orderId);
            dismissPaymentDialog();
        }

        /**
         * Shows the message, closes the dialogs and passes the same message to onFailure.
         */
        @Override
        public void showError(String message) {
            showToast(message);
            DialogManager.getInstance().dismissAll();
            if (resultCallback != null)
                resultCallback.onFailure(message);
            dismissPaymentDialog();
        }

        /**
         * Reports onFailure with an empty message and closes both kinds of dialog.
         */
        @Override
        public void refreshPayMethods() {
            DialogManager.getInstance().dismissAll();
            if (resultCallback != null)
                resultCallback.onFailure("");
            dismissPaymentDialog();
        }

        /**
         * A cancel only closes the dialogs and does not notify resultCallback.
         */
        @Override
        public void showPayCancelled() {
            DialogManager.getInstance().dismissAll();
            dismissPaymentDialog();
        }

        @Override
        public void showDialog(int code) {
            // The code is a string resource id, resolved through the fragment's context.
            showMessageDialog(requireContext().getString(code));
        }

        @Override
        public void showMessageDialog(String message) {
            DialogManager.getInstance().showWarnContent(requireContext(), message);
        }

        @Override
        public void showToast(String message) {
            showMessage(message);
        }

        @Override
        public void showToastRes(int code) {
            showMessageRes(code);
        }
    }

    /**
     * Receives the encryption key, asks for the pay password and starts the encrypted payment.
     */
    private class KeyCallback implements KeyView {

        @Override
        public void showKeyError(String message) {
            showMessage(message);
            DialogManager.getInstance().dismissAll();
        }

        /**
         * At most one password dialog is kept; each showKey replaces it.
         */
        private PayPasswordDialog passwordDialog;

        @Override
        public void showKey(KeyResp.Key key) {
            DialogManager.getInstance().dismissAll();
            dismissKeyDialog();
            passwordDialog = new PayPasswordDialog(requireContext());
            //输入密码开始支付
            passwordDialog.setOnPasswordEnteredListener(password -> {
                // After entry the password dialog closes and loading is shown until a PayCallback
                // method dismisses it.
                dismissKeyDialog();
                DialogManager.getInstance().showLoading(requireContext());
                //不同购买方式区分
                if (purchaseType == 2) {
                    //课程购买
                    PayScheduleReq2 req = new PayScheduleReq2();
                    // For a schedule purchase, the request carries the schedule id, the entered
                    // password, payment mode "2" and operation type "1", and is sent together with
                    // the key.
                    req.setScheduleId(schedule.getId());
                    req.setPaymentCode(password);
                    req.setPaymentMode("2");
                    req.setOperationType("1");
                    payPresenter.paySchedule(fragment, req, null, key);
                } else if (purchaseType == 1) {
                    // For a business purchase, businessId, the password and the key go to
                    // payEncrypted with "2".
                    payPresenter.payEncrypted(businessId, password, key, "2");
                }


            });
            passwordDialog.showPopupWindow();
        }

        /**
         * Unlike dismissPaymentDialog, this does not check whether the dialog is showing.
         */
        public void dismissKeyDialog() {
            if (passwordDialog != null) {
                passwordDialog.dismiss();
            }
        }
    }

    //解除绑定
    public void release() {
        // Dialogs are closed first, while the fragment's context is still set. Then each presenter
        // is unbound, and the fragment is cleared last.
        dismissPaymentDialog();
        keyCallback.dismissKeyDialog();

        unbindPresenter(walletPresenter, walletCallback);
        unbindPresenter(assetPresenter, assetCallback);
        unbindPresenter(payPresenter, payCallback);
        unbindPresenter(keyPresenter, keyCallback);

        fragment = null;
    }

    /**
     * Detaches the callback, destroys its view and destroys the presenter, in that order; a null
     * presenter is skipped.
     */
    private void unbindPresenter(MvpPresenter presenter, MvpView callback) {
        if (presenter != null) {
            presenter.detachView(callback);
            presenter.destroyView(callback);
            presenter.onDestroy();
        }
    }

    /**
     * Returns the fragment's context, which is null when the fragment is not attached and throws
     * after release.
     */
    private Context requireContext() {
        return fragment.getContext();
    }

    private void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    private void showMessageRes(int code) {
        ToastUtils.showToastRes(code);
    }


    /**
     * Reports how a purchase ended: onSuccess receives the order id and onFailure a message, which
     * may be empty.
     */
    public interface PurchaseResultCallback {
        void onSuccess(String orderId);

        void onFailure(String message);
    }

    /**
     * Optional; while it is null, outcomes only close the dialogs.
     */
    private PurchaseResultCallback resultCallback;

    public void setCallback(PurchaseResultCallback callback) {
        this.resultCallback = callback;
    }
}
