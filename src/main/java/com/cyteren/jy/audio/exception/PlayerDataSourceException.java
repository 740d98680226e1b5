/*
 * Fixed-message subclass, so handlers may catch it as AppException.
 */
package com.cyteren.jy.audio.exception;

/**
 * The audio source could not be opened or played.
 */
public class PlayerDataSourceException extends AppException {

    public PlayerDataSourceException() {
        super("音频播放失败");
    }
}
