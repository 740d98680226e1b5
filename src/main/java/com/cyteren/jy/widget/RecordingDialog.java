/*
 * Drives a MediaRecorder from one toggle button and shares its state across every path.
 * startRecording checks the microphone permission, opens a new AAC file in the cache directory and
 * posts a ticker on the main looper that refreshes the elapsed-seconds label every half second.
 * stopRecording cancels the ticker and releases the recorder. It is reached from the toggle, from
 * the ticker at the upper limit, from the close icon and from submit. The fields recording,
 * recorder, file and seconds carry state between these paths, and submit only passes on a file
 * whose seconds reached the lower limit.
 */
package com.cyteren.jy.widget;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyteren.jy.R;

import java.io.File;
import java.io.IOException;

import app.dialog2.BaseDialog;
import app.util.ToastUtils2;

/**
 * Records a voice work: the first tap starts recording, the second stops it; submit hands the
 * file and its length in seconds to the listener.
 */
public class RecordingDialog extends BaseDialog {

    public interface OnRecordListener {
        void onRecorded(File file, int seconds);
    }

    /**
     * Bounds in whole seconds: submit rejects fewer than 3, and the ticker stops the recording
     * once 60 is reached.
     */
    private static final int MIN_SECONDS = 3;
    private static final int MAX_SECONDS = 60;

    public TextView mTvTime;
    public TextView mTvRecord;
    public MediaRecorder recorder;
    public File file;
    public long startTime;
    public int seconds;
    public boolean recording;
    public OnRecordListener onRecordListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Seconds are computed from the elapsed-realtime clock, not by counting ticks, so a
            // late tick does not drift. For example, 2,400 ms after start gives 2. Because the
            // division truncates, a take must pass 3,000 ms to count as 3.
            seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
            mTvTime.setText(seconds + "\"");
            if (seconds >= MAX_SECONDS) {
                stopRecording();
            } else {
                // Polling every 500 ms means the label trails each whole second by at most about
                // half a second, and the 60-second stop lands within that margin.
                handler.postDelayed(this, 500);
            }
        }
    };

    public RecordingDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recording;
    }

    @Override
    public void initView() {
        mTvTime = findViewById(R.id.tv_time);
        mTvRecord = findViewById(R.id.tv_record);
        mTvRecord.setOnClickListener(v -> {
            if (recording) {
                stopRecording();
            } else {
                startRecording();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            stopRecording();
            dismiss();
        });
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    public final void startRecording() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission nothing starts: the request is made and this tap ends, so the
            // user must tap again after granting it.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 0x32);
            return;
        }
        // The timestamped name gives each take its own file, so a new take never overwrites an
        // earlier one.
        file = new File(activity.getCacheDir(), "play_voice_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, output format, encoder and file, then prepare
        // and start. Any failure releases the recorder and returns with recording still false, so
        // the microphone is not left held.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            ToastUtils2.show(activity, "录音失败，请重试");
            return;
        }
        // State is set only after start succeeded, so stopRecording never calls stop on a recorder
        // that was not started.
        recording = true;
        seconds = 0;
        startTime = SystemClock.elapsedRealtime();
        mTvRecord.setText("停止录音");
        handler.post(ticker);
    }

    /**
     * Stops a running recording and keeps its file; does nothing when not recording.
     */
    public void stopRecording() {
        // The ticker is removed before the recording check, so calling this while idle is harmless
        // and still clears any pending tick.
        handler.removeCallbacks(ticker);
        if (!recording) return;
        recording = false;
        try {
            // stop throws a RuntimeException when no valid data was captured, for example on a
            // very short take. The file is then dropped so that submit rejects it.
            recorder.stop();
        } catch (RuntimeException e) {
            file = null;
        }
        recorder.release();
        recorder = null;
        mTvRecord.setText("重新录制");
    }

    private void submit() {
        if (recording) {
            stopRecording();
        }
        // This covers three cases: nothing recorded (file null), a failed stop, and a take under 3
        // seconds. seconds keeps the last value the ticker wrote, so a take stopped at 2.9 s reads
        // 2 and is rejected.
        if (file == null || seconds < MIN_SECONDS) {
            ToastUtils2.show(activity, "录音时间太短");
            return;
        }
        // The dialog closes before the listener is called, and the listener gets the same seconds
        // value the label last showed.
        dismiss();
        if (onRecordListener != null) {
            onRecordListener.onRecorded(file, seconds);
        }
    }
}
