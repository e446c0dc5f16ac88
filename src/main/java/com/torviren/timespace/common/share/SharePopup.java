/*
 * Bottom popup built on BasePopupWindow that shows the share platforms in a grid. When a platform
 * is tapped, the select listener is told first, then the share is routed through ShareHelper, and
 * then the popup closes. Share results come back through actionListener. That listener closes the
 * popup on every outcome and shows a toast on error or cancel. Dismissal and toasts are posted to
 * the UI thread because callbacks may arrive on other threads.
 */
package com.torviren.timespace.common.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.torviren.timespace.R;

import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SharePopup extends BasePopupWindow {

    /**
     * These four fields have no initializers. If onCreatePopupView() runs inside super(context),
     * an initializer here would overwrite what onCreatePopupView() set, because field
     * initializers run after the super constructor returns.
     */
    private ViewGroup popupView;

    private GridView gridView;
    private PlatformAdapter adapter;

    private ViewGroup animView;

    private ShareContent shareContent;
    private PlatformSelectListener platformSelectListener;

    public SharePopup(Activity context, List<Platform> platforms) {
        super(context);

        // adapter is assigned only in onCreatePopupView(), so this line needs onCreatePopupView()
        // to have run during super(context).
        adapter.setPlatforms(platforms);
    }

    @Override
    protected Animation initShowAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        float dialogHeight = getContext().getResources().getDimension(R.dimen.share_popuwindow_height);
        Animation enter = getTranslateAnimation((int) dialogHeight, 0, 300);
        animationSet.addAnimation(enter);
        return animationSet;
    }

    @Override
    public View getClickToDismissView() {
        return popupView;
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    @Override
    public View onCreatePopupView() {
        popupView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.popu_platform_page, null);
        animView = (ViewGroup) popupView.findViewById(R.id.anim_view);

        gridView = (GridView) popupView.findViewById(R.id.gv_platforms);

        adapter = new PlatformAdapter(getContext());
        adapter.setOnPlatformClickListener(new PlatformAdapter.PlatformClickListener() {
            // Instances of WechatMiniPlatform go to the mini-program share, and every other
            // platform goes to shareToPlatform. The popup is dismissed right after the share
            // starts, whatever its result.
            @Override
            public void onPlatformClick(Platform platform) {
                if (platformSelectListener != null) {
                    platformSelectListener.onSelect(platform);
                }
                if (platform instanceof WechatMiniPlatform) {
                    ShareHelper.shareToWechat(getContext(), shareContent, actionListener);
                } else {
                    ShareHelper.shareToPlatform(getContext(), platform, shareContent, actionListener);
                }
                dismissPopup();
            }
        });
        gridView.setAdapter(adapter);

        return popupView;
    }

    /**
     * Unlike the fields above, this one has an initializer. That is fine because the click handler
     * created in onCreatePopupView reads it only when a tap happens, after construction has
     * finished.
     */
    private PlatformActionListener actionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            dismissPopup();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            dismissPopup();
            showToast("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            dismissPopup();
            showToast("分享取消");
        }
    };

    /**
     * Posting through popupView runs the dismiss on the UI thread even when an SDK callback
     * arrives on another thread.
     */
    private void dismissPopup() {
        popupView.post(new Runnable() {
            @Override
            public void run() {
                getPopupWindow().dismiss();
            }
        });
    }

    private void showToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public View initAnimaView() {
        return animView;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    public void setPlatformSelectListener(PlatformSelectListener platformSelectListener) {
        this.platformSelectListener = platformSelectListener;
    }

    public interface PlatformSelectListener {
        void onSelect(Platform platform);
    }

}
