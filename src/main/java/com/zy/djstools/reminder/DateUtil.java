/*
 * Converts between calendar dates held as int arrays {year, month 1-12, day} and millisecond
 * timestamps in the device's default time zone. It also splits a signed millisecond difference
 * into days, hours, minutes and seconds. millisUntil feeds splitDuration, and durationUntil and
 * daysUntil build on both. toMillis and splitDate convert in opposite directions between a date
 * array and a midnight timestamp.
 */
package com.zy.djstools.reminder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 某一天零点的时间戳（毫秒）
     */
    public static Long toMillis(int[] date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, date[0]);
        // Calendar months run 0-11, so the 1-based month in date[1] is shifted down; the time
        // fields are then cleared to give local midnight.
        int month = date[1] - 1;
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, date[2]);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 现在与某一天的时间差
     */
    public static long millisUntil(int[] date) {
        int year = date[0];
        int month = date[1] - 1;
        int day = date[2];

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long futureMillis = calendar.getTimeInMillis();
        // Positive while that day's midnight is still ahead; once it passes, even on the day
        // itself, the result turns negative.
        return futureMillis - System.currentTimeMillis();
    }

    /**
     * 当前时间的返回数组
     */
    public static int[] currentDateTime() {
        int[] dateCache = new int[6];
        Calendar calendar = Calendar.getInstance();
        dateCache[0] = calendar.get(Calendar.YEAR);
        dateCache[1] = calendar.get(Calendar.MONTH) + 1; // ranges from 0 to 11 in Calendar
        dateCache[2] = calendar.get(Calendar.DATE);
        dateCache[3] = calendar.get(Calendar.HOUR_OF_DAY);
        dateCache[4] = calendar.get(Calendar.MINUTE);
        dateCache[5] = calendar.get(Calendar.SECOND);
        return dateCache;
    }

    /**
     * 当前时间（毫秒）
     */
    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 距离某一天的时间
     * note  带正负
     */
    public static int[] durationUntil(int[] date) {
        return splitDuration(millisUntil(date));
    }

    /**
     * 距离某一天还有多少天
     * note 带正负
     */
    public static int daysUntil(int[] date) {
        long until = millisUntil(date);
        int[] untilArray = splitDuration(until);
        // 如果还有多少小时，就算一天
        if (untilArray[1] > 0) {
            untilArray[0] += 1;
        }
        return untilArray[0];
    }

    /**
     * 时间差拆分为天、时、分、秒
     * note  带正负
     *
     * @param duration 毫秒
     */
    public static int[] splitDuration(long duration) {
        // sliptFlag为1，正数
        // sliptFlag为-1，负数
        int sliptFlag = (int) (duration / Math.abs(duration));
        duration = Math.abs(duration);
        int[] splitDuration = new int[4];
        // Each unit is taken from the absolute value and multiplied back by the sign, e.g.
        // 90061000 ms gives {1, 1, 1, 1} and -90061000 gives {-1, -1, -1, -1}.
        splitDuration[0] = ((int) (duration / 86400000L)) * sliptFlag;
        splitDuration[1] = ((int) (duration % 86400000L)) / 3600000 * sliptFlag;
        long left = duration % 3600000L;
        splitDuration[2] = ((int) left) / 60000 * sliptFlag;
        splitDuration[3] = ((int) (left % 60000L)) / 1000 * sliptFlag;
        return splitDuration;
    }

    /**
     * 时间戳解析 转为年月日
     */
    public static int[] splitDate(Long mRecordTime) {
        int[] presentDate = new int[3];
        // A zero timestamp yields {0, 0, 0} without formatting.
        if (mRecordTime == 0) {
            return presentDate;
        }
        Date date = new Date(mRecordTime);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("MM", Locale.getDefault());
        SimpleDateFormat format3 = new SimpleDateFormat("dd", Locale.getDefault());
        // Each field is formatted separately and parsed back, so the month comes out 1-12, the
        // form toMillis expects.
        presentDate[0] = Integer.parseInt(format1.format(date));
        presentDate[1] = Integer.parseInt(format2.format(date));
        presentDate[2] = Integer.parseInt(format3.format(date));
        return presentDate;
    }
}
