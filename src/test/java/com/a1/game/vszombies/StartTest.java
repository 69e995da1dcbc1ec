package com.a1.game.vszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.basket.ui.TextView;
import com.yzy.zombiedash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashHandsOverToTheMenuWithBestScoreAndIntroTrailers() {
		Host host = Host.launch();
		assertTrue(host.top() instanceof MymainGame);
		assertSame(host.game.menu_game, host.game.getCurrentUI());
		assertEquals("000000", ((TextView) host.find("gamemenu_bestscore")).getText().toString());
		assertThrows(Error.class, () -> host.find("menu_history"));
		host.idle(2000);
		host.find("menu_history");
	}
}
