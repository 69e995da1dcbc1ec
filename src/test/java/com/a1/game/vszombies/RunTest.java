/*
 * Covers play itself: the character screen, running, jumping and firing, zombie spawning, coins
 * and item boxes, injuries, landing on each road kind and the scene switch past x 20000. Most
 * checks read ImpScene fields directly after idling frames. actors() reaches the physics layer's
 * private sprite list to find spawned actors. A few tests place the player or force the next road
 * piece to make timing repeatable. play and action are also used by other tests.
 */
package com.a1.game.vszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.a1.game.act.Actor;
import com.a1.game.vszombies.actorclass.GirlClass;
import com.a1.game.vszombies.actorclass.ZombieClass;
import com.badlogic.gdx.physics.box2d.Body;
import com.doodlemobile.basket.game2d.DynamicLayer;
import com.doodlemobile.basket.ui.AnimationView;
import com.yzy.zombiedash.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunTest {
	/**
	 * Starts a run with the default character and returns the scene the tests inspect.
	 */
	static ImpScene play(Host host) {
		host.tap("gamemenu_start");
		host.tap("actor_play");
		return host.game.scene;
	}

	static int action(Host host, String id) {
		return ((AnimationView) host.find(id)).getAction();
	}

	static String text(Host host, String id) {
		return host.find(id).getText().toString();
	}

	/** The actors on the physics layer (zombies, shots, coins, items). */
	@SuppressWarnings("unchecked")
	static List<Actor> actors(ImpScene s) throws Exception {
		// sprites is private in DynamicLayer. The list is copied so that frames adding or removing
		// actors do not disturb the caller's loop.
		Field f = DynamicLayer.class.getDeclaredField("sprites");
		f.setAccessible(true);
		return new ArrayList<Actor>((List<Actor>) f.get(s.getMap().physics_layer));
	}

	@Test
	public void normalRunFromTheCharacterScreen() {
		Host host = Host.launch();
		host.tap("gamemenu_start");
		assertSame(host.game.ui_actor, host.game.getCurrentUI());
		assertEquals(R.drawable.actor_normalmode, host.find("ui_actor_title").getTexture().resId);
		host.tap("actor_btn_girl");
		// Choosing the girl switches her button to its selected frame and the boy's to unselected.
		assertEquals(R.id.girlbtn_ok, action(host, "actor_btn_girl"));
		assertEquals(R.id.boybtn_no, action(host, "actor_btn_boy"));
		host.tap("actor_play");
		ImpScene s = host.game.scene;
		assertSame(host.game.ui_game, host.game.getCurrentUI());
		assertEquals(ImpScene.MODE_NORMAL, s.mGameMode);
		assertTrue(s.player.actor_class instanceof GirlClass);
		float road = s.road_x;
		host.idle(500);
		float x = s.getPlayerX(), y = s.getPlayerY();
		String score = text(host, "gameui_score");
		host.idle(500);
		// In 500 ms the runner gains more than 150 in x, road_x advances and the score text grows.
		assertTrue(s.getPlayerX() > x + 150);
		assertTrue(s.road_x > road);
		assertTrue(text(host, "gameui_score").compareTo(score) > 0);
		host.touch("gameui_jump", MotionEvent.ACTION_DOWN);
		assertEquals(R.id.girl_jump, s.player.getAction());
		host.idle(300);
		// A jump means smaller y: after 300 ms it has dropped by more than 50.
		assertTrue(s.getPlayerY() < y - 50);
		host.touch("gameui_jump", MotionEvent.ACTION_UP);
		host.touch("gameui_fire", MotionEvent.ACTION_DOWN);
		// Firing shows gun 1's fire frame and the pressed fire button.
		assertEquals(R.id.gun_1_fire, s.gun.getAction());
		assertEquals(R.id.ui_fire_press, action(host, "gameui_fire"));
	}

	@Test
	public void zombiesComePastX1000AndShotsKillThem() throws Exception {
		Host host = Host.launch();
		ImpScene s = play(host);
		// Both x 900 and x 1000 are checked, showing the first zombie needs x 1000.
		for (float at : new float[] { 900, 1000 }) {
			for (int i = 0; i < 100 && s.getPlayerX() < at; i++)
				host.idle(33);
			float ahead = s.getCamera().getX() + 200;
			// Moving road_x close to the camera makes the next frame lay a road piece, which is
			// where the zombie is counted.
			s.road_x = s.getCamera().getX() + 700; // the next road piece is due
			host.idle(33);
			int near = 0;
			for (Actor a : actors(s))
				if (a.actor_class instanceof ZombieClass && Math.abs(a.getX() - ahead) < 100 && a.getY() < -150)
					near++;
			// A zombie counts only within 100 of camera x + 200 and above y -150.
			assertEquals(at < 1000 ? 0 : 1, near);
		}
		// from is a whole number, so offsets compare exactly. Two zombies over a span of 380 land
		// at from + 190 and from + 380, steps of 380 / 2.
		float from = (int) s.getPlayerX() + 400;
		s.mRoadManager.createZombies(2, from, from + 380, s.getPlayerY() - 100);
		List<Float> placed = new ArrayList<Float>();
		for (Actor a : actors(s))
			if (a.actor_class instanceof ZombieClass)
				placed.add(a.getX() - from);
		assertTrue(placed.toString(), placed.contains(190f) && placed.contains(380f));
		float at = s.getPlayerX() + 120;
		// One zombie 120 ahead, at about the player's height, in the line of fire.
		s.mRoadManager.createZombie(at, s.getPlayerY() - 20, 0);
		Actor zombie = null;
		for (Actor a : actors(s))
			if (a.actor_class instanceof ZombieClass && a.getX() == at)
				zombie = a;
		assertTrue(zombie.isAlive);
		// A single fire tap kills it at once, with no idling.
		host.tap("gameui_fire");
		assertFalse(zombie.isAlive);
		assertTrue(zombie.getAction() == R.id.zombie_dead || zombie.getAction() == R.id.monster_dead);
		assertTrue(s.enemykilled_cnt > 0);
		// Saved money equals the kill count.
		assertEquals(s.enemykilled_cnt, GamePreference.getInstance(host.game).mGameMoney);
	}

	@Test
	public void coinsAddMoneyAndItemBoxesGiveAWeaponWithItsCounter() {
		Host host = Host.launch();
		ImpScene s = play(host);
		host.idle(500);
		// A diamond gold just ahead is picked up within 500 ms and is worth 5.
		s.mRoadManager.createDiamondGold(s.getPlayerX() + 100, s.getPlayerY() - 80);
		host.idle(500);
		assertEquals(5, GamePreference.getInstance(host.game).mGameMoney);
		assertEquals("5", text(host, "gameui_money"));
		// An item box pauses play while the weapon marks show. Its counter, taken from whichever
		// of mark_cnt or mark_time_cnt is set, is 20, 30, 35 or 40.
		s.createItem(s.getPlayerX() + 150, s.getPlayerY() - 20, R.id.item_box);
		host.idle(300);
		assertTrue(s.flag_pause);
		int n = Math.max(s.mark_cnt, s.mark_time_cnt);
		assertTrue(n == 20 || n == 30 || n == 35 || n == 40);
		assertTrue(s.markNum1.getAction() > 0 && s.markNum2.getAction() > 0 && s.markWeapon.getAction() > 0);
		float x = s.getPlayerX();
		// Waits up to 70 × 100 ms, seven seconds, for the pause to end. After that the weapon has
		// changed and the runner moves again.
		for (int i = 0; i < 70 && s.flag_pause; i++)
			host.idle(100);
		assertFalse(s.flag_pause);
		assertNotEquals(ImpScene.PLAYER_GUN_1, s.playerType);
		host.idle(100);
		assertTrue(s.getPlayerX() > x);
	}

	@Test
	public void injuriesCostLivesAndTheLastOneKills() {
		Host host = Host.launch();
		ImpScene s = play(host);
		host.idle(1300);
		// Three missiles 300 ahead take the lives from 3 to 2, 1 and 0. After each one, bars up to
		// the life count are full and the rest are empty.
		for (int lives = 2; lives >= 0; lives--) {
			s.createMissile(s.getPlayerX() + 300, s.getPlayerY() - 20);
			host.idle(500);
			assertEquals(lives, s.mLife_cnt);
			for (int b = 1; b <= 3; b++)
				assertEquals(b <= lives ? R.id.ui_blood : R.id.ui_no_blood, action(host, "gameui_blood_" + b));
		}
		// At zero lives the runner is dead and the revive panel shows.
		assertTrue(s.flag_dead);
		host.find("gameui_life");
	}

	@Test
	public void landingOnAnyRoadRestoresTheGunsOwnArt() {
		Host host = Host.launch();
		ImpScene s = play(host);
		host.idle(500);
		// Each case sets flag_jump and a gun, then lands on a different road class; each onLand
		// must restore that gun's normal frame.
		s.flag_jump = true;
		s.transformPlayer(ImpScene.PLAYER_GUN_4);
		s.mRoadManager.mSnowRoadClass.onLand();
		assertEquals(R.id.gun_4_normal, s.gun.getAction());
		s.flag_jump = true;
		s.transformPlayer(ImpScene.PLAYER_GUN_5);
		s.mRoadManager.mWaterRoadClass.onLand();
		assertEquals(R.id.gun_5_normal, s.gun.getAction());
		s.flag_jump = true;
		s.transformPlayer(ImpScene.PLAYER_GUN_4);
		s.mRoadManager.mBridgeClass.onLand();
		assertEquals(R.id.gun_4_normal, s.gun.getAction());
	}

	@Test
	public void pastX20000TheSceneSwitches() {
		Host host = Host.launch();
		ImpScene s = play(host);
		host.idle(500);
		int num = s.scene_num;
		Body b = s.player.getBodyData();
		// Placing the body at x 20010 crosses the 20000 mark, and the switch animation starts
		// within 300 ms.
		b.setTransform(20010 / ImpScene.BOX_RATIO, b.getPosition().y, 0);
		host.idle(300);
		assertTrue(s.flag_disappear);
		assertEquals(1, s.getMap().switch_layer.mAppearType);
		host.idle(1000);
		assertEquals(1, s.scene_cnt);
		assertEquals(num + 1, s.scene_num);
		// The road type follows scene_num modulo 4 through this fixed table.
		assertEquals(new int[] { 10001, 10000, 10003, 10002 }[s.scene_num % 4], s.mRoadType);
		host.idle(1000);
		// After the switch the runner is back between x 300 and 1000, at about 28 units of linear
		// speed, and the score keeps its earlier distance, above 1000.
		assertTrue(s.getPlayerX() > 300 && s.getPlayerX() < 1000);
		assertEquals(28, s.getPlayerLinearX(), 1);
		assertTrue(s.mScore > 1000);
		assertThrows(Error.class, () -> host.find("gameui_life"));
	}
}
