/*
 * Actor class that only keeps a reference to its scene; all actor behaviour comes from ActorClass.
 */
package com.a1.game.vszombies.actorclass;

import android.util.AttributeSet;

import com.a1.game.act.ActorClass;
import com.a1.game.vszombies.ImpScene;
import com.doodlemobile.basket.interfaces.IContext;

public class MenuClass extends ActorClass{
	ImpScene scene;
	
	public MenuClass(IContext context, AttributeSet attrs, ImpScene scene) {
		super(context, attrs);
		this.scene = scene;
	}

	
}
