/*
 * Shows the real-name certification screen. On view creation it reads the current user and
 * inflates one of two stubs: a read-only view of the certified name and masked ID, or an input
 * form. Saving the form calls CertificationPresenter.submitCertification. Its
 * onCertificationSuccess callback asks UserPresenter to refresh the user, and the resulting
 * updateUser call swaps the form for a success page. That page closes the activity after a
 * countdown or when its back button is pressed. FragmentPresenterBinder sets the presenter fields,
 * and RealNameCertificationFragment_ViewBinding sets the @BindView fields through ButterKnife.bind
 * in onCreateView.
 */
package com.torviren.timespace.function.user.mine.certification;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.RxUtils;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.account.UserView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RealNameCertificationFragment extends BaseAppFragment implements CertificationView, UserView {

    /**
     * Package-private so FragmentPresenterBinder can assign it. It must be set before the save
     * button is pressed.
     */
    CertificationPresenter presenter;

    UserPresenter userPresenter;
    Unbinder unbinder;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.vsUpload)
    ViewStub vsUpload;
    @BindView(R.id.vsMessage)
    ViewStub vsMessage;
    @BindView(R.id.vsSuccess)
    ViewStub vsSuccess;

    /**
     * Set only when the user is not yet certified. If showSuccessPage runs while it is unset, its
     * setVisibility call throws and the catch block closes the activity.
     */
    private ViewGroup uploadView;
    /**
     * Disposed in onDestroyView, so the user-info callback cannot inflate stubs after the view is
     * gone.
     */
    private Disposable userInfoDisposable;
    private EditText realNameEdit;
    private EditText idCardEdit;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_real_name_certification, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle(getString(R.string.app_real_name_certification));
        topview.setBackIconEnable(getActivity());

        // A certified user gets the read-only stub and anyone else gets the form. A failed fetch
        // is swallowed and inflates neither stub, leaving the screen blank below the top view.
        userInfoDisposable = AppStateManager.getInstance().fetchUserInfo()
                .subscribe(user -> {
                    if (user.isReal()) {
                        showCertifiedInfo(user.getUserName(), user.getIdCard());
                    } else {
                        initUploadView();
                    }
                }, throwable -> {
                });
    }

    private void initUploadView() {
        // A ViewStub can be inflated only once, and the returned layout replaces the stub in the
        // hierarchy.
        uploadView = (ViewGroup) vsUpload.inflate();
        realNameEdit = (EditText) uploadView.findViewById(R.id.etRealName);
        idCardEdit = (EditText) uploadView.findViewById(R.id.etIdCard);

        topview.setRightText(getString(R.string.app_save));
        topview.setRightTextViewOnClickListener(new DebouncedClickListener(){
            @Override
            public void onNoDoubleClick(View v) {
                String realName = realNameEdit.getText().toString();
                String idCard = idCardEdit.getText().toString();
                // Input is passed unchecked. Empty-field and ID format checks happen in the
                // presenter.
                presenter.submitCertification(realName, idCard);
            }
        });
    }



    private void showCertifiedInfo(String realName, String idCard) {
        View messageView = vsMessage.inflate();
        TextView realNameText = (TextView) messageView.findViewById(R.id.tvRealName);
        TextView idCardText = (TextView) messageView.findViewById(R.id.tvIdCard);
        realNameText.setText(realName);
        if (!StringUtils.isEmpty(idCard)) {
            // Everything between the first and last character becomes 16 asterisks. For example,
            // an 18-character ID keeps characters 1 and 18 with 16 asterisks between (18
            // characters in total), while a 15-character ID becomes 18 characters long.
            String secretId = idCard.replace(idCard.substring(1, idCard.length() - 1), "****************");
            idCardText.setText(secretId);
        }
    }

    /**
     * 显示实名认证成功页面
     */
    private void showSuccessPage() {
        try {
            // The keyboard is hidden first because the form that held focus is about to be
            // removed.
            KeyboardUtils.hideSoftInput(getActivity());
            uploadView.setVisibility(View.GONE);
            ViewGroup successView = (ViewGroup) vsSuccess.inflate();
            Button backButton = (Button) successView.findViewById(R.id.btnBack);
            backButton.setOnClickListener(new DebouncedClickListener(){
                @Override
                public void onNoDoubleClick(View v) {
                    getActivity().finish();
                }
            });

            // Each countdown value updates the back button text through the app_second_to_back_and
            // format. Completion finishes the activity, the same result as pressing back.
            RxUtils.countdown(3)
                    .compose(RxUtils.applySchedulers())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The fragment's base class keeps the countdown subscription through
                            // addDisposable.
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(Integer i) {
                            backButton.setText(getString(R.string.app_second_to_back_and, i));
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            getActivity().finish();
                        }
                    });

        } catch (Exception e) {
            //显示成功页面出错时直接关闭页面
            getActivity().finish();
        }
    }

    @Override
    public void showTokenOut(String v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onViewCreated assigned the subscription.
        if (userInfoDisposable != null) {
            userInfoDisposable.dispose();
        }
        // Unbinding comes after disposing, so a late user-info emission cannot reach nulled stub
        // fields.
        unbinder.unbind();
    }

    @Override
    public void updateUser(UserInfoTable user) {
        // Reached through the chain submitCertification, onCertificationSuccess,
        // UserPresenter.fetchUserInfo. The refreshed user itself is not read here.
        showSuccessPage();
    }

    @Override
    public void onCertificationSuccess() {
        // Runs when certification succeeds and fetches the user info.
        userPresenter.fetchUserInfo();
    }
}
