/*
 * Checked base exception; the subclasses fix their message in the constructor.
 */
package com.cyteren.jy.audio.exception;

/**
 * A failure of the audio player, reported to its PlaybackListener.
 */
public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }
}
