/*
 * Formats the current moment as year-month-day hours:minutes:seconds text in the default time
 * zone, building a new formatter on each call.
 */
package com.mirovik.ffxivassistant.d;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description日期工具
 */
public class DateUtil {

	/**
	 * 返回当前日期
	 * @fun getCurrentDate
	 * @return String
	 */
	public static String getCurrentDate() {
		// HH gives a 24-hour clock, so 9 pm appears as 21.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sDateFormat.format(new Date());
	}
}
