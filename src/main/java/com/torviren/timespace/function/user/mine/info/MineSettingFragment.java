/*
 * Shows and edits the user's profile: avatar, nickname, sex, occupation and introduction. Each
 * onResume fetches user info from AppStateManager, fills the text views and the circle-cropped
 * avatar, and keeps the object in userInfo so later edits can update and save it. Row clicks open
 * the sex picker, the nickname and occupation pages, a web page for the introduction, or the
 * avatar flow. That flow runs from permissions to a picker dialog, PictureSelector,
 * onActivityResult and finally the upload with a progress dialog. Every handled click also sets
 * RESULT_OK on the host activity.
 */
package com.torviren.timespace.function.user.mine.info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.web.WebActivity;
import com.torviren.timespace.common.activity.web.WebDelegateCache;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.dialog.UploadingDialog;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.upload.ProgressListener;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.web.IntroductionWebClient;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.UpdateUserReq;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.List;

import timber.log.Timber;

/**
 * Description: 用户资料编辑页
 */
public class MineSettingFragment extends BaseAppFragment {

    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.imageHead)
    ImageView imageHead;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.llSex)
    LinearLayout llSex;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.llNickName)
    LinearLayout llNickName;
    @BindView(R.id.tvOccupation)
    TextView tvOccupation;
    @BindView(R.id.tvIntroduction)
    TextView tvIntroduction;
    /**
     * Used for sex updates; the avatar upload creates its own UserRepository instance.
     */
    UserRepository profilePresenter = new UserRepository();
    /**
     * Last profile fetched in onResume, or null before the first successful fetch, which is why
     * the upload and sex-update paths check it before saving.
     */
    private UserInfoTable userInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine_setting, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle("编辑资料");
    }

    /**
     * Starts from app_woman, so "1" maps to app_man while "2" and any other value give app_woman.
     */
    private String getSexText(String sex) {
        String sexStr = getString(R.string.app_woman);
        if (StringUtils.equals(sex, "1")) {
            sexStr = getString(R.string.app_man);
        } else if (StringUtils.equals(sex, "2")) {
            sexStr = getString(R.string.app_woman);
        }
        return sexStr;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // The fetch is skipped once the bound views have been cleared. It runs on every resume, so
        // values edited on other pages show up on return, and fetch errors are only logged.
        if (tvNickName != null && tvSex != null) {
            addDisposable(AppStateManager.getInstance().fetchUserInfo()
                    .subscribe(info -> {
                        userInfo = info;
                        tvNickName.setText(userInfo.getNickName());
                        tvSex.setText(getSexText(userInfo.getSex()));
                        ImageLoader.with(asFragment())
                                .load(userInfo.getHeaderUrl())
                                .placeholder(R.drawable.draw_default_header_circle)
                                .error(R.drawable.draw_default_header_circle)
                                .apply(RequestOptions.circleCropTransform())
                                .into(imageHead);
                        tvOccupation.setText(userInfo.getOccupation());
                        tvIntroduction.setText(userInfo.getSayMood());
                    }, throwable -> Timber.i(throwable)));
        }
        super.onResume();
    }

    @OnClick({R.id.llHeader, R.id.llSex, R.id.llNickName, R.id.imageHead, R.id.llIntroduction,
            R.id.llOccupation})
    public void onViewClicked(View view) {
        // The llHeader and imageHead rows share the avatar flow; every other listed id is handled
        // by exactly one case.
        switch (view.getId()) {
            case R.id.llHeader:
            case R.id.imageHead:
                requestImagePermissions();
                getActivity().setResult(Activity.RESULT_OK);
                break;
            case R.id.llSex:
                showSexSelector();
                getActivity().setResult(Activity.RESULT_OK);
                break;
            case R.id.llNickName:
                openNickNameEditor();
                getActivity().setResult(Activity.RESULT_OK);
                break;
            case R.id.llIntroduction:
                // Builds the page address from the stored session and user code and registers an
                // IntroductionWebClient in WebDelegateCache under that same string before
                // WebActivity.start receives it.
                UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
                String url = "https://h5.example/quill/#/?session=" + userInfo.getSession() + "&userCode" + "=" +
                        userInfo.getUserCode();
                WebDelegateCache.getInstance().put(url, new IntroductionWebClient("个人介绍"));
                WebActivity.start(url);
                getActivity().setResult(Activity.RESULT_OK);
                break;
            case R.id.llOccupation:
                FragmentActivity.startByName(ModifyOccupationFragment.class.getName(), null);
                getActivity().setResult(Activity.RESULT_OK);
                break;
            default:
                break;
        }
    }

    /**
     * Camera and both storage permissions are requested together, and RxPermissions reports
     * granted only when all of them are granted; otherwise the storage-permission dialog is shown.
     */
    private void requestImagePermissions() {
        addDisposable(new RxPermissions(getActivity()).request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        showImagePicker();
                    } else {
                        showDialog(R.string.app_permission_storage);
                    }
                }));
    }


    /**
     * Both picker options ask PictureSelector for a single image, cropped to a locked 1:1 frame
     * and compressed, returned under PictureConfig.CHOOSE_REQUEST. The gallery option also hides
     * the in-gallery camera entry, and the dialog is dismissed right after launch.
     */
    private void showImagePicker() {
        PicSelectDialog picDialog = new PicSelectDialog(getContext());
        picDialog.setListener(new PicSelectDialog.PicSelectListener() {
            @Override
            public void onTakePhoto() {
                PictureSelector.create(asFragment())
                        .openCamera(PictureMimeType.ofImage())
                        .enableCrop(true)// 是否裁剪 true or false
                        .maxSelectNum(1)
                        .compress(true)
                        .minimumCompressSize(200) // 200kb以下不会被压缩
                        .withAspectRatio(1, 1) // 1:1裁剪
                        .freeStyleCropEnabled(false) // 裁剪框是否拖动
                        .isGif(false)
                        .cropCompressQuality(100) // 不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                picDialog.dismiss();
            }

            @Override
            public void onPickPic() {
                PictureSelector.create(asFragment())
                        .openGallery(PictureMimeType.ofImage())
                        .enableCrop(true)// 是否裁剪 true or false
                        .maxSelectNum(1)
                        .compress(true)// 是否压缩 true or false
                        .isCamera(false)
                        .minimumCompressSize(200) // 200kb以下不会被压缩
                        .withAspectRatio(1, 1) // 1:1裁剪
                        .freeStyleCropEnabled(false) // 裁剪框是否拖动
                        .isGif(false)
                        .cropCompressQuality(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                picDialog.dismiss();
            }
        });
        picDialog.showPopupWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for CHOOSE_REQUEST are handled. The first item's compressed path is
        // uploaded, which relies on compress(true) being set in both picker options, and an empty
        // selection is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (!selectList.isEmpty()) {
                    LocalMedia media = selectList.get(0);
                    uploadHeader(new File(media.getCompressPath()));
                }
            }
        }
    }

    /**
     * Shows a progress dialog and uploads the file. Progress is 100 * current / total in long
     * arithmetic, so 512 of 2048 bytes gives 25, and onComplete forces 100.
     */
    private void uploadHeader(File file) {
        UploadingDialog dialog = UploadingDialog.newInstance("上传头像~");
        dialog.show(getFragmentManager(), MineSettingFragment.class.getName());
        ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(long current, long total) {
                dialog.setProgress(100 * current / total);
            }

            @Override
            public void onComplete() {
                dialog.setProgress(100.0F);
            }
        };
        UserRepository presenter = new UserRepository();
        addDisposable(presenter.uploadHeader(file, listener)
                .subscribe(resp -> {
                    Timber.i(JsonUtils.toJson(resp));
                    // On success the old image is cleared, the new URL is loaded, and userInfo is
                    // updated and saved if it is loaded. The dialog closes after 1000 ms so the
                    // completion text stays visible; a failed response closes it at once and shows
                    // the server message.
                    if (resp.isSuccess()) {
                        dialog.setProgressText(getString(R.string.app_upload_complete));
                        String headerUrl = resp.getData().getHeaderUrl();
                        ImageLoader.with(asFragment()).clear(imageHead);
                        ImageLoader.with(asFragment())
                                .load(headerUrl)
                                .placeholder(R.drawable.draw_default_header_circle)
                                .apply(RequestOptions.circleCropTransform())
                                .into(imageHead);
                        if (userInfo != null) {
                            userInfo.setHeaderUrl(headerUrl);
                            AppStateManager.getInstance().saveUserInfo(userInfo);
                        }
                        imageHead.postDelayed(dialog::dismiss, 1000);
                    } else {
                        dialog.dismiss();
                        showMessageDialog(resp.getMsg());
                    }


                }, throwable -> {
                    dialog.dismiss();
                    // Only ResponseThrowable carries a message to show; any other error just
                    // closes the dialog and is logged.
                    if (throwable instanceof ResponseThrowable) {
                        showMessageDialog(((ResponseThrowable) throwable).message);
                    }
                    Timber.i(throwable);
                }));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showSexSelector() {
        SexSelectDialog sexDialog = new SexSelectDialog(getContext());
        // The dialog hands back a label and a number, both of which updateSex uses.
        sexDialog.setListener((s, i) -> {
            updateSex(s, i);
        });
        sexDialog.showPopupWindow();
    }

    private void openNickNameEditor() {
        FragmentActivity.startByName(ModifyNikeFragment.class.getName(), null);
    }


    /**
     * A number of zero or less sends a null sex, while a positive one is sent as its decimal
     * string; for example, i = 1 sends "1". On success with a non-empty label, the text and the
     * saved profile are updated before the loading dialog closes.
     */
    private void updateSex(String sex, int i) {
        DialogManager.getInstance().showLoading(getContext());
        String req = null;
        if (i > 0) {
            req = String.valueOf(i);
        }
        UpdateUserReq req1 = new UpdateUserReq();
        req1.setSex(req);
        addDisposable(profilePresenter.updateUserInfo(req1)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        if (!StringUtils.isEmpty(sex)) {
                            tvSex.setText(sex);
                            if (userInfo != null) {
                                userInfo.setSex(String.valueOf(i));
                                AppStateManager.getInstance().saveUserInfo(userInfo);
                            }
                        }
                        DialogManager.getInstance().dismissAll();
                    } else {
                        showMessageDialog(resp.getMsg());
                    }

                }, throwable -> {
                    // A ResponseThrowable shows its message dialog; any other error closes the
                    // loading dialog, and both are logged.
                    if (throwable instanceof ResponseThrowable) {
                        showMessageDialog(((ResponseThrowable) throwable).message);
                    } else {
                        DialogManager.getInstance().dismissAll();
                    }
                    Timber.i(throwable);
                }));
    }

}
