/*
 * Static date helpers built on Calendar and SimpleDateFormat in the default time zone and locale.
 * daysBetween truncates both dates to midnight by formatting and re-parsing them through
 * truncateDate, then counts whole days.
 */
package com.britezo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils
{

  /**
   * Returns Calendar.DAY_OF_WEEK (field 7), which runs from 1 for Sunday to 7 for Saturday.
   */
  public static int getDayOfWeek(Date paramDate)
  {
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTime(paramDate);
    return localCalendar.get(7);
  }
  
  /**
   * Dividing by 86400000 ms and rounding absorbs 23- or 25-hour days around daylight-saving
   * changes. For example, 1 March 23:00 to 2 March 01:00 gives 1, and a paramDate2 earlier than
   * paramDate1 gives a negative count.
   */
  public static int daysBetween(Date paramDate1, Date paramDate2)
  {
    long l1 = truncateDate(paramDate1, "yyyyMMdd").getTime();
    long l2 = Math.round((truncateDate(paramDate2, "yyyyMMdd").getTime() - l1) / 86400000.0D);
    return new Long(l2).intValue();
  }
  
  public static String formatTimestamp(long paramLong)
  {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(paramLong));
  }
  
  public static String formatDate(Date paramDate, String paramString)
  {
    return paramDate != null ? new SimpleDateFormat(paramString).format(paramDate) : "";
  }
  
  public static Date parseDate(String paramString1, String paramString2)
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(paramString2);
    Date localDate = null;
    try
    {
      localDate = localSimpleDateFormat.parse(paramString1);
    }
    catch (Exception localException)
    {
      // unparseable input yields null
    }
    return localDate;
  }
  
  private static Date truncateDate(Date paramDate, String paramString)
  {
    return parseDate(formatDate(paramDate, paramString), paramString);
  }
}
