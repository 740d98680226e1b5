/*
 * Records microphone audio to AMR-NB files in a voice folder under the external cache directory,
 * and manages those files. start creates a uniquely named file and a MediaRecorder, and reports
 * success or failure to RecorderListener. stopRecording releases the recorder, and cancel also
 * deletes the file. getVolumeLevel samples the live recorder's amplitude for a level meter. The
 * static helpers map paths and server ids onto files in the same folder.
 */
package app.chat.media;

import android.content.Context;
import android.media.MediaRecorder;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.UUID;

/**
 * 语音录制工具
 *
 */

public class VoiceRecorder {

    public MediaRecorder recorder;
    public boolean recording;
    public Context context;
    public File outputFile;
    public RecorderListener listener;

    /**
     * 获取语音文件缓存文件夹
     *
     */
    public static File getVoiceDir(Context context) {
        File dir = new File(context.getExternalCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取语音文件缓存文件路径
     *
     */
    public static File getCachedFile(Context context, String filePath) {
        // Keeps the text after the last slash, so "a/b/c.amr" maps to c.amr in the voice folder; a
        // path with no slash is used whole.
        String name = filePath.substring(filePath.lastIndexOf("/") + 1);
        return new File(getVoiceDir(context), name);
    }

    /**
     * 重命名语音文件
     *
     */
    public static String renameFile(Context context, String filePath, String fileId) {
        File oldFile = new File(filePath);
        // The "audio/" prefix is removed from the id, so "audio/x1" becomes x1, and the new path
        // is returned whatever renameTo reports.
        File newFile = new File(getVoiceDir(context), fileId.replace("audio/", ""));
        oldFile.renameTo(newFile);
        return newFile.getAbsolutePath();
    }

    /**
     * 语音录制监听
     *
     */
    public interface RecorderListener {

        /**
         * 开始录制
         *
         */
        void onRecordStart();

        /**
         * 录制失败
         *
         */
        void onRecordError();

    }

    public VoiceRecorder(Context context, RecorderListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * 取消录制
     *
     */
    public void cancel() {
        stopRecording();
        if (outputFile != null) {
            outputFile.delete();
            outputFile = null;
        }
    }

    /**
     * 开始录制
     *
     */
    public void start() {
        try {
            outputFile = new File(getVoiceDir(context), UUID.randomUUID().toString());
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then output format, then output file and
            // encoder, then prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
            recording = true;
            if (listener != null) {
                listener.onRecordStart();
            }
        } catch (Exception e) {
            // Any failure during setup or start reaches the listener as onRecordError.
            if (listener != null) {
                listener.onRecordError();
            }
        }
    }

    /**
     * 完成录制
     *
     */
    public void stopRecording() {
        try {
            if (recorder != null) {
                // stop throws when no valid audio was captured, so the exception is logged and the
                // release in finally still runs.
                recorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    /**
     * 获取音量大小
     *
     */
    public int getVolumeLevel(int maxLevel) {
        int level = 1;
        if (recording) {
            // The integer division by 500 happens first. Amplitude 5000 gives log10(10) * 25 = 25,
            // then 25 / 4 = 6. Below 500 the log of 0 is negative infinity, and the clamp raises
            // the result to 1.
            try {
                // 根据振幅换算音量等级，限制在 1 到 maxLevel 之间
                level = (int) (Math.log10(recorder.getMaxAmplitude() / 500) * 25) / 4;
                level = Math.min(level, maxLevel);
                level = Math.max(level, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return level;
    }

    /**
     * 获取录音文件路径
     *
     */
    @Nullable
    public String getFilePath() {
        if (outputFile == null) {
            return null;
        }
        return outputFile.getAbsolutePath();
    }

}
