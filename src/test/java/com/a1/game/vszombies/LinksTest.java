/*
 * Checks the menu and game-over buttons that leave the game: the market search, the about activity
 * and the rate link. Opened intents are read from host.opened. For the rate button, Robolectric is
 * told to check that started activities resolve, so the game's fallback toast shows before a store
 * activity is registered.
 */
package com.a1.game.vszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.yzy.zombiedash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {
	/** From a started run: the runner dies by itself, the revive is refused, the game-over menu shows. */
	static void toGameOver(Host host) {
		// Idles a second at a time, up to 60 seconds, until the revive panel shows, with no player
		// input. Refusing the revive and idling 6 s then brings up the game-over menu.
		for (int s = 0; s < 60 && !host.game.relife.isVisible(); s++)
			host.idle(1000);
		host.tap("overmenu_menu2222");
		host.idle(6000);
	}

	@Test
	public void moreGamesOpensTheMarketSearch() {
		Host host = Host.launch();
		host.tap("gamemenu_gamecenter");
		assertEquals(1, host.opened.size());
		// The more-games button opens the market search.
		assertEquals(Uri.parse("market://search?q=pub:DoodleMobile"), host.opened.get(0).getData());
		// Opening the link leaves the menu in place.
		assertSame(host.game.menu_game, host.game.getCurrentUI());
	}

	@Test
	public void aboutShowsNameAndVersionAndBackClosesIt() {
		Host host = Host.launch();
		host.tap("gamemenu_rate");
		// The menu's rate button opens the about activity.
		assertTrue(host.top() instanceof GameAbout);
		assertEquals("Zombie Dash", ((TextView) host.top().findViewById(R.id.about_name)).getText().toString());
		assertEquals("Version 1.0", ((TextView) host.top().findViewById(R.id.about_version)).getText().toString());
		host.back();
		assertSame(host.game, host.top());
		assertSame(host.game.menu_game, host.game.getCurrentUI());
	}

	@Test
	public void rateOpensTheMarketPageOrToastsWhenNoMarketTakesIt() {
		Host host = Host.launch();
		host.tap("gamemenu_start");
		host.tap("actor_play");
		toGameOver(host);
		Application app = RuntimeEnvironment.getApplication();
		// With checkActivities on, starting an intent that no installed activity resolves throws,
		// and the rate button turns that into the toast below.
		shadowOf(app).checkActivities(true);

		host.tap("overmenu_rate");
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
		assertTrue(host.opened.isEmpty());

		// A store activity is registered for exactly the game's market details intent, so the
		// second tap resolves.
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.yzy.zombiedash"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.name = "com.android.vending.Details";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
		host.tap("overmenu_rate");
		assertEquals(1, host.opened.size());
		assertEquals(market.getData(), host.opened.get(0).getData());
		// Still one toast: the second tap opened the page without toasting.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
