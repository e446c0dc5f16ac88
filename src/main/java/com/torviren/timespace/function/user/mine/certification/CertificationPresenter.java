/*
 * Checks a real name and ID card number, sends them to UserRepository.verifyIdCard, and reports
 * the outcome to a CertificationView. submitCertification is the entry point. It stops with a
 * message dialog at the first failed check, and only input that passes both checks reaches
 * requestCertification. The anonymous Observer passes its Disposable to the presenter and routes a
 * successful response to onCertificationSuccess. A failed response or a ResponseThrowable becomes
 * a dialog.
 */
package com.torviren.timespace.function.user.mine.certification;

import com.torviren.timespace.R;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.util.PhoneUtil;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.SimpleResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class CertificationPresenter extends BasePresenter<CertificationView> {

    /**
     * Each presenter creates its own repository instance and uses it only for the ID card check.
     */
    private UserRepository realNameApi = new UserRepository();

    public void submitCertification(String realName, String idCard) {
        if (StringUtils.isEmpty(realName)) {
            getView().showMessageDialog(AppContextHolder.getContext().getString(R.string.app_name_null));
            return;
        }
        // An ID passes if either the 15-digit or the 18-digit check accepts it. An empty or null
        // string fails before either check runs.
        if (StringUtils.isEmpty(idCard) || !(PhoneUtil.isIdCard15(idCard) || PhoneUtil.isIdCard18(idCard))) {
            getView().showMessageDialog(AppContextHolder.getContext().getString(R.string.app_id_card_num_error));
            return;
        }

        requestCertification(realName, idCard);
    }

    private void requestCertification(String realName, String idCard) {
        realNameApi.verifyIdCard(realName, idCard, new Observer<SimpleResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The base presenter keeps the request's subscription through addDisposable.
                addDisposable(d);
            }

            @Override
            public void onNext(SimpleResp resp) {
                handleResponse(resp);
            }

            private void handleResponse(SimpleResp resp) {
                if (resp.isSuccess()) {
                    // Success shows no message and leaves the next step to the view's
                    // onCertificationSuccess.
                    getView().onCertificationSuccess();
                } else {
                    getView().showMessageDialog(resp.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors of any other type show no dialog and are only logged below.
                if (e instanceof ResponseThrowable) {
                    getView().showMessageDialog(((ResponseThrowable) e).message);
                }
                Timber.i(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
