/*
 * Seconds are scaled to milliseconds for Date, so 60 becomes 60000, and the result is formatted in
 * the device's default time zone and locale.
 */
package com.obrerix.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class TimeUtils {
    /**
     * @param time    Unix 时间戳，单位秒（后台的 end_time 就是秒）
     * @param pattern 例如 "yyyy-MM-dd HH:mm"
     */
    public static String timeFormat(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time * 1000));
    }
}
