/*
 * Builds the title bar for a news web page. The back button steps through the page history before
 * closing the activity. The share icon sends the title, description, first cover image and current
 * page url through ShareHelper. webView and url come from BaseWebHandler and are read when the
 * user taps, not when the view is built. context is cast to Activity, so it must be one.
 */
package com.torviren.timespace.function.share;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.web.hybrid.BaseWebHandler;
import com.torviren.timespace.common.share.ShareContent;
import com.torviren.timespace.common.share.ShareHelper;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;

/**
 * 新闻网页的标题栏：显示新闻标题，右上角分享该新闻（标题、描述、封面、页面地址）
 */
public class NewsShareInfo extends BaseWebHandler {
    private String key;
    private String title;
    private String desc;
    private String cover;

    public NewsShareInfo(String key, String title, String desc, String cover) {
        this.key = key;
        this.title = title;
        this.desc = desc;
        this.cover = cover;
    }

    @Override
    public View createTitleView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_simple_topview, null);
        ImmersionTopView topView = (ImmersionTopView) view.findViewById(R.id.topview);
        topView.setTitle(title);
        topView.setLeftOnClickListener(v -> {
            // Back navigates within the web page first. Only when there is no history, or no
            // webView yet, does it finish the activity.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                ((Activity) context).finish();
            }
        });
        topView.setRightImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_share_in_top_gray));
        topView.setRightImageOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ShareContent shareContent = new ShareContent();
                shareContent.setTitle(title);
                shareContent.setText(desc);
                // 封面可能是逗号分隔的多张图，取第一张
                shareContent.setImageUrl(cover == null ? null : cover.split("[,]")[0]);
                // url is read at tap time, so after in-page navigation it is the page currently
                // shown.
                shareContent.setUrl(url);
                ShareHelper.share((Activity) context, shareContent);
            }
        });
        return view;
    }

    @Override
    public boolean isInterceptingKeys() {
        return true;
    }
}
