/*
 * Loads the saved token and expiry into the given Facebook session and reports whether the SDK
 * then counts the session as valid.
 */
package com.doodlemobile.gamecenter.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;

/** The Facebook session (token and expiry) kept in SharedPreferences. */
public class SessionStore {
	private static final String KEY = "facebook-session";

	public static boolean restore(Facebook session, Context context) {
		SharedPreferences saved = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		// With nothing saved, the token is null and the expiry 0, so restore returns false after a
		// fresh install.
		session.setAccessToken(saved.getString("access_token", null));
		session.setAccessExpires(saved.getLong("expires_in", 0));
		return session.isSessionValid();
	}
}
