/*
 * Builds the server request that uploads a new head icon for the current user and stores the
 * timestamps the server sends back. prepareRequest puts app, device and user fields plus the
 * Base64 image into a JSON object. It encrypts both the API name and that JSON with Des and sets
 * them as a UTF-8 form body on the POST created by ConnectAPI. On a SUCCESS code, processResponse
 * stores the head-icon timestamp and Facebook id when they are present, and it also stores the
 * feature and all-game timestamps.
 */
package com.doodlemobile.gamecenter.api;

import android.content.Context;

import com.doodlemobile.gamecenter.DoodleMobile;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.gamecenter.model.DataCenter;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;
import com.doodlemobile.gamecenter.utils.Base64;
import com.doodlemobile.gamecenter.utils.Debug;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ChangeUserHeadIcon extends ConnectAPI {
	Context mContext;
	JSONArray array = null;
	private byte [] headicon;
	
	public ChangeUserHeadIcon(Context context, byte[] headicon) {
		mContext = context;
		this.headicon=headicon;
		
		setAPIName("ChangeUserHeadIcon");
	}
	
	@Override
	public HttpPost prepareRequest() {
		JSONObject param = new JSONObject();
		try {
			param.put("app-id", DoodleMobile.getApplicationID(mContext));			
			param.put("mac-address", DoodleMobileSettings.getInstance(mContext).getMacAddress());
			param.put("device", DoodleMobileSettings.getInstance(mContext).getDeviceInfo());
			param.put("version", DoodleMobileSettings.getInstance(mContext).getVersionInfo());
			param.put("user-id", GameCenterPrefences.getUserID());
			
			if(GameCenterPrefences.getFacebookID()!=null)
			param.put("facebook-id",GameCenterPrefences.getFacebookID());
			
			param.put("user-headicon", new String(Base64.encode(headicon)));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4);
		nvps.add(new BasicNameValuePair("api", Des.getEncString("changeuserheadicon")));
		nvps.add(new BasicNameValuePair("param", Des.getEncString(param.toString())));
		nvps.add(new BasicNameValuePair("cipher", "ciphered"));
		Debug.warn("ChangeUserHeadicon param: " + param.toString());
		
		try {
			httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httppost;
	}

	@Override
	public boolean processResponse(Response response) {
		try {
			if (response.getCode() == APICode.SUCCESS) {
				JSONObject data = response.getData();
				try {
					if(data.containsKey("user-headicon-timestamp")){
						DataCenter.setHeadIconTimeStamp((Long)data.get("user-headicon-timestamp"));
						
					}
					if(data.containsKey("facebook-id")){
						GameCenterPrefences.setFacebookID((String)(data.get("facebook-id")));
						
					}
					// These two keys are read without a containsKey check; any exception while
					// reading or storing returns false, but values already stored above stay
					// stored.
					DataCenter.setFeatureGameTimeStamp((Long)data.get("feature-timestamp"));
					DataCenter.setAllGameTimeStamp((Long)data.get("all-timestamp"));
					return true;
					
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			} else {
				// A non-success code records ERROR on this object rather than the server's own
				// code, and the call reports failure.
				errorCode = APICode.ERROR;
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
