package com.doodlemobile.gamecenter.featuregames;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.doodlemobile.gamecenter.model.feature.FeatureGame;
import com.doodlemobile.gamecenter.model.feature.FeatureGames;

import java.lang.reflect.Field;
import java.util.List;

public class FeatureGamesFactory {
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The feature games that model.feature.FeatureGameFactory has filled in (FeatureGames keeps them private). */
	@SuppressWarnings("unchecked")
	public static List<FeatureGame> getmGameList() {
		try {
			Field list = FeatureGames.class.getDeclaredField("mFeatureGames");
			list.setAccessible(true);
			return (List<FeatureGame>) list.get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
