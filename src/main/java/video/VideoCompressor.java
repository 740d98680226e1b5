/*
 * Checks a video before upload and hands back its own path. The source must be an existing regular
 * file, and the output directory is created when one is named. No new file is ever written. One
 * shared instance serves every caller, whatever Context is passed.
 */
package video;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Video compression before upload. This build has no video transcoder, so a video is uploaded as
 * it was recorded: compress checks the file and the output directory and returns the source
 * path.
 */
public class VideoCompressor {

    /**
     * Holds no state, so all three factories can return it.
     */
    private static final VideoCompressor INSTANCE = new VideoCompressor();

    public static VideoCompressor getInstance(Context context) {
        return INSTANCE;
    }

    public static VideoCompressor with(Context context) {
        return INSTANCE;
    }

    public static VideoCompressor from(Context context) {
        return INSTANCE;
    }

    /**
     * The path of the video to upload; throws when the source file is missing.
     */
    public String compress(String videoPath, String outputDir) throws FileNotFoundException {
        // A directory or an empty path fails the same way as a missing file.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).isFile()) {
            throw new FileNotFoundException("视频文件不存在: " + videoPath);
        }
        if (!TextUtils.isEmpty(outputDir)) {
            // An existing directory is left as it is.
            new File(outputDir).mkdirs();
        }
        return videoPath;
    }
}
