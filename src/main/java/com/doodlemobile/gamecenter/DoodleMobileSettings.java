/*
 * Per-application singleton holding the application context and package name. It reports device
 * and app details: the secure Android id, manufacturer, model, OS release and versionName.
 * Building it also points the game-centre preferences at that context, so values put there are
 * saved from then on.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.doodlemobile.gamecenter.model.GameCenterPrefences;

public class DoodleMobileSettings {
	static DoodleMobileSettings sInstance;
	Context mContext;
	public String mPackageName;

	private DoodleMobileSettings(Context context) {
		mContext = context;
		mPackageName = context.getPackageName();
		// This runs for every new instance, so a new application context also re-points the
		// game-centre preferences.
		GameCenterPrefences.init(context);
	}

	/** One instance per application; a new application (e.g. a restart) gets a new one. */
	public static synchronized DoodleMobileSettings getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (sInstance == null || sInstance.mContext != app)
			sInstance = new DoodleMobileSettings(app);
		return sInstance;
	}

	/** The device's id (Android hides the Wi-Fi MAC address since 6.0). */
	public String getMacAddress() {
		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getDeviceInfo() {
		// Joins manufacturer and model with a space, then the word Android and the release string.
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}

	public String getVersionInfo() {
		try {
			return mContext.getPackageManager().getPackageInfo(mPackageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string, not null, when the package is missing, so the request
			// parameter is still a string.
			return "";
		}
	}
}
