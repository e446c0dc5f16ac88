/*
 * Screen for editing the signed-in user's nickname. It sets up the top bar, limits what can be
 * typed, and loads the cached user record into currentUser. On a debounced submit, a non-empty
 * name goes both to the JMessage chat profile and to the app's user service. The chat update only
 * logs its result. A successful service response writes the name into currentUser, saves the
 * record through AppStateManager and closes the hosting activity. Every Rx subscription is
 * registered with addDisposable, and the view fields are bound in onCreateView and released in
 * onDestroyView.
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

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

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
import com.torviren.timespace.function.chat.ChatUserInfo;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.UpdateUserReq;
import com.torviren.timespace.model.db.table.UserInfoTable;

import timber.log.Timber;

public class ModifyNikeFragment extends BaseAppFragment {
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.etNike)
    EditText etNike;
    /**
     * Sends the profile update request in updateNickname.
     */
    private UserRepository userRepository = new UserRepository();
    /**
     * Filled asynchronously from AppStateManager in onViewCreated; the success path of
     * updateNickname sets the new name on it and saves it, so it needs to have arrived before a
     * successful response.
     */
    private UserInfoTable currentUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_nike, null);
        // Binding has to happen here because onViewCreated reads the bound fields straight away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle(getString(R.string.app_nick_name));
        topview.setBackIconEnable(getActivity());
        topview.setRightText(getString(R.string.app_commit));
        // The commit text is the only path into submitNickname, and it goes through the
        // onNoDoubleClick callback.
        topview.setRightTextViewOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitNickname();
            }
        });
        // Caps the field at 13 characters and also applies SpecialCharInputFilter; both filters
        // run on every edit of the text.
        etNike.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
                new SpecialCharInputFilter()});
        // 获取当前用户信息
        addDisposable(AppStateManager.getInstance().fetchUserInfo()
                .subscribe(userInfo -> {
                    currentUser = userInfo;
                }, throwable -> Timber.i(throwable)));
        // Clearing the text also fires the textChanges stream below, which then hides the clear
        // icon.
        addDisposable(RxView.clicks(ivClear)
                .subscribe(o -> etNike.setText("")));
        // RxTextView.textChanges emits the current text on subscribe, so the icon matches the
        // initial content at once: empty hides it, anything else shows it.
        addDisposable(RxTextView.textChanges(etNike)
                .subscribe(charSequence -> {
                    if (StringUtils.isEmpty(charSequence)) {
                        ivClear.setVisibility(View.GONE);
                    } else {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                }));
    }

    private void submitNickname() {
        String nickname = etNike.getText().toString();
        // An empty field only shows the app_nick_null dialog and sends nothing.
        if (StringUtils.isEmpty(nickname)) {
            showDialog(R.string.app_nick_null);
            return;
        }
        updateNickname(nickname);
    }

    private void updateNickname(final String nickname) {
        // The loading dialog is removed by dismissAll on success or on an error that is not a
        // ResponseThrowable.
        DialogManager.getInstance().showLoading(getContext());
        UpdateUserReq updateUserReq = new UpdateUserReq();
        updateUserReq.setNickName(nickname);
        ChatUserInfo chatUserInfo = new ChatUserInfo();
        chatUserInfo.setNickname(nickname);
        // Runs independently of the service call below; the result code and message are only
        // logged, so a chat failure does not change the outcome.
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, chatUserInfo, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                Timber.i("update jm user info result " + i + ", " + s);
            }
        });
        // Only this response decides the outcome: isSuccess updates and saves currentUser and
        // closes the activity, otherwise the server message is shown.
        addDisposable(userRepository.updateUserInfo(updateUserReq)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        currentUser.setNickName(nickname);
                        // 修改成功
                        AppStateManager.getInstance().saveUserInfo(currentUser);
                        DialogManager.getInstance().dismissAll();
                        getActivity().finish();
                    } else {
                        showMessageDialog(resp.getMsg());
                    }
                }, throwable -> {
                    // A ResponseThrowable carries a message for the user; any other error only
                    // removes the loading dialog. Both cases are logged.
                    if (throwable instanceof ResponseThrowable) {
                        showMessageDialog(((ResponseThrowable) throwable).message);
                    } else {
                        DialogManager.getInstance().dismissAll();
                    }
                    Timber.i(throwable);
                }));
    }

    /**
     * Set in onCreateView and released once in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
