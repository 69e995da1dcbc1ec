/*
 * Pauses a run and checks that nothing moves or scores and that a covered control is ignored. It
 * then walks the pause menu's resume, retry and quit.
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
public class PauseTest {
	@Test
	public void pauseStopsPlayThenResumeRetryQuit() {
		Host host = Host.launch();
		MainGame g = host.game;
		ImpScene s = g.scene;
		host.tap("gamemenu_start");
		host.tap("actor_play");
		host.idle(1000);
		host.tap("gameui_pause");
		host.find("gameui_pausemenu");
		assertFalse(g.isInGame());
		// Position and score are captured to show that the paused second changes neither.
		float x = s.player.getX();
		int score = s.mScore;
		// The menu's mask takes the touches meant for the controls below it.
		host.tap("gameui_jump");
		host.idle(1000);
		assertEquals(x, s.player.getX(), 0);
		assertEquals(score, s.mScore);
		assertFalse(s.flag_jump);

		host.tap("pausemenu_resume");
		assertTrue(g.isInGame());
		host.idle(300);
		assertTrue(s.player.getX() > x + 50);

		host.tap("gameui_pause");
		host.tap("pausemenu_retry");
		assertTrue(g.isInGame());
		// Retry puts the runner back near the start, below x 100, and restarts the score.
		assertTrue(s.player.getX() < 100);
		host.idle(300);
		assertTrue(s.player.getX() > 100);
		assertTrue(s.mScore < score);

		host.tap("gameui_pause");
		host.tap("pausemenu_quit");
		assertSame(g.menu_game, g.getCurrentUI());
		// Quitting from the pause menu leaves the best score at zero on this fresh launch.
		assertEquals("000000", GameOverTest.text(host, "gamemenu_bestscore"));
	}
}
