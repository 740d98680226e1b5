/*
 * An eager singleton that owns one MediaRecorder per take. startRecording creates the output file
 * and recorder, and on success posts tick on the main looper every second. tick counts and reports
 * seconds, then calls stopRecording(true) once maxSeconds is reached. stopRecording clears the
 * flag, cancels tick, stops and releases the recorder, then deletes the file or hands it to the
 * listener. The recording flag guards both entries, so a repeated start or stop does nothing.
 */
package recorder;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import util.LogUtils;

/**
 * Records one voice take at a time into an AAC file, reports the seconds while recording and
 * stops by itself at the take's time limit.
 */
public class AudioRecorder {

    private static final AudioRecorder INSTANCE = new AudioRecorder();

    public AudioRecordListener listener;
    public MediaRecorder mediaRecorder;
    public File outputFile;
    public boolean recording;
    public int seconds;
    public int maxSeconds;
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs on the main thread and reschedules itself only while recording, so a tick still queued
     * after a stop returns at once.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            seconds++;
            if (listener != null) {
                listener.onRecordProgress(seconds);
            }
            // With maxSeconds 60, the 60th tick reports 60, then stops and keeps the take;
            // maxSeconds of 0 or less means no limit.
            if (recording && maxSeconds > 0 && seconds >= maxSeconds) {
                stopRecording(true);
                return;
            }
            if (recording) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    public void setListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Starts a take in the folder dir, stopped (and kept) after maxSeconds.
     */
    public void startRecording(String dir, int maxSeconds) {
        if (recording) {
            return;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Naming the file after the current time in ms keeps takes in the same folder apart.
        outputFile = new File(folder, "voice_" + System.currentTimeMillis() + ".aac");
        this.maxSeconds = maxSeconds;
        seconds = 0;
        try {
            // MediaRecorder needs source, format, encoder, file, prepare and start in this order;
            // a step out of order throws IllegalStateException, which the catch below handles.
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // The flag turns true only after start succeeds, so a failed start leaves isRecording
            // false and no tick queued.
            recording = true;
            handler.postDelayed(tick, 1000);
        } catch (Exception e) {
            LogUtils.log("AudioRecorder", "start failed: " + e.getMessage());
            releaseRecorder();
            recording = false;
        }
    }

    /**
     * Stops the take. keep false throws the file away; keep true hands it to the listener.
     */
    public void stopRecording(boolean keep) {
        if (!recording) {
            return;
        }
        // The flag is cleared first, so a queued tick finds recording false and returns instead of
        // stopping a second time.
        recording = false;
        handler.removeCallbacks(tick);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            LogUtils.log("AudioRecorder", "stop failed: " + e.getMessage());
            // MediaRecorder.stop throws when no valid audio was captured, for example when stopped
            // right after start, so such a take is discarded.
            keep = false;
        }
        releaseRecorder();
        File file = outputFile;
        if (!keep) {
            if (file != null) {
                file.delete();
            }
            return;
        }
        if (listener != null) {
            // The listener hears onTranscribing and then onRecordFinished with the same file, back
            // to back.
            listener.onTranscribing(file);
            listener.onRecordFinished(file);
        }
    }

    /**
     * Continues a paused take.
     */
    public void resume() {
        if (recording && mediaRecorder != null) {
            try {
                // MediaRecorder.resume throws IllegalStateException unless the recorder is paused;
                // that case is logged and ignored.
                mediaRecorder.resume();
            } catch (IllegalStateException e) {
                LogUtils.log("AudioRecorder", "resume failed: " + e.getMessage());
            }
        }
    }

    private void releaseRecorder() {
        // Releasing and nulling the recorder lets the next startRecording build a fresh one.
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
