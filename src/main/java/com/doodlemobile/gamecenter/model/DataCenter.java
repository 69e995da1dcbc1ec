package com.doodlemobile.gamecenter.model;

/** Server timestamps of the user's head icon and of the feature and all-games lists. */
public class DataCenter {
	private static long sHeadIconTimeStamp;
	private static long sFeatureGameTimeStamp;
	private static long sAllGameTimeStamp;

	public static long getHeadIconTimeStamp() {
		return sHeadIconTimeStamp;
	}

	public static void setHeadIconTimeStamp(long time) {
		sHeadIconTimeStamp = time;
	}

	public static void setFeatureGameTimeStamp(long time) {
		sFeatureGameTimeStamp = time;
	}

	public static void setAllGameTimeStamp(long time) {
		sAllGameTimeStamp = time;
	}
}
