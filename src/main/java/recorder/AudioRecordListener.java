package recorder;

import java.io.File;

/**
 * Progress and result of an AudioRecorder take.
 */
public interface AudioRecordListener {

    /**
     * Whole seconds recorded so far, about once a second.
     */
    void onRecordProgress(int seconds);

    /**
     * The take is stopped and kept; the file is being finished.
     */
    void onTranscribing(File audioFile);

    /**
     * The kept take, ready to play and upload.
     */
    void onRecordFinished(File audioFile);
}
