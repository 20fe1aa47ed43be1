/*
 * Converts between Unix seconds and date text, building a fresh SimpleDateFormat on each call so
 * no formatter is shared between callers.
 */
package com.example.yingyan.trackutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers for the track and record screens. Times are in the device's time zone.
 */
public class DateUtils {

    /**
     * Unix seconds of a time written as "2016年3月5日23时59分59秒", as a decimal string.
     */
    public static String toTimestamp(String time) {
        try {
            // Single-letter fields also read two digits, so "03月" and "3月" both parse; the
            // division drops milliseconds.
            return String.valueOf(new SimpleDateFormat("yyyy年M月d日H时m分s秒").parse(time).getTime() / 1000);
        } catch (ParseException e) {
            // Text that does not match the pattern becomes an unchecked exception whose message is
            // the text itself.
            throw new IllegalArgumentException(time, e);
        }
    }

    /**
     * Unix seconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTime(int seconds) {
        // 1000L keeps the product in long; an int product would overflow past 2147483 seconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Splits a date such as "2016-03-05" at the separator into {2016, 3, 5}.
     */
    public static int[] splitDate(String date, String separator) {
        // split takes a regular expression, and "-" matches literally; each part is trimmed and
        // parsed, so an empty or non-numeric part throws NumberFormatException.
        String[] parts = date.split(separator);
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            numbers[i] = Integer.parseInt(parts[i].trim());
        }
        return numbers;
    }
}
