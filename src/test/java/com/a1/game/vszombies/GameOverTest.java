/*
 * Plays runs to game over and checks the result panel, the saved best score and the panel's exits.
 * The panel's parts appear only after a delay, hence the 1700 ms idles. A run's score becomes the
 * saved best only when it beats it.
 */
package com.a1.game.vszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.basket.ui.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
	/** Three zombie hits kill the runner; the revive is refused; frames run until the game-over panel shows. */
	static void die(Host host) {
		// Each onInjury takes one life, and three end the default count; the refused revive then
		// lets game over start.
		for (int i = 0; i < 3; i++)
			host.game.scene.onInjury();
		host.idle(100);
		host.tap("overmenu_menu2222");
		// Waits at most 90 frames of 33 ms, about three seconds; the final find fails with an
		// Error if the panel never appeared.
		for (int i = 0; i < 90 && !host.game.overmenu.isVisible(); i++)
			host.idle(33);
		host.find("gameui_overmenu");
	}

	static String text(Host host, String id) {
		return ((TextView) host.find(id)).getText().toString();
	}

	@Test
	public void gameOverShowsResultsSavesNewBestAndLeadsOn() {
		Host host = Host.launch();
		MainGame g = host.game;
		ImpScene s = g.scene;
		GamePreference pref = GamePreference.getInstance(g);
		host.tap("gamemenu_start");
		host.tap("actor_play");
		host.idle(2000);
		// Two kills, shown later as zombienum 2.
		s.onEnemyKilledPlus();
		s.onEnemyKilledPlus();
		die(host);
		int best = s.mScore;
		assertTrue(best > 0);
		// Right after the panel opens, its logo, score, buttons and record mark are not yet
		// findable, and neither is the fire button.
		for (String id : new String[] { "overmenu_logo", "overmenu_score", "overmenu_button", "overmenu_newrecord", "gameui_fire" })
			assertThrows(Error.class, () -> host.find(id));
		host.idle(1700);
		host.find("overmenu_logo");
		host.find("overmenu_newrecord");
		// Distance is the score with an m suffix.
		assertEquals(best + "m", text(host, "overmenu_distance"));
		assertEquals("2", text(host, "overmenu_zombienum"));
		assertEquals(best, pref.getGameScore());
		host.tap("overmenu_menu");
		assertSame(g.menu_game, g.getCurrentUI());
		// The menu shows the best zero-padded to six digits, e.g. 42 as 000042.
		assertEquals(String.format("%06d", best), text(host, "gamemenu_bestscore"));

		// A shorter run: no new record, the best stays and is not marked; Again starts a new run.
		host.tap("gamemenu_start");
		host.tap("actor_play");
		// 300 ms of running, against 2000 before, keeps this score below the best.
		host.idle(300);
		die(host);
		host.idle(1700);
		assertTrue(s.mScore < best);
		assertThrows(Error.class, () -> host.find("overmenu_newrecord"));
		assertEquals(best, pref.getGameScore());
		host.tap("overmenu_again");
		assertFalse(g.overmenu.isVisible());
		assertTrue(g.isInGame());
		host.find("gameui_fire");
		float x = s.player.getX();
		host.idle(500);
		// Again restarts from the beginning: the runner moves on and the score stays under 30.
		assertTrue(s.player.getX() > x + 50);
		assertTrue(s.mScore < 30);

		die(host);
		host.idle(1700);
		// The store exit leads to the shop screen.
		host.tap("overmenu_store");
		assertSame(g.shop_game, g.getCurrentUI());
	}
}
