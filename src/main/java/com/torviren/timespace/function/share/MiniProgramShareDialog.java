/*
 * Shows a share popup for a WeChat mini-program page, with a card holding a cover image, a title
 * and a QR code. onCreatePopupView inflates and caches the views, and setupContent, called from
 * the constructor, fills them and wires the buttons. Each share button first shows a loading
 * dialog and then shares to WeChat, Moments or Weibo, or saves the QR code to the gallery. Moments
 * and Weibo receive a JPEG capture of the card written under the external Pictures/Screenshots
 * folder. The WeChat share sends a mini-program path and saves that same capture alongside.
 */
package com.torviren.timespace.function.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ReflectablePlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.AnimatedPopup;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.imageloader.CropTransformation;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.RoundedCornersTransformation;
import com.torviren.timespace.common.share.ShareContent;
import com.torviren.timespace.common.share.ShareHelper;
import com.torviren.timespace.common.util.util.BitmapUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.FileNameUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;

import io.reactivex.Observable;

import java.io.File;

/**
 * 分享到微信小程序
 */

public class MiniProgramShareDialog extends AnimatedPopup {

    /**
     * Inflated layout root; it is also the click-to-dismiss view, and every card and button view
     * is looked up from it.
     */
    private View rootView;
    private View animView;
    /**
     * The card region that captureView draws into a bitmap; it must already have a non-zero
     * laid-out size when a share button is tapped.
     */
    private View shareContentView;

    private TextView titleView;
    private ImageView coverImage;
    private ImageView qrCodeImage;

    private String imageUrl;
    private String title;
    private String pagePath;
    private String sceneParam;

    /**
     * Copy of the QR code from the first load, null until that load succeeds; showQrCode saves it
     * directly when present and downloads again otherwise.
     */
    private Bitmap qrCodeBitmap;
    /**
     * 6dp radius on the top corners only with no margin, applied after the crop.
     */
    private RoundedCornersTransformation cornerTransform
            = new RoundedCornersTransformation(DensityUtils.dp2px(6.0F), 0, RoundedCornersTransformation.CornerType.TOP);
    private CropTransformation bitmapTransform = new CropTransformation();

    public MiniProgramShareDialog(Context context,
                                  String imageUrl,
                                  String title,
                                  String pagePath,
                                  String sceneParam) {
        super(context);
        this.imageUrl = imageUrl;
        this.title = title;
        this.pagePath = pagePath;
        this.sceneParam = sceneParam;
        // setupContent dereferences rootView, titleView and the image views, which only
        // onCreatePopupView assigns, so those must exist by the time the constructor reaches this
        // call.
        setupContent();
    }

    private void setupContent() {
        ImageLoader.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .transition(GenericTransitionOptions.with(R.anim.dd_mask_in))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // The loader's bitmap is copied into a new immutable ARGB_8888 bitmap, and
                        // the transforms run on that copy.
                        Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                        BitmapPool pool = Glide.get(getContext()).getBitmapPool();

                        // The cover is cropped to a 260dp square first, then that square gets its
                        // rounded top corners.
                        int size = DensityUtils.dp2px(260.0F);
                        bitmap = bitmapTransform.transform(pool, copyBitmap, size, size);
                        bitmap = cornerTransform.transform(pool, bitmap, size, size);

                        coverImage.setImageBitmap(bitmap);
                    }
                });

        // The QR code is fetched with pagePath inserted as given and sceneParam URL-encoded.
        // showQrCode builds the same URL.
        ImageLoader.with(getContext())
                .asBitmap()
                .load(String.format("https://share.example/mini/v200/wechat/wxa?page=%s&scene=%s", pagePath, Uri.encode(sceneParam)))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // Kept in the field so a later QR-code tap can save it without downloading
                        // again.
                        qrCodeBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                        qrCodeImage.setImageBitmap(qrCodeBitmap);
                    }
                });

        titleView.setText(title);
        rootView.findViewById(R.id.tvWechat).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tvWechatMoments).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tvSinaWeibo).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tvQrCode).setOnClickListener(clickListener);
    }

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The loading dialog is shown before every branch; in this class only saveQrCode, a
            // failed QR download and onDismiss close it.
            DialogManager.getInstance().showLoading(getContext());
            switch (v.getId()) {
                case R.id.tvWechatMoments:
                    // 朋友圈
                    shareToPlatform(ShareSDK.getPlatform(WechatMoments.NAME));
                    break;
                case R.id.tvWechat:
                    // 微信
                    shareToWechat();
                    break;
                case R.id.tvSinaWeibo:
                    // 微博
                    shareToPlatform(ShareSDK.getPlatform(SinaWeibo.NAME));
                    break;
                case R.id.tvQrCode:
                    // 二维码
                    showQrCode();
                    break;
            }
        }
    };

    @Override
    public View getClickToDismissView() {
        return rootView;
    }

    @Override
    public View onCreatePopupView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.window_share_to_wechat_mini, null);
        animView = rootView.findViewById(R.id.animView);
        rootView.findViewById(R.id.tvCancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                dismiss();
            }
        });
        shareContentView = rootView.findViewById(R.id.rlShareContent);

        titleView = (TextView) rootView.findViewById(R.id.tvTitle);

        coverImage = (ImageView) rootView.findViewById(R.id.ivCover);
        qrCodeImage = (ImageView) rootView.findViewById(R.id.ivQrCode);

        return rootView;
    }

    @Override
    public void onDismiss() {
        // Clears any loading dialog left open by a share button before the popup itself goes away.
        DialogManager.getInstance().dismissAll();
        super.onDismiss();
    }

    private void showQrCode() {
        // Reuses the bitmap from setupContent's QR load when it has arrived; otherwise it fetches
        // the same URL again and saves the result once it loads.
        if (qrCodeBitmap == null) {
            ImageLoader.with(getContext())
                    .asBitmap()
                    .load(String.format("https://share.example/mini/v200/wechat/wxa?page=%s&scene=%s", pagePath, Uri.encode(sceneParam)))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                            saveQrCode(copyBitmap);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            DialogManager.getInstance().dismissAll();
                            ToastUtils.show("二维码下载失败,请稍候再试");
                        }
                    });
        } else {
            saveQrCode(qrCodeBitmap);
        }
    }

    private void saveQrCode(Bitmap bitmap) {
        // The name is FileNameUtils.encode(pagePath + sceneParam) followed by "qr.jpg", so it
        // differs from the card capture's ".jpg" name for the same page, and saving again
        // overwrites the same file.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/Screenshots/" +
                FileNameUtils.encode(pagePath + sceneParam) + "qr.jpg";

        BitmapUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG);

        File file = new File(filePath);
        // The media-scanner broadcast makes the new JPEG show up in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        getContext().sendBroadcast(intent);

        ToastUtils.show("已保存二维码到本地相册");

        DialogManager.getInstance().dismissAll();
    }

    private void shareToWechat() {
        ShareContent content = new ShareContent();
        // Unlike the QR URL, sceneParam is appended without encoding: pagePath "pages/a/a" with
        // scene "42" gives "pages/a/a?scene=42", used as both the WeChat path and the URL.
        String finalPath = pagePath + "?scene=" + sceneParam;
        content.setWxPath(finalPath);
        content.setUrl(finalPath);
        content.setImageUrl(imageUrl);
        content.setTitle(title);
        content.setText(title);
        content.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");

        ShareHelper.shareToWechat(getContext(), content, new ReflectablePlatformActionListener());

        // 在后台线程保存分享内容截图
        Observable.just(captureView(shareContentView))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(bitmap -> saveScreenshot(bitmap));
    }

    private void shareToPlatform(Platform platform) {
        // The capture happens on the calling thread; writing the JPEG and calling
        // ShareHelper.shareToPlatform with the saved path both run on the io scheduler.
        Observable.just(captureView(shareContentView))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(bitmap -> {
                    ShareContent content = new ShareContent();
                    content.setImagePath(saveScreenshot(bitmap));
                    ShareHelper.shareToPlatform(getContext(), platform, content, new ReflectablePlatformActionListener());
                });
    }

    private String saveScreenshot() {
        return saveScreenshot(captureView(shareContentView));
    }

    private String saveScreenshot(Bitmap bitmap) {
        // Same name for the same pagePath and sceneParam, so sharing again overwrites the earlier
        // capture.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/Screenshots/" +
                FileNameUtils.encode(pagePath + sceneParam) + ".jpg";

        BitmapUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG);

        Intent updatePicture = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath)));
        getContext().sendBroadcast(updatePicture);

        // The path is returned so shareToPlatform can attach the saved file as the shared image.
        return filePath;
    }

    private static Bitmap captureView(View view) {
        // The bitmap takes the view's current laid-out size; Bitmap.createBitmap throws if the
        // width or height is zero, as it is before layout.
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        view.draw(canvas);
        return screenshot;
    }

    @Override
    public View initAnimaView() {
        // The view the popup animates, looked up in onCreatePopupView.
        return animView;
    }
}
