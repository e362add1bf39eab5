/*
 * Plays one video stream with a MediaPlayer on a SurfaceView and reports progress through a
 * Handler supplied by the caller. The player registers for the surface holder's callbacks: the
 * display is attached on surfaceChanged and playback stops on surfaceDestroyed. load resets the
 * player, prepares it asynchronously and shows a buffering overlay. onPrepared hides the overlay
 * and, only when the stream has a nonzero video size, seeks to seekPosition, starts and posts
 * MSG_PROGRESS.
 */
package com.kj2100.xhkjtk.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * 视频播放器
 * 通过handler更新SeekBar进度，在SurfaceView上显示画面
 */
public class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
    public static final int MSG_PROGRESS = 0;//更新进度条的消息
    public static final int MSG_COMPLETE = 1;//播放完成
    public MediaPlayer player;
    private Handler handler;
    private SeekBar seekBar;// 进度条控件
    private AVLoadingIndicatorView loadingView;
    private TextView loadingText;
    private RelativeLayout loadingLayout;
    /**
     * Offset in milliseconds for MediaPlayer.seekTo, applied in onPrepared after the next load.
     */
    public int seekPosition = 0;

    public VideoPlayer(Handler handler, SurfaceView surfaceView, SeekBar seekBar, RelativeLayout loadingLayout, AVLoadingIndicatorView loadingView, TextView loadingText) {
        this.handler = handler;
        this.seekBar = seekBar;
        this.loadingView = loadingView;
        this.loadingText = loadingText;
        this.loadingLayout = loadingLayout;
        surfaceView.getHolder().addCallback(this);
        player = new MediaPlayer();
        //设置音频流的类型
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnBufferingUpdateListener(this);
        player.setOnPreparedListener(this);
    }

    private void showBuffering() {
        loadingText.setText("视频正在缓冲...");
        loadingView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideBuffering() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void load(String path) {
        try {
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
            // The buffering overlay is shown only if preparing began. If setDataSource throws,
            // the overlay shows the failure instead.
            showBuffering();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the spinner is hidden but the overlay stays visible to show the error
            // text.
            loadingView.setVisibility(View.GONE);
            loadingText.setText("加载异常");
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void pause() {
        // Acts only while playing, so calling it when paused or still preparing does nothing.
        if (null != player && player.isPlaying()) {
            player.pause();
        }
    }

    public void start() {
        player.start();
    }

    public void stop() {
        // Acts only while playing. A paused player is not stopped, and its bar keeps its position.
        if (null != player && player.isPlaying()) {
            player.stop();
            seekBar.setProgress(0);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        seekBar.setSecondaryProgress(percent);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The overlay is hidden before the size check. A stream reporting zero width or height
        // ends up prepared, not started, with no overlay.
        hideBuffering();
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        if (0 != videoHeight && 0 != videoWidth) {
            player.seekTo(seekPosition);
            player.start();
            handler.sendEmptyMessage(MSG_PROGRESS);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The display is attached on every surface change, including the first one after creation.
        // surfaceCreated itself does nothing.
        player.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Leaving the surface stops playback, but only if it is currently playing.
        stop();
    }

    public void release() {
        if (null != player) {
            player.release();
            player = null;
        }
        // The overlay is hidden even when the player was already released.
        hideBuffering();
    }
}
