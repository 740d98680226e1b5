/*
 * Runs work on an AsyncTask and passes the outcome to one ResultCallback. onPostExecute hands over
 * the result. Cancelling calls onTaskCancelled instead and then drops the callback.
 */
package app.chat.media;

import android.os.AsyncTask;

/**
 * 异步任务回调
 *
 */

public abstract class CallbackAsyncTask<Params, Result> extends AsyncTask<Params, Void, Result> {

    public ResultCallback<Result> callback;

    public CallbackAsyncTask(ResultCallback<Result> callback) {
        this.callback = callback;
    }

    public final void cancelTask() {
        // A finished task is left alone; otherwise cancel(true) may interrupt the worker thread.
        if (getStatus() != Status.FINISHED) {
            cancel(true);
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        if (callback != null) {
            callback.onTaskCancelled();
        }
        callback = null;
    }

    @Override
    public final void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onTaskResult(result);
        }
    }

    public interface ResultCallback<T> {
        void onTaskCancelled();
        void onTaskResult(T result);
    }
}
