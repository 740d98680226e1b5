/*
 * Groups static file helpers: choosing which path of a picked LocalMedia to use, creating named
 * folders under the app cache, measuring and emptying the internal and external caches, writing
 * bitmaps as PNG and reading the region list asset. Several helpers reach the app through
 * App.getInstance, so the application must already exist. Most failures become an empty result,
 * false or an error callback instead of an exception.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;

import com.cyteren.jy.App;
import com.cyteren.jy.bean.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import callback.VideoFrameCallback;

/**
 * File helpers of the app: the file a picked medium stands for, the app's working directories,
 * the cache size and clearing, downloaded apks, saving images, the bundled region list.
 */
public class ApkInstaller {

    /**
     * The file to upload for a picked medium: the compressed copy, else the cropped one, else the
     * copy made for Android Q, else the real path, else the path as picked.
     */
    public static String getMediaPath(LocalMedia media) {
        if (media == null) {
            return "";
        }
        // The most processed copy wins; a flag without its path falls through, e.g. compressed
        // with an empty compress path goes on to the crop check.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        // Later sources are chosen only by whether their path is set.
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }

    public static String getPath(LocalMedia media) {
        return getMediaPath(media);
    }

    public static String getRealPath(LocalMedia media) {
        return getMediaPath(media);
    }

    public static String resolvePath(LocalMedia media) {
        return getMediaPath(media);
    }

    private static String dir(Context context, String name) {
        // Folders sit under the internal cache dir, so clearCache also empties them.
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Directory for compressed videos.
     */
    public static String getCompressDir(Context context) {
        return dir(context, "compress");
    }

    public static String getCachePath(Context context) {
        // Same folder as getCompressDir.
        return dir(context, "compress");
    }

    public static String getVideoDir(Context context) {
        return dir(context, "video");
    }

    public static String getOutputDir(Context context) {
        // Same folder as getVideoDir.
        return dir(context, "video");
    }

    /**
     * Directory the voice recorder writes its takes to.
     */
    public static String getRecordPath(Context context) {
        return dir(context, "record");
    }

    /**
     * Saves the first frame of the video as a PNG beside the cache and reports its path.
     */
    public static void extractFrame(String videoPath, VideoFrameCallback callback) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Asks for a frame at or near time 0.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                callback.onError("无法读取视频画面");
                return;
            }
            File out = new File(dir(App.getInstance(), "frame"),
                    "frame_" + System.currentTimeMillis() + ".png");
            if (!writeBitmap(frame, out)) {
                callback.onError("保存视频画面失败");
                return;
            }
            callback.onSuccess(out.getAbsolutePath());
        } catch (RuntimeException e) {
            callback.onError(e.getMessage());
        } finally {
            try {
                // release runs on every path, the early returns included, and its own errors are
                // swallowed.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static List<File> cacheDirs() {
        List<File> dirs = new ArrayList<>();
        Context context = App.getInstance();
        dirs.add(context.getCacheDir());
        // The external cache can be missing, so it is added only when present.
        File external = context.getExternalCacheDir();
        if (external != null) {
            dirs.add(external);
        }
        return dirs;
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // Files count their length; folders sum their children recursively, and a folder that
        // can't be listed counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // Only the contents go; the directory passed in stays.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subfolders are emptied first, since delete removes a directory only when it is
            // empty.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Size of the app's caches, e.g. "0KB", "512.0KB", "3.2MB".
     */
    public static String getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    public static String formatSize(long bytes) {
        // Under 1 KB shows as 0KB; each step divides by 1024 and prints one decimal, e.g.
        // 3,355,443 bytes is 3276.8 KB and so 3.2MB.
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            // The fixed locale keeps the same number format whatever the device language.
            return String.format(Locale.CHINESE, "%.1fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.CHINESE, "%.1fMB", mb);
        }
        return String.format(Locale.CHINESE, "%.1fGB", mb / 1024.0);
    }

    public static void clearCache() {
        for (File dir : cacheDirs()) {
            deleteContents(dir);
        }
    }

    /**
     * Removes the downloaded apk, so the next download writes a fresh file.
     */
    public static boolean deleteApk(File apk) {
        // True when nothing remains at the path: a missing file counts as deleted; false for null
        // or a failed delete.
        return apk != null && (!apk.exists() || apk.delete());
    }

    /**
     * Called before an apk is downloaded again: the outdated copy is removed.
     */
    public static void install(File apk) {
        // The deleteApk result is dropped here.
        deleteApk(apk);
    }

    /**
     * Saves the bitmap as name.png in the app's pictures directory.
     */
    public static boolean saveImage(Context context, Bitmap bitmap, String name) {
        if (bitmap == null || context == null) {
            return false;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Without external storage the pictures folder goes under the internal files dir.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // An empty name gets a timestamp name; a file with the same name is overwritten.
        String fileName = TextUtils.isEmpty(name) ? "image_" + System.currentTimeMillis() : name;
        return writeBitmap(bitmap, new File(dir, fileName + ".png"));
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap, String name) {
        return saveImage(context, bitmap, name);
    }

    private static boolean writeBitmap(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {
            // Opening the stream can throw a not-found IOException, which the catch turns into
            // false.
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality 100 does not change the output.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Provinces with their cities from assets/region.json; empty when it can't be read.
     */
    public static List<Province> loadProvinces() {
        InputStream in = null;
        try {
            in = App.getInstance().getAssets().open("region.json");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The whole asset is read into memory in 8 KB chunks before Gson parses the complete
            // text.
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            List<Province> list = new Gson().fromJson(bytes.toString("UTF-8"),
                    new TypeToken<List<Province>>() {
                    }.getType());
            return list == null ? new ArrayList<Province>() : list;
        } catch (IOException | RuntimeException e) {
            return new ArrayList<>();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
