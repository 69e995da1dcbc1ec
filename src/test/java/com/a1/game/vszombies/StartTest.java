/*
 * Checks the launch path and an early close. The splash shows its picture and hands over to the
 * game about two seconds later, and the game opens on its main menu with a zeroed best score. The
 * second test creates the game and destroys it before its first frame.
 */
package com.a1.game.vszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.doodlemobile.basket.ui.TextView;
import com.yzy.zombiedash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashHandsOverToTheMenuWithBestScoreAndIntroTrailers() {
		// Uses a bare Host rather than Host.launch, so the test can look at the splash before its
		// time runs out.
		Host host = new Host();
		Activity splash = Robolectric.buildActivity(startPicActivity.class).setup().get();
		host.stack.add(splash);
		ImageView pic = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.start_picture_bg, shadowOf(pic.getDrawable()).getCreatedFromResId());
		// At 1.9 s no game activity has been started yet. By 2.2 s the splash is finishing and the
		// game is in front.
		host.idle(1900);
		assertNull(host.game);
		host.idle(300);
		assertTrue(splash.isFinishing());
		assertTrue(host.top() instanceof MymainGame);
		assertSame(host.game.menu_game, host.game.getCurrentUI());
		assertEquals("000000", ((TextView) host.find("gamemenu_bestscore")).getText().toString());
		// The history view is not shown at first, so find throws. Two seconds later it is found.
		assertThrows(Error.class, () -> host.find("menu_history"));
		host.idle(2000);
		host.find("menu_history");
	}

	@Test
	public void theGameClosedBeforeItsFirstFrameClosesCleanly() {
		// Going straight from create to destroy must not throw, and must leave the activity
		// destroyed.
		assertTrue(Robolectric.buildActivity(MymainGame.class).create().destroy().get().isDestroyed());
	}
}
