/*
 * Shows the current user's invitation code and a QR code for their referral link, and lets them
 * share that link. Once the view exists, user info is fetched; the invitation code goes into
 * tvInfo and shareUrl is built from the user code. A nested chain then loads the avatar, draws a
 * QR code around it, rounds its corners and puts it in ivQrCode. The share button fetches user
 * info again and combines the nickname, the tvInfo text, shareUrl and a cached logo file into a
 * ShareContent. shareUrl and tvInfo are the state the two paths share, so sharing before the first
 * fetch succeeds sends a null URL and the layout's own text.
 */
package com.torviren.timespace.function.user.invitation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.imageloader.BorderTransformation;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.share.ShareContent;
import com.torviren.timespace.common.share.ShareHelper;
import com.torviren.timespace.common.util.QrCodeUtils;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.BitmapUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.model.AppStateManager;

import io.reactivex.Observable;

import java.io.File;

import timber.log.Timber;

@Deprecated
public class InvitationFragment extends BaseAppFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.tvInvitationAward)
    LinearLayout tvInvitationAward;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    /**
     * Set in onCreateView and released in onDestroyView; it nulls the bound view fields.
     */
    Unbinder unbinder;
    /**
     * Assigned only inside the user-info subscriber in onViewCreated and read by shareInvitation;
     * null until that subscriber has run.
     */
    private String shareUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params are applied to the root view.
        View view = inflater.inflate(R.layout.fragment_invitation, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle(getString(R.string.app_invitation_friend));
        topview.setRightText(getString(R.string.app_mine_invitation));
        topview.setRightTextViewOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The right-hand title text opens InvitationListFragment by class name, with no
                // arguments.
                FragmentActivity.startByName(InvitationListFragment.class.getName(), null);
            }
        });
        tvShare.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                shareInvitation();
            }
        });

        addDisposable(
                AppStateManager.getInstance().fetchUserInfo()
                        .subscribe(table -> {
                            tvInfo.setText(table.getInvitationCode());
                            shareUrl = String.format("https://app.example/#/zhuce?referee=%s", table.getUserCode());
                            // The chain starts from shareUrl, so the QR code encodes exactly the
                            // link that is shared.
                            addDisposable(Observable.just(shareUrl)
                                    .map(content -> {
                                        // A 2dp white border is drawn around the avatar before it
                                        // is placed in the code.
                                        BorderTransformation border = new BorderTransformation(DensityUtils.dp2px(2.0F), ContextCompat.getColor(getContext(), R.color.white));
                                        Drawable header;

                                        try {
                                            // submit().get() waits for the loaded avatar; the
                                            // launcher icon is used as placeholder and on load
                                            // error.
                                            header = ImageLoader.with(asFragment()).load(table.getHeaderUrl())
                                                    .placeholder(R.mipmap.ic_launcher)
                                                    .error(R.mipmap.ic_launcher)
                                                    .transform(border)
                                                    .submit()
                                                    .get();
                                        } catch (Exception e) {
                                            // Any failure, including an interrupted wait, is
                                            // logged and replaced by the launcher icon drawable,
                                            // so the QR step still gets a bitmap.
                                            Timber.i(e);
                                            header = ContextCompat.getDrawable(getContext(), R.mipmap.ic_launcher);
                                        }

                                        // The QR side is 251dp converted to pixels, and the avatar
                                        // bitmap is passed in with the content.
                                        return QrCodeUtils.createQrCode(content, DensityUtils.dp2px(251.0F), ((BitmapDrawable) header).getBitmap());
                                    })
                                    .map(bitmap -> {
                                        // A 20dp corner radius is applied by wrapping the bitmap
                                        // in a BitmapResource from Glide's bitmap pool,
                                        // transforming it to 251x251dp and unwrapping the result
                                        // with get().
                                        RoundedCorners rounded = new RoundedCorners(DensityUtils.dp2px(20.0F));
                                        return rounded.transform(getContext(), BitmapResource.obtain(bitmap, Glide.get(getContext()).getBitmapPool()),
                                                DensityUtils.dp2px(251.0F), DensityUtils.dp2px(251.0F)).get();
                                    })
                                    .compose(RxTransformers.applyDefault())
                                    .subscribe(bitmap -> ivQrCode.setImageBitmap(bitmap)));
                        }, throwable -> Timber.i(throwable))
        );
    }


    /**
     * Fetches user info again only for the nickname; the text and URL come from what onViewCreated
     * already set.
     */
    private void shareInvitation() {
        addDisposable(AppStateManager.getInstance().fetchUserInfo()
                .compose(RxTransformers.applyDefault())
                .subscribe(info -> {
                    String title = info.getNickName() + getString(R.string.app_invitation_join_sks);
                    // Reads the displayed invitation code, not the fetched info, so it depends on
                    // the earlier load.
                    String text = tvInfo.getText().toString();
                    String url = shareUrl;
                    // The logo is written once from the launcher icon as a PNG in the cache
                    // directory and reused on later shares while the file exists.
                    String logo = getContext().getCacheDir().getAbsolutePath() + "/cache_logo.png";

                    File logoFile = new File(logo);
                    if (!logoFile.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        BitmapUtils.saveBitmap(bitmap, logo, Bitmap.CompressFormat.PNG, true);
                    }

                    ShareContent content = new ShareContent();
                    content.setText(text);
                    content.setTitle(title);
                    content.setImagePath(logo);
                    content.setUrl(url);

                    // The context is cast to Activity for ShareHelper.
                    ShareHelper.share((Activity) getContext(), content, false);
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so callbacks that touch views must not run
        // past this point.
        unbinder.unbind();
    }
}
