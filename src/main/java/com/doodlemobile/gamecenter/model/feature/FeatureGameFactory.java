/*
 * Parses a JSON array of featured games into the shared FeatureGames list: entries from earlier
 * parses are first marked invalid, then each new item is appended as valid.
 */
package com.doodlemobile.gamecenter.model.feature;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class FeatureGameFactory {
	public static void parse(byte[] bytes){
		JSONArray jsonArray = (JSONArray) JSONValue.parse(new String(bytes));
		// This must run before appending, because it records the current size as the start of the
		// new batch, and getOneFeatureGame picks only from that batch.
		FeatureGames.setAllInvalid();
		for(int i = 0; i < jsonArray.size(); ++i){
			JSONObject item = (JSONObject)jsonArray.get(i);
			String companyName = (String)item.get("companyname");
			String gameName = (String)item.get("gamename");
			String marketUri = (String)item.get("marketuri");
			String featureUri = (String)item.get("featureuri");
			FeatureGames.addFeatureGame(new FeatureGame(companyName, gameName, marketUri, featureUri, true));
		}
	}
}
