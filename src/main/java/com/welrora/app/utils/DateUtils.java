/*
 * Formats seconds-since-epoch timestamps as date, time and weekday strings, multiplying by 1000
 * for the milliseconds Date expects; results use the default time zone.
 */
package com.welrora.app.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static String getDayAmdMonth(long times) {
		long time = times * 1000L;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String d = format.format(new Date(time));
		// Splitting yyyy-MM-dd on '-' gives year, month and day, so the result is the zero-padded
		// month and day followed by 月 and 日.
		return d.split("-")[1] + "月" + d.split("-")[2] + "日";
	}

	public static String getYearMonthDay(long times) {
		long time = times * 1000L;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date(time));
	}

	public static String getTime24(long times) {
		times = times * 1000;
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");

		return format.format(new Date(times));
	}

	public static String getWeekOfDate(long times) {
		times = times * 1000;
		Date date = new Date();

		date.setTime(times);
		String[] weekOfDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六" };
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
		// array: Sunday gives 0 and 星期日.
		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekOfDays[w];
	}

	public static String getDateByTimestamp(int times) {
		// Multiplying by 1000L widens to long first, so an int of 2,000,000,000 seconds yields
		// 2,000,000,000,000 ms instead of overflowing int.
		long time = times * 1000L;
		return getDay(time);
	}

	private static String getDay(long times) {

		Log.d("DateUtil", "times=" + times);
		String result = "";

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		result = format.format(new Date(times));

		Calendar calendar = Calendar.getInstance();
		format.format(calendar.getTime());
		calendar.add(Calendar.DATE, -1);
		return result;
	}
}
