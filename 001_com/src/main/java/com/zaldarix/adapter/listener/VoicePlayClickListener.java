/*
 * Plays a voice message's local audio file when its bubble is clicked, so that one clip plays at a
 * time across all instances. Static isPlaying and currentPlayListener record the active clip.
 * playVoice stops that earlier listener before it starts a new MediaPlayer. stopPlayVoice runs on
 * completion or on the next click; it stops the animation, releases the player and refreshes the
 * adapter so the rows redraw.
 */
package com.zaldarix.adapter.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaldarix.model.IMMessage;
import com.zaldarix.model.Upload;

import java.io.File;

public class VoicePlayClickListener implements View.OnClickListener {
    MediaPlayer mediaPlayer;
    private BaseAdapter baseAdapter;
    private AnimationDrawable voiceAnimation = null;
    IMMessage message;
    Upload upload;
    ImageView imageView;
    ImageView iv_read_status;
    Activity activity;
    /**
     * Shared by all instances: it becomes true after a successful start, and stopPlayVoice or a
     * failed start sets it back to false.
     */
    public static boolean isPlaying = false;
    /**
     * The instance whose player started last; playVoice uses it to stop the previous clip first.
     */
    private static VoicePlayClickListener currentPlayListener = null;

    public VoicePlayClickListener(IMMessage message, ImageView imageView, ImageView iv_read_status, Activity activity, BaseAdapter baseAdapter) {
        this.message = message;
        this.imageView = imageView;
        this.iv_read_status = iv_read_status;
        this.activity = activity;
        this.baseAdapter = baseAdapter;
        this.upload = message.getUpload();
    }

    private void showAnimation() {
        try {
            if (this.message.isCom()) {
            }
            // The cast works only if the view holds an AnimationDrawable. Any other drawable
            // throws, and the empty catch swallows it, so audio plays without animation.
            this.voiceAnimation = (AnimationDrawable) this.imageView.getDrawable();
            this.voiceAnimation.start();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        boolean isPlaying = VoicePlayClickListener.isPlaying;
        try {
            // When isCom() is false, the local path is played directly, and playVoice does nothing
            // if that file is missing.
            if (!this.message.isCom()) {
                playVoice(this.upload.getLocalPath());
                return;
            }
            String localPath = this.upload.getLocalPath();
            File file = new File(localPath);
            // A path that exists but is a directory also shows the download toast instead of
            // playing.
            if (file.exists() && file.isFile()) {
                playVoice(localPath);
            } else {
                Toast.makeText(this.activity, "需要下载语音", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    public void playVoice(String filePath) {
        if (new File(filePath).exists()) {
            try {
                // Clicking the same bubble while it plays stops and then restarts it, because
                // currentPlayListener is this instance. After a completion isPlaying is already
                // false, so a finished listener is not stopped twice.
                if (isPlaying && currentPlayListener != null) {
                    currentPlayListener.stopPlayVoice();
                }
                AudioManager audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                this.mediaPlayer.setDataSource(filePath);
                // prepare blocks until the file is ready, so start can follow at once. A bad path
                // or format throws here and goes to the catch below.
                this.mediaPlayer.prepare();
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The player is released and nulled before stopPlayVoice. This makes
                        // stopPlayVoice skip its own stop on a released player, which would throw
                        // and skip the isPlaying reset and the adapter refresh.
                        VoicePlayClickListener.this.mediaPlayer.release();
                        VoicePlayClickListener.this.mediaPlayer = null;
                        stopPlayVoice();
                    }
                });
                isPlaying = true;
                currentPlayListener = this;
                this.mediaPlayer.start();
                showAnimation();
                if (!this.message.isCom()) {
                }
            } catch (Exception e) {
                // Releases any half-built player after a failed setDataSource or prepare, so no
                // player stays open and isPlaying ends up false.
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }
                isPlaying = false;
            }
        }
    }

    /**
     * Every step checks for null, so calling this when nothing plays just resets isPlaying and
     * redraws the list through notifyDataSetChanged.
     */
    public void stopPlayVoice() {
        try {
            if (this.voiceAnimation != null) {
                this.voiceAnimation.stop();
            }
            if (this.message.isCom()) {
            }
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            isPlaying = false;
            this.baseAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
