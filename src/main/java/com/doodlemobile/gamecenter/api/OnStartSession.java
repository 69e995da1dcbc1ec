/*
 * Builds the start-of-session request and stores what the server answers. prepareRequest puts the
 * user parameters into the shared httppost as an encrypted form. Client.connect posts it and
 * passes the decoded answer to processResponse. processResponse saves the user id, the optional
 * Facebook id and head-icon timestamp, and the feature and all-games timestamps. SubmitScore
 * reuses userParam and request, so both calls send the same identity fields.
 */
package com.doodlemobile.gamecenter.api;

import android.content.Context;

import com.doodlemobile.gamecenter.DoodleMobile;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.gamecenter.model.DataCenter;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;
import com.doodlemobile.gamecenter.utils.Debug;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;

/** Starts a session: the server answers with the user's id (a new one for a new device). */
public class OnStartSession extends ConnectAPI {
	Context mContext;

	public OnStartSession(Context context) {
		mContext = context;
		setAPIName("OnStartSession");
	}

	@Override
	public HttpPost prepareRequest() {
		return request(httppost, "onstartsession", userParam(mContext));
	}

	@Override
	public boolean processResponse(Response response) {
		// Any non-zero server code becomes ERROR and leaves the saved ids untouched.
		if (response.getCode() != APICode.SUCCESS) {
			errorCode = APICode.ERROR;
			return false;
		}
		JSONObject data = response.getData();
		// The user id is saved whatever the answer holds. The two list timestamps below are
		// unboxed without a check, so a missing one throws a runtime exception, which
		// Client.connect reports as ERROR.
		GameCenterPrefences.setUserID((String) data.get("user-id"));
		if (data.containsKey("facebook-id"))
			GameCenterPrefences.setFacebookID((String) data.get("facebook-id"));
		if (data.containsKey("user-headicon-timestamp"))
			DataCenter.setHeadIconTimeStamp((Long) data.get("user-headicon-timestamp"));
		DataCenter.setFeatureGameTimeStamp((Long) data.get("feature-timestamp"));
		DataCenter.setAllGameTimeStamp((Long) data.get("all-timestamp"));
		return true;
	}

	@SuppressWarnings("unchecked")
	static JSONObject userParam(Context context) {
		// Getting the settings singleton first also initialises the game-centre preferences before
		// the stored user id is read.
		DoodleMobileSettings settings = DoodleMobileSettings.getInstance(context);
		JSONObject param = new JSONObject();
		param.put("app-id", DoodleMobile.getApplicationID(context));
		param.put("mac-address", settings.getMacAddress());
		param.put("device", settings.getDeviceInfo());
		param.put("version", settings.getVersionInfo());
		// On a device's first session the stored user id is null, and it goes into the JSON as
		// null.
		param.put("user-id", GameCenterPrefences.getUserID());
		// Unlike user-id, facebook-id is left out entirely when none is stored.
		if (GameCenterPrefences.getFacebookID() != null)
			param.put("facebook-id", GameCenterPrefences.getFacebookID());
		return param;
	}

	/** The form the server reads: the api name and the parameters, both DES-encrypted. */
	static HttpPost request(HttpPost httppost, String api, JSONObject param) {
		// Three form fields; the cipher field always carries the plain word "ciphered".
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(3);
		nvps.add(new BasicNameValuePair("api", Des.getEncString(api)));
		nvps.add(new BasicNameValuePair("param", Des.getEncString(param.toString())));
		nvps.add(new BasicNameValuePair("cipher", "ciphered"));
		// The parameters are also written to the warning log before they are encrypted.
		Debug.warn(api + " param: " + param.toString());
		try {
			// The form replaces any earlier entity on the same httppost. UTF-8 is always
			// supported, so the catch is not expected to run.
			httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Returns the same object it was given, now carrying the form.
		return httppost;
	}
}
