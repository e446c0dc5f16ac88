/*
 * Shows the user's invitation screen. When user info arrives, a referral URL carrying the user's
 * key is built, encoded into a QR code with the user's avatar as the center logo, given rounded
 * corners and shown in ivQrCode. Tapping tvShare fetches user info again and passes a
 * nickname-based label, the tvInfo text, a cached logo file and the current shareUrl to
 * ShareHelper. Both paths read shareUrl, so sharing before user info arrives sends the base URL
 * without a referee.
 */
package com.torviren.timespace.function.user;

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
import com.ralsatia.sharelibrary.bean.ShareMessageBean;
import com.ralsatia.sharelibrary.ShareHelper;
import com.torviren.timespace.R;
import com.torviren.timespace.common.imageloader.ImageLoader2;
import com.torviren.timespace.common.imageloader.RoundedBorderTransform;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.QrCodeUtils;
import com.torviren.timespace.common.util.RxSchedulers;
import com.torviren.timespace.common.util.util.FileUtils;
import com.torviren.timespace.common.util.util.DensityUtil;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.model.UserRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.io.File;

public class InvitationFragment extends BaseMvpFragment {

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
    Unbinder unbinder;

    private String shareUrl = "http://www.invite-share.example";

    /**
     * Holds the user-info subscription and the QR subscription nested inside it. onDestroyView
     * clears it rather than disposing it, so the same instance can take new subscriptions when the
     * view is recreated.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invitation, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setTitle("邀请好友");
        tvShare.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                shareInvitation();
            }
        });
        disposables.add(UserRepository.getInstance().getUserInfo().subscribe((next) -> {
            shareUrl = String.format("http://www.invite-share.example/#/zhuce?referee=%s", next.getUserKey());
            // Each user-info emission rebuilds shareUrl and starts a fresh QR pipeline from it.
            disposables.add(Observable.just(shareUrl).map((s) -> {
                // The avatar loads with the app icon as placeholder and error image and gets a
                // 16dp white rounded border. The result is cast to BitmapDrawable so its bitmap
                // can be embedded as the QR logo.
                Drawable logo = (Drawable) ImageLoader2.with(ivQrCode)
                        .load(next.getHeaderUrl())
                        .placeholder(R.mipmap.ico_tubiao)
                        .error(R.mipmap.ico_tubiao)
                        .transform(new RoundedBorderTransform(DensityUtil.dp2px(16.0F), ContextCompat.getColor(getContext(), R.color.white)))
                        .submit()
                        .get();
                // The QR bitmap is encoded at 251dp. The next step rounds its corners by 20dp at
                // that same 251dp size, using a working bitmap from Glide's pool.
                return QrCodeUtils.encodeQrCode(s, DensityUtil.dp2px(251.0F), ((BitmapDrawable) logo).getBitmap());
            }).map((bitmap) -> (Bitmap) new RoundedCorners(DensityUtil.dp2px(20.0F)).transform(
                    getContext(),
                    BitmapResource.obtain(bitmap, Glide.get(getContext()).getBitmapPool()),
                    DensityUtil.dp2px(251.0F),
                    DensityUtil.dp2px(251.0F))
                    .get()
            ).compose(RxSchedulers.io()).subscribe((bitmap) -> {
                // Failures anywhere in this chain or in the user-info fetch go to empty handlers,
                // so the image view keeps its previous content.
                ivQrCode.setImageBitmap(bitmap);
            }, (throwable) -> { }));
        }, (throwable) -> { }));
    }

    private void shareInvitation() {
        UserRepository.getInstance().getUserInfo()
                .compose(RxSchedulers.io())
                .subscribe((next) -> {
                    String label = next.getNickName() + "邀请您加入时空梭";
                    String content = tvInfo.getText().toString();
                    String url = shareUrl;
                    // The logo file lives in the app cache directory and is written from the icon
                    // resource only when it is absent, so later shares reuse the saved PNG.
                    File logoFile = new File(getContext().getCacheDir().getAbsolutePath() + "/cache_logo.png");
                    if (!logoFile.exists()) {
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_tubiao);
                        FileUtils.saveBitmap(bmp, logoFile.getAbsolutePath(), Bitmap.CompressFormat.PNG, true);
                    }
                    ShareMessageBean bean = new ShareMessageBean();
                    bean.setContent(content);
                    bean.setLabel(label);
                    bean.setImgPath(logoFile.getAbsolutePath());
                    bean.setLinkUrl(url);
                    // The context is cast to Activity, so the fragment must be attached to an
                    // Activity when the user info arrives.
                    ShareHelper.share((Activity) getContext(), bean);
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both subscriptions before unbinding keeps a late QR result from reaching
        // ivQrCode after its field is cleared.
        disposables.clear();
        unbinder.unbind();
    }
}
