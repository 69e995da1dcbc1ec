/*
 * Gives a URL an http scheme on API level 11 or newer, and returns it unchanged otherwise.
 */
package com.doodlemobile.gamecenter;

import android.os.Build;

public class Versionurl {

		public static String getUrl(String str){
			if((new Integer(Build.VERSION.SDK).intValue())>=11){
				return "http://"+str.split("//")[1];
			}
			return str;
			
		}
}
