// Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV), whose native library cannot load on the JVM.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

/**
 * Only initialisation is called. MMKV keeps its files under files/mmkv, so that folder is
 * created and its path returned, as the real library does.
 */
public class MMKV {
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
