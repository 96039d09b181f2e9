/*
 * Formats a millisecond timestamp with any SimpleDateFormat pattern, using the China locale and
 * the device's default time zone.
 */
package com.zendalia.stategy.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats millisecond times; callers turn the server's seconds into milliseconds first.
 */
public class DateUtils {

	public static String formatDate(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}
}
