// Stand-in for the Facebook Android SDK's AsyncFacebookRunner: with no Facebook here, a Graph
// request is only logged.
package com.facebook.android;

import android.os.Bundle;
import android.util.Log;

public class AsyncFacebookRunner {
	public AsyncFacebookRunner(Facebook facebook) {
	}

	public void request(String graphPath, Bundle params, String httpMethod, Object listener, Object state) {
		Log.i("AsyncFacebookRunner", httpMethod + " " + graphPath + " not sent: no Facebook here");
	}
}
