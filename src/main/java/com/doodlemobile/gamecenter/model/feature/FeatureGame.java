/*
 * Plain data for one promoted game. FeatureView shows mGameName and opens mMarketUri, taking the
 * text after its '=' as the package name. mIsValid is only stored here.
 */
package com.doodlemobile.gamecenter.model.feature;

public class FeatureGame {
	public String mCompanyName;
	public String mGameName;
	public String mMarketUri;
	public String mFeatureUri;
	public boolean mIsValid;

	public FeatureGame(String companyName, String gameName, String marketUri, String featureUri, boolean valid) {
		mCompanyName = companyName;
		mGameName = gameName;
		mMarketUri = marketUri;
		mFeatureUri = featureUri;
		mIsValid = valid;
	}
}
