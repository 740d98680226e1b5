/*
 * Takes no arguments; the message text is fixed by the constructor.
 */
package com.cyteren.jy.audio.exception;

/**
 * The audio source could not be read for lack of permission.
 */
public class PermissionDeniedException extends AppException {

    public PermissionDeniedException() {
        super("没有权限，无法播放");
    }
}
