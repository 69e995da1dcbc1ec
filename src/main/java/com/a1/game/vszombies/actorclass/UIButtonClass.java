/*
 * Updates UI button actors; the only extra behaviour is that the plus-blood action switches back
 * to the plain blood action at frame 16.
 */
package com.a1.game.vszombies.actorclass;

import android.util.AttributeSet;

import com.a1.game.act.Actor;
import com.a1.game.act.ActorClass;
import com.a1.game.vszombies.ImpScene;
import com.doodlemobile.basket.interfaces.IContext;
import com.yzy.zombiedash.R;

/**
 * 控制按钮类
 *
 */
public class UIButtonClass extends ActorClass {

	ImpScene scene;
	public UIButtonClass(IContext context, AttributeSet set, ImpScene scene) {
		super(context, set);
		this.scene = scene;
	}

	public void updateActor(Actor actor, long dt) {
		super.updateActor(actor, dt);
		// Actions other than plus-blood receive only the base update.
		switch(actor.getAction()) {
		case R.id.ui_plusblood:
			if(actor.getFrameId() == 16) {
				actor.changeAction(R.id.ui_blood);
			}
			break;
		}
	}

}
