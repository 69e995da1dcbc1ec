/*
 * Drives the shop from each place it opens, checking buys, refusals, equipping and what a later
 * run inherits. withMoney saves a starting balance before the shop is entered. state() joins the
 * money label, the saved money and the buy and equip button states into one string, so each step
 * is one assertion. Saved values are read through a newly built GamePreference, not the instance
 * the game holds.
 */
package com.a1.game.vszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.ImageView;
import com.yzy.zombiedash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/** The app on its menu with that much money saved. */
	static Host withMoney(int money) {
		Host host = Host.launch();
		GamePreference p = GamePreference.getInstance(host.game);
		p.mGameMoney = money;
		// The amount is saved so the shop reads it when opened.
		p.saveGameMoney();
		return host;
	}

	static GamePreference saved(Host host) {
		// A new instance on each call, separate from the one getInstance returns.
		return new GamePreference(host.game);
	}

	private static int action(Host host, String id) {
		// Searches shop_game directly by id rather than through host.find; an unselected list item
		// reads -1.
		return ((AnimationView) host.game.shop_game.findViewById(host.id(id))).getAction();
	}

	private static boolean enabled(Host host, String id) {
		return ((Button) host.find(id)).isEnabled();
	}

	/** Shown money, saved money and the buy/equip states, in one line. */
	private static String state(Host host) {
		return host.find("shop_money").getText() + " " + saved(host).mGameMoney + " buy " + enabled(host, "shopbtn_buy")
				+ " equip " + enabled(host, "shopbtn_euip");
	}

	@Test
	public void pickBuyEquipAndTheNextRunStartsWithTheWeapon() {
		Host host = withMoney(5000);
		host.tap("gamemenu_store");
		assertSame(host.game.shop_game, host.game.getCurrentUI());
		// On entry the equipped starting gun is selected, so buy is off and equip is on.
		assertEquals("5000 5000 buy false equip true", state(host));
		host.tap("shop_listbtn_2");
		assertEquals(R.id.shop_frame, action(host, "shop_listitem_2"));
		assertEquals(-1, action(host, "shop_listitem_1"));
		assertEquals(R.drawable.shop_gun_m16a1, ((ImageView) host.find("shop_weapon")).getTexture().resId);
		assertEquals(R.id.shop_buy, action(host, "shopbtn_buy"));
		// Gun 2 is not owned: buy is on and equip off.
		assertEquals("5000 5000 buy true equip false", state(host));
		host.tap("shopbtn_buy");
		// 5000 - 3000 = 2000, both shown and saved; owning the gun now turns buy off and equip on.
		assertEquals("2000 2000 buy false equip true", state(host));
		assertFalse(host.game.shop_game.findViewById(R.id.item_2).isVisible());
		assertEquals(R.id.shop_ok_a, action(host, "shop_ok_2"));
		// Ownership is saved as a digit string; after buying gun 2 its first two digits are set.
		assertEquals("1100000000", saved(host).getGameWeapon());
		host.tap("shopbtn_euip");
		assertEquals(ImpScene.PLAYER_GUN_2, saved(host).getEquipWeapon());
		host.tap("shopbtn_play");
		host.idle(500);
		assertSame(host.game.ui_game, host.game.getCurrentUI());
		// The equipped gun carries into the run started from the shop.
		assertEquals(ImpScene.PLAYER_GUN_2, host.game.scene.playerType);
	}

	@Test
	public void buyRefusedWhenOwnedOrTooDear_heartGivesFourthBar_backReturnsWhereOpened() {
		Host host = withMoney(28000);
		host.tap("gamemenu_start");
		// The shop is opened from the character screen, so back should return there.
		host.tap("actor_store");
		host.tap("shop_listbtn_1");
		assertEquals("28000 28000 buy false equip true", state(host));
		// Buying an owned gun changes nothing.
		host.tap("shopbtn_buy");
		assertEquals("28000 28000 buy false equip true", state(host));
		host.tap("shop_listbtn_10");
		assertEquals(R.drawable.shop_gun_heart, ((ImageView) host.find("shop_weapon")).getTexture().resId);
		assertEquals("28000 28000 buy true equip false", state(host));
		// 28000 - 25000 = 3000; the heart adds a fourth life, and equip stays off for it.
		host.tap("shopbtn_buy");
		assertEquals("3000 3000 buy false equip false", state(host));
		assertEquals(4, saved(host).mGameLife);
		host.tap("shop_listbtn_3");
		// With 3000 left, gun 3 shows the disabled buy frame, and a tap spends nothing.
		assertEquals(R.id.shop_buy_no, action(host, "shopbtn_buy"));
		host.tap("shopbtn_buy");
		assertEquals("3000 3000 buy false equip false", state(host));
		// The digits for slots 1 and 10 are set; gun 3 stayed unbought.
		assertEquals("1000000001", saved(host).getGameWeapon());
		// Back returns to whichever screen opened the shop: the character screen here, the menu
		// below.
		host.tap("shopbtn_back");
		assertSame(host.game.ui_actor, host.game.getCurrentUI());
		host.tap("actor_back");
		host.tap("gamemenu_store");
		host.tap("shopbtn_back");
		assertSame(host.game.menu_game, host.game.getCurrentUI());

		host.tap("gamemenu_start");
		host.tap("actor_play");
		// The heart's fourth life shows as four full bars.
		assertEquals(4, host.game.scene.mLife_cnt);
		for (int i = 1; i <= 4; i++)
			assertEquals(R.id.ui_blood, ((AnimationView) host.find("gameui_blood_" + i)).getAction());
		LinksTest.toGameOver(host);
		host.tap("overmenu_store");
		assertSame(host.game.shop_game, host.game.getCurrentUI());
		assertEquals("" + saved(host).mGameMoney, host.find("shop_money").getText().toString());
		// The run may add money, so only a floor of 3000 is checked, and the label must match the
		// saved value.
		assertTrue(saved(host).mGameMoney >= 3000);
		host.tap("shopbtn_back");
		assertSame(host.game.menu_game, host.game.getCurrentUI());
	}
}
