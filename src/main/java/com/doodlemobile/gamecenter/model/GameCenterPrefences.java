package com.doodlemobile.gamecenter.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The game-centre settings. Kept in memory, and also in SharedPreferences once a context was given
 * (DoodleMobileSettings.getInstance calls init; values set before the first init are kept and saved then,
 * another application's are dropped).
 */
public class GameCenterPrefences {
	private static final Map<String, String> sValues = new HashMap<String, String>();
	private static SharedPreferences sPrefs;

	public static synchronized void init(Context context) {
		if (sPrefs != null)
			sValues.clear();
		sPrefs = context.getSharedPreferences("dm_gamecenter", Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> e : sPrefs.getAll().entrySet())
			if (!sValues.containsKey(e.getKey()))
				sValues.put(e.getKey(), (String) e.getValue());
		SharedPreferences.Editor editor = sPrefs.edit();
		for (Map.Entry<String, String> e : sValues.entrySet())
			editor.putString(e.getKey(), e.getValue());
		editor.apply();
		String pkg = context.getPackageName();
		sValues.put("game-name", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
		sValues.put("market-uri", "https://play.google.com/store/apps/details?id=" + pkg);
		sValues.put("image-uri", "android.resource://" + pkg + "/" + context.getApplicationInfo().icon);
	}

	private static synchronized String get(String key) {
		return sValues.get(key);
	}

	private static synchronized void put(String key, String value) {
		sValues.put(key, value);
		if (sPrefs != null)
			sPrefs.edit().putString(key, value).apply();
	}

	/** True until the game centre has been opened once; asking counts as opening it. */
	public static synchronized boolean getIsFirstOpen() {
		boolean first = get("opened") == null;
		if (first)
			put("opened", "true");
		return first;
	}

	/** The promote dialog pops at most once a calendar day (always when forced). */
	public static boolean shouldPopPromoteDialog(long now, boolean force) {
		String last = get("last-promote-dialog");
		DateFormat day = DateFormat.getDateInstance();
		return force || last == null || !day.format(new Date(now)).equals(day.format(new Date(Long.parseLong(last))));
	}

	public static void setLastPromoteDialog(long time) {
		put("last-promote-dialog", String.valueOf(time));
	}

	public static String getUserID() {
		return get("user-id");
	}

	public static void setUserID(String id) {
		put("user-id", id);
	}

	public static String getFacebookID() {
		return get("facebook-id");
	}

	public static void setFacebookID(String id) {
		put("facebook-id", id);
	}

	public static String getImageuri() {
		return get("image-uri");
	}

	public static String getGameName() {
		return get("game-name");
	}

	public static String getMarketuri() {
		return get("market-uri");
	}
}
