/*
 * Tallies one upload batch on the main looper. setTotal must be called before a batch starts,
 * since it resets the count, the failures, the collected images and the per-key progress. Each
 * success or failure message goes through finishOne, which marks that key at 100. Once successes
 * plus failures reach total, finishOne hands the listener a copy of the images. Progress messages
 * report the average percentage over the whole batch.
 */
package app.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyteren.jy.bean.OSSImageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects OssUploader's results on the main thread: message 0 is a file uploaded, 1 a file that
 * failed, 4 a file's progress. Once every file of the batch has answered, the listener gets the
 * uploaded images and the number that failed.
 */
public class UploadHandler extends Handler {

    public ImageListCallback listener;
    /**
     * total starts at 1, so a handler used without setTotal completes after a single answer.
     */
    public int total = 1;
    public int failed;
    public final List<OSSImageBean> images = new ArrayList<>();
    /**
     * Progress is keyed by object key, so repeated messages for one file replace each other
     * instead of adding up.
     */
    public final Map<String, Integer> progress = new HashMap<>();

    public UploadHandler() {
        super(Looper.getMainLooper());
    }

    public void setListener(ImageListCallback listener) {
        this.listener = listener;
    }

    public void setTotal(int total) {
        this.total = total;
        this.failed = 0;
        images.clear();
        progress.clear();
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case 0:
                OSSImageBean image = new OSSImageBean();
                image.setUrl(data.getString("objectKey"));
                image.setPath(data.getString("localPath"));
                image.setOriginId(data.getString("originId"));
                image.setThumbnailId(data.getString("thumbnailId"));
                image.setBlurId(data.getString("blurId"));
                images.add(image);
                finishOne(data);
                break;
            case 1:
                failed++;
                finishOne(data);
                break;
            case 4:
                progress.put(data.getString("objectKey"), data.getInt("progress"));
                if (listener != null) {
                    int sum = 0;
                    for (int value : progress.values()) {
                        sum += value;
                    }
                    // Averages over the whole batch, and files not yet heard from count as 0.
                    // Example: with total 4 and progress 100, 50 and 0 reported, the sum 150 gives
                    // 37 after integer division. Math.max keeps a total of 0 from dividing by
                    // zero.
                    listener.onProgress(sum / Math.max(total, 1));
                }
                break;
            default:
                break;
        }
    }

    public void finishOne(Bundle data) {
        progress.put(data.getString("objectKey"), 100);
        if (images.size() + failed >= total && listener != null) {
            // The listener gets a copy, so later messages that add to images do not change the
            // list it holds.
            listener.onImagesReady(new ArrayList<>(images), failed);
        }
    }
}
