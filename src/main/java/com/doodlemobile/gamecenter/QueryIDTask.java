/*
 * Runs the start-session API call on a background thread and maps the client's result to one of
 * three codes: SUCCESS, NETWORK_UNREACHABLE or ERROR. The code is returned from doInBackground,
 * but onPostExecute ignores it.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.os.AsyncTask;

import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.OnStartSession;
import com.doodlemobile.gamecenter.net.Client;
import com.doodlemobile.gamecenter.utils.Debug;

public class QueryIDTask extends AsyncTask<Context, String, Integer> {

	Long mTime= null;
	@Override
	protected Integer doInBackground(Context... params) {
		return queryID(params[0]);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
	}
	
	@Override
	public void onPreExecute() {

	}
	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}
	
	public Integer queryID(Context context) {
		OnStartSession onStartSessionAPI = new OnStartSession(context);
		// mTime holds the previous stamp, so a repeat call on the same instance logs the time
		// since the last begin or success; on the first call it is null and nothing is logged.
		if (mTime != null) {
			long before = mTime;
			long now = System.currentTimeMillis();
			Debug.warn("on startSession network begin time: " + before + "  duration: " + (now - before));
		}
		mTime = System.currentTimeMillis();
		
		int result = Client.connect(context, onStartSessionAPI);
		if (result == APICode.SUCCESS) {
			if (mTime != null) {
				long before = mTime;
				long now = System.currentTimeMillis();
				Debug.warn("on startSession network done time: " + before + "  duration: " + (now - before));
			}
			mTime = System.currentTimeMillis();
			
			return APICode.SUCCESS;
		} else if (result == APICode.NETWORK_UNREACHABLE) {
			return APICode.NETWORK_UNREACHABLE;
		} else {
			return APICode.ERROR;
		}
	}

}
