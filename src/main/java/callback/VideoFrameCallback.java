/*
 * Callback pair for a frame grab: one method receives a file path, the other an error text.
 */
package callback;

/**
 * Result of extracting a frame from a video: the path of the saved image, or an error message.
 */
public interface VideoFrameCallback {

    void onSuccess(String filePath);

    void onError(String msg);
}
