/*
 * Drives the coin-pack screen through the game's menus and checks both billing outcomes. Unpaid,
 * each pack only logs a billing request under the DoodleInAppPurchase tag and leaves money
 * unchanged. With sTestPaid set, each pack credits both the saved money and the label at once.
 * money() pairs the on-screen text with a freshly read saved value, so one string checks display
 * and storage together.
 */
package com.a1.game.vszombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.doodlemobile.inapp.DoodleInAppPurchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
	/**
	 * Button ids in on-screen order; the paid test indexes this array in step with its expected
	 * totals.
	 */
	private static final String[] PACKS = { "coinbtn_buy_10000", "coinbtn_buy_25000", "coinbtn_buy_50000" };

	/**
	 * Reaches the coin screen from the main menu through the store, and fails early if the current
	 * UI is not ui_coins.
	 */
	private static Host onCoinScreen(int money) {
		Host host = ShopTest.withMoney(money);
		host.tap("gamemenu_store");
		host.tap("shopbtn_morecoins");
		assertSame(host.game.ui_coins, host.game.getCurrentUI());
		return host;
	}

	private static String money(Host host, String label) {
		return host.find(label).getText() + " " + ShopTest.saved(host).mGameMoney;
	}

	@Test
	public void packsAskBillingForTheirProduct_unpaidCreditsNothing_playStartsARun() {
		Host host = onCoinScreen(500);
		assertEquals("500 500", money(host, "coin_money"));
		for (String p : PACKS)
			host.tap(p);
		List<String> asked = new ArrayList<String>();
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("DoodleInAppPurchase"))
			asked.add(l.msg.split(":")[0]);
		// The order matches PACKS, so the three buttons ask for these three products in turn.
		assertEquals(List.of("g10000_coins", "g30000_coins", "g70000_coins"), asked);
		assertEquals("500 500", money(host, "coin_money"));
		host.tap("coinbtn_play");
		assertSame(host.game.ui_game, host.game.getCurrentUI());
	}

	@Test
	public void paidPacksCreditSaveAndShowTheirCoins_backShowsThemInTheShop() {
		DoodleInAppPurchase.sTestPaid = true;
		try {
			Host host = onCoinScreen(500);
			// Running totals from 500: 500 + 10000 = 10500, then + 30000 = 40500, then + 70000 =
			// 110500, matching the amounts in the product ids.
			String[] after = { "10500 10500", "40500 40500", "110500 110500" };
			for (int i = 0; i < 3; i++) {
				host.tap(PACKS[i]);
				assertEquals(after[i], money(host, "coin_money"));
			}
			host.tap("coinbtn_back");
			assertSame(host.game.shop_game, host.game.getCurrentUI());
			assertEquals("110500 110500", money(host, "shop_money"));
		} finally {
			// sTestPaid is static and outlives the test, so it is reset even when an assertion
			// fails.
			DoodleInAppPurchase.sTestPaid = false;
		}
	}
}
