/*
 * Base for each server call: a subclass sets its name, builds the POST in prepareRequest and reads
 * the reply in processResponse, while the base keeps the error code, message and result. The
 * HttpPost is created in the constructor from getUrl(), before any subclass constructor body runs.
 */
package com.doodlemobile.gamecenter.api;

import org.apache.http.client.methods.HttpPost;

public abstract class ConnectAPI {
	// Client Error Codes
	public static final int SNS_REGISTER_ERROR=1;
	
	/**
	 * URL_PRE is a non-final static, but each object fixes its URL at construction, so a change
	 * affects only objects built afterwards.
	 */
	public static String URL_PRE = "http://m.gameserver.example:8080/";
	
	public String mAPIName = null;
	protected int errorCode;
	protected String errorMessage;
	protected HttpPost httppost = null;
	public String result;
	
	public ConnectAPI() {
		httppost = new HttpPost(this.getUrl());
	}

	public String getAPIName() {
		return mAPIName;
	}
	
	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
	
	public String getResult(){
		return result;
	}
	
	public abstract HttpPost prepareRequest();

	public abstract boolean processResponse(Response response);

	public int getTimeOutConnection() {
		return 20000;
	}

	public int getTimeoutSocket() {
		return 20000;
	}

	public String getUrl() {
		return URL_PRE + "dm_v3/DoodleMobileServlert3";
	}

	protected void setAPIName(String APIName) {
		mAPIName=APIName;
	}
	
	public void setErrorCode(int code) {
		errorCode = code;
	}
	
	public void setErrorMessage(String msg) {
		errorMessage = msg;
	}
	
	public void setResult(String result){
		this.result=result;
	}
	
	
}
