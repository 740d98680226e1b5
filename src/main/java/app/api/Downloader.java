/*
 * Streams an HTTP response body into a .part file beside the target on an OkHttp worker thread,
 * then replaces the target with it. download starts the asynchronous call and save does the
 * copying and the rename. progress, complete and failed hop back to the main thread through one
 * Handler, where the current listener is read. Only one call is tracked per instance, and starting
 * a new download cancels the previous one.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file (the update apk) with OkHttp, reporting progress in percent, then the file or
 * the error, on the main thread. The file is written next to its target and renamed when complete,
 * so a broken download never leaves a half file under the target name.
 */
public class Downloader {

    /**
     * Listeners override onProgress and one name of each pair; both names are called.
     */
    public interface DownloadListener {
        /**
         * Called on the main thread with values from 0 to 100, only when the value changes, plus a
         * final 100 after the rename.
         */
        void onProgress(int percent);

        default void onDownloadSuccess(File file) {
        }

        default void onDownloadComplete(File file) {
        }

        default void onDownloadError(Throwable error) {
        }

        default void onDownloadFailed(Throwable error) {
        }
    }

    /**
     * One client is shared by all instances, so they also share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;
    private Call call;

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(String url, final File target) {
        if (call != null) {
            call.cancel();
        }
        Request request;
        // A malformed url is reported through the error callbacks instead of being thrown to the
        // caller.
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            failed(e);
            return;
        }
        call = CLIENT.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any failure while saving, including a non-success status, is reported once
                // through failed. The response is always closed to release its connection.
                try {
                    save(response, target);
                    complete(target);
                } catch (IOException e) {
                    failed(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void save(Response response, File target) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code());
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        // For example, target app.apk is written as app.apk.part. An interrupted copy leaves only
        // the part file, which the next download truncates.
        File part = new File(target.getPath() + ".part");
        // contentLength is -1 when the server sends no length, and then only the final 100 is
        // reported.
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // With total 2,000,000 and done 8,192, percent is 0. A post happens only when
                    // the integer percent changes, so there are at most about a hundred posts for
                    // any file size.
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress(percent);
                    }
                }
            }
        }
        // The old target is deleted first because File.renameTo can fail when the destination
        // exists.
        if (target.exists() && !target.delete()) {
            throw new IOException("Cannot replace " + target);
        }
        if (!part.renameTo(target)) {
            throw new IOException("Cannot write " + target);
        }
        progress(100);
    }

    private void progress(final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the Runnable runs, so a listener set or cleared in the
                // meantime decides who is told.
                if (listener != null) {
                    listener.onProgress(percent);
                }
            }
        });
    }

    private void complete(final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadSuccess(file);
                    listener.onDownloadComplete(file);
                }
            }
        });
    }

    private void failed(final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadError(error);
                    listener.onDownloadFailed(error);
                }
            }
        });
    }
}
