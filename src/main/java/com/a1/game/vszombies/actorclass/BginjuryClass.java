/*
 * Runs the base per-frame update, then removes any actor whose current action id is zero or below,
 * so such an actor is dropped as soon as it has no positive action.
 */
package com.a1.game.vszombies.actorclass;

import android.util.AttributeSet;

import com.a1.game.act.Actor;
import com.a1.game.act.ActorClass;
import com.a1.game.vszombies.ImpScene;
import com.doodlemobile.basket.interfaces.IContext;

public class BginjuryClass extends ActorClass{
	ImpScene scene;

	public BginjuryClass(IContext context, AttributeSet attrs, ImpScene scene) {
		super(context, attrs);
		this.scene = scene;
	}

	@Override
	public void updateActor(Actor actor, long dt){
		super.updateActor(actor, dt);	
		if(actor.getAction() <= 0)
			actor.remove();
	}
}
