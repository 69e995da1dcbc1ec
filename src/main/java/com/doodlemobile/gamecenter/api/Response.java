/*
 * Value holder for the server's integer result code and its data object. Client.connect builds it,
 * and each api's processResponse reads it.
 */
package com.doodlemobile.gamecenter.api;

import org.json.simple.JSONObject;

public class Response {
	private int mCode;
	private JSONObject mData;

	public Response(int code, JSONObject data) {
		mCode = code;
		mData = data;
	}

	public int getCode() {
		return mCode;
	}

	public JSONObject getData() {
		return mData;
	}
}
