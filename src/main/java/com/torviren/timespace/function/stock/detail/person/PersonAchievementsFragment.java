/*
 * Renders HTML text in a WebView that the fragment creates itself and adds to a bound FrameLayout.
 * setAchievements stores the content and tries to load it, and onViewCreated loads whatever was
 * stored. Content therefore shows whether it arrives before or after the view exists. A fixed
 * style block is prepended to every load.
 */
package com.torviren.timespace.function.stock.detail.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.StringUtils;

public class PersonAchievementsFragment extends BaseAppFragment {

    Unbinder unbinder;

    @BindView(R.id.flAchievements) FrameLayout flAchievements;

    private WebView webView;
    /**
     * Latest HTML, kept so it can be loaded once the view is created.
     */
    private String content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_person_experience, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = new WebView(getContext());
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        flAchievements.addView(webView);

        webView.setNetworkAvailable(false);
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        webView.setEnabled(false);

        loadAchievements();
    }

    public void setAchievements(String content) {
        this.content = content;
        loadAchievements();
    }

    private void loadAchievements() {
        // flAchievements is null before binding and after unbind, so a call at those times only
        // stores the content.
        if (flAchievements != null) {
            // When StringUtils.isEmpty reports the content empty, nothing is loaded and any
            // earlier page stays.
            if (!StringUtils.isEmpty(content)) {
                // The style forces 14px text, white at 80% opacity, on transparent backgrounds for
                // p and span. No base URL is given.
                webView.loadDataWithBaseURL(null, "<style>* {font-size:14px;line-height:20px;}p {color: rgba(255, 255, 255, 0.8) !important;font-size: 14px !important;background: transparent !important;} span {color: rgba(255, 255, 255, 0.8) !important;font-size: 14px !important;background: transparent !important;}</style>" + content, "text/html", "UTF-8", null);
            }
        }
    }

    @Override
    public void onDestroyView() {

        if (flAchievements != null) {

            // This runs before super and unbind because unbind nulls flAchievements. The WebView
            // is detached while the container is still reachable, and destroyed afterwards.
            flAchievements.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }

        super.onDestroyView();
        unbinder.unbind();
    }
}
