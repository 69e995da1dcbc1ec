/*
 * Checks the game-center lists. Feature-game JSON is parsed into FeatureGamesFactory's shared
 * list, and all-games JSON into an AllGames. FeatureGames.getOneFeatureGame picks among the
 * feature games whose package is not installed on Robolectric's package manager.
 */
package com.doodlemobile.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.doodlemobile.gamecenter.featuregames.FeatureGamesFactory;
import com.doodlemobile.gamecenter.model.allgames.AllGames;
import com.doodlemobile.gamecenter.model.allgames.AllGamesFactory;
import com.doodlemobile.gamecenter.model.allgames.Game;
import com.doodlemobile.gamecenter.model.feature.FeatureGame;
import com.doodlemobile.gamecenter.model.feature.FeatureGameFactory;
import com.doodlemobile.gamecenter.model.feature.FeatureGames;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameListsTest {
	Context app = RuntimeEnvironment.getApplication();

	/**
	 * Builds a JSON array with one entry per package. The game name is "Game " plus the package,
	 * and the market uri ends in "id=" plus the package, which the tests split back out.
	 */
	static String featureJson(String... pkgs) {
		StringBuilder b = new StringBuilder("[");
		// Only "[" is in the builder before the first entry, so the comma is written before every
		// entry but the first.
		for (String p : pkgs)
			b.append(b.length() > 1 ? "," : "").append("{\"companyname\":\"Co\",\"gamename\":\"Game ").append(p)
					.append("\",\"marketuri\":\"market://details?id=").append(p).append("\",\"featureuri\":\"http://f/").append(p).append("\"}");
		return b.append("]").toString();
	}

	void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void featureAndAllGamesListsAreRead() {
		FeatureGameFactory.parse(featureJson("lists.old").getBytes());
		// The list is shared and grows with each parse, so the test reads its entries from the
		// end.
		FeatureGameFactory.parse(featureJson("lists.a", "lists.b").getBytes());
		List<FeatureGame> list = FeatureGamesFactory.getmGameList();
		FeatureGame b = list.get(list.size() - 1);
		assertEquals("Co|Game lists.b|market://details?id=lists.b|http://f/lists.b|true",
				b.mCompanyName + "|" + b.mGameName + "|" + b.mMarketUri + "|" + b.mFeatureUri + "|" + b.mIsValid);
		assertTrue(list.get(list.size() - 2).mIsValid);
		// The entry left by the earlier parse, third from the end, is marked not valid.
		assertFalse(list.get(list.size() - 3).mIsValid);
		// Each call, as many as there are entries, returns a valid game.
		for (int i = 0; i < list.size(); i++)
			assertTrue(FeatureGames.getOneFeatureGame(app).mIsValid);
		AllGames all = AllGamesFactory.parse(("[{\"companyname\":\"Co\",\"gamename\":\"One\",\"marketuri\":\"market://details?id=one\","
				+ "\"iconuri\":\"http://i/one.png\"},{\"gamename\":\"Two\"}]").getBytes());
		assertEquals(2, all.getGames().size());
		Game one = all.getGame(0);
		assertEquals("Co|One|market://details?id=one|http://i/one.png", one.mCompanyName + "|" + one.mGameName + "|" + one.mMarketUri + "|" + one.mIconUri);
		assertEquals("Two", all.getGame(1).mGameName);
		// A missing key leaves its field null, and an index past the end gives null rather than
		// throwing.
		assertNull(all.getGame(1).mIconUri);
		assertNull(all.getGame(2));
	}

	@Test
	public void oneFeatureGameGoesRoundTheGamesNotInstalled() {
		FeatureGameFactory.parse(featureJson("round.a", "round.b", "round.c").getBytes());
		for (FeatureGame g : FeatureGamesFactory.getmGameList())
			if (!g.mMarketUri.endsWith("round.a") && !g.mMarketUri.endsWith("round.c"))
				install(g.mMarketUri.split("=")[1]);
		String seen = "";
		for (int i = 0; i < 4; i++)
			seen += FeatureGames.getOneFeatureGame(app).mGameName.substring(11);
		// Consecutive calls alternate between the two uninstalled games, starting with either one.
		assertTrue(seen, seen.equals("acac") || seen.equals("caca"));
		install("round.a");
		install("round.c");
		FeatureGame g = FeatureGames.getOneFeatureGame(app);
		// With all packages installed, a game is still returned, and it is an installed one.
		assertFalse(FeatureGames.isPackageUnInstall(app, g.mMarketUri.split("=")[1]));
	}
}
