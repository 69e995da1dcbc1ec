/*
 * Plain data for one entry of the all-games list: company, game name, market page URI and icon
 * URI, all public and mutable.
 */
package com.doodlemobile.gamecenter.model.allgames;

public class Game {
	public String mCompanyName;
	public String mGameName;
	public String mMarketUri;
	public String mIconUri;

	public Game(String companyName, String gameName, String marketUri, String iconUri) {
		mCompanyName = companyName;
		mGameName = gameName;
		mMarketUri = marketUri;
		mIconUri = iconUri;
	}
}
