/*
 * Date and time helpers that parse and format strings with SimpleDateFormat or shift dates with
 * Calendar, all in the default locale and time zone. Each call builds its own formatter, so no
 * formatter instance is shared between threads. Differences are taken from epoch milliseconds and
 * given in whole seconds, and computeTimeByDay builds on computeTime.
 */
package com.talletia.utils.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import lombok.SneakyThrows;

public class TimeUtil {

	/**
	 * 计算两个时间之差，返回秒数
	 */
	public static long computeTime(String startTime, String endTime, String pattern) throws ParseException {
		// Parse failures propagate as ParseException; the result is end minus start in seconds,
		// negative when end is earlier, with leftover milliseconds truncated.
		SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());

		Date sDate = df.parse(startTime);

		Date eDate = df.parse(endTime);

		return (eDate.getTime() - sDate.getTime()) / (1000);
	}

	/**
	 * 计算两个时间之差，返回如1d2h3m4s的字符串
	 */
	@SneakyThrows
	public static String computeTime2(String argStartTime, String argEndTime, String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());

		Date sDate = df.parse(argStartTime);

		Date eDate = df.parse(argEndTime);

		long diff = (eDate.getTime() - sDate.getTime()) / 1000;
		// A negative span is rejected; @SneakyThrows lets this checked Exception and any
		// ParseException leave without a throws clause.
		if (diff < 0) {
			throw new Exception("starttime more than endtime.");
		}
		// Splits the seconds into days, hours, minutes and seconds and omits the zero parts: 90061
		// gives "1d1h1m1s", 3605 gives "1h5s" and 0 gives "0s".
		long day = diff / (60 * 60 * 24);
		long hour = (diff % (60 * 60 * 24)) / (60 * 60);
		long minute = (diff % (60 * 60 * 24)) % (60 * 60) / 60;
		long second = (diff % (60 * 60 * 24)) % (60 * 60) % 60;
		String diffString = "";
		if (day > 0) {
			diffString += day + "d";
		}
		if (hour > 0) {
			diffString += hour + "h";
		}
		if (minute > 0) {
			diffString += minute + "m";
		}
		if (second > 0) {
			diffString += second + "s";
		}
		if (diffString.equals("")) {
			diffString = "0s";
		}

		return diffString;
	}

	/**
	 * 计算两个时间，返回天数
	 */
	public static long computeTimeByDay(String startTime, String endTime, String pattern) throws ParseException {
		// Integer division truncates to whole days, so a 36-hour span gives 1.
		return computeTime(startTime, endTime, pattern) / 3600 / 24;
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	/** 格式化日期 */
	public static String dateToString(Date date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		return format.format(date);
	}

	/** 按指定字段加上或减去时间 */
	public static String editDate(Date date, int FieldOrInteual, int intevel, String pattern) {
		Calendar calendar = Calendar.getInstance(Locale.getDefault());

		calendar.setTime(date);

		// The field argument is a Calendar field constant, so Calendar.MONTH with -1 moves back
		// one month, and Calendar carries any overflow into the larger fields.
		calendar.add(FieldOrInteual, intevel);

		Date result = calendar.getTime();
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		return format.format(result);
	}

	/** 得到前一天的时间 */
	public static Date getBefore(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Moving by Calendar.DATE keeps the clock time across daylight-saving changes, unlike
		// subtracting 24 hours.
		c.add(Calendar.DATE, -1);

		return c.getTime();
	}

	@SneakyThrows
	public static String getDifferTime(String argStartTime, String pattern, int type, long millisecond) {
		// The millisecond argument is multiplied by 1000, so it counts seconds: pattern
		// "HH:mm:ss", "10:00:00", type 1 and 90 give "10:01:30"; type 0 subtracts, and other types
		// throw via @SneakyThrows.
		SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
		long diffDate = -1;

		if (type == 0) {
			diffDate = df.parse(argStartTime).getTime() - millisecond * 1000;
		} else if (type == 1) {
			diffDate = df.parse(argStartTime).getTime() + millisecond * 1000;
		} else {
			throw new Exception("type is not allowed.");
		}
		// Formats with the input pattern, so with a time-only pattern a shift past midnight wraps
		// around the clock.
		return df.format(diffDate);
	}

	/** 得到后一天的时间 */
	public static Date getNext(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.DATE, 1);

		return c.getTime();
	}

	/** 当前年月日时分秒 */
	public static String getNowTime() {
		return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(new Date());
	}

	/** 当前时间，自定义格式 */
	public static String getNowTime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	/** 当前时分秒 */
	public static String getNowTimeHMS() {
		return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
	}

	/** 当前年月日 */
	public static String getNowTimeYMD() {
		return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date());
	}

	/** 得到String型日期的毫秒数 */
	public static long getTimeMillis(String date, String pattern) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		return format.parse(date).getTime();
	}

	/** 得到Date型日期的毫秒数 */
	public static long getTimeMillis(Date date) {
		return date.getTime();
	}

	/**
	 * Runs transforFormat and a parse, printing the stack trace of any exception.
	 */
	public static void main(String[] args) {
		try {
			String transforFormat = TimeUtil.transforFormat("20151103", "yyyyMMdd", "yyyy.MM.dd");
			System.out.print(transforFormat);
			new SimpleDateFormat("yyyy.MM.dd").parse("2015.11.03");
			System.out.print("1......");

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * 将字符串形式的日期转为日期型
	 */
	public static Date stringToDate(String date, String pattern) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		return format.parse(date);
	}

	/**
	 * Parses with the first pattern and formats the resulting Date with the second, moving a date
	 * string from one layout to another; input that does not fit the first pattern throws
	 * ParseException.
	 */
	public static String transforFormat(String date, String defaultpt, String formatepatten) throws ParseException {
		SimpleDateFormat sfopt = new SimpleDateFormat(defaultpt, Locale.getDefault());
		Date result = sfopt.parse(date);

		SimpleDateFormat format2 = new SimpleDateFormat(formatepatten, Locale.getDefault());
		return format2.format(result);
	}

}
