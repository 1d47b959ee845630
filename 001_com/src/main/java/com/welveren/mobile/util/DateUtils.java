/*
 * Time helpers: they check timestamps against a daily 07:00 cutoff and fixed day periods, convert
 * between yyyyMMddHHmmss strings and dates, and build Chinese time labels for messages. Most
 * methods read the current time on each call and build Calendars in the default time zone.
 * isRapidRepeat keeps the last accepted call time in a static field shared by every caller.
 */
package com.welveren.mobile.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
   /**
    * Time in ms of the last isRapidRepeat call that was not treated as a repeat; 0 until the first
    * such call, so the first call is always accepted.
    */
   private static long lastClickTime = 0L;

   /**
    * Returns true when time falls after the most recent 07:00 that has passed and lies within 24 h
    * of now. Example: at 06:00, a time of 08:00 the day before is 22 h old and after yesterday's
    * 07:00, so true; at 10:00, today's 06:30 is before today's 07:00, so false.
    */
   public static boolean isAfterDailyCutoff(long time) {
      boolean result = true;
      Calendar timeCalendar = Calendar.getInstance();
      timeCalendar.setTimeInMillis(time);
      Calendar now = Calendar.getInstance();
      now.setTime(new Date(System.currentTimeMillis()));
      SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");

      try {
         String monthText;
         String dayText;
         // MONTH is 0-based, hence +1. Month and day are zero-padded to build yyyyMMdd.
         int month = now.get(Calendar.MONTH) + 1;
         if (month < 10) {
            monthText = "0" + month;
         } else {
            monthText = "" + month;
         }

         int day = now.get(Calendar.DAY_OF_MONTH);
         if (day < 10) {
            dayText = "0" + day;
         } else {
            dayText = "" + day;
         }

         // The parsed Date is discarded; what matters is that parsing sets the format's internal
         // calendar, which is read below.
         format.parse(now.get(Calendar.YEAR) + monthText + dayText + "070000");
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }

      // the format's calendar now holds today's 07:00
      Calendar cutoff = format.getCalendar();
      // Anything 24 h or more away from now, past or future, is rejected before the cutoff checks.
      if (Math.abs(now.getTimeInMillis() - time) >= 86400000L) {
         return false;
      }

      // Any time after today's 07:00 that passed the 24 h check is accepted, including a time
      // later than now.
      if (timeCalendar.getTimeInMillis() - cutoff.getTimeInMillis() > 0L) {
         return true;
      }

      // Before 07:00 today the cutoff that applies is yesterday's 07:00; the add changes the
      // format's calendar, which exists only for this call.
      if (cutoff.getTimeInMillis() - now.getTimeInMillis() > 0L) {
         cutoff.add(Calendar.DAY_OF_MONTH, -1);
         if (timeCalendar.getTimeInMillis() - cutoff.getTimeInMillis() <= 0L) {
            result = false;
         }

         return result;
      }

      // Now is past today's 07:00 and time is at or before it.
      return false;
   }

   /**
    * Returns false when start and end lie strictly inside one of today's periods 00:00–11:59:59,
    * 12:00–17:59:59 or 18:00–23:59:59 with end after start, and true otherwise. Example:
    * 09:00–10:00 today gives false; 11:30–12:30 crosses the noon boundary and gives true, as does
    * a range on another day.
    */
   public static boolean isInServiceWindow(long start, long end) {
      long currentTime = System.currentTimeMillis();
      Calendar now = Calendar.getInstance();
      now.setTimeInMillis(currentTime);
      Calendar startCalendar = Calendar.getInstance();
      Calendar endCalendar = Calendar.getInstance();
      Calendar rangeStart = Calendar.getInstance();
      Calendar rangeEnd = Calendar.getInstance();
      startCalendar.setTimeInMillis(start);
      endCalendar.setTimeInMillis(end);
      rangeStart.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
      rangeEnd.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 11, 59, 59);
      if (endCalendar.after(startCalendar) && startCalendar.after(rangeStart) && startCalendar.before(rangeEnd) && endCalendar.after(rangeStart) && endCalendar.before(rangeEnd)) {
         return false;
      } else {
         rangeStart.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
         rangeEnd.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 17, 59, 59);
         if (endCalendar.after(startCalendar) && startCalendar.after(rangeStart) && startCalendar.before(rangeEnd) && endCalendar.after(rangeStart) && endCalendar.before(rangeEnd)) {
            return false;
         } else {
            rangeStart.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 18, 0, 0);
            rangeEnd.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            return !endCalendar.after(startCalendar) || !startCalendar.after(rangeStart) || !startCalendar.before(rangeEnd) || !endCalendar.after(rangeStart) || !endCalendar.before(rangeEnd);
         }
      }
   }

   public static boolean isWithinOneMinute(long start, long end) {
      // The difference is signed, so an end before start also returns true.
      return end - start < 60000L;
   }

   public static boolean isWithinThirtyMinutes(long start, long end) {
      // 30 minutes × 60,000 ms = 1,800,000 ms.
      return end - start < 1800000L;
   }

   /**
    * Expects a yyyyMMddHHmmss string. Same day gives HH:mm; one or two days earlier in the same
    * year gives "昨天" or "前天" plus the time; other days that year give M月d日 HH:mm without zero
    * padding; other years also get the year. Null, empty or under-8-character input, or a parse
    * failure, returns an empty string.
    */
   public static String formatMessageTime(String time) {
      if (!TextUtils.isEmpty(time) && time.length() >= 8) {
         String result = "";

         try {
            Date date = (new SimpleDateFormat("yyyyMMddHHmmss")).parse(time);
            Calendar dateCalendar = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            dateCalendar.setTime(date);
            // The day difference is only compared within the same calendar year.
            if (now.get(Calendar.YEAR) - dateCalendar.get(Calendar.YEAR) == 0) {
               StringBuilder builder;
               String clock;
               if (now.get(Calendar.DAY_OF_YEAR) - dateCalendar.get(Calendar.DAY_OF_YEAR) == 0) {
                  result = (new SimpleDateFormat("HH:mm")).format(date);
               } else if (now.get(Calendar.DAY_OF_YEAR) - dateCalendar.get(Calendar.DAY_OF_YEAR) == 1) {
                  builder = new StringBuilder("昨天");
                  clock = (new SimpleDateFormat(" HH:mm")).format(date);
                  result = builder.append(clock).toString();
               } else if (now.get(Calendar.DAY_OF_YEAR) - dateCalendar.get(Calendar.DAY_OF_YEAR) == 2) {
                  builder = new StringBuilder("前天");
                  clock = (new SimpleDateFormat(" HH:mm")).format(date);
                  result = builder.append(clock).toString();
               } else {
                  // Date.getMonth is 0-based, hence the +1.
                  result = date.getMonth() + 1 + "月" + date.getDate() + "日" + (new SimpleDateFormat(" HH:mm")).format(date);
               }
            } else {
               // Date.getYear counts years from 1900, hence the +1900.
               result = date.getYear() + 1900 + "年" + (date.getMonth() + 1) + "月" + date.getDate() + "日" + (new SimpleDateFormat(" HH:mm")).format(date);
            }
         } catch (ParseException e) {
            e.printStackTrace();
            return "";
         }

         return result;
      }

      return "";
   }

   public static String formatDate(Date date, String pattern) {
      SimpleDateFormat format = new SimpleDateFormat(pattern);
      // A null date formats the current time, which is how formatNow works.
      return date == null ? format.format(new Date(System.currentTimeMillis())) : format.format(date);
   }

   public static String formatNow(String pattern) {
      return formatDate(null, pattern);
   }

   /**
    * Both bounds are exclusive; a string that fails to parse throws ParseException.
    */
   public static boolean isNowBetween(String start, String end) throws ParseException {
      Calendar startCalendar = parseDateTime(start);
      Calendar endCalendar = parseDateTime(end);
      Calendar now = Calendar.getInstance();
      now.setTimeInMillis(System.currentTimeMillis());
      return now.after(startCalendar) && now.before(endCalendar);
   }

   /**
    * Parses a 14-digit yyyyMMddHHmmss string into a Calendar in the default time zone.
    */
   public static Calendar parseDateTime(String text) throws ParseException {
      Date date = (new SimpleDateFormat("yyyyMMddHHmmss")).parse(text);
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      return calendar;
   }

   /**
    * Returns the current local time as a 14-digit number whose digits read yyyyMMddHHmmss, which
    * fits in a long; 0 if parsing fails.
    */
   public static long currentTimestampNumber() {
      long timestamp = 0L;
      String text = formatNow("yyyyMMddHHmmss");
      if (!TextUtils.isEmpty(text)) {
         try {
            timestamp = Long.parseLong(text);
         } catch (Exception e) {
            e.printStackTrace();
            return 0L;
         }
      }

      return timestamp;
   }

   /**
    * Returns 0 strictly between 09:00 and 20:00 on the given day. Up to 09:00 returns the wait until
    * that day's 09:00. Otherwise returns that day's
    * 20:00 minus time plus 13 hours (46,800,000 ms). At 21:00 this gives -1 h + 13 h = 12 h, which
    * reaches the next day's 09:00.
    */
   public static long millisUntilServiceOpens(long time) {
      Calendar openCalendar = Calendar.getInstance();
      Calendar closeCalendar = Calendar.getInstance();
      Calendar timeCalendar = Calendar.getInstance();
      timeCalendar.setTimeInMillis(time);
      openCalendar.set(timeCalendar.get(Calendar.YEAR), timeCalendar.get(Calendar.MONTH), timeCalendar.get(Calendar.DAY_OF_MONTH), 9, 0, 0);
      closeCalendar.set(timeCalendar.get(Calendar.YEAR), timeCalendar.get(Calendar.MONTH), timeCalendar.get(Calendar.DAY_OF_MONTH), 20, 0, 0);
      // At exactly 09:00 the time is not after opening, so this branch returns 0.
      if (!timeCalendar.after(openCalendar)) {
         return openCalendar.getTimeInMillis() - time;
      }
      // At exactly 20:00 the time is not before closing, so the result is 0 + 13 h, the wait until
      // the next 09:00.
      return timeCalendar.after(openCalendar) && timeCalendar.before(closeCalendar) ? 0L : closeCalendar.getTimeInMillis() - time + 46800000L;
   }

   @SuppressLint("SimpleDateFormat")
   public static String formatRelativeTime(String time) throws ParseException {
      long currentTime = System.currentTimeMillis();
      SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
      Calendar now = Calendar.getInstance();
      now.setTimeInMillis(currentTime);
      Calendar dayStart = Calendar.getInstance();
      Calendar dayEnd = Calendar.getInstance();
      Calendar timeCalendar = parseDateTime(time);
      dayStart.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
      dayEnd.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
      String result;
      if (timeCalendar.after(dayStart) && timeCalendar.before(dayEnd)) {
         double difference = (currentTime - timeCalendar.getTimeInMillis());
         result = "";
         // The absolute value makes a time later today get the same label as one equally earlier.
         double hours = Math.abs(difference / 3600000.0D);
         if (hours < 1.0D) {
            result = (int)(hours * 60.0D) + "分钟前";
         } else if (now.after(dayStart) && now.before(dayEnd) && hours < 24.0D) {
            result = (int)hours + "小时前";
         }
      } else {
         result = format.format(timeCalendar.getTime());
      }

      return result;
   }

   /**
    * Returns true when called within 500 ms after the last accepted call. A repeat does not move
    * lastClickTime, so the window is always measured from the last accepted call. A call in the
    * same millisecond (difference 0) is accepted.
    */
   public static boolean isRapidRepeat() {
      long currentTime = System.currentTimeMillis();
      if (0L < currentTime - lastClickTime && currentTime - lastClickTime < 500L) {
         return true;
      } else {
         lastClickTime = currentTime;
         return false;
      }
   }

   public static Date parseDate(String text, String pattern) throws ParseException {
      return (new SimpleDateFormat(pattern)).parse(text);
   }

   public static Date dateAfterDays(int days) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date());
      // Negative days go back in time.
      calendar.add(Calendar.DAY_OF_MONTH, days);
      return calendar.getTime();
   }
}
