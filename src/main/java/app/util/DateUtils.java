package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateUtils {
    /***
     * description:年月日 转时间戳
     */
    public static String dateToTimestamp(String param) {//把时间转为时间戳
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String timeStamp = "";
        if (!"".equals(param)){
            try {
                // For example, "1970-01-02" in a UTC zone gives "86400".
                timeStamp =  String.valueOf(format.parse(param).getTime() / 1000);
            } catch (Exception e) {
                System.out.println("参数为空！");
            }
        } else {
            timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        }
        return timeStamp;
    }
    /***
     * description:获取当前年份
     */
    public static int getCurrentYear(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }
    /***
     * description:获取当前月份
     */
    public static int getCurrentMonth(){
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12.
        return (calendar.get(Calendar.MONTH) + 1);
    }
    /***
     * description:获取当前日期
     */
    public static int getCurrentDay(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DATE);
    }
    /***
     *
     * 获取当前星期
     */
    public static String getTodayWeekday(){
        Calendar c = Calendar.getInstance();
        // Uses the fixed GMT+8 zone, unlike the other getters here, which use the device zone.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        // Calendar.DAY_OF_WEEK counts Sunday as 1, so "1" maps to Sunday's label and "7" to
        // Saturday's.
        switch (mWay){
            case "1":
                mWay = "周日";
                break;
            case "2":
                mWay = "周一";
                break;
            case "3":
                mWay = "周二";
                break;
            case "4":
                mWay = "周三";
                break;
            case "5":
                mWay = "周四";
                break;
            case "6":
                mWay = "周五";
                break;
            case "7":
                mWay = "周六";
                break;
        }
        return mWay;
    }
    /**
     * 获取对应得周
     */
    public static String getWeekdayName(int index){
        String mWay = "" + index;
        switch (mWay){
            case "1":
                mWay = "周一";
                break;
            case "2":
                mWay = "周二";
                break;
            case "3":
                mWay = "周三";
                break;
            case "4":
                mWay = "周四";
                break;
            case "5":
                mWay = "周五";
                break;
            case "6":
                mWay = "周六";
                break;
            case "7":
                mWay = "周日";
                break;
        }
        return mWay;
    }
    /***
     * description:时间戳转 年月日
     */
    public static String timestampToChineseDate(Integer timestamp){
        // A null timestamp is treated as 0, the epoch start. The text is formatted in the device
        // time zone.
        if (timestamp == null){
            timestamp = 0;
        }
        // The cast to long happens before multiplying, so 1700000000 × 1000 does not overflow int.
        long time = (long)timestamp * 1000L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String data = null;
        try {
            // The format, parse, format round trip gives the same text as a single format. The
            // result is null only if the parse throws.
            data = sdf.format(sdf.parse(sdf.format(time)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }
}
