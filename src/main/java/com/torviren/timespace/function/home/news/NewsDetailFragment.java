/*
 * Shows one news entry, received as a parcelable argument, by loading its page into a child
 * WebFragment, with a bar below for the read count, the thumb count and a thumb toggle. A button
 * that opens a linked schedule is shown only for some entries. onViewCreated wires all of this,
 * then asks the presenter to mark the entry read and to load its thumb state. The presenter
 * answers through the ThumbView methods, which set the icon and the count. While a toggle request
 * is pending, the thumb image is not clickable; showNormalThumb or showLightThumb make it
 * clickable again.
 */
package com.torviren.timespace.function.home.news;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.just.agentweb.AgentWeb;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.web.hybrid.WebFragment;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.schedule.ScheduleDetailFragment2;
import com.torviren.timespace.model.bean.resp.NewsResp;
import com.torviren.timespace.presenter.news.NewsThumbPresenter;
import com.torviren.timespace.presenter.news.ThumbView;

/**
 * @des 新闻详情页
 */
public class NewsDetailFragment extends BaseAppFragment implements ThumbView {

    /**
     * Set in onCreateView and released in onDestroyView, after which every bound view field is
     * null.
     */
    Unbinder unbinder;
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.flContent)
    FrameLayout flContent;
    @BindView(R.id.tvReadNum)
    TextView tvReadNum;
    @BindView(R.id.ivThumb)
    ImageView ivThumb;
    @BindView(R.id.tvThumb)
    TextView tvThumb;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.flThumb)
    FrameLayout flThumb;
    @BindView(R.id.btnGo)
    Button btnGo;

    /**
     * Read from the "data" argument partway through onViewCreated; the share listener registered
     * before that reads it only when clicked, by which time it is set.
     */
    private NewsResp.DataBean.ContentBean content;
    /**
     * Assigned from outside by NewsDetailPresenterProvider, and it must already be set when
     * onViewCreated runs, because that method calls it directly.
     */
    public NewsThumbPresenter presenter;

    /**
     * Stores the entry under "data", the same key onViewCreated reads back, so the entry is kept
     * in the fragment's arguments.
     */
    public static NewsDetailFragment newInstance(NewsResp.DataBean.ContentBean content) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setTitle("新闻详情");
        topview.setBackIconEnable(getActivity());
        Drawable rightImageDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_share_in_top_gray);
        topview.setRightImageDrawable(rightImageDrawable);
        topview.setRightImageOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                presenter.share(getActivity(), content);
            }
        });
        content = getArguments().getParcelable("data");
        // web界面
        WebFragment webFragment = WebFragment.newInstanceWithIndicator(
                content.getStaticUrl(),
                true
        );
        // The read count, thumb count, divider and thumb frame become visible only after the page
        // reports that it has finished loading.
        webFragment.setListener(new WebFragment.Listener() {
            @Override
            public void onWebReady(AgentWeb agentWeb) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                tvReadNum.setVisibility(View.VISIBLE);
                tvThumb.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                flThumb.setVisibility(View.VISIBLE);
            }
        });
        // Added through the child fragment manager into flContent, so the page's fragment lives
        // inside this one.
        FragmentUtils.add(getChildFragmentManager(), webFragment, R.id.flContent);

        showReadCount(tvReadNum, content);

        // 点赞
        ivThumb.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Disables the thumb and shows the spinner before the request, so further taps
                // cannot start another toggle until the presenter answers.
                showThumbLoading();
                presenter.toggleThumb(content.getId());
            }
        });

        // 标记内容已读
        presenter.markRead(content.getId());

        // 加载点赞信息
        presenter.loadThumbStatus(content.getId());

        final Integer dataId = content.getDataId();
        final Integer dataType = content.getDataType();
        // A null dataId, zero or a negative value hides the button.
        if (dataId != null && dataId > 0) {
            btnGo.setVisibility(View.VISIBLE);
        } else {
            btnGo.setVisibility(View.GONE);
        }

        btnGo.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (dataType == null || dataId == null) {
                    return;
                }

                // Only dataType 1 is handled; any other value makes the tap do nothing.
                if (dataType == 1) { // 1-行程
                    FragmentActivity.startFragment(ScheduleDetailFragment2.newInstanceById(dataId));
                }
            }
        });
    }

    /**
     * 显示阅读数
     */
    private void showReadCount(TextView tv, NewsResp.DataBean.ContentBean news) {
        long readCount = news.getReadCount();
        String count = String.valueOf(readCount);
        // The test is strictly greater, so 10000 prints as "10000人阅读", while 25000 is divided by
        // 10000 to one decimal and prints as "2.5w人阅读".
        if (readCount > 10000) {
            count = BigDecimalUtils.divideToString(count, "10000", 1) + "w";
        }

        count += "人阅读";
        tv.setText(count);
    }

    /**
     * 显示点赞加载
     */
    private void showThumbLoading() {
        // The icon is cleared to transparent and the progress bar shown in its place; both show
        // methods below undo all three steps.
        ivThumb.setClickable(false);
        ivThumb.setImageResource(R.color.transparent);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void updateThumbCount(int thumbCount) {
        String count = String.valueOf(thumbCount);
        // Uses the same rule as showReadCount, so 15000 thumbs print as "1.5w人点赞".
        if(thumbCount >10000 ){
            count = BigDecimalUtils.divideToString(count, "10000" ,1 ) + "w";
        }
        count +="人点赞";
        tvThumb.setText(count);
    }

    @Override
    public void showNormalThumb(int thumbCount) {
        // Restores clickability, updates the count, hides the spinner, then shows the plain icon;
        // showLightThumb does the same with the lit icon.
        ivThumb.setClickable(true);
        updateThumbCount(thumbCount);
        progressBar.setVisibility(View.GONE);
        ivThumb.setImageResource(R.drawable.ico_good);
    }

    @Override
    public void showLightThumb(int thumbCount) {
        ivThumb.setClickable(true);
        updateThumbCount(thumbCount);
        progressBar.setVisibility(View.GONE);
        ivThumb.setImageResource(R.drawable.ico_good_light);
    }

    @Override
    public void showCommonFailed(String errorMsg) {
        showToast(errorMsg);
    }
}
