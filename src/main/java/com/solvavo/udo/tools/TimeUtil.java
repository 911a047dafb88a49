/*
 * Formats and parses local date-time strings for display, building a new SimpleDateFormat on every
 * call so each uses the default locale and time zone and no formatter is shared between threads.
 * String inputs are expected as "yyyy-MM-dd HH:mm:ss" and go through getTime, which yields 0 when
 * parsing fails; long-based methods treat 0 as absent and produce "" or -1. The day-relative
 * methods compare against today's local midnight via getSpanDays to choose between today,
 * tomorrow, the day after tomorrow and a full month-day label.
 */
package com.solvavo.udo.tools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * 生成最后一次更新时间
     */
    public static String getLastUpdateTime() {
        String date;
        // No year in the pattern, e.g. 06-01 15:57.
        date = new SimpleDateFormat("MM-dd HH:mm").format(new Date(System
                .currentTimeMillis()));
        return date;
    }

    /**
     * 得到指定时间的小时
     *
     * @return -1表示出错
     */
    public static int getHour(String time) {
        int data = -1;
        if (!TextUtils.isEmpty(time)) {
            // If the text cannot be parsed, getTime returns 0 and the hour of that epoch instant
            // in the default zone is returned; -1 comes only from a null or empty argument. For
            // "2007-06-01 15:57:56" the result is 15.
            long datetime = TimeUtil.getTime(time);
            String hh = new SimpleDateFormat("HH").format(new Date(datetime));
            if (!TextUtils.isEmpty(hh)) {
                data = Integer.parseInt(hh);
            }
        }
        return data;
    }

    /**
     * xx点xx分
     */
    public static String getHourMini(String time) {
        String data = "";
        if (!TextUtils.isEmpty(time)) {
            long datetime = TimeUtil.getTime(time);

            String hh = new SimpleDateFormat("HH").format(new Date(datetime));
            String mm = new SimpleDateFormat("mm").format(new Date(datetime));
            if (!TextUtils.isEmpty(hh) && !TextUtils.isEmpty(mm)) {
                // For "2007-06-01 15:57:56" this gives 15点57分.
                data = hh + "点" + mm + "分";
            }
        }
        return data;
    }

    public static String getDate(long time) {
        String date = "";
        if (time != 0) {
            date = new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
        }

        return date;
    }

    public static String getMonthDayHour(long time) {
        String date = "";
        if (time == 0) {
            return date;
        }
        // Today's local midnight, found by formatting the current date as yyyy-MM-dd, appending a
        // zero time and parsing it back.
        long begin = getTime(getFullDate(System.currentTimeMillis()) + " 00:00:00");
        // Whole days from that midnight, rounded down: a time tomorrow at 09:00 is 33 hours later,
        // so span is 1 and the 明天 pattern is used; any earlier time gives a negative span and
        // falls to the month-day form.
        long span = getSpanDays(begin, time);
        if (span == 0) {
            date = new SimpleDateFormat("今天HH点").format(new Date(time));
        } else if (span == 1) {
            date = new SimpleDateFormat("明天HH点").format(new Date(time));
        } else if (span == 2) {
            date = new SimpleDateFormat("后天HH点").format(new Date(time));
        } else {
            date = new SimpleDateFormat("MM月dd日HH点").format(new Date(time));
        }
        return date;
    }

    public static String getMonthDayHour(String time) {
        String date = "";
        if (TextUtils.isEmpty(time)) {
            return date;
        }
        // An unparseable string gives 0, which makes getSpanDays return -1, so the month-day
        // branch formats the epoch instant.
        long orgtime = getTime(time);
        long begin = getTime(getFullDate(System.currentTimeMillis()) + " 00:00:00");
        long span = getSpanDays(begin, orgtime);
        if (span == 0) {
            date = new SimpleDateFormat("今天HH点").format(new Date(orgtime));
        } else if (span == 1) {
            date = new SimpleDateFormat("明天HH点").format(new Date(orgtime));
        } else if (span == 2) {
            date = new SimpleDateFormat("后天HH点").format(new Date(orgtime));
        } else {
            date = new SimpleDateFormat("MM月dd日HH点").format(new Date(orgtime));
        }
        return date;
    }

    /**
     * Same day selection as getMonthDayHour(String), with minutes added to each pattern.
     */
    public static String getMonthDayHourMini(String time) {
        String date = "";
        if (TextUtils.isEmpty(time)) {
            return date;
        }
        long orgtime = getTime(time);
        long begin = getTime(getFullDate(System.currentTimeMillis()) + " 00:00:00");
        long span = getSpanDays(begin, orgtime);
        if (span == 0) {
            date = new SimpleDateFormat("今天HH点mm分")
                    .format(new Date(orgtime));
        } else if (span == 1) {
            date = new SimpleDateFormat("明天HH点mm分")
                    .format(new Date(orgtime));
        } else if (span == 2) {
            date = new SimpleDateFormat("后天HH点mm分")
                    .format(new Date(orgtime));
        } else {
            date = new SimpleDateFormat("MM月dd日HH点mm分")
                    .format(new Date(orgtime));
        }
        return date;
    }

    public static long getSpanMinutes(String strBegin, String strEnd) {
        long spanMinute = -1;
        long beginTime = 0;
        long endTime = 0;
        if (!TextUtils.isEmpty(strBegin) && !TextUtils.isEmpty(strEnd)) {
            beginTime = TimeUtil.getTime(strBegin);
            endTime = TimeUtil.getTime(strEnd);
            // Integer division truncates toward zero: 10:00:00 to 10:01:59 is 119000 ms, giving 1.
            // An end before the begin gives a negative count, so a real span of -1 cannot be told
            // apart from the missing-input result.
            spanMinute = (endTime - beginTime) / 1000 / 60;
        }
        return spanMinute;
    }

    public static long getSpanMinutes(long timeBegin, long timeEnd) {
        long spanMinute = -1;
        if (timeBegin != 0 && timeEnd != 0) {
            spanMinute = (timeEnd - timeBegin) / 1000 / 60;
        }
        return spanMinute;
    }

    public static long getSpanDays(long timeBegin, long timeEnd) {
        long spanMinute = -1;
        if (timeBegin != 0 && timeEnd != 0) {
            // floorDiv rounds toward negative infinity, so a time one hour before begin gives -1
            // rather than 0; the divisor 86,400,000 fits in an int.
            spanMinute = Math.floorDiv(timeEnd - timeBegin, 1000 * 60 * 60 * 24);
        }
        return spanMinute;
    }

    public static String getFullDateTime(long time) {
        String date = "";
        if (time != 0) {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
                    time));
        }

        return date;
    }

    public static String getFullDate(long time) {
        String date = "";
        if (time != 0) {
            date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        }

        return date;
    }

    public static String getFullDateHourMini(long time) {
        String date = "";
        if (time != 0) {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(
                    time));
        }

        return date;
    }

    public static String getFullDateHour(long time) {
        String date = "";
        if (time != 0) {
            date = new SimpleDateFormat("yyyy-MM-dd HH").format(new Date(time));
        }

        return date;
    }

    /**
     * 把一个表示日期的字符串转换为毫秒数 yyyy-MM-dd HH:mm:ss
     *
     * @param dateString 输入的日期字符串，如："2007-06-01 15:57:56"
     * @return long 日期毫秒数，解析失败返回0
     */

    public static long getTime(String dateString) {
        long time = 0;
        // Parsing is lenient by default, so out-of-range fields such as month 13 roll over instead
        // of failing, and text after the seconds field is ignored.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = df.parse(dateString);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 把分钟数转换为显示文本，如：x小时 x分钟
     */
    public static String getMiniShow(int iMinutes) {
        String showTime = "";
        // Example: 125 gives 2小时 5分钟, 120 gives 2小时 and 45 gives 45分钟; negative values take the
        // minutes branch unchanged.
        if (iMinutes >= 60) {
            int h = iMinutes / 60;// 小时
            int m = iMinutes % 60;// 小时余下的分钟
            if (m > 0) {
                showTime += h + "小时 " + m + "分钟";
            } else {
                showTime += h + "小时";
            }
        } else {
            showTime += iMinutes + "分钟";
        }
        return showTime;
    }

}
