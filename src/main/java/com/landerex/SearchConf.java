/*
 * Reads trimmed string settings from the resource bundle named "app", which is loaded once when
 * the class initializes; each getter returns the value of one fixed "oa." key through getValue.
 */
package com.landerex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SearchConf {

	private static String CONFIG_FILE = "app";

	private static ResourceBundle bundle;

	static {
		try {
			bundle = ResourceBundle.getBundle(CONFIG_FILE);
		} catch (MissingResourceException e) {
			// If the bundle cannot be found, bundle stays null, and every later lookup falls into
			// getValue's catch and returns an empty string.
			e.printStackTrace();
		}
	}

	public static String getValue(String key) {
		try {
			// The catch covers both an absent key and a null bundle, so callers always get a
			// String, never an exception; a value of " x " comes back as "x".
			return bundle.getString(key).trim();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIndexStorePath() {
		String val = getValue("oa.directory");
		return val;
	}

	public static String getCaserverip() {
		String val = getValue("oa.caserverip");
		return val;
	}
	public static String getOaFilePath() {
		String val = getValue("oa.filepath");
		return val;
	}
	public static String getOaSSOPath() {
		String val = getValue("oa.ssopath");
		return val;
	}
   public static String getIsShengji() {
		String val = getValue("oa.isshengji");
		return val;
	}
   public static String getPdfPath() {
		String val = getValue("oa.pdfpath");
		return val;
	}
   public static String getOAHTTPfPath() {
		String val = getValue("oa.http");
		return val;
	}
}
