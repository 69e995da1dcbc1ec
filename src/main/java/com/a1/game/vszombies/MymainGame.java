/*
 * Game activity that answers the promote-dialog id with a PromoteDialog in the NobackDialog style
 * and passes every other dialog id to MainGame.
 */
package com.a1.game.vszombies;

import android.app.Dialog;

import com.doodlemobile.gamecenter.PromoteDialog;
import com.yzy.zombiedash.R;

public class MymainGame extends MainGame {
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DoodleHelper.DIALOG_PROMOTE_DIALOG)
			return new PromoteDialog(this, R.style.NobackDialog);
		return super.onCreateDialog(id);
	}
}
