/*
 * Counts image cache hits and misses and keeps totals and averages of download, original-bitmap
 * and transformed-bitmap sizes for a Picasso cache. The dispatch methods only post a message to a
 * handler on a dedicated HandlerThread. StatsHandler turns each known message into one record
 * call, so the counters are updated on that thread in posting order. createSnapshot copies the
 * counters, the cache's size and maximum size, and the current time into a data object. shutdown
 * quits the thread, after which posted messages are no longer handled.
 */
package app.stats;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.o8o0_2;
import com.squareup.picasso.Cache;

public class Stats {
  /**
   * Read only by createSnapshot, for the current and maximum size.
   */
  public final Cache cache;
  public final Handler statsHandler;
  public final HandlerThread statsThread;

  /**
   * Updated by the record methods, which StatsHandler calls on the stats thread.
   */
  public long cacheHits;
  public long cacheMisses;
  public int downloadCount;
  public long totalDownloadSize;
  public long averageDownloadSize;
  public int originalBitmapCount;
  public long totalOriginalBitmapSize;
  public long averageOriginalBitmapSize;
  public int transformedBitmapCount;
  public long totalTransformedBitmapSize;
  public long averageTransformedBitmapSize;

  public Stats(Cache cache) {
    this.cache = cache;
    // The thread must be started before getLooper, which returns null for a thread that is not
    // alive.
    this.statsThread = new HandlerThread("Picasso-Stats", 10);
    this.statsThread.start();
    o8o0_2.〇00oOOo(this.statsThread.getLooper());
    // Bound to the stats thread's looper, so handleMessage and the record methods it calls run
    // there, not on the caller's thread.
    this.statsHandler = new Stats.StatsHandler(this.statsThread.getLooper(), this);
  }

  public void dispatchCacheHit() {
    // The message codes 0 to 4 used by the dispatch methods must match the cases in
    // StatsHandler.handleMessage.
    this.statsHandler.sendEmptyMessage(0);
  }

  public void dispatchCacheMiss() {
    this.statsHandler.sendEmptyMessage(1);
  }

  public void dispatchOriginalBitmap(Bitmap bitmap) {
    this.sendBitmapMessage(bitmap, 2);
  }

  public void dispatchTransformedBitmap(Bitmap bitmap) {
    this.sendBitmapMessage(bitmap, 3);
  }

  public void dispatchDownload(long size) {
    // The size travels boxed as a Long in obj because arg1 and arg2 hold only ints; handleMessage
    // casts it back.
    this.statsHandler.sendMessage(this.statsHandler.obtainMessage(4, size));
  }

  public data createSnapshot() {
    // Messages still queued on the stats thread are not yet counted in the snapshot.
    return new data(this.cache.maxSize(), this.cache.size(), this.cacheHits, this.cacheMisses, this.totalDownloadSize, this.totalOriginalBitmapSize, this.totalTransformedBitmapSize, this.averageDownloadSize, this.averageOriginalBitmapSize, this.averageTransformedBitmapSize, this.downloadCount, this.originalBitmapCount, this.transformedBitmapCount, System.currentTimeMillis());
  }

  public final void sendBitmapMessage(Bitmap bitmap, int i) {
    // The size is computed on the caller's thread by o8o0_2.OO〇8 and carried in arg1; arg2 is
    // unused.
    int bitmapBytes = o8o0_2.OO〇8(bitmap);
    Handler handler = this.statsHandler;
    handler.sendMessage(handler.obtainMessage(i, bitmapBytes, 0));
  }

  public void performCacheHit() {
    ++this.cacheHits;
  }

  public void recordCacheMiss() {
    ++this.cacheMisses;
  }

  public void recordDownload(Long size) {
    ++this.downloadCount;
    // The compound assignment updates the total and yields the new value for the average; e.g.
    // downloads of 100 and 201 give total 301, count 2, average 150.
    long sizeLong = this.totalDownloadSize += size;
    this.averageDownloadSize = Stats.calculateAverage(this.downloadCount, sizeLong);
  }

  public void recordOriginalBitmap(long size) {
    ++this.originalBitmapCount;
    long sizeLong = this.totalOriginalBitmapSize += size;
    this.averageOriginalBitmapSize = Stats.calculateAverage(this.originalBitmapCount, sizeLong);
  }

  public void recordTransformedBitmap(long size) {
    ++this.transformedBitmapCount;
    long sizeLong = this.totalTransformedBitmapSize += size;
    this.averageTransformedBitmapSize = Stats.calculateAverage(this.transformedBitmapCount, sizeLong);
  }

  public void shutdown() {
    this.statsThread.quit();
  }

  public static long calculateAverage(int count, long totalSize) {
    // Integer division truncates. count is at least one here because each record method increments
    // its count before calling this.
    return totalSize / count;
  }

  public static class StatsHandler extends Handler {
    public final Stats stats;

    public StatsHandler(Looper looper, Stats stats) {
      super(looper);
      this.stats = stats;
    }

    @Override
    public void handleMessage(Message msg) {
      // Codes: 0 hit, 1 miss, 2 original bitmap, 3 transformed bitmap, 4 download.
      switch ((msg.what)) {
        case 0:
          this.stats.performCacheHit();
          break;
        case 1:
          this.stats.recordCacheMiss();
          break;
        case 2:
          this.stats.recordOriginalBitmap(msg.arg1);
          break;
        case 3:
          this.stats.recordTransformedBitmap(msg.arg1);
          break;
        case 4:
          this.stats.recordDownload((Long) msg.obj);
          break;
        default:
          // An unknown code is thrown as an AssertionError from a Runnable posted to
          // Picasso.HANDLER, so it surfaces on that handler's thread instead of the stats thread.
          Picasso.HANDLER.post(new Runnable() {
            @Override
            public void run() {
              throw new AssertionError("Unhandled stats message." + msg.what);
            }
          });
      }

    }
  }
}
