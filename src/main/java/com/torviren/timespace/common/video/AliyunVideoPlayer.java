/*
 * Adapts the Aliyun VOD player to the JZVideo media interface, so JZVideo views drive playback
 * through start, pause, seek and release. prepare fetches STS credentials and stores them in
 * AppStateManager. prepareSource then builds a new AliyunVodPlayer with this object registered as
 * every one of its listeners. The player's callbacks are posted to the JZMediaManager main-thread
 * handler and forwarded to whichever view JzvdMgr reports as current when each runnable runs.
 * Until a player exists, the control methods do nothing and position and duration read 0.
 */
package com.torviren.timespace.common.video;

import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdMgr;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.StsAuthorResp;
import com.torviren.timespace.presenter.alisdk.StsFetcher;

import timber.log.Timber;

public class AliyunVideoPlayer extends JZMediaInterface
    implements IAliyunVodPlayer.OnBufferingUpdateListener, IAliyunVodPlayer.OnCompletionListener,
               IAliyunVodPlayer.OnErrorListener, IAliyunVodPlayer.OnInfoListener, IAliyunVodPlayer.OnPreparedListener,
               IAliyunVodPlayer.OnSeekCompleteListener, IAliyunVodPlayer.OnVideoSizeChangedListener {

    /**
     * Null until prepareSource gets past its credential check. Every control method checks it
     * first.
     */
    private AliyunVodPlayer player = null;

    @Override
    public void start() {
        if ( player != null ) {
            player.start();
        }
    }

    @Override
    public void prepare() {
        Timber.i("prepared start");

        // The value from jzDataSource.getCurrentUrl() must be a String; anything else throws
        // ClassCastException here.
        String url = (String) jzDataSource.getCurrentUrl();

        // The returned result is used at once. If it reports failure, only a warning is shown and
        // no player is created.
        StsAuthorResp resp = new StsFetcher().getStsAuthor(false);
        if(resp.isSuccess()){      //获取STS授权后进行播放
            AppStateManager.getInstance().setStsAuthor(resp.getData());
            prepareSource(url, resp.getData());
        }else {     //获取失败，提示“稍候再试”
            ToastUtils.showWarning("稍候再试");
        }
    }

    /**
     * 给阿里云播放器传递链接
     * @param url 传过来的链接
     * @param resp STS 授权数据
     */
    private void prepareSource(String url, StsAuthorResp.DataBean resp) {
        try {
            // Non-http sources need STS credentials. Example: '/sdcard/a.mp4' with no credentials
            // stops here with a warning, even though it would otherwise take the local-source
            // branch below.
            if (!url.startsWith("http") && (resp == null || resp.getCredentials() == null)) {
                ToastUtils.showWarning("稍候再试");
                return;
            }

            // A new player is created on each call and replaces whatever the field held.
            player = new AliyunVodPlayer(AppContextHolder.getApplication()); //创建播放器对象

            player.setOnPreparedListener(this); //准备成功监听
            player.setOnCompletionListener(this); //播发完成监听
            player.setOnBufferingUpdateListener(this); //缓冲进度监听
            player.setUiPlayer(true);
            player.setOnSeekCompleteListener(this);
            player.setOnErrorListener(this);
            player.setOnInfoListener(this);
            player.setOnVideoSizeChangedListener(this);
            player.changeQuality("OD");

            player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);

            if (url.startsWith("http") || url.contains("/")) {                  //url构建
                AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                alsb.setSource(url);
                AliyunLocalSource build = alsb.build();
                AliyunLocalSource mPlayerSource = build;
                player.prepareAsync(mPlayerSource);
            } else {
                AliyunVidSts vidSts = new AliyunVidSts();                   //vidSts构建
                vidSts.setVid(url);
                vidSts.setAcId(resp.getCredentials().getAccessKeyId());
                vidSts.setAkSceret(resp.getCredentials().getAccessKeySecret());
                vidSts.setSecurityToken(resp.getCredentials().getSecurityToken());
                player.prepareAsync(vidSts);
            }
        } catch (Exception e) {
            // Any setup exception is only printed and prepare returns normally. Player may already
            // be assigned at that point.
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void pause() {
        if ( player != null ) {
            player.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * 播放器不支持调节音量和倍速
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public void seekTo(long time) {
        if ( player != null ) {
            try {
                // time is narrowed to int, so values above Integer.MAX_VALUE wrap around. An
                // IllegalStateException from the player is printed and the seek is dropped.
                player.seekTo((int) time);
            } catch ( IllegalStateException e ) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public void release() {
        if ( player != null ) {
            player.stop();
            player.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        if ( player != null ) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if ( player != null ) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
        // A surface passed before the player exists is not kept.
        if ( player != null ) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onPrepared() {
        if ( player != null ) {
            Timber.i("prepared end");
            // Playback starts as soon as the player reports it is prepared, before any JZVideo
            // view is told.
            player.start();
            // Matches "mp3" or "wav" anywhere in the source string, in any case. A URL such as
            // ".../MP3/clip.mp4" therefore also posts JzvdMgr.getCurrentJzvd().onPrepared().
            if ( jzDataSource.getCurrentUrl().toString().toLowerCase().contains("mp3") || jzDataSource.getCurrentUrl().toString().toLowerCase()
                .contains("wav") ) {
                // For sources other than these, the only route to the view's onPrepared() in this
                // class is onInfo with code 3.
                JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ( JzvdMgr.getCurrentJzvd() != null ) {
                            JzvdMgr.getCurrentJzvd().onPrepared();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onCompletion() {
        // Work for JzvdMgr.getCurrentJzvd() is posted through
        // JZMediaManager.instance().mainThreadHandler. The null check sits inside the runnable
        // because JzvdMgr.getCurrentJzvd() is read again when it runs.
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if ( JzvdMgr.getCurrentJzvd() != null ) {
                    JzvdMgr.getCurrentJzvd().onAutoCompletion();
                }
            }
        });
    }

    @Override
    public void onBufferingUpdate(final int percent) {
        // percent is final so the posted runnable can capture it and pass it on later.
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if ( JzvdMgr.getCurrentJzvd() != null ) {
                    JzvdMgr.getCurrentJzvd().setBufferProgress(percent);
                }
            }
        });
    }

    @Override
    public void onSeekComplete() {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if ( JzvdMgr.getCurrentJzvd() != null ) {
                    JzvdMgr.getCurrentJzvd().onSeekComplete();
                }
            }
        });
    }

    @Override
    public void onError(final int what, final int extra, String msg) {
        // The message is only logged; the view receives just what and extra.
        Timber.d("onerror %d, %d, %s", what, extra, msg);
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if ( JzvdMgr.getCurrentJzvd() != null ) {
                    JzvdMgr.getCurrentJzvd().onError(what, extra);
                }
            }
        });
    }

    @Override
    public void onInfo(final int what, final int extra) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if ( JzvdMgr.getCurrentJzvd() != null ) {
                    // Code 3 is never forwarded. It only calls onPrepared() when currentState
                    // is 1 or 2 and is otherwise dropped; every other code goes to
                    // onInfo(what, extra).
                    if ( what == 3 ) {
                        if ( JzvdMgr.getCurrentJzvd().currentState == 1 ||
                            JzvdMgr.getCurrentJzvd().currentState == 2 ) {
                            JzvdMgr.getCurrentJzvd().onPrepared();
                        }
                    } else {
                        JzvdMgr.getCurrentJzvd().onInfo(what, extra);
                    }
                }
            }
        });
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Both fields are reset to -1 synchronously, before the posted onVideoSizeChanged()
        // call runs.
        JZMediaManager.instance().currentVideoWidth = -1;
        JZMediaManager.instance().currentVideoHeight = -1;
        // The width and height arguments are not stored anywhere; the view is only told that the
        // size changed.
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if ( JzvdMgr.getCurrentJzvd() != null ) {
                    JzvdMgr.getCurrentJzvd().onVideoSizeChanged();
                }
            }
        });
    }
}
