/*
 * Shows a person's profile. Bound text views and an image are filled from a StarInfoResp.DataBean.
 * A separate HTML introduction is rendered in a WebView that onViewCreated creates and places in a
 * bound FrameLayout. setIntroduce stores the introduction and loads it only when the container is
 * bound, and onViewCreated loads the stored value, so either order works. onDestroyView detaches
 * and destroys the WebView, then releases the bindings.
 */
package com.torviren.timespace.function.stock.detail.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.download.WebDownloadListener;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.RoundedCornersTransformation;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.model.bean.resp.StarInfoResp;

public class PersonIntroduceFragment extends BaseAppFragment {

    Unbinder unbinder;

    @BindView(R.id.piTvName) TextView piTvName;
    @BindView(R.id.piTvNation) TextView piTvNation;
    @BindView(R.id.piTvBirthday) TextView piTvBirthDay;
    @BindView(R.id.piTvOccupation) TextView piTvOccupation;
    @BindView(R.id.piTvSchool) TextView piTvSchool;
    @BindView(R.id.flExperience) FrameLayout flExperience;

    @BindView(R.id.ivImage) ImageView ivImage;

    private WebView webView;
    /**
     * Last value passed to setIntroduce, loaded again by onViewCreated when the view is recreated.
     */
    private String content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_person_instrotion, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = new WebView(getContext());
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        flExperience.addView(webView);

        webView.setNetworkAvailable(false);
        // The default WebViewClient makes links load inside this WebView. Downloads are passed to
        // WebDownloadListener.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new WebDownloadListener(getActivity()));
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        webView.getSettings().setAppCacheEnabled(true);
        // Cached resources are used when present and fetched otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setEnabled(false);

        loadIntroduce(content);
    }

    public void showStarInfo(StarInfoResp.DataBean starInfo) {
        // While unbound, the profile is dropped rather than stored. Unlike the introduction, it is
        // not shown again in onViewCreated.
        if (piTvName != null) {
            // Each line is a localised label followed by the field value. A null value is appended
            // as the text "null".
            piTvName.setText(getString(R.string.app_name_and) + starInfo.getStarName());
            piTvNation.setText(getString(R.string.app_nationality_and) + starInfo.getRace());
            piTvBirthDay.setText(getString(R.string.app_birthday_and) + starInfo.getBirthday());
            piTvOccupation.setText(getString(R.string.app_occupation_and) + starInfo.getVocation());
            piTvSchool.setText(getString(R.string.app_graduation_school_and) + starInfo.getGraduateSchool());
            // The image request is tied to this fragment and rounded with
            // RoundedCornersTransformation, using 20dp converted to pixels.
            ImageLoader.with(asFragment()).load(starInfo.getStarHeader())
                    .transform(new RoundedCornersTransformation(DensityUtils.dp2px(20.0F),
                            0))
                    .into(ivImage);
        }
    }

    public void setIntroduce(String content) {
        this.content = content;
        // Before binding and after unbind the content is only stored, and onViewCreated loads it
        // later.
        if (flExperience != null) {
            loadIntroduce(content);
        }
    }

    private void loadIntroduce(String content) {
        // Empty content leaves the current page untouched.
        if (!StringUtils.isEmpty(content)) {
            webView.loadDataWithBaseURL(null, "<style>* {font-size:14px;line-height:20px;}p {color: rgba(255, 255, 255, 0.8) !important;font-size: 14px !important;background: transparent !important;} span {color: rgba(255, 255, 255, 0.8) !important;font-size: 14px !important;background: transparent !important;}</style>" + content, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onDestroyView() {

        // This must run before unbind, which nulls flExperience. The WebView is removed from its
        // container first and destroyed after.
        if (flExperience != null) {

            flExperience.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }

        super.onDestroyView();
        unbinder.unbind();
    }
}
