/*
 * Converts between dates and Unix timestamps and formats times for display in Chinese: weekday
 * names, durations, relative post times, chat times and day labels. Timestamps may come in seconds
 * or milliseconds; toMillis tells them apart by size before each formatting path. Relative labels
 * compare against the current time in the device's default zone through isSameDay and isSameYear.
 * getTodayWeekday alone uses a fixed GMT+8 zone.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /***
     * description:年月日 转时间戳
     */
    public static String dateToTimestamp(String param) {//把时间转为时间戳
        // The date is parsed as midnight in the device's default time zone, and the result is
        // whole seconds as a string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String timeStamp = "";
        // An empty string gives the current time; a null or unparsable date is caught and returns
        // "".
        if (!"".equals(param)){
            try {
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
        // Calendar.MONTH counts from 0, so January gives 1.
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
        // Fixing the zone gives the weekday in GMT+8, whatever the device's zone is.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), matched here as strings.
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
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
        // Here 1 is Monday and 7 is Sunday, unlike Calendar; any other index comes back as its
        // number, e.g. 0 gives "0".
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
        // null is treated as 0, so the epoch date is returned.
        if (timestamp == null){
            timestamp = 0;
        }
        // Widening before multiplying avoids int overflow: 1600000000 * 1000 does not fit in an
        // int.
        long time = (long)timestamp * 1000L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String data = null;
        try {
            // Formatting, parsing and formatting again yields the same string; a ParseException
            // leaves the result null.
            data = sdf.format(sdf.parse(sdf.format(time)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }
    /**
     * Values below this are taken as seconds, larger ones as milliseconds (1e11 ms is in 1973,
     * 1e11 s in the year 5138).
     */
    private static final long SECONDS_LIMIT = 100000000000L;
    /**
     * An int above this (about three years in seconds) is a timestamp in seconds, not a duration.
     */
    private static final int DURATION_LIMIT = 100000000;

    private static long toMillis(long time) {
        // e.g. 1700000000 becomes 1700000000000, while 1700000000000 is returned unchanged.
        return time < SECONDS_LIMIT ? time * 1000L : time;
    }

    /**
     * Seconds as "mm:ss", e.g. 65 gives "01:05"; an hour or more gives "h:mm:ss".
     */
    public static String formatDuration(int seconds) {
        // Negative input is clamped, so it shows "00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // e.g. 3725 gives 1, 2 and 5, shown as "1:02:05" with the hour unpadded.
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINESE, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINESE, "%02d:%02d", minutes, secs);
    }

    public static String formatSeconds(int seconds) {
        return formatDuration(seconds);
    }

    /**
     * A duration in seconds as "mm:ss"; an int as large as a timestamp is formatted as time.
     */
    public static String formatTime(int seconds) {
        if (seconds > DURATION_LIMIT) {
            // The cast selects the long overload; without it the call would recurse into this
            // method.
            return formatTime((long) seconds);
        }
        return formatDuration(seconds);
    }

    /**
     * Publish time of a post (seconds or milliseconds): "刚刚", "5分钟前", "3小时前", "昨天 08:30",
     * "12-24", or "2019-12-24" in an earlier year.
     */
    public static String formatTime(long time) {
        long millis = toMillis(time);
        long diff = System.currentTimeMillis() - millis;
        // Checks run in order: under a minute, under an hour, then the same calendar day. So 30
        // minutes ago, before midnight, still shows "30分钟前". A future time has a negative diff,
        // skips all three and is shown as a day with its time.
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff >= 0 && isSameDay(millis, System.currentTimeMillis())) {
            // Hours truncate: 90 minutes ago today gives "1小时前".
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return formatDay(millis, true);
    }

    public static String format(long time) {
        return formatTime(time);
    }

    /**
     * Time of a chat: "08:30" today, "昨天", "12-24", or "2019-12-24"; withTime adds the clock
     * time to the day.
     */
    public static String formatTime(long time, boolean withTime) {
        long millis = toMillis(time);
        // Today shows only the clock time, whatever withTime is.
        if (isSameDay(millis, System.currentTimeMillis())) {
            return new SimpleDateFormat("HH:mm", Locale.CHINESE).format(millis);
        }
        return formatDay(millis, withTime);
    }

    /**
     * A date in seconds as "12月24日", with the year when it is not this year; null gives "".
     */
    public static String formatDate(Integer time) {
        if (time == null) {
            return "";
        }
        // An int is always below SECONDS_LIMIT, so it is always treated as seconds.
        long millis = toMillis(time);
        String pattern = isSameYear(millis, System.currentTimeMillis()) ? "MM月dd日" : "yyyy年MM月dd日";
        return new SimpleDateFormat(pattern, Locale.CHINESE).format(millis);
    }

    private static String formatDay(long millis, boolean withTime) {
        String time = withTime ? " " + new SimpleDateFormat("HH:mm", Locale.CHINESE).format(millis) : "";
        // Yesterday is the calendar day of the current time minus 24 hours.
        if (isSameDay(millis, System.currentTimeMillis() - 24 * 60 * 60 * 1000L)) {
            return "昨天" + time;
        }
        String pattern = isSameYear(millis, System.currentTimeMillis()) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINESE).format(millis) + time;
    }

    private static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        // Compared in the default zone; the year check keeps the same day of year in different
        // years apart.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }
}
