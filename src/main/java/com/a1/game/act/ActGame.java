/*
 * Holds the actor classes read from XML and finds one by id with a linear scan, returning null
 * when none match.
 */
package com.a1.game.act;

import android.util.AttributeSet;

import com.doodlemobile.basket.interfaces.IContext;

public class ActGame {
	public ActorClass[] classes;
	
	protected IContext mContext;
	
	public ActGame(IContext context, AttributeSet attrs){
		mContext = context;
	}
	
	public ActorClass getActorClass(int id) {
		for (int i = 0; i < classes.length; i++) {
			if (classes[i].id == id) return classes[i];
		}
		return null;
	}
}
