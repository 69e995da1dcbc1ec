/*
 * Checks that the sound and music toggles flip both ways on the main menu and on the pause menu.
 * After each flip it checks that the art on screen and the SoundManager's state agree, and that a
 * state set on one screen carries over to the other.
 */
package com.a1.game.vszombies;

import static org.junit.Assert.assertEquals;

import com.yzy.zombiedash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	/** Both toggles' art on the screen shown, and what the SoundManager was told. */
	static void heard(Host host, String screen, boolean sound, boolean music) {
		assertEquals(sound ? R.id.menu_sound : R.id.menu_sound_off, RunTest.action(host, screen + "_sound"));
		assertEquals(music ? R.id.menu_voice : R.id.menu_voice_off, RunTest.action(host, screen + "_voice"));
		assertEquals(sound, MainGame.soundmanager.isSoundOn());
		assertEquals(music, MainGame.soundmanager.isMusicOn());
	}

	@Test
	public void togglesSwitchBothWaysOnMenuAndPauseMenu() {
		Host host = Host.launch();
		// The launched game starts with both sound and music on.
		heard(host, "gamemenu", true, true);
		host.tap("gamemenu_sound");
		host.tap("gamemenu_voice");
		heard(host, "gamemenu", false, false);
		host.tap("gamemenu_voice");
		heard(host, "gamemenu", false, true);
		RunTest.play(host);
		host.tap("gameui_pause");
		heard(host, "pausemenu", false, true);
		host.tap("pausemenu_sound");
		host.tap("pausemenu_voice");
		heard(host, "pausemenu", true, false);
		// Quitting from the pause menu keeps the states set while paused.
		host.tap("pausemenu_quit");
		heard(host, "gamemenu", true, false);
	}
}
