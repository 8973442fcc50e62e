/*
 * Lazily created, process-wide audio player for a message's upload, given as a local path or a
 * URL. startPlay builds one MediaPlayer on first use, then resets it and prepares each new source
 * asynchronously. onPrepared starts playback when preparation ends. onDestroy stops and releases
 * the player, so the next startPlay creates a new one.
 */
package com.zaldarix.adapter.listener;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class VoicePlayListener implements MediaPlayer.OnPreparedListener {

    private static VoicePlayListener voicePlayListener;
    private MediaPlayer mediaPlayer;

    private VoicePlayListener() {

    }

    public static VoicePlayListener getInstance() {
        if (voicePlayListener == null) {
            voicePlayListener = new VoicePlayListener();
        }
        return voicePlayListener;
    }

    public void onDestroy() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.start();
    }

    public void startPlay(String path) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer(); // 创建一个MediaPlayer播放器
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置播放类型为音乐播放，也是默认的设置
            mediaPlayer.setOnPreparedListener(this); // 设置方法回调
        }
        try {
            // Resetting first lets a new path replace whatever is playing or preparing, because
            // setDataSource needs an idle player.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);// 设置音频文件的路径

            mediaPlayer.prepareAsync();// 异步准备，准备完成后在onPrepared中开始播放
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
