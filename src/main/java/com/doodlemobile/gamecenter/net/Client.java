/*
 * Runs one api call end to end. It checks the network, posts the api's prepared request with the
 * api's own timeouts, and decrypts the answer body. The raw decrypted body goes to the api through
 * setResult; the body is then parsed as JSON and the api's processResponse judges the result. The
 * call blocks until an answer arrives or a timeout hits.
 */
package com.doodlemobile.gamecenter.net;

import android.content.Context;

import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.ConnectAPI;
import com.doodlemobile.gamecenter.api.Des;
import com.doodlemobile.gamecenter.api.Response;
import com.doodlemobile.gamecenter.featuregames.FeatureGamesFactory;
import com.doodlemobile.gamecenter.utils.Debug;

import java.io.IOException;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Client {
	/**
	 * Posts the api's request and hands the decrypted answer {"code":…,"data":{…}} to it. Returns
	 * NETWORK_UNREACHABLE when there is no network or no answer, SUCCESS when the api accepts the
	 * answer, else ERROR.
	 */
	public static int connect(Context context, ConnectAPI api) {
		if (!FeatureGamesFactory.isNetworkAvailable(context))
			return APICode.NETWORK_UNREACHABLE;
		HttpParams params = new BasicHttpParams();
		// Both the connect and the read timeouts come from the api, in milliseconds, as
		// HttpConnectionParams expects.
		HttpConnectionParams.setConnectionTimeout(params, api.getTimeOutConnection());
		HttpConnectionParams.setSoTimeout(params, api.getTimeoutSocket());
		DefaultHttpClient client = new DefaultHttpClient(params);
		String body;
		try {
			// Any IOException here, including a timeout, returns NETWORK_UNREACHABLE, the same
			// code as having no network at all.
			body = Des.getDesString(EntityUtils.toString(client.execute(api.prepareRequest()).getEntity(), "utf-8"));
		} catch (IOException e) {
			Debug.warn(api.getAPIName() + ": " + e);
			return APICode.NETWORK_UNREACHABLE;
		} finally {
			// Closes the client's connections on every path, including after an exception.
			client.getConnectionManager().shutdown();
		}
		api.setResult(body);
		try {
			JSONObject json = (JSONObject) JSONValue.parse(body);
			// A body that is not a JSON object, or has no numeric code, throws here as a
			// NullPointerException or ClassCastException and ends as ERROR.
			Response response = new Response(((Number) json.get("code")).intValue(), (JSONObject) json.get("data"));
			// A false from processResponse, such as for server code 1, also ends as ERROR.
			if (api.processResponse(response))
				return APICode.SUCCESS;
		} catch (RuntimeException e) {
			Debug.warn(api.getAPIName() + " bad answer: " + body);
		}
		return APICode.ERROR;
	}
}
