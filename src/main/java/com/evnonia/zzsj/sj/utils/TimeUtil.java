package com.evnonia.zzsj.sj.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers. Times from the server are Unix seconds; Date and the long results here are ms.
 */
public class TimeUtil {

    private static final String MINUTE = "yyyy-MM-dd HH:mm";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm", e.g. "2017-06-01 08:30".
     */
    public static String formatDate(long secs) {
        return formatDate(new Date(secs * 1000));
    }

    public static String formatDate(Date date) {
        return format(MINUTE, date);
    }

    /**
     * Year, month and day only: "yyyy-MM-dd".
     */
    public static String formatDay(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /**
     * A trip's start time: month, day and time, e.g. "06月01日 08:30".
     */
    public static String formatStartTime(long secs) {
        return format("MM月dd日 HH:mm", new Date(secs * 1000));
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" (any ":ss" after it is ignored) to ms; 0 if the text is no date.
     */
    public static long getStringToDate(String time) {
        try {
            return new SimpleDateFormat(MINUTE).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * Time left until secs, e.g. "1天2小时5分钟后", or "时间已过" once it has passed.
     */
    public static String getDuring(long secs) {
        long left = secs - System.currentTimeMillis() / 1000;
        if (left <= 0) {
            return "时间已过";
        }
        long minutes = (left + 59) / 60;
        String text = minutes % 60 + "分钟后";
        if (minutes >= 60) {
            text = minutes / 60 % 24 + "小时" + text;
        }
        if (minutes >= 60 * 24) {
            text = minutes / (60 * 24) + "天" + text;
        }
        return text;
    }

    /**
     * How long ago secs was: "刚刚", "N分钟前", "N小时前", "N天前", and the date after 30 days.
     */
    public static String convertTimeToFormat(long secs) {
        long ago = System.currentTimeMillis() / 1000 - secs;
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 3600) {
            return ago / 60 + "分钟前";
        } else if (ago < 3600 * 24) {
            return ago / 3600 + "小时前";
        } else if (ago < 3600 * 24 * 30) {
            return ago / (3600 * 24) + "天前";
        }
        return formatDay(new Date(secs * 1000));
    }
}
