/*
 * Rejects repeated clicks using static state, so the last accepted id and time are shared by every
 * caller in the process.
 */
package app.util;

import android.util.Log;

public class ClickFilter {
   public static int lastClickId = -1;
   public static long lastClickTime = 0;
   public static long intervalMillis = 1000L;

   public static boolean isFastDoubleClick(int btnId, long mills) {
      long timeD = System.currentTimeMillis();
      long lastTime = lastClickTime;

      // Only the same id within the window is rejected. A rejected click does not move
      // lastClickTime: with id 5 at 0 ms, 600 is rejected and 1100 accepted. lastTime > 0 lets the
      // very first click through.
      if ((lastClickId == btnId) && ( (lastTime > 0) && timeD - lastTime < mills)) {
         Log.d("isFastDoubleClick", "短时间内按钮多次触发");
         return true;
      }else{
         lastClickTime = timeD;
         lastClickId = btnId;
         return false;
      }
   }

   public static boolean isFastDoubleClick() {
      return ClickFilter.isFastDoubleClick(-1, intervalMillis);
   }

   /**
    * The same id again within intervalMillis of the last accepted click.
    */
   public static boolean isFastClick(int btnId) {
      return isFastDoubleClick(btnId, intervalMillis);
   }
}
