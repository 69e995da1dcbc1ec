/*
 * Plays boss mode. The boss appears with body, arm, platform and a life bar 100 units above it,
 * and a shot from a jump lowers its life. Direct injuries then break platform, arm and body in
 * turn and pay 100 coins once. Finally the broken boss and its bar disappear.
 */
package com.a1.game.vszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.a1.game.act.Actor;
import com.a1.game.vszombies.actorclass.BossClass;
import com.doodlemobile.basket.ui.AnimationView;
import com.yzy.zombiedash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BossTest {
	@Test
	public void bossAppearsIsHurtByShotsBreaksInTurnAndPays() {
		Host host = Host.launch();
		MainGame g = host.game;
		ImpScene s = g.scene;
		GamePreference pref = GamePreference.getInstance(g);
		host.tap("gamemenu_bossmode");
		assertSame(g.ui_actor, g.getCurrentUI());
		host.tap("actor_play");
		host.idle(500);
		Actor bar = s.markBossBlood;
		// Boss mode starts the boss at 170 life.
		assertEquals(170, s.mbossLife);
		assertEquals(R.id.boss_body, s.boss.getAction());
		assertEquals(R.id.boss_arm, s.mboss_armActor.getAction());
		assertEquals(R.id.boss_platform, s.mboss_platform.getAction());
		assertEquals(R.id.mark_blood, bar.getAction());
		assertSame(s.boss, bar.getBoundActor());
		assertEquals(s.boss.getY() - 100, bar.getY(), 1);
		// The bar's x scale is 1.5 × life / 200, so full life gives 1.5 × 170 / 200 = 1.275.
		assertEquals(1.5f * 170 / 200, bar.sx, 1e-4);
		assertTrue(s.boss.isOnScreen(s.getCamera()));

		// The boss flies above the road: a shot fired at the top of a jump hits it.
		host.tap("gameui_jump");
		host.idle(250);
		host.tap("gameui_fire");
		host.idle(300);
		int life = s.mbossLife;
		assertTrue(life < 170);
		// The bar rescales after each hit by the same formula.
		assertEquals(1.5f * life / 200, bar.sx, 1e-4);

		// Heavier hits, as the stronger guns deal: one break per hit, platform, then arm, then body.
		s.onBossInjury(life - 5);
		assertEquals(R.id.boss_platform_broken, s.mboss_platform.getAction());
		assertEquals(R.id.boss_arm, s.mboss_armActor.getAction());
		assertEquals(BossClass.STATE_ESCAPE, s.mbossState);
		// Even a 1-point hit breaks the next part, the arm, which leaves 4 life.
		s.onBossInjury(1);
		assertEquals(R.id.boss_arm_broken, s.mboss_armActor.getAction());
		assertEquals(R.id.boss_body, s.boss.getAction());
		int money = pref.mGameMoney;
		s.onInjury();
		// 5 damage with 4 life left breaks the body and adds the 100-coin reward to the live money
		// field.
		s.onBossInjury(5);
		assertEquals(R.id.boss_body_broken, s.boss.getAction());
		assertEquals(money + 100, pref.mGameMoney);
		assertEquals(3, s.mLife_cnt);
		// Hitting the broken boss again pays nothing more.
		s.onBossInjury(5);
		assertEquals(money + 100, pref.mGameMoney);
		host.idle(400);
		// Checked after a delay, so the injury's indicator has time to switch its action.
		assertEquals(R.id.ui_blood, ((AnimationView) host.find("gameui_blood_3")).getAction());
		// The broken boss falls away, and its bar goes with it.
		host.idle(2000);
		assertFalse(s.boss.isVisible());
		assertFalse(bar.isVisible());
	}
}
