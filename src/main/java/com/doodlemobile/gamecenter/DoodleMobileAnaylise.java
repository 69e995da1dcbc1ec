/*
 * Events are only written to the Android info log, with the fields joined by spaces; sendNow is
 * logged but not acted on.
 */
package com.doodlemobile.gamecenter;

import android.util.Log;

public class DoodleMobileAnaylise {
	public static void logEvent(int type, String name, String action, String location, boolean sendNow) {
		Log.i("DoodleMobileAnaylise", type + " " + name + " " + action + " " + location + " " + sendNow);
	}
}
