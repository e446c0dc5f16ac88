/*
 * Plays one video full screen with controls that hide themselves. start() puts a registry key and
 * an auto-play flag into the intent, and onCreate uses the key to look up the VideoInfo in
 * VideoInfoRegistry. onCreate then wires the prepare, buffering, completion, error and seek
 * listeners. One Handler runs two tasks: progressTask copies the play position into the seek bar
 * and time label every 160 ms, and hideControlsTask slides the top and bottom bars away 5 s after
 * the last interaction. onDestroy cancels both tasks and removes the key's registry entry.
 */
package com.torviren.timespace.common.activity.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torviren.timespace.R;
import com.torviren.timespace.common.imageloader.ImageLoader;
import com.torviren.timespace.common.mvp.BaseMvpActivity;
import com.torviren.timespace.common.util.ViewAnimationUtil;
import com.torviren.timespace.common.util.util.ActivityUtils;
import com.torviren.timespace.common.util.util.DateUtils;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.DisplayUtil;
import com.torviren.timespace.common.util.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FullScreenVideoActivity extends BaseMvpActivity {

    @BindView(R.id.videoView)
    VideoView videoView;//视频view
    @BindView(R.id.ivBack)
    ImageView ivBack;//返回键
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.tvCurrent)
    TextView tvCurrent;//视频当前时间
    @BindView(R.id.tvTotal)
    TextView tvTotal;//视频时长
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;//进度条上的播放/暂停按钮
    @BindView(R.id.playLayout)
    RelativeLayout playLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivCover)
    ImageView ivCover;//封面view
    @BindView(R.id.split)
    TextView split;
    @BindView(R.id.loadingView)
    View loadingView;//加载框view

    /**
     * Read from the "presenter_key" extra; onDestroy also uses it to remove the entry from
     * VideoInfoRegistry.
     */
    private String presenterKey;//视频信息Key,用于从注册中查出视频对象
    private VideoInfo video;

    /**
     * Distance in pixels (43 dp converted) that ViewAnimationUtil slides each bar when showing or
     * hiding it.
     */
    private int bottomOffsetPx = DensityUtils.dp2px(43.0F);
    private int topOffsetPx = DensityUtils.dp2px(43.0F);

    /**
     * Shared by progressTask and hideControlsTask; onDestroy clears every callback on it at once.
     */
    private Handler handler = new Handler();
    private AudioManager audioManager;
    /**
     * Drives the ivPlay toggle. It is set only by auto-play and by ivPlay clicks, so it does not
     * follow pauses or completion from elsewhere.
     */
    private boolean playing = false;//是否在播放
    private boolean autoPlay;//是否自动播放

    /**
     * Passes the key rather than the video itself; the caller must have registered the VideoInfo
     * under presenterKey in VideoInfoRegistry first.
     */
    public static void start(Activity activity, String presenterKey, boolean autoPlay) {
        Bundle bundle = new Bundle();
        bundle.putString("presenter_key", presenterKey);
        bundle.putBoolean("auto_play", autoPlay);
        ActivityUtils.startActivity(bundle, activity, FullScreenVideoActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            setupWindowFlags();
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            presenterKey = intent.getStringExtra("presenter_key");
            // If the extra is missing, playback starts automatically.
            autoPlay = intent.getBooleanExtra("auto_play", true);
            video = VideoInfoRegistry.getInstance().get(presenterKey);
            // An unknown key closes the screen. The return keeps the code below from dereferencing
            // a null video.
            if (video == null) {
                finish();
                return;
            }

            videoView.setVideoPath(video.getUrl());

            ImageLoader.with(ivCover).load(video.getUrl()).into(ivCover);
            tvTitle.setText(video.getTitle());

            //准备完成监听
            videoView.setOnPreparedListener(mp -> {
                // Runs only once the player is prepared, because the duration used here and by
                // startProgressUpdates is not known before that.
                tvTotal.setText(DateUtils.format(new Date(mp.getDuration()), new SimpleDateFormat("")));
                startProgressUpdates();

                //缓冲进度更新，缓冲完成后隐藏封面和加载框
                mp.setOnBufferingUpdateListener((mp1, percent) -> {
                    timber.log.Timber.tag("").i("percent :" + percent);
                    // The cover and loading view stay until buffering reports 100 percent; lower
                    // percentages only log.
                    if (percent == 100) {
                        ivCover.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                    }
                });

            });

            //播放完成
            videoView.setOnCompletionListener(mp -> finish());

            //播放错误：显示提示
            videoView.setOnErrorListener((mp, what, extra) -> {
                ToastUtils.show(getString(R.string.app_video_play_error));
                // Returning true tells VideoView the error is handled, so it shows no error dialog
                // of its own.
                return true;
            });

            // When autoPlay is false, nothing plays until the user taps ivPlay.
            if (autoPlay) {
                videoView.start();//开始播放
                playing = true;
            }

            //SeekBar拖动事件
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    //SeekBar拖动结束。调整视频的播放进度
                    if (videoView.canSeekBackward() && videoView.canSeekForward()) {
                        videoView.seekTo(seekBar.getProgress());
                    }
                }
            });
            // Starts the first 5 s countdown, so the controls hide even if the user never touches
            // the screen.
            scheduleHide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While in the foreground, the volume keys adjust the music stream the video plays on;
        // onPause hands them back.
        claimVolumeControl();
    }

    @Override
    protected void onPause() {
        releaseVolumeControl();
        super.onPause();
    }

    private void claimVolumeControl() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    private void releaseVolumeControl() {
        setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    /**
     * 全屏相关信息
     */
    private void setupWindowFlags() {

        // Translucent status bar only on KitKat and later, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        updateFullScreenFlags();

    }

    private void updateFullScreenFlags() {

        // Keyed on the requested orientation, not the current one. With any other request,
        // fullscreen and the layout listener are removed.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (DisplayUtil.hasNavigationBar(this)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // With the navigation bar hidden, the listener re-shows the controls whenever the
                // content view gets narrower.
                findViewById(android.R.id.content).addOnLayoutChangeListener(layoutChangeListener);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            findViewById(android.R.id.content).removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    private void showControls() {
        // The top bar's height is the visibility test: 1 px or less counts as hidden. A height of
        // exactly 1 passes both this check and the one in hideControls.
        if (top.getHeight() <= 1) {
            ViewAnimationUtil.show(topOffsetPx, top);
            ViewAnimationUtil.show(bottomOffsetPx, bottom);
        }
    }

    private void hideControls() {
        if (top.getHeight() >= 1) {
            ViewAnimationUtil.hide(topOffsetPx, top);
            ViewAnimationUtil.hide(bottomOffsetPx, bottom);
            // Reapplies the fullscreen and navigation flags each time the bars hide.
            updateFullScreenFlags();
        }
    }

    private void scheduleHide() {
        // Removing the task before posting keeps at most one pending hide, so each interaction
        // restarts the full 5 s.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);
    }

    private void startProgressUpdates() {
        // Max equals the duration in ms; for example, a 90 s clip gives a max of 90000, matching
        // getCurrentPosition values.
        seekbar.setMax(videoView.getDuration());
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, 160);
    }

    View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        // oldRight of 0 means the first layout, which is skipped. For example, right shrinking
        // from 1920 to 1794 counts as narrowing, shows the controls and restarts the hide timer.
        if (oldRight != 0 && oldRight > right) {
            showControls();
            scheduleHide();
        }
    };

    private Runnable hideControlsTask = () -> hideControls();

    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {

            // Updates only while playing, but the task reschedules itself either way, so polling
            // continues while paused until onDestroy.
            if (videoView.canPause() && videoView.isPlaying()) {
                seekbar.setProgress(videoView.getCurrentPosition());
                tvCurrent.setText(DateUtils.format(new Date(videoView.getCurrentPosition()), new SimpleDateFormat("", Locale.getDefault())));
            }

            handler.postDelayed(this, 160);
        }
    };

    @Override
    protected void onDestroy() {
        // A null token removes every pending progress and hide callback, so neither runs after the
        // views are gone.
        handler.removeCallbacksAndMessages(null);
        // The registry entry lives only as long as this screen.
        VideoInfoRegistry.getInstance().remove(presenterKey);
        super.onDestroy();
    }

    @OnClick({R.id.playLayout, R.id.ivPlay, R.id.ivBack})
    public void onViewClicked(View view) {
        //安排下一次滑动隐藏
        scheduleHide();

        switch (view.getId()) {
            case R.id.ivBack:
                //返回
                finish();
                break;
            case R.id.ivPlay:
                //暂停/播放键
                if (playing) {
                    playing = false;
                    pause();
                } else {
                    playing = true;
                    play();
                }
                break;
            case R.id.playLayout:
                //显示控件
                showControls();
                //安排下一次滑动隐藏
                scheduleHide();
                break;
        }
    }

    private void play() {
        videoView.start();
    }

    private void pause() {
        videoView.pause();
    }
}
