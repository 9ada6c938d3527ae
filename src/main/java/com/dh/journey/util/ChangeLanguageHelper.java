/*
 * Applies the saved language preference to the app's resource configuration. init must run first:
 * it stores the context's Resources, records the current country, then calls changeLanguage with
 * the language and country read from ConfigSPHelper. changeLanguage builds a Locale, sets it on
 * the configuration and applies it with updateConfiguration. getStringById reads a string resource
 * and passes a language value as its format argument.
 */
package com.dh.journey.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dh.journey.db.ConfigSPHelper;

import java.util.Locale;

public class ChangeLanguageHelper {
	/**
	 * Captured once when the class loads, on Android N and later only; on older versions it stays
	 * null.
	 */
	public static  LocaleList sLocaleList;
	private static Context mContext;
	private static Resources mResources;
	private static String mLanguage = "";
	private static  Locale mDefaultLocale ;
	private static String country;
	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			sLocaleList = LocaleList.getDefault();
		}
	}

	public static void init(Context mContext) {
		mResources = mContext.getResources();
		country= mContext.getResources().getConfiguration().locale.getCountry();
		ChangeLanguageHelper.mContext=mContext;
		changeLanguage(mContext, ConfigSPHelper.getInstance().getLanguage(), ConfigSPHelper.getInstance().getCountry());
	}

	/**
	 * Uses mResources, so it works only after init. mLanguage, or an empty string when mLanguage
	 * is null or empty, is passed as the single format argument; a null or empty result becomes
	 * "".
	 */
	public static String getStringById(int i) {
		String language="";
		String str = "";
		if (mLanguage != null && !"".equals(mLanguage)) {
			str = mResources.getString(i, mLanguage);
		} else {
			str = mResources.getString(i, language);
		}
		if (str != null && str.length() > 0) {
			return str;
		}
		return "";
	}
	public static void changeLanguage(Context context, String currLocal, String country) {

		// Reads the configuration from the Resources stored by init, so calling this before init
		// fails on a null mResources.
		Configuration config = mResources.getConfiguration();
		DisplayMetrics dm = mResources.getDisplayMetrics();
		if (TextUtils.isEmpty(currLocal)) currLocal = "zh-CN";  // 此处先设置为中文，如果没有读取到语言偏好时，选用

		// A region-tagged code such as "zh-CN" is split into language and country; otherwise the country argument is used.
		String[] parts = currLocal.split("[-_]");
		// Example: "zh-CN" and "zh_CN" both give Locale("zh","CN"); "en" with country "US" gives
		// Locale("en","US"); "en" with a null country gives Locale("en","").
		Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1])
				: new Locale(currLocal, country == null ? "" : country);

		// setLocale exists from API 17; older versions assign the public locale field instead.
		if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR1) {
			config.setLocale(locale);
		} else {
			config.locale=locale;
		}
		// The updated configuration is applied to the Resources of the context passed in, keeping
		// the current display metrics.
		context.getResources().updateConfiguration(config, dm);
	}



}
