// Stand-in for NIM UIKit com.netease.nim.uikit.emoji.StorageUtil (where saved images go).
package com.netease.nim.uikit.emoji;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

    /**
     * The public pictures folder's "nim" directory, with a trailing slash.
     */
    public static String getSystemImagePath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/nim/";
        new File(path).mkdirs();
        return path;
    }
}
