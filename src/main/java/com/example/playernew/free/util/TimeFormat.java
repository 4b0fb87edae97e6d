package com.example.playernew.free.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormat {

    /**
     * Millis as "m:ss", or "h:mm:ss" from one hour on: 65000 gives "1:05", 3725000 "1:02:05".
     */
    public static String durationFormat(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        seconds %= 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * Parses time (a UTC time such as the API's "2020-01-02T03:04:05Z") with pattern. Text after
     * the pattern, such as "Z" or ".000Z", is ignored.
     */
    public static long timeToMills(String time, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(time).getTime();
    }
}
