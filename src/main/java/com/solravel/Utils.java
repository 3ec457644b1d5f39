/*
 * Static helpers: the platform file separator, calendar fields of a date read through a default
 * Calendar, and a flat delete of the plain files in one folder.
 */
package com.solravel;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class Utils {

	public static String getFileSeparator() {
		return File.separator;
	}

	/**
	 * Builds a new Calendar in the default time zone on each call, so no calendar state is shared
	 * between calls.
	 */
	private static int get(Date date, int field) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(field);
	}

	public static int getYear() {
		return getYear(new Date());
	}

	public static int getYear(Date date) {
		return get(date, Calendar.YEAR);
	}

	/**
	 * 1 to 12.
	 */
	public static int getMonth() {
		return getMonth(new Date());
	}

	public static int getMonth(Date date) {
		// Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
		return get(date, Calendar.MONTH) + 1;
	}

	public static int getDay(Date date) {
		return get(date, Calendar.DAY_OF_MONTH);
	}

	/**
	 * Removes the files in the folder; the folder and its subfolders stay.
	 */
	public static void delAllFiles(String path) {
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
	}
}
