package com.doodlemobile.gamecenter;

import android.content.Context;

public class DoodleMobile {
	/** The game's id on the game-centre server: its package name. */
	public static String getApplicationID(Context context) {
		return context.getPackageName();
	}
}
