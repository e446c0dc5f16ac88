/*
 * Plays one video with the JzvdStd player under a transparent top bar. launch puts the VideoBean
 * in the arguments and opens this fragment through FragmentActivity. onViewCreated reads the bean
 * back, sets up the player with its URL and cover, hides the player's own back button and battery
 * bar, and starts playback. onPause pauses the shared media manager and onResume restarts it, both
 * depending on the player's current state. onDestroyView releases all videos before unbinding the
 * views.
 */
package com.torviren.timespace.function.gallery;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jzvd.JzvdStd;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.model.bean.resp.VideoBean;

public class VideoPlayFragment extends BaseAppFragment {
    @BindView(R.id.topview)
    ImmersionTopView topview;
    @BindView(R.id.jzPlayer)
    JzvdStd jzPlayer;
    Unbinder unbinder;

    /**
     * The entry point the video list calls when a cell is tapped.
     */
    public static void launch(VideoBean video) {
        FragmentActivity.startFragment(newInstance(video));
    }

    private static VideoPlayFragment newInstance(VideoBean video) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        Bundle args = new Bundle();
        args.putParcelable("video_bean", video);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_play, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topview.setBackIconEnable(getActivity());
        topview.setBgColorRes(R.color.transparent);

        // The bean must be present under "video_bean", as newInstance stores it; it is
        // dereferenced at once.
        VideoBean video = getArguments().getParcelable("video_bean");
        jzPlayer.setUp(video.getVideoUrl(), "", 2);
        jzPlayer.backButton.setVisibility(View.GONE);
        jzPlayer.batteryTimeLayout.setVisibility(View.GONE);
        ImageLoader.with(asFragment()).load(video.getCoverUrl()).centerCrop().into(jzPlayer.thumbImageView);
        jzPlayer.startButton.performClick();
        jzPlayer.startVideo();
        JZUtils.setRequestedOrientation(getContext(), 4);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (jzPlayer != null && jzPlayer.currentState == 5) {
            // The player's own state is set to playing before the shared media manager restarts,
            // so its controls match the playback.
            jzPlayer.onStatePlaying();
            JZMediaManager.start();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        DialogManager.getInstance().dismissAll();
        JzvdStd.clearSavedProgress(getContext(), null);
        if (jzPlayer != null && jzPlayer.currentState != 6
                && jzPlayer.currentState != 0 && jzPlayer.currentState != 7) {
            jzPlayer.onStatePause();
            // Stops the progress timer along with the media, so the seek bar does not advance
            // while paused.
            jzPlayer.cancelProgressTimer();
            JZMediaManager.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A static call, so it releases every JzvdStd video, not only this player.
        JzvdStd.releaseAllVideos();
        unbinder.unbind();
    }
}
