/*
 * Reports the device's manufacturer, OS release, model and brand as a JSON object, and converts dp
 * sizes to pixels.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    /**
     * 获取对应手机硬件信息
     */
    public static JSONObject getDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        // Each put has its own try, so a failure on one key does not drop the others.
        try {
            jsonObject.put("vendor",Build.MANUFACTURER.toLowerCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("system_version",Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("system_model",Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("device_brand",Build.BRAND);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 将dp单位的尺寸转换成像素单位的尺寸
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

}
