/*
 * Walks one session by the back key. Back leads from the coin screen and shop up to the menu,
 * pauses and resumes a run, and returns from game over. Finally it closes the activity from the
 * menu.
 */
package com.a1.game.vszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	@Test
	public void backLeadsUpFromEveryScreenAndClosesTheGameOnTheMenu() {
		Host host = Host.launch();
		MainGame g = host.game;
		ImpScene s = g.scene;
		host.tap("gamemenu_start");
		// Back from the screen that start opens returns to the main menu.
		host.back();
		assertSame(g.menu_game, g.getCurrentUI());
		host.tap("gamemenu_store");
		host.tap("shopbtn_morecoins");
		assertSame(g.ui_coins, g.getCurrentUI());
		host.back();
		assertSame(g.shop_game, g.getCurrentUI());
		host.back();
		assertSame(g.menu_game, g.getCurrentUI());

		host.tap("gamemenu_start");
		host.tap("actor_play");
		host.idle(1000);
		// Back during play opens the pause menu and freezes the player, whose x does not change
		// over 500 ms.
		host.back();
		host.find("gameui_pausemenu");
		float x = s.player.getX();
		host.idle(500);
		assertEquals(x, s.player.getX(), 0);
		// A second back resumes the run: within 300 ms the player moves more than 50 units.
		host.back();
		assertTrue(g.isInGame());
		host.idle(300);
		assertTrue(s.player.getX() > x + 50);

		GameOverTest.die(host);
		host.idle(1700);
		// After the game-over delay, back shows the menu and the best score as six digits, e.g.
		// 1234 as "001234".
		host.back();
		assertSame(g.menu_game, g.getCurrentUI());
		assertFalse(g.overmenu.isVisible());
		assertEquals(String.format("%06d", s.mScore), GameOverTest.text(host, "gamemenu_bestscore"));

		// Back on the menu finishes the activity and removes it from the host's stack.
		host.back();
		assertTrue(g.isFinishing());
		assertFalse(host.stack.contains(g));
	}
}
