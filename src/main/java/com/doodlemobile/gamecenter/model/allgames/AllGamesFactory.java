/*
 * Turns a JSON array of game objects into an AllGames, one Game per element in array order,
 * reading companyname, gamename, marketuri and iconuri.
 */
package com.doodlemobile.gamecenter.model.allgames;

import java.util.ListIterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class AllGamesFactory {
	
	public static AllGames parse(byte[] bytes){
		// The bytes are decoded with the platform default charset, and a top-level value that is
		// not an array fails the cast.
		JSONArray jsonArray = (JSONArray) JSONValue.parse(new String(bytes));
		ListIterator listIt = jsonArray.listIterator();
		AllGames allGames = new AllGames();
		while(listIt.hasNext()){
			JSONObject item = (JSONObject) listIt.next();
			// A missing key yields a null field.
			String companyName = (String)item.get("companyname");
			String gameName = (String)item.get("gamename");
			String marketUri = (String)item.get("marketuri");
			String iconUri = (String)item.get("iconuri");
			allGames.addGame(new Game(companyName, gameName, marketUri, iconUri));
		}
		return allGames;
	}
	
}
