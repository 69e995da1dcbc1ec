/*
 * The constructor packs the token, picture, name, message and link into one Bundle. post sends
 * that bundle as a POST to the Graph path me/feed through the async runner.
 */
package com.doodlemobile.gamecenter;

import android.os.Bundle;

import com.facebook.android.AsyncFacebookRunner;

/** Posts a message with a link and picture to the user's Facebook wall. */
public class PostMessageOnWall {
	private AsyncFacebookRunner mRunner;
	private Bundle mParams = new Bundle();

	public PostMessageOnWall(AsyncFacebookRunner runner, String accessToken, String imageUri, String name, String message, String link) {
		mRunner = runner;
		mParams.putString("access_token", accessToken);
		mParams.putString("picture", imageUri);
		mParams.putString("name", name);
		mParams.putString("message", message);
		mParams.putString("link", link);
	}

	public void post() {
		// With a null listener and null state, the caller gets no callback. Each call sends the
		// same bundle again.
		mRunner.request("me/feed", mParams, "POST", null, null);
	}
}
