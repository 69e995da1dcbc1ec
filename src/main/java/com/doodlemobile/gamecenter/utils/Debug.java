/*
 * Every warning goes to the Android log under one fixed tag.
 */
package com.doodlemobile.gamecenter.utils;

import android.util.Log;

public class Debug {
	public static void warn(String msg) {
		Log.w("DoodleMobile", msg);
	}
}
