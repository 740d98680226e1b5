/*
 * Wraps one listener so a caller can upload one file or a list of files. Each upload fetches the
 * OssUploader instance for that callback and delegates to it, so progress and results go to the
 * listener rather than through this object.
 */
package api;

import com.cyteren.jy.bean.UploadFileType;

import java.util.List;

import app.api.ImageListCallback;
import app.api.OssUploader;

/**
 * One upload for one listener: the files go through OssUploader, which reports progress and the
 * uploaded images to the listener.
 */
public class ImageUploadTask {

    public final ImageListCallback callback;

    public ImageUploadTask(ImageListCallback callback) {
        this.callback = callback;
    }

    /**
     * with and create are two names for the constructor.
     */
    public static ImageUploadTask with(ImageListCallback callback) {
        return new ImageUploadTask(callback);
    }

    public static ImageUploadTask create(ImageListCallback callback) {
        return new ImageUploadTask(callback);
    }

    public void upload(UploadFileType type, String filePath) {
        OssUploader.getInstance(callback).uploadSingleFile(type, filePath);
    }

    public void upload(UploadFileType type, List<String> filePaths) {
        OssUploader.getInstance(callback).uploadFiles(type, filePaths);
    }
}
