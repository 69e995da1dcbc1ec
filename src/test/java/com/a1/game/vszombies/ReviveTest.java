/*
 * Brings the runner to death twice, once by a missile on its last life and once by a fall, and
 * checks the revive offer. Accepting restores three lives and cover and carries the runner
 * forward. Refusing plays the dead animation and opens the game-over panel.
 */
package com.a1.game.vszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.yzy.zombiedash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviveTest {
	/** A missile meets the runner on its last life. */
	static void lastInjury(Host host) {
		ImpScene s = host.game.scene;
		// One life and cover_cnt at zero make this missile's hit the final one.
		s.mLife_cnt = 1;
		s.cover_cnt = 0;
		s.createMissile(s.getPlayerX() + 300, s.getPlayerY() - 20);
		host.idle(600);
	}

	/** The revive panel shows and play stands still. */
	static void offered(Host host) {
		ImpScene s = host.game.scene;
		host.find("gameui_life");
		float x = s.getPlayerX();
		// The runner's x must not change over 300 ms while the panel is up.
		host.idle(300);
		assertEquals(x, s.getPlayerX(), 0);
	}

	static void revivedWithFullLifeAndCover(Host host, float x) {
		ImpScene s = host.game.scene;
		assertThrows(Error.class, () -> host.find("gameui_life"));
		assertEquals(3, s.mLife_cnt);
		for (int b = 1; b <= 3; b++)
			assertEquals(R.id.ui_blood, RunTest.action(host, "gameui_blood_" + b));
		assertTrue(s.isProtected());
		// All three bars are full, and the runner is more than 100 past where it died.
		assertTrue(s.getPlayerX() > x + 100);
	}

	@Test
	public void reviveOrGameOverAtDeath() {
		Host host = Host.launch();
		ImpScene s = RunTest.play(host);
		host.idle(1300);
		lastInjury(host);
		offered(host);
		float x = s.getPlayerX();
		// overmenu_again222 accepts the revive, while overmenu_menu2222 refuses it.
		host.tap("overmenu_again222");
		host.idle(500);
		revivedWithFullLifeAndCover(host, x);
		lastInjury(host);
		offered(host);
		host.tap("overmenu_menu2222");
		host.idle(2000);
		assertEquals(R.id.body_dead, s.player.getAction());
		host.find("gameui_overmenu");
	}

	@Test
	public void afterAFallTheRunnerRevivesOnTheRoadAhead() {
		Host host = Host.launch();
		ImpScene s = RunTest.play(host);
		host.idle(1200);
		Body b = s.player.getBodyData();
		// Pixel coordinates are divided by BOX_RATIO to give physics units.
		b.setTransform(1440 / ImpScene.BOX_RATIO, 200 / ImpScene.BOX_RATIO, 0); // into the first gap
		host.idle(500);
		offered(host);
		float x = s.getPlayerX();
		host.tap("overmenu_again222");
		host.idle(800);
		revivedWithFullLifeAndCover(host, x);
		float y = s.getPlayerY();
		host.idle(300);
		// y holds within 1 over 300 ms, so the runner is standing on road, not falling.
		assertEquals(y, s.getPlayerY(), 1);
	}
}
