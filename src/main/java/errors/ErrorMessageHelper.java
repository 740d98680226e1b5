/*
 * Maps an audio-related throwable to user text: known exception types get fixed texts, others
 * their own message, and anything else a generic retry text.
 */
package errors;

import android.text.TextUtils;

import com.cyteren.jy.audio.exception.PermissionDeniedException;
import com.cyteren.jy.audio.exception.PlayerDataSourceException;

/**
 * The text shown to the user for an audio error.
 */
public class ErrorMessageHelper {

    public static String getMessage(Throwable e) {
        if (e instanceof PermissionDeniedException) {
            return "请打开录音权限，否则无法使用录音功能！";
        }
        if (e instanceof PlayerDataSourceException) {
            return "语音文件无法播放";
        }
        // A null e or an empty message falls through to the generic text.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        return "播放失败，请重试";
    }
}
