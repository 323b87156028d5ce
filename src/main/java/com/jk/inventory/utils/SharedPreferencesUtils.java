/*
 * Thin helpers that read and write single values in one private preferences file named by
 * StringUtils.Share_Name, so every key used across the SDK shares that file. The getters fall back
 * to an empty string, false or 0 when a key is absent.
 */
package com.jk.inventory.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

	public static void putSpString(Context context, String key, String value) {
		SharedPreferences sharedPreferences =
				context.getSharedPreferences(StringUtils.Share_Name, Context.MODE_PRIVATE);
		// Strings are saved with apply, which writes to disk in the background. The other setters
		// use commit, which blocks until the write finishes.
		sharedPreferences.edit().putString(key, value).apply();
	}

	public static String getSpString(Context context, String key) {
		SharedPreferences sharedPreferences =
				context.getSharedPreferences(StringUtils.Share_Name, Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, "");
	}

	public static void putSpBoolean(Context context,String key,boolean value){
		SharedPreferences sharedPreferences =
				context.getSharedPreferences(StringUtils.Share_Name, Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean(key,value).commit();
	}
	public static boolean getSpBoolean(Context context,String key){
		return context.getSharedPreferences(StringUtils.Share_Name, Context.MODE_PRIVATE).getBoolean(key,false);
	}

	/**
	 * The boxed value is unboxed for putLong, so passing null throws.
	 */
	public static void putSpLong(Context context,String key,Long value){
		SharedPreferences sharedPreferences =
				context.getSharedPreferences(StringUtils.Share_Name, Context.MODE_PRIVATE);
		sharedPreferences.edit().putLong(key,value).commit();
	}
	/**
	 * Returns a boxed Long that is never null, because the default of 0 is used for a missing key.
	 */
	public static Long getSpLong(Context context,String key){
		return context.getSharedPreferences(StringUtils.Share_Name, Context.MODE_PRIVATE).getLong(key,0);
	}

	public static void putSpInt(Context context, String key,int value) {
		SharedPreferences sharedPreferences =
				context.getSharedPreferences(StringUtils.Share_Name, Context.MODE_PRIVATE);
		sharedPreferences.edit().putInt(key,value).commit();
	}

	public static int getSpInt(Context context, String key) {
		SharedPreferences sharedPreferences =
				context.getSharedPreferences(StringUtils.Share_Name, Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key,0);
	}

}
