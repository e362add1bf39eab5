/*
 * Wraps one MediaPlayer for streaming audio and feeds a SeekBar through a Handler supplied by the
 * caller. load clears pending progress messages, resets the player and prepares the new source
 * asynchronously. onPrepared closes the SimplexProgressDialog, starts playback, seeks to
 * seekPosition and posts one MSG_PROGRESS. Buffering percentages go to the bar's secondary
 * progress. After release the player field is null, so start and load can no longer be used.
 */
package com.kj2100.xhkjtk.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;

import com.kj2100.xhkjtk.utils.LogUtils;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;

/**
 * 音频播放器
 * 通过handler更新SeekBar的进度
 */
public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    public static final int MSG_PROGRESS = 0;// 更新进度条的消息
    private Handler handler;
    private SeekBar seekBar;// 进度条控件
    public MediaPlayer player;
    public boolean prepared;
    /**
     * Offset in milliseconds for MediaPlayer.seekTo. Set it before load; it is applied in
     * onPrepared.
     */
    public int seekPosition = 0;

    public AudioPlayer(Handler handler, SeekBar seekBar) {
        this.seekBar = seekBar;
        this.handler = handler;
        player = new MediaPlayer();
        //设置音频流的类型
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnBufferingUpdateListener(this);
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
    }

    public void load(String path) {
        try {
            // Pending progress messages are dropped so the old track does not move the bar while
            // the new one prepares.
            handler.removeMessages(MSG_PROGRESS);
            // reset returns the player to the idle state, which setDataSource needs whatever state
            // playback was in.
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (null != player) {
            player.pause();
        }
    }

    public void start() {
        player.start();
    }

    public void stop() {
        if (player != null) {
            player.stop();
            seekBar.setProgress(0);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        seekBar.setSecondaryProgress(percent);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.i("Mp3Player", "onError(" + what + "," + extra + ")");
        // Returning true marks the error as handled, so MediaPlayer does not go on to report
        // completion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The flag is set before the null check, so it is true even when the player was already
        // released.
        prepared = true;
        if (player == null) {
            return;
        }
        SimplexProgressDialog.removeDialog();
        mediaPlayer.start();
        // The seek comes after start. With seekPosition 0, playback continues from the beginning.
        player.seekTo(seekPosition);
        handler.sendEmptyMessage(MSG_PROGRESS);
    }

    public void release() {
        if (null != player) {
            player.release();
            player = null;
        }
    }
}
