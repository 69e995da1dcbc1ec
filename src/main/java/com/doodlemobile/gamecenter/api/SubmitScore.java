/*
 * Sends the same identity fields as the session start, plus the score. On success it saves the
 * user id from the answer. Client.connect calls prepareRequest and then processResponse.
 */
package com.doodlemobile.gamecenter.api;

import android.content.Context;

import com.doodlemobile.gamecenter.model.GameCenterPrefences;

import org.apache.http.client.methods.HttpPost;
import org.json.simple.JSONObject;

/** Uploads a score of the user (the server makes the user if it doesn't know it yet). */
public class SubmitScore extends ConnectAPI {
	Context mContext;
	int mScore;

	public SubmitScore(Context context, int score) {
		mContext = context;
		mScore = score;
		setAPIName("SubmitScore");
	}

	@SuppressWarnings("unchecked")
	@Override
	public HttpPost prepareRequest() {
		JSONObject param = OnStartSession.userParam(mContext);
		// The score sits beside the user fields in one JSON object, e.g. {"app-id":…, "user-id":…,
		// "score":1200}.
		param.put("score", mScore);
		return OnStartSession.request(httppost, "submitscore", param);
	}

	@Override
	public boolean processResponse(Response response) {
		if (response.getCode() != APICode.SUCCESS) {
			errorCode = APICode.ERROR;
			return false;
		}
		// The server's id replaces the stored one, since it may have just created the user.
		GameCenterPrefences.setUserID((String) response.getData().get("user-id"));
		return true;
	}
}
