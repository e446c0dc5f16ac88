// Stand-in for the Aliyun VOD player SDK (a video cloud service that can't be had here): the player. It shows no
// picture; it keeps its state and clock on the main looper: prepareAsync reports prepared with a
// fixed duration, start runs the clock and reports completion when the duration has run,
// pause/stop/seekTo move the position, and getCurrentPosition/getDuration report it.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    /** Every source plays for this long (ms). */
    private static final long DURATION_MS = 5000L;

    private enum State {
        IDLE, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private State state = State.IDLE;
    private long duration;
    /** Position when the clock last started, or the current one while not started. */
    private long position;
    private long startedAt;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    /**
     * The buffering, error, info and video-size listeners are stored but never called in this
     * stub, unlike the real player, which reports buffering progress, failures and the video's
     * size through them.
     */
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state == State.STARTED) {
                position = duration;
                state = State.COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        }
    };

    public AliyunVodPlayer(Context context) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    public void setUiPlayer(boolean uiPlayer) {
    }

    /**
     * The quality is ignored here. The real player switches the stream to the quality asked for.
     */
    public void changeQuality(String quality) {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void setSurface(Surface surface) {
    }

    /**
     * The source is never read, so a missing file or bad credentials still prepare without
     * complaint. The real player loads the source and reports such failures through its error
     * listener.
     */
    public void prepareAsync(AliyunLocalSource source) {
        prepare();
    }

    public void prepareAsync(AliyunVidSts source) {
        prepare();
    }

    private void prepare() {
        handler.removeCallbacks(completion);
        state = State.PREPARING;
        position = 0L;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == State.PREPARING) {
                    duration = DURATION_MS;
                    state = State.PREPARED;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared();
                    }
                }
            }
        });
    }

    public void start() {
        if (state == State.PREPARED || state == State.PAUSED || state == State.COMPLETED) {
            if (state == State.COMPLETED) {
                position = 0L;
            }
            state = State.STARTED;
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            position = getCurrentPosition();
            state = State.PAUSED;
            handler.removeCallbacks(completion);
        }
    }

    public void stop() {
        handler.removeCallbacks(completion);
        if (state != State.IDLE) {
            state = State.STOPPED;
            position = 0L;
        }
    }

    /** Frees the player: its clock stops and it reports nothing more. */
    public void release() {
        handler.removeCallbacks(completion);
        state = State.IDLE;
    }

    public void seekTo(int msec) {
        if (state == State.IDLE || state == State.PREPARING || state == State.STOPPED) {
            return;
        }
        position = Math.max(0L, Math.min(msec, duration));
        if (state == State.COMPLETED) {
            state = State.PAUSED;
        }
        if (state == State.STARTED) {
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    public long getCurrentPosition() {
        if (state == State.STARTED) {
            return Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
        }
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, Math.max(0L, duration - position));
    }
}
