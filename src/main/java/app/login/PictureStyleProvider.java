/*
 * Builds PictureParameterStyle objects for the picture selector library. getStyle starts from the
 * library's default style and sets white status, title and navigation bars with dark text, a light
 * gray bottom bar, and pink action text. getPictureStyle and createStyle return exactly what
 * getStyle returns. getWeChatStyle hands back the library's newer style unchanged. Every call
 * builds a new object, so a caller can adjust the result without affecting other callers.
 */
package app.login;

import android.graphics.Color;

import com.luck.picture.lib.style.PictureParameterStyle;

/**
 * Looks of the picture picker: the app's light style, or the WeChat-like dark one.
 */
public class PictureStyleProvider {

    /**
     * White title bar with dark text and status bar icons.
     */
    public static PictureParameterStyle getStyle() {
        PictureParameterStyle style = PictureParameterStyle.ofDefaultStyle();
        // Dark status bar icons are needed because the status bar is white.
        style.isChangeStatusBarFontColor = true;
        style.isOpenCompletedNumStyle = false;
        // Shows a number in each check box instead of a plain mark.
        style.isOpenCheckNumStyle = true;
        style.pictureStatusBarColor = Color.WHITE;
        style.pictureTitleBarBackgroundColor = Color.WHITE;
        style.pictureNavBarColor = Color.WHITE;
        style.pictureTitleTextColor = Color.parseColor("#333333");
        style.pictureCancelTextColor = Color.parseColor("#333333");
        style.pictureRightDefaultTextColor = Color.parseColor("#333333");
        style.pictureContainerBackgroundColor = Color.WHITE;
        style.pictureBottomBgColor = Color.parseColor("#FAFAFA");
        style.pictureCompleteTextColor = Color.parseColor("#FF3366");
        // Complete text is gray while nothing is selected and pink once something is.
        style.pictureUnCompleteTextColor = Color.parseColor("#9B9B9B");
        style.picturePreviewTextColor = Color.parseColor("#FF3366");
        style.pictureUnPreviewTextColor = Color.parseColor("#9B9B9B");
        style.picturePreviewBottomBgColor = Color.parseColor("#FAFAFA");
        style.folderTextColor = Color.parseColor("#4D4D4D");
        return style;
    }

    public static PictureParameterStyle getPictureStyle() {
        return getStyle();
    }

    public static PictureParameterStyle createStyle() {
        return getStyle();
    }

    /**
     * The picker's own WeChat-like style.
     */
    public static PictureParameterStyle getWeChatStyle() {
        return PictureParameterStyle.ofNewStyle();
    }
}
