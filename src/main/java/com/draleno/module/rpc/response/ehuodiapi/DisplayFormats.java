/*
 * Turns raw response strings into display text: a distance scaled down by 1000 to one decimal,
 * "yyyy-MM-dd HH:mm:ss" timestamps cut to month-day and hour forms, a black-colored span, and a
 * vehicle label picked by a marker character. Every date method parses with dateTimeFormat and
 * then formats with one of the other shared formatters. Failures are caught and printed, and the
 * method returns a placeholder or an empty piece instead of throwing.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.draleno.module.common.StringUtils;
import com.draleno.module.common.util.CheckUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DisplayFormats {

  /**
   * These formatters are static and shared by every call, and SimpleDateFormat keeps mutable state
   * while it works, so they must not be used from several threads at once; they use the default
   * locale and time zone.
   */
  private static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private static DateFormat monthDayFormat = new SimpleDateFormat("MM-dd HH:mm");
  private static DateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
  private static DateFormat hourFormat = new SimpleDateFormat("HH");

  public static String formatDistance(String distanceStr) {
    String distance = "未知";
    if (CheckUtils.isNotEmpty(distanceStr)) {
      try {
        // The value is divided by 1000 and rounded to one decimal, e.g. "1500" gives "1.5 米"; a
        // non-numeric string throws here and leaves the "未知" fallback.
        distance = String.format("%.1f 米", (Float.parseFloat(distanceStr)) / 1000f);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return distance;
  }

  public static String formatDistanceByType(String distanceStr, OrderType type) {
    String distance = "未知";
    if (CheckUtils.isNotEmpty(distanceStr)) {
      // Both branches build the same string (one decimal and a trailing space, no unit), so the
      // type does not change the result.
      if (type == OrderType.Hole) {
        try {
          distance = String.format("%.1f ", (Float.parseFloat(distanceStr)) / 1000f);
        } catch (Exception e) {
          e.printStackTrace();
        }

      }else{
        try {
          distance = String.format("%.1f ", (Float.parseFloat(distanceStr)) / 1000f);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return distance;
  }



  public static String formatDateRange(String fromDateTime, String toDateTime) {

    String m = "";
    try {
      Date fromDateDate = dateTimeFormat.parse(fromDateTime);
      m = monthDayFormat.format(fromDateDate);
    } catch (Exception e) {
      e.printStackTrace();
    }

    String displayToDateTime = "";
    try {
      Date toDate = dateTimeFormat.parse(toDateTime);
      displayToDateTime = hourMinuteFormat.format(toDate);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // If either side fails to parse, its piece stays empty; e.g. a bad end value gives "MM-dd
    // HH:mm-".
    return m + "-" + displayToDateTime;
  }

  public static String formatMonthDay(String dateTimeStr) {
    String monthDay = "";
    try {
      Date date = dateTimeFormat.parse(dateTimeStr);
      monthDay = monthDayFormat.format(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return monthDay;
  }

  public static String formatDateWithOffset(String dateTimeStr) {
    String monthDay = "";
    try {
      Date date = dateTimeFormat.parse(dateTimeStr);
      monthDay = monthDayFormat.format(date);
    } catch (Exception e) {
      e.printStackTrace();
    }

    String hour = "";
    try {
      Date date = dateTimeFormat.parse(dateTimeStr);
      hour = hourFormat.format(date);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // end of the window is two hours after the start hour
    int endTime = 0;
    String endTimeStr = "";
    try {
      // Wraps past midnight: a start hour of "23" gives (23 + 2) % 24 = 1 and the suffix "-1:00",
      // with no zero padding. If parsing failed, hour is "", parseInt throws, and only the
      // month-day part is returned.
      endTime = (Integer.parseInt(hour) + 2) % 24;
      endTimeStr = "-" + endTime + ":00";
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return monthDay + endTimeStr;
  }

  public static SpannableString createColoredSpan(String s, int i, int i2) {
    s = StringUtils.defaultIfEmpty(s, "");
    SpannableString spannablestring = new SpannableString(s);
    // i must not exceed i2, and both must lie within the text, or setSpan throws; with
    // INCLUSIVE_EXCLUSIVE, text inserted at i takes the color but text inserted at i2 does not.
    spannablestring.setSpan(new ForegroundColorSpan(Color.BLACK), i, i2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return spannablestring;
  }

  public static String vehicleTypeName(String vehicleLength) {
    // The checks run in order, so a value holding both markers gets the first label; a null
    // argument throws NullPointerException.
    if (vehicleLength.contains("栏")) {
      return "栏板车";
    } else if (vehicleLength.contains("面")) {
      return "面包车";
    } else {
      return "箱式货车";
    }
  }
}
