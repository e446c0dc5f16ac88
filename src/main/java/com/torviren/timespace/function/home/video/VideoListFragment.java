/*
 * Shows a paged video list and opens a full-screen player for the tapped row. onViewCreated builds
 * a BaseAdapter2 over videoList and requests the first page. loadVideos asks MallApi for page
 * pageIndex + 1. On success appendVideos adds the entries and advances pageIndex. A failure either
 * ends load-more or shows a message. A tap stores the whole list and the row's position in
 * VideoInfoRegistry under a string key, and FullScreenVideoActivity gets only that key.
 */
package com.torviren.timespace.function.home.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.video.FullScreenVideoActivity;
import com.torviren.timespace.common.activity.video.VideoInfoRegistry;
import com.torviren.timespace.common.adapter.BaseAdapter2;
import com.torviren.timespace.common.adapter.BaseViewHolder;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.imageloader.RoundedCornersTransformation;
import com.torviren.timespace.common.mvp.BaseMvpFragment;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.model.MallApi;
import com.torviren.timespace.model.bean.VideoListResp;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class VideoListFragment extends BaseMvpFragment {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    Unbinder unbinder;
    MallApi videoApi = new MallApi();

    private BaseAdapter2<VideoListResp.ContentBean> adapter;
    /**
     * This list is shared with the adapter; appendVideos changes it in place and then notifies the
     * adapter.
     */
    private List<VideoListResp.ContentBean> videoList = new ArrayList<>();
    private TwinklingRefreshLayout refreshLayout;
    /**
     * The number of pages loaded so far, starting at 0; requests use pageIndex + 1, so the first
     * request asks for page 1.
     */
    private int pageIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_video, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new BaseAdapter2<VideoListResp.ContentBean>(getContext(),
                videoList, R.layout.item_video_list) {
            @Override
            public void convert(BaseViewHolder holder, VideoListResp.ContentBean bean) {
                // Binds one row: its title text, its cover image with rounded corners, and a click
                // handler on the row layout.
                holder.setText(R.id.tvTitle, bean.getIntroduct());
                ImageView imageView = (ImageView) holder.findView(R.id.ivCover);
                ImageLoader.with(imageView)
                        .load(bean.getUrl())
                        .transform(new RoundedCornersTransformation(DensityUtils.dp2px(5.0F), 0))
                        .into(imageView);
                holder.setOnClickListener(R.id.videoLy, v -> {
                    // The key comes from the bean's hashCode, and FullScreenVideoActivity reads
                    // the stored VideoPlayInfo back from the registry with it. getLayoutPosition
                    // is read when the click happens, so it gives the row's position at that
                    // moment.
                    String key = String.valueOf(bean.hashCode());
                    VideoPlayInfo videoPlayInfo = new VideoPlayInfo(videoList, holder.getLayoutPosition());
                    VideoInfoRegistry.getInstance().put(key, videoPlayInfo);
                    FullScreenVideoActivity.start(getActivity(), key, true);
                });
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);

        loadVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void loadVideos() {
        // For example, with pageIndex 0 this requests page 1; after a successful append pageIndex
        // is 1 and the next call requests page 2.
        videoApi.getVideoList(pageIndex + 1)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        appendVideos(resp.getContent());
                    } else {
                        // Code 12000: no more data to load
                        if ("12000".equals(resp.getCode())) {
                            // Ends the load-more state as empty only when a refresh layout is set;
                            // otherwise nothing visible happens.
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadmoreByEmpty();
                            }
                        } else {
                            // Any other failure code shows the server's status message.
                            showToast(resp.getStatusMsg());
                        }
                    }
                }, error -> {
                    // Only a ResponseThrowable has its message shown to the user; every error is
                    // logged.
                    if (error instanceof ResponseThrowable) {
                        showToast(((ResponseThrowable) error).message);
                    }
                    Timber.e(error);
                });
    }

    private void appendVideos(List<VideoListResp.ContentBean> content) {
        // Page 0 means nothing has been loaded yet, so any old entries are removed before the
        // first page is added.
        if (pageIndex == 0) {
            videoList.clear();
        }
        videoList.addAll(content);
        adapter.notifyDataSetChanged();
        // pageIndex advances only after a successful append, so a failed request leaves it
        // unchanged and the next call asks for the same page again.
        pageIndex++;
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound recycle field; calling it twice throws IllegalStateException.
        unbinder.unbind();
    }
}
