/*
 * Two helpers: a connectivity check that Client.connect runs before every request, and a
 * pass-through to the current feature-game list.
 */
package com.doodlemobile.gamecenter.featuregames;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.doodlemobile.gamecenter.model.feature.FeatureGame;
import com.doodlemobile.gamecenter.model.feature.FeatureGames;

import java.util.List;

public class FeatureGamesFactory {
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network, or one that is not yet connected, counts as unavailable.
		return info != null && info.isConnected();
	}

	/** The feature games that model.feature.FeatureGameFactory has filled in. */
	public static List<FeatureGame> getmGameList() {
		return FeatureGames.getFeatureGames();
	}
}
