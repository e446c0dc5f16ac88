// Stand-in for the Aliyun VOD player SDK (a video cloud service that can't be had here): the player's listener
// interfaces and its scaling modes.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnErrorListener {
        void onError(int what, int extra, String msg);
    }

    interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }
}
