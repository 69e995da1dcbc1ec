// Stand-in for the Facebook Android SDK's Facebook session: there is no sign-in here, so no
// session is ever valid.
package com.facebook.android;

public class Facebook {
	private String mAccessToken;

	public Facebook(String appId) {
	}

	public boolean isSessionValid() {
		return false;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public void setAccessExpires(long time) {
	}
}
