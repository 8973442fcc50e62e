/*
 * Drives a MediaRecorder through start, level polling, and then stop or discard. startRecording
 * drops any recording in progress and writes a new file under external storage, named by the
 * current time in ms. A Runnable on the main looper samples the input level every 100 ms until
 * release() removes it. getVoiceFilePath needs a recording to have been started first, because
 * file is unset before that.
 */
package com.zaldarix.model;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Records one AMR voice message and reports the input level (1 to 14) while recording.
 */
public class VoiceRecorder {

    public interface IVoiceRecorderCallBack {
        void recording(int level);
    }

    private final IVoiceRecorderCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    private final Runnable levelTask = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                // getMaxAmplitude gives the peak since its last call, so each tick measures about
                // the last 100 ms. For example, 16384 gives 16384*14/32768+1 = 8, silence gives 1,
                // and 32767 gives 13+1 = 14.
                callBack.recording(Math.min(14, recorder.getMaxAmplitude() * 14 / 32768 + 1));
                handler.postDelayed(this, 100);
            }
        }
    };

    public VoiceRecorder(IVoiceRecorderCallBack callBack) {
        this.callBack = callBack;
    }

    public void startRecording() throws Exception {
        // Stops, releases and deletes an unfinished recording first, so a second start does not
        // leave the earlier MediaRecorder running.
        discardRecording();
        File dir = new File(Environment.getExternalStorageDirectory(), "kf5_voice");
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        startTime = System.currentTimeMillis();
        handler.post(levelTask);
    }

    /**
     * Stops and keeps the file. Returns its length in seconds, or -100 when nothing could be
     * recorded (no permission).
     */
    public float stopRecoding() {
        if (recorder == null) {
            return -100;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            release();
            file.delete();
            return -100;
        }
        release();
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        // A recording of one second or less is deleted, but its length is still returned, so
        // callers must check the value before they use the file.
        if (seconds <= 1) {
            file.delete();
        }
        return seconds;
    }

    public void discardRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            release();
            file.delete();
        }
    }

    public String getVoiceFilePath() {
        return file.getAbsolutePath();
    }

    private void release() {
        handler.removeCallbacks(levelTask);
        recorder.release();
        recorder = null;
    }
}
