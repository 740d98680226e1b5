/*
 * A setup step reports through onSuccess with a message, or through onError with a code and a
 * message.
 */
package app.util;

/**
 * Result of a one-shot SDK setup step.
 */
public interface FinishListener {
    void onSuccess(String message);

    void onError(int errCode, String message);
}
