/*
 * Exercises the static DoodleHelper entry points against a local GameCenterServer and the launched
 * game. The server is started and ConnectAPI.URL_PRE pointed at it before launch. The feature-game
 * list is seeded with one installed and one uninstalled package, so a promote dialog has a single
 * candidate. Background requests are awaited by polling while the main looper idles; the tests
 * then inspect toasts, dialogs, opened activities and the scores the server recorded.
 */
package com.a1.game.vszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.doodlemobile.gamecenter.FeatureView;
import com.doodlemobile.gamecenter.GameCenterActivity;
import com.doodlemobile.gamecenter.PromoteDialog;
import com.doodlemobile.gamecenter.api.ConnectAPI;
import com.doodlemobile.gamecenter.featuregames.FeatureGamesFactory;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;
import com.doodlemobile.gamecenter.model.feature.FeatureGame;
import com.doodlemobile.gamecenter.model.feature.FeatureGameFactory;
import com.doodlemobile.gamecenter.model.feature.FeatureGames;
import com.doodlemobile.gamecenter.server.GameCenterServer;
import com.yzy.zombiedash.R;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoodleHelperTest {
	GameCenterServer server;
	Host host;

	@Before
	public void start() throws Exception {
		// URL_PRE is static, so it must be set before any helper call builds a request.
		server = new GameCenterServer().start();
		ConnectAPI.URL_PRE = server.url();
		host = Host.launch();
		// Two games are listed; installing only the first leaves helper.new as the one package a
		// promote dialog can offer.
		FeatureGameFactory.parse(("[{\"gamename\":\"Installed\",\"marketuri\":\"market://details?id=helper.installed\"},"
				+ "{\"gamename\":\"New\",\"marketuri\":\"market://details?id=helper.new\"}]").getBytes());
		install("helper.installed");
	}

	@After
	public void stop() {
		server.stop();
	}

	void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(host.game.getPackageManager()).installPackage(info);
	}

	/**
	 * Polls up to 500 times at 10 ms each, about five seconds. It sleeps for background work and
	 * idles the UI so posted toasts and dismissals run. It returns without failing, which leaves
	 * the caller's assertions to report a timeout.
	 */
	void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			host.idle(10);
		}
	}

	/**
	 * The game-center activity on top carries its page in the classname extra.
	 */
	String page() {
		return ((GameCenterActivity) host.top()).getIntent().getStringExtra("classname");
	}

	@Test
	public void submitScoreShowsProgressThenSuccess() throws Exception {
		DoodleHelper.submitScore(500);
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Submit Score Success.", ShadowToast.getTextOfLatestToast());
		// The progress dialog is still the latest dialog after the toast; by then it has been
		// shown and dismissed.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(ShadowDialog.getShownDialogs().contains(progress));
		assertEquals("Submitting...", shadowOf(progress).getMessage().toString());
		assertFalse(progress.isShowing());
		// The server records scores per user id, as longs.
		assertEquals(Arrays.asList(500L), server.scores.get(GameCenterPrefences.getUserID()));
	}

	@Test
	public void submitScoreAndOpenLeaderBoardsOpensThemAfter() throws Exception {
		DoodleHelper.submitScoreAndOpenLeaderBoards(700);
		await(() -> host.top() instanceof GameCenterActivity);
		assertEquals(Arrays.asList(700L), server.scores.get(GameCenterPrefences.getUserID()));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void submitFailureIsToasted() throws Exception {
		String url = server.url();
		// A wrong path on a live server gives the plain failure toast; a stopped server then gives
		// the network variant.
		ConnectAPI.URL_PRE = url + "nothing/";
		DoodleHelper.submitScore(1);
		await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("Submit Score Failed.", ShadowToast.getTextOfLatestToast());
		server.stop();
		ConnectAPI.URL_PRE = url;
		DoodleHelper.submitScore(1);
		await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("Submit Score Failed(Not Available Network)", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A new server replaces the stopped one so that stop() in @After has something to stop.
		server = new GameCenterServer().start();
	}

	@Test
	public void leaderBoardsOpenOnTheProfileFirstThenTheLeaderBoard() {
		// The first opening lands on the profile page. Back returns to the game, and a second
		// opening goes to the leaderboard.
		DoodleHelper.openLeaderBoards();
		host.idle(100);
		assertEquals("com.doodlemobile.gamecenter.ProfileActivity", page());
		host.back();
		assertSame(host.game, host.top());
		DoodleHelper.openLeaderBoards();
		host.idle(100);
		assertEquals("com.doodlemobile.gamecenter.LeaderBoardActivity", page());
	}

	/**
	 * Lets the UI settle, then returns the latest dialog only if it is a PromoteDialog that is
	 * still showing, and null otherwise.
	 */
	PromoteDialog shown() {
		host.idle(100);
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof PromoteDialog && d.isShowing() ? (PromoteDialog) d : null;
	}

	@Test
	public void promoteDialogOffersAGameNotInstalled() {
		DoodleHelper.showFeatureDlg();
		// Cancel closes the dialog that showFeatureDlg opened.
		shown().findViewById(R.id.dm_dialog_cancel).performClick();
		assertEquals(null, shown());
		// checkPopDialog still shows a dialog after that cancel.
		DoodleHelper.checkPopDialog();
		PromoteDialog dialog = shown();
		FeatureGame game = ((FeatureView) dialog.findViewById(R.id.featureview)).getFeatureGame();
		assertTrue(FeatureGames.isPackageUnInstall(host.game, game.mMarketUri.split("=")[1]));
		dialog.findViewById(R.id.dm_dialog_ok).performClick();
		assertEquals(null, shown());
		// OK opens the offered game's market page.
		assertEquals(game.mMarketUri, host.opened.get(0).getDataString());
	}

	@Test
	public void promoteDialogShowsOnceADayAndOnlyWithNetworkAndAGame() {
		DoodleHelper.checkPopDialog();
		shown().dismiss();
		// A second check right after a dialog was shown brings none, and showFeatureDlg is held
		// back the same way.
		DoodleHelper.checkPopDialog();
		assertEquals(null, shown());
		DoodleHelper.showFeatureDlg();
		assertEquals(null, shown());
		// With no dialog due, the combined call shows the feature-games view instead.
		DoodleHelper.checkPopDialogOrFeatureGames();
		host.idle(100);
		assertTrue(DoodleHelper.handler.featureGames.isShown());
		// Backdating the last dialog by 86400000 ms, one day, makes one due again. The next two
		// refusals therefore come first from the missing network, then from every listed game
		// being installed.
		GameCenterPrefences.setLastPromoteDialog(System.currentTimeMillis() - 86400000L);
		ConnectivityManager cm = (ConnectivityManager) host.game.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		DoodleHelper.showFeatureDlg();
		assertEquals(null, shown());
		shadowOf(cm).setActiveNetworkInfo(net);
		for (FeatureGame g : FeatureGamesFactory.getmGameList())
			install(g.mMarketUri.split("=")[1]);
		DoodleHelper.showFeatureDlg();
		assertEquals(null, shown());
	}

	@Test
	public void featureViewsShowAndHide() {
		// The views are read once from the handler; the idle after each call lets the change apply
		// before isShown is checked.
		View games = DoodleHelper.handler.featureGames, icon = DoodleHelper.handler.featureIcon;
		DoodleHelper.showFeatureGame();
		DoodleHelper.showFeatureIcon();
		host.idle(100);
		assertTrue(games.isShown() && icon.isShown());
		DoodleHelper.hideFeatureGame();
		host.idle(100);
		assertFalse(games.isShown());
		assertTrue(icon.isShown());
		DoodleHelper.hideFeatureIcon();
		host.idle(100);
		assertFalse(icon.isShown());
	}
}
