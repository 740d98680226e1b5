/*
 * Uploads local files to an OSS bucket, then runs server-side image processing on them, and
 * reports each stage as a Message posted to a shared UploadHandler. Each file goes up under a
 * hashed key. Audio stops there; a video has a frame extracted and uploaded as a .png beside its
 * key. Images and frames get a 400x400 thumbnail, an optional in-place watermark and, unless the
 * type is AVATAR, a blurred copy. One Bundle per file travels down this callback chain collecting
 * request ids, and the handler receives what 0 for success, 1 for failure and 4 for progress.
 */
package app.api;

import utils.SpUtils;
import util.ApkInstaller;
import util.LogUtils;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ImagePersistRequest;
import com.alibaba.sdk.android.oss.model.ImagePersistResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cyteren.jy.bean.UploadFileType;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import callback.VideoFrameCallback;

public class OssUploader {

    /**
     * Null when the bucket or endpoint setting was missing at construction; getInstance then
     * builds a new uploader on its next call, and uploadFile reports failure instead of uploading.
     */
    public OSSClient ossClient;
    /**
     * Reads bucket and endpoint from saved preferences; if either is empty it starts a config load
     * and leaves ossClient null rather than waiting.
     */
    public OssUploader() {
        bucketName = SpUtils.getString("bucket");
        if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(SpUtils.getString("endPoint"))) {
            requestConfig();
        }else{
            ossClient = OssClientManager.getInstance().getOssClient();
        }

        // The handler is created on both branches, so failure messages can be posted even when
        // ossClient is null.
        handler = new UploadHandler();
    }

    /**
     * Clears the shared handler's listener and cancels the current task, but keeps the instance,
     * so the next getInstance may reuse it.
     */
    public static void release(){
        if(instance != null){
            if(instance.handler != null){
                instance.handler.setListener(null);
            }

            instance.cancelTask();
        }
    }

    public static OssUploader instance;
    /**
     * A new uploader replaces the shared one when none exists, when its client is null, or when
     * OssClientManager reports the client stale. The listener is set on every call, so the latest
     * caller replaces any earlier one.
     */
    public static OssUploader getInstance(ImageListCallback listener){
        if(instance == null || instance.ossClient == null || OssClientManager.getInstance().isStale(instance.ossClient)){
            synchronized (OssUploader.class) {
                if(instance == null || instance.ossClient == null || OssClientManager.getInstance().isStale(instance.ossClient)){
                    instance = new OssUploader();
                }
            }
        }

        instance.handler.setListener(listener);
        return instance;
    }

    public class PutProgressCallback implements OSSProgressCallback<PutObjectRequest> {
        public String objectKey;

        public PutProgressCallback(String objectKey) {
            this.objectKey = objectKey;
        }

        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            // Progress is sent as message 4, keyed by object key. Example: 512 of 2048 bytes gives
            // 100*512/2048 = 25; multiplying before dividing keeps the long arithmetic from
            // truncating to 0.
            Message msg = handler.obtainMessage(4);
            Bundle bundle = new Bundle();
            bundle.putString("objectKey", objectKey);
            bundle.putInt("progress", (int) (100 * currentSize / totalSize));
            msg.setData(bundle);
            msg.sendToTarget();
            LogUtils.debug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
        }

    }

    /**
     * Read once in the constructor and used as both the source and the target bucket for every
     * request.
     */
    public String bucketName;
    public OSSAsyncTask currentTask;
    public UploadHandler handler;

    /**
     * The index argument only feeds the key hash, so files of one batch started in the same
     * millisecond still get different keys.
     */
    public final void uploadFile(final UploadFileType type, String filePath, final boolean createThumbnail, int index) {
        OSSLog.logDebug("upload start");
        // A missing file or an unconfigured client ends at once with message 1; the local path
        // stands in for objectKey because no key exists yet.
        if (!new File(filePath).exists() || ossClient == null) {
            LogUtils.log("AsyncPutImage", "FileNotExist" + "\t" + "fileName = " + filePath);
            Message msg = handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            bundle.putString("objectKey", filePath);
            bundle.putString("localPath", filePath);
            msg.setData(bundle);
            msg.sendToTarget();
            return;
        }
        String extension = "";
        int index1 = filePath.lastIndexOf(".");
        if (index1 != -1) {
            extension = filePath.substring(index1);
        }
        // The key is traced from a name-based UUID of path, time and index, upper-cased. Its first
        // character becomes one folder, the next two a second folder, and the whole UUID plus the
        // original extension the file name. For example, UUID 3F2A… for photo.jpg gives
        // <type>/3/F2/3F2A….jpg.
        String raw = filePath + System.currentTimeMillis() + index;

        UUID uuid = UUID.nameUUIDFromBytes(raw.getBytes());
        char prefix = uuid.toString().toUpperCase().charAt(0);
        String path = uuid.toString().toUpperCase().substring(1, 3);
        String fileName = uuid.toString().toUpperCase() + extension;
        String objectKey = String.format(Locale.CHINESE, "%s/%s/%s/%s",
                type.getType(), prefix, path, fileName);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
        // CRC64 checking has the SDK verify the uploaded data against the server's checksum.
        put.setCRC64(OSSRequest.CRC64Config.YES);
        put.setProgressCallback(new PutProgressCallback(objectKey));
        // 上传文件
        currentTask = ossClient.asyncPutObject(put, new FileUploadCallback(type, createThumbnail, filePath));
    }

    /**
     * Picks the stage after the first upload. AUDIO finishes immediately, keys with a video
     * extension go through frame extraction, and everything else goes to thumbnail creation, with
     * createThumbnail deciding whether a watermark follows.
     */
    public class FileUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        public UploadFileType fileType;
        public boolean createThumbnail;
        public String filePath;

        public FileUploadCallback(UploadFileType type, boolean createThumbnail, String filePath) {
            this.fileType = type;
            this.createThumbnail = createThumbnail;
            this.filePath = filePath;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            String objectKey = request.getObjectKey();
            final Bundle bundle = new Bundle();
            bundle.putString("objectKey", objectKey);
            bundle.putString("originId", result.getRequestId());
            bundle.putString("localPath", request.getUploadFilePath());
            if (fileType == UploadFileType.AUDIO) {
                Message msg = handler.obtainMessage(0);
                msg.setData(bundle);
                msg.sendToTarget();
            } else if (isVideoKey(objectKey)) {
                // The filePath given to onSuccess is the extracted frame and shadows the field. It
                // is uploaded under the video key with its extension replaced by .png, which is
                // the key the later image steps derive from a video key.
                ApkInstaller.extractFrame(filePath, new VideoFrameCallback() {
                    @Override
                    public void onSuccess(String filePath) {
                        // Inside this anonymous class, this names the callback, so getOuter
                        // reaches the enclosing uploader.
                        getOuter().putFile(getFileType(), bundle, filePath, objectKey.substring(0, objectKey.lastIndexOf(".")) + ".png");
                    }

                    @Override
                    public void onError(String msg) {
                        Message msg1 = handler.obtainMessage(1);
                        msg1.setData(bundle);
                        msg1.sendToTarget();
                    }
                });
            } else {
                createThumbnail(fileType, bundle, createThumbnail);
            }
        }

        /**
         * Lets the anonymous frame callback read this callback's type.
         */
        private UploadFileType getFileType() {
            return fileType;
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            Message msg = handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            bundle.putString("objectKey", request.getObjectKey());
            bundle.putString("localPath", request.getUploadFilePath());
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

    /**
     * The total is set before the loop because uploads run asynchronously, and their messages can
     * reach the handler while later files are still being queued. No file in the batch gets a
     * watermark.
     */
    public void uploadFiles(UploadFileType type, @NonNull List<String> filePaths) {
        handler.setTotal(filePaths.size());
        for (int i = 0; i < filePaths.size(); i++) {
            String filePath = filePaths.get(i);
            uploadFile(type, filePath, false, i);
        }
    }

    /**
     * Behaves as a one-item batch: total 1, index 0, no watermark.
     */
    public void uploadSingleFile(UploadFileType type, String filePath) {
        handler.setTotal(1);
        uploadFile(type, filePath, false, 0);
    }

    /**
     * Completes a video's frame upload. It stores this request's id as originId, overwriting the
     * video upload's id, then makes the thumbnail without a watermark.
     */
    public class PutObjectCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        public UploadFileType fileType;
        public Bundle bundle;

        public PutObjectCallback(UploadFileType type, Bundle bundle) {
            this.fileType = type;
            this.bundle = bundle;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            bundle.putString("originId", result.getRequestId());
            createThumbnail(fileType, bundle, false);
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            Message msg = handler.obtainMessage(1);
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

    /**
     * Uploads an extra file under a caller-chosen key but keeps the original file's bundle, so a
     * failure or a later stage reports against the original upload's entries.
     */
    public final void putFile(UploadFileType type, final Bundle bundle, String localPath, String objectKey) {
        if (!new File(localPath).exists()) {
            Message msg = handler.obtainMessage(1);
            msg.setData(bundle);
            msg.sendToTarget();
            return;
        }
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, localPath);
        put.setCRC64(OSSRequest.CRC64Config.YES);
        currentTask = ossClient.asyncPutObject(put, new PutObjectCallback(type, bundle));
    }

    /**
     * Cancels only when a task exists and is neither finished nor already canceled; otherwise it
     * does nothing.
     */
    public void cancelTask() {
        if (currentTask != null && !currentTask.isCompleted() && !currentTask.isCanceled()) {
            currentTask.cancel();
        }
    }

    /**
     * Applies auto-orientation, 90% quality and a watermark, and writes the result back over the
     * same key, so the uploaded image is replaced. For a video key, the .png frame is processed
     * instead.
     */
    public final void createWatermark(final UploadFileType fileType, final Bundle bundle) {
        String objectKey = bundle.getString("objectKey");
        String bucketName1 = bucketName;
        if (objectKey != null && isVideoKey(objectKey)) {
            objectKey = objectKey.substring(0, objectKey.lastIndexOf(".")) + ".png";
        }
        ImagePersistRequest persist = new ImagePersistRequest(
                bucketName,
                objectKey, //待处理图片
                bucketName1,
                objectKey, //处理完成后文件名
                "image/auto-orient,1/quality,q_90/watermark,image_eXVla2UucG5nP3gtb3NzLXByb2Nlc3M9aW1hZ2UvcmVzaXplLFBfMjY,g_east,x_26,y_1");
        ossClient.asyncImagePersist(persist, new ImagePersistCallback(fileType, bundle));
    }

    /**
     * Ends the watermark stage: AVATAR finishes with success, and other types go on to blur.
     * originId is overwritten by this request's id.
     */
    public class ImagePersistCallback implements OSSCompletedCallback<ImagePersistRequest, ImagePersistResult> {
        public UploadFileType fileType;
        public Bundle bundle;

        public ImagePersistCallback(UploadFileType type, Bundle bundle) {
            this.fileType = type;
            this.bundle = bundle;
        }

        @Override
        public void onSuccess(ImagePersistRequest request, ImagePersistResult result) {
            bundle.putString("originId", result.getRequestId());
            switch (fileType) {
                case AVATAR:
                    Message msg = handler.obtainMessage(0);
                    msg.setData(bundle);
                    msg.sendToTarget();
                    break;
                default:
                    blurImage(bundle);
                    break;
            }
        }

        @Override
        public void onFailure(ImagePersistRequest request, ClientException clientException, ServiceException serviceException) {
            Message msg = handler.obtainMessage(1);
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

    /**
     * Writes a 400x400 fill-cropped copy under thumbnail/ plus the key. waterMark is only passed
     * on to ThumbnailCallback, which decides whether the watermark step follows.
     */
    public final void createThumbnail(final UploadFileType type, final Bundle bundle, boolean waterMark) {
        String objectKey = bundle.getString("objectKey");
        String bucketName1 = bucketName;
        if (objectKey != null && isVideoKey(objectKey)) {
            objectKey = objectKey.substring(0, objectKey.lastIndexOf(".")) + ".png";
        }
        ImagePersistRequest persist = new ImagePersistRequest(
                bucketName,
                objectKey, //待处理图片
                bucketName1,
                "thumbnail/" + objectKey, //处理完成后文件名
                "image/resize,m_fill,h_400,w_400");//将图片缩放为宽400像素，高400像素，缩放模式为等比缩放，多余部分裁剪掉。
        ossClient.asyncImagePersist(persist, new ThumbnailCallback(type, bundle, waterMark));
    }

    /**
     * Stores thumbnailId, then either runs the watermark step, whose callback handles the rest, or
     * itself finishes AVATAR and sends other types to blur.
     */
    public class ThumbnailCallback implements OSSCompletedCallback<ImagePersistRequest, ImagePersistResult> {
        public UploadFileType fileType;
        public Bundle bundle;
        public boolean useWatermark;

        public ThumbnailCallback(UploadFileType type, Bundle bundle, boolean useWatermark) {
            this.fileType = type;
            this.bundle = bundle;
            this.useWatermark = useWatermark;
        }

        @Override
        public void onSuccess(ImagePersistRequest request, ImagePersistResult result) {
            bundle.putString("thumbnailId", result.getRequestId());
            if (useWatermark) {
                createWatermark(fileType, bundle);
            } else {
                switch (fileType) {
                    case AVATAR:
                        Message msg = handler.obtainMessage(0);
                        msg.setData(bundle);
                        msg.sendToTarget();
                        break;
                    default:
                        blurImage(bundle);
                        break;
                }
            }
        }

        @Override
        public void onFailure(ImagePersistRequest request, ClientException clientException, ServiceException serviceException) {
            Message msg = handler.obtainMessage(1);
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

    /**
     * Writes a blurred, auto-oriented, 70% quality copy under blur/ plus the key; this is the last
     * processing step for every file type except AUDIO and AVATAR.
     */
    public final void blurImage(final Bundle bundle) {
        String objectKey = bundle.getString("objectKey");
        String bucketName1 = bucketName;
        if (objectKey != null && isVideoKey(objectKey)) {
            objectKey = objectKey.substring(0, objectKey.lastIndexOf(".")) + ".png";
        }
        ImagePersistRequest persist = new ImagePersistRequest(
                bucketName,
                objectKey, //待处理图片
                bucketName1,
                "blur/" + objectKey, //处理完成后文件名
                "image/auto-orient,1/quality,q_70/blur,r_45,s_25");
        ossClient.asyncImagePersist(persist, new BlurImageCallback(bundle));
    }

    /**
     * Records blurId and posts success; this is where the chain ends for every image other than
     * AVATAR.
     */
    public class BlurImageCallback implements OSSCompletedCallback<ImagePersistRequest, ImagePersistResult> {
        public Bundle bundle;

        public BlurImageCallback(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void onSuccess(ImagePersistRequest request, ImagePersistResult result) {
            bundle.putString("blurId", result.getRequestId());
            Message msg = handler.obtainMessage(0);
            msg.setData(bundle);
            msg.sendToTarget();
        }

        @Override
        public void onFailure(ImagePersistRequest request, ClientException clientException, ServiceException serviceException) {
            Message msg = handler.obtainMessage(1);
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

    /**
     * These static helpers only forward to the given uploader's instance methods.
     */
    public static UploadHandler getHandler(OssUploader uploader) {
        return uploader.handler;
    }

    public static void createThumbnailFrom(OssUploader uploader, UploadFileType fileType, Bundle bundle, boolean b) {
        uploader.createThumbnail(fileType, bundle, b);
    }

    public static void putFileFrom(OssUploader uploader, UploadFileType fileType, Bundle bundle, String filePath, String s) {
        uploader.putFile(fileType, bundle, filePath, s);
    }

    public static void createWatermarkFrom(OssUploader uploader, UploadFileType fileType, Bundle bundle) {
        uploader.createWatermark(fileType, bundle);
    }

    public static void blurImageFrom(OssUploader uploader, Bundle bundle) {
        uploader.blurImage(bundle);
    }

    private OssUploader getOuter() {
        return OssUploader.this;
    }

    /**
     * A case-insensitive suffix test; for example, CLIP.MP4 becomes clip.mp4 and matches. Callers
     * then cut at the last dot, which any match guarantees exists.
     */
    private static boolean isVideoKey(String key) {
        String lowerCase = key.toLowerCase();
        return lowerCase.endsWith(".mp4") || lowerCase.endsWith(".flv") || lowerCase.endsWith(".avi") || lowerCase.endsWith(".rmvb") || lowerCase.endsWith(".rm") || lowerCase.endsWith(".wmv");
    }

    /**
     * Starts a global config load through UserApi without waiting for it, so this uploader keeps a
     * null client and a later getInstance call builds a new one.
     */
    public final void requestConfig() {
        UserApi.getInstance().loadGlobalConfig();
    }

}
