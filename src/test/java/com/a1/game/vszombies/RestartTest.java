/*
 * Builds up progress and settings, closes the game through its whole lifecycle and clears the
 * GamePreference singleton. It then launches again and checks that everything was read back. The
 * money covers exactly two purchases: 28500 less 3000 for item 2 and 25000 for item 10 leaves the
 * 500 checked in the shop.
 */
package com.a1.game.vszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;

import com.doodlemobile.basket.ui.AnimationView;
import com.yzy.zombiedash.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestartTest {
	static int action(Host host, String id) {
		return ((AnimationView) host.find(id)).getAction();
	}

	@Test
	public void progressAndSettingsSurviveARestart() throws Exception {
		Host host = Host.launch();
		MainGame g = host.game;
		g.scene.onMoneyAdd(28500);
		host.tap("gamemenu_store");
		host.tap("shop_listbtn_2");
		host.tap("shopbtn_buy");
		// Equipping the bought gun 2 makes it the weapon of later runs.
		host.tap("shopbtn_euip");
		host.tap("shop_listbtn_10");
		host.tap("shopbtn_buy");
		host.back();
		// Both toggles are turned off; after the restart they are checked as the off frames and as
		// the sound manager's flags.
		host.tap("gamemenu_sound");
		host.tap("gamemenu_voice");
		host.tap("gamemenu_start");
		host.tap("actor_play");
		host.idle(1000);
		host.tap("gameui_pause");
		host.tap("pausemenu_quit");
		int best = g.scene.mScore;
		assertTrue(best > 0);
		// Back on the menu closes the game; the system then pauses, stops and destroys it.
		host.back();
		// Instrumentation drives pause, stop and destroy in the order the system would.
		Instrumentation in = new Instrumentation();
		in.callActivityOnPause(g);
		in.callActivityOnStop(g);
		in.callActivityOnDestroy(g);
		// A new process: nothing kept in memory.
		Field f = GamePreference.class.getDeclaredField("sInstance");
		f.setAccessible(true);
		// A static field is set with a null target object.
		f.set(null, null);

		host = Host.launch();
		assertNotSame(g, host.game);
		assertEquals(String.format("%06d", best), GameOverTest.text(host, "gamemenu_bestscore"));
		assertEquals(R.id.menu_sound_off, action(host, "gamemenu_sound"));
		assertEquals(R.id.menu_voice_off, action(host, "gamemenu_voice"));
		assertFalse(MainGame.soundmanager.isSoundOn());
		assertFalse(MainGame.soundmanager.isMusicOn());
		host.tap("gamemenu_store");
		assertEquals("500", GameOverTest.text(host, "shop_money"));
		assertEquals(R.id.shop_ok, action(host, "shop_ok_2"));
		assertEquals(R.id.shop_ok, action(host, "shop_ok_10"));
		// item_3 is still shown, while the bought item_2 is gone.
		host.find("item_3");
		Host h = host;
		assertThrows(Error.class, () -> h.find("item_2"));
		host.back();
		host.tap("gamemenu_start");
		host.tap("actor_play");
		ImpScene s = host.game.scene;
		// The equipped gun and the heart's fourth life carry into the new run.
		assertEquals(ImpScene.PLAYER_GUN_2, s.playerType);
		assertEquals(4, s.mLife_cnt);
		assertEquals(R.id.ui_blood, action(host, "gameui_blood_4"));
	}
}
