/*
 * Shows a share popup for a schedule, with a card holding cover, title, city, price and a trip QR
 * code. onCreatePopupView caches the views; setupContent, called from the constructor, fills them,
 * wires the buttons and attaches a SharePresenter, which onDismiss detaches. Each share button
 * shows a loading dialog, reports the share through presenter.shareItem and saves a JPEG capture
 * of the card named after the schedule id. Moments and Weibo receive that file, while WeChat
 * receives a trip link built by ShareHelper. Presenter results reach the ShareView given to
 * setListener.
 */
package com.torviren.timespace.function.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.torviren.timespace.common.util.util.SpanUtils;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.share.SharePresenter;
import com.torviren.timespace.presenter.share.ShareView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.Locale;

public class ScheduleShareDialog extends AnimatedPopup implements ShareView {

    private View rootView;
    private View animView;

    private TextView cityView;
    private TextView titleView;
    private TextView priceView;
    private ImageView coverImage;
    private ImageView qrCodeImage;

    /**
     * Used in the QR scene, the WeChat link, the saved file name and every shareItem report.
     */
    private int scheduleId;

    private String imageUrl;
    private String title;
    private String price;
    private String city;

    /**
     * Used with scheduleId in the QR scene and the WeChat link.
     */
    private int tripId;
    private View shareContentView;

    /**
     * Optional receiver of presenter results; while it is null, results are dropped.
     */
    private ShareView listener;
    private SharePresenter presenter;

    private RoundedCornersTransformation cornerTransform = new RoundedCornersTransformation(DensityUtils.dp2px(6.0F), 0,
            RoundedCornersTransformation.CornerType.TOP);
    private CropTransformation bitmapTransform = new CropTransformation();

    public ScheduleShareDialog(Context context, int scheduleId, String imageUrl, String title, String price, String city, int tripId) {
        super(context);
        this.scheduleId = scheduleId;
        this.imageUrl = imageUrl;
        this.title = title;
        this.price = price;
        this.city = city;
        this.tripId = tripId;
        // setupContent dereferences priceView, titleView, cityView and the image views, which only
        // onCreatePopupView assigns, so those must exist by the time the constructor reaches this
        // call.
        setupContent();
    }

    private void setupContent() {
        updatePriceText();

        ImageLoader.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .transition(GenericTransitionOptions.with(R.anim.dd_mask_in))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                        BitmapPool pool = Glide.get(getContext()).getBitmapPool();

                        int size = DensityUtils.dp2px(260.0F);
                        bitmap = bitmapTransform.transform(pool, copyBitmap, size, size);
                        bitmap = cornerTransform.transform(pool, bitmap, size, size);

                        coverImage.setImageBitmap(bitmap);
                    }
                });

        ImageLoader.with(getContext())
                .asBitmap()
                .load(String.format("https://share.example/mini/v200/wechat/wxa?page=%s&scene=%s", "pages/tripInfo/tripInfo", buildScene()))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                        // The QR copy is only displayed and not kept, since this dialog offers no
                        // QR save.
                        qrCodeImage.setImageBitmap(copyBitmap);
                    }
                });

        titleView.setText(title);

        cityView.setText(city);

        rootView.findViewById(R.id.tvWechat).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tvWechatMoments).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tvSinaWeibo).setOnClickListener(clickListener);

        // Created last, after the views are filled and the buttons wired; onDismiss detaches it.
        presenter = new SharePresenter();
        presenter.attachView(this);
    }

    /**
     * Chooses the price label: "-1" shows 价格面议 and "0" shows 免费, both at size 19; any other value,
     * e.g. "128", shows ￥ at size 13 followed by 128 at size 19.
     */
    private void updatePriceText() {
        // A null price (no price info) shows no price.
        if (price == null) {
            priceView.setText("");
            return;
        }
        SpanUtils spanUtils = new SpanUtils();
        if (BigDecimalUtils.equalTo("-1", price)) {
            spanUtils.append("价格面议").setFontSize(19, true);
        } else if (BigDecimalUtils.equalTo("0", price)) {
            spanUtils.append("免费").setFontSize(19, true);
        } else {
            spanUtils.append("￥").setFontSize(13, true).append(price).setFontSize(19, true);
        }
        priceView.setText(spanUtils.create());
    }

    /**
     * The listener is read when results arrive, so it can be set at any time before then.
     */
    public void setListener(ShareView listener) {
        this.listener = listener;
    }

    /**
     * The scene is scheduleId, tripId, the constant 1 and the user code, joined by commas:
     * scheduleId 12, tripId 5 and code 9001 give "12,5,1,9001", and with no user info the last
     * part is empty, giving "12,5,1,".
     */
    private String buildScene() {
        UserInfoTable userinfo = AppStateManager.getInstance().getUserInfo();
        String userCode = userinfo != null ? String.valueOf(userinfo.getUserCode()) : "";
        // scene: scheduleId,tripId,1,userCode
        return String.format(Locale.US, "%d,%d,1,%s", scheduleId, tripId, userCode);
    }

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The loading dialog is shown for every button; in this class only onDismiss closes
            // it.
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
            }
        }
    };

    @Override
    public View getClickToDismissView() {
        return rootView;
    }

    @Override
    public View onCreatePopupView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.window_share_schedule, null);
        animView = rootView.findViewById(R.id.animView);
        rootView.findViewById(R.id.tvCancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                dismiss();
            }
        });
        shareContentView = rootView.findViewById(R.id.rlShareContent);

        cityView = (TextView) rootView.findViewById(R.id.tvCity);
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        priceView = (TextView) rootView.findViewById(R.id.tvPrice);

        coverImage = (ImageView) rootView.findViewById(R.id.ivCover);
        qrCodeImage = (ImageView) rootView.findViewById(R.id.ivQrCode);

        return rootView;
    }

    @Override
    public void onDismiss() {
        if (presenter != null) {
            presenter.detachView(this);
        }
        DialogManager.getInstance().dismissAll();
        super.onDismiss();
    }

    private void shareToWechat() {
        if (presenter != null) {
            // The share is reported to the presenter before the WeChat share starts, whereas
            // shareToPlatform reports it after handing off to the platform.
            presenter.shareItem(scheduleId);
        }

        ShareContent content = new ShareContent();
        UserInfoTable userinfo = AppStateManager.getInstance().getUserInfo();
        // Same user-code lookup as buildScene, giving an empty string when there is no user info.
        String userCode = userinfo != null ? String.valueOf(userinfo.getUserCode()) : "";
        String intent = ShareHelper.buildTripShareUrl(scheduleId, 0.0, 0.0, tripId, userCode);
        content.setWxPath(intent);
        content.setUrl(intent);
        content.setImageUrl(imageUrl);
        content.setTitle(title);
        content.setText(title);
        content.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");

        ShareHelper.shareToWechat(getContext(), content, new ReflectablePlatformActionListener());

        // 在主线程保存分享内容截图
        Observable.just(0)
                .subscribe(integer -> saveScreenshot(), throwable -> { });
    }

    private void shareToPlatform(Platform platform) {
        // With no subscribeOn, the map step (capture and JPEG write) runs on the calling thread;
        // observeOn then posts the share and the shareItem report to the main thread.
        Observable.just(platform)
                .map(target -> {
                    ShareContent content = new ShareContent();
                    content.setImagePath(saveScreenshot());
                    return content;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shareContent -> {
                    ShareHelper.shareToPlatform(getContext(), platform, shareContent, new ReflectablePlatformActionListener());
                    if (presenter != null) {
                        presenter.shareItem(scheduleId);
                    }
                });
    }

    private String saveScreenshot() {
        Bitmap bitmap = captureView(shareContentView);
        // The name is fixed per schedule, e.g. scheduleId 12 gives schedule_12.jpg, so repeated
        // shares overwrite one file.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/Screenshots/" +
                "schedule_" + scheduleId + ".jpg";

        BitmapUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG);

        Intent updatePicture = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath)));
        // The media-scanner broadcast makes the saved capture visible in the gallery.
        getContext().sendBroadcast(updatePicture);

        return filePath;
    }

    private static Bitmap captureView(View view) {
        // The bitmap takes the card's current laid-out size; Bitmap.createBitmap throws if the
        // width or height is zero.
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        view.draw(canvas);
        return screenshot;
    }

    @Override
    public View initAnimaView() {
        return animView;
    }

    @Override
    public void showShareSuccess(int id, int platform) {
        if (listener != null) {
            listener.showShareSuccess(id, platform);
        }
    }

    @Override
    public void showShareFailed(String errorMessage) {
        if (listener != null) {
            listener.showShareFailed(errorMessage);
        }
    }
}
