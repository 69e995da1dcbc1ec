package com.doodlemobile.gamecenter;

public class ResourceFileManager {
	/** Resource id by name, from the resources of the context DoodleMobileSettings was made with. */
	public static int getResourceId(String packageName, String type, String name) {
		return DoodleMobileSettings.sInstance.mContext.getResources().getIdentifier(name, type, packageName);
	}
}
