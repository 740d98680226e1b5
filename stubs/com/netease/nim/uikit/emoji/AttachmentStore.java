// Stand-in for NIM UIKit com.netease.nim.uikit.emoji.AttachmentStore (file copy helper).
package com.netease.nim.uikit.emoji;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AttachmentStore {

    /**
     * Copies a file; returns the bytes copied, or -1 when it fails.
     */
    public static long copy(String srcPath, String dstPath) {
        if (srcPath == null || dstPath == null || !new File(srcPath).isFile()) {
            return -1;
        }
        File dst = new File(dstPath);
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        long total = 0;
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
        } catch (Exception e) {
            return -1;
        }
        return total;
    }
}
