// Stand-in for the maker's in-app billing client: there is no store here, so every purchase is
// answered unpaid and nothing is credited. Only tests may set sTestPaid to have purchases paid.
package com.doodlemobile.inapp;

import android.os.Handler;
import android.util.Log;

public class DoodleInAppPurchase {
	/** Tests only: when true, a purchase is reported paid to the handler. */
	public static boolean sTestPaid = false;

	private final Handler mHandler;
	private final int mWhatPurchased;

	/** A paid purchase is sent to handler as message whatPurchased with arg1 = the coins bought. */
	public DoodleInAppPurchase(Handler handler, int whatPurchased) {
		mHandler = handler;
		mWhatPurchased = whatPurchased;
	}

	public boolean isBillingSupported() {
		return true;
	}

	/** productId names the coins, e.g. "g10000_coins". */
	public void requestPurchase(String productId, String developerPayload) {
		if (!sTestPaid) {
			Log.i("DoodleInAppPurchase", productId + ": not paid, nothing credited");
			return;
		}
		int coins = Integer.parseInt(productId.replaceAll("\\D", ""));
		mHandler.obtainMessage(mWhatPurchased, coins, 0).sendToTarget();
	}
}
