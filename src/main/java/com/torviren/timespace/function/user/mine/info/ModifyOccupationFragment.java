/*
 * Screen for editing the user's occupation, built on the fragment_modify_nike layout and its
 * etNike field. It gives them an occupation title, a save label, a hint and a 100-character limit.
 * On a debounced save, a non-empty value is sent to the user service through UserRepository. Only
 * a successful response writes the value into the user record loaded from AppStateManager, saves
 * that record and closes the activity. No chat profile is touched here.
 */
package com.torviren.timespace.function.user.mine.info;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.filter.SpecialCharInputFilter;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.UpdateUserReq;
import com.torviren.timespace.model.db.table.UserInfoTable;

import timber.log.Timber;

public class ModifyOccupationFragment extends BaseAppFragment {
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.etNike)
    EditText etNike;
    private UserRepository userRepository = new UserRepository();
    /**
     * Filled asynchronously in onViewCreated; the success path of updateOccupation sets the
     * occupation on it and saves it.
     */
    private UserInfoTable currentUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates against the container without attaching, so the root keeps its layout params
        // while the fragment manager adds the view.
        View view = inflater.inflate(R.layout.fragment_modify_nike, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("职业");
        topview.setBackIconEnable(getActivity());
        topview.setRightText(getString(R.string.app_save));
        topview.setRightTextViewOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitOccupation();
            }
        });
        // Allows up to 100 characters, with the same special-character filter as the nickname
        // screen.
        etNike.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100),
                new SpecialCharInputFilter()});
        // The hint text is the same string that submitOccupation shows when the field is empty.
        etNike.setHint("请输入你的职业");
        // 获取当前用户信息
        addDisposable(AppStateManager.getInstance().fetchUserInfo()
                .subscribe(userInfo -> {
                    currentUser = userInfo;
                }, throwable -> Timber.i(throwable)));
        addDisposable(RxView.clicks(ivClear)
                .subscribe(o -> etNike.setText("")));
        // Keeps the clear icon hidden while the field is empty, starting from the initial text.
        addDisposable(RxTextView.textChanges(etNike)
                .subscribe(charSequence -> {
                    if (StringUtils.isEmpty(charSequence)) {
                        ivClear.setVisibility(View.GONE);
                    } else {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                }));
    }

    private void submitOccupation() {
        // The variable is named nickname but holds the occupation text throughout.
        String nickname = etNike.getText().toString();
        if (StringUtils.isEmpty(nickname)) {
            // An empty value stops here with a message dialog; nothing is sent.
            showMessageDialog("请输入你的职业");
            return;
        }
        updateOccupation(nickname);
    }

    private void updateOccupation(final String nickname) {
        // The loading dialog is removed on success or on an error that is not a ResponseThrowable.
        DialogManager.getInstance().showLoading(getContext());
        UpdateUserReq updateUserReq = new UpdateUserReq();
        updateUserReq.setOccupation(nickname);
        // isSuccess saves the occupation into currentUser and closes the activity; any other
        // response shows the server's message.
        addDisposable(userRepository.updateUserInfo(updateUserReq)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        currentUser.setOccupation(nickname);
                        // 修改成功
                        AppStateManager.getInstance().saveUserInfo(currentUser);
                        DialogManager.getInstance().dismissAll();
                        getActivity().finish();
                    } else {
                        showMessageDialog(resp.getMsg());
                    }
                }, throwable -> {
                    // A ResponseThrowable's message is shown; other errors only dismiss the
                    // loading dialog. Both are logged.
                    if (throwable instanceof ResponseThrowable) {
                        showMessageDialog(((ResponseThrowable) throwable).message);
                    } else {
                        DialogManager.getInstance().dismissAll();
                    }
                    Timber.i(throwable);
                }));
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
