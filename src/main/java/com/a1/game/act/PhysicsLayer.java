/*
 * Adds actors to the layer as sprites and switches their bActive flag on or off. Activation is
 * refused for any actor whose layer is not this one, which shows up as a runtime exception.
 */
package com.a1.game.act;

import android.util.AttributeSet;

import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.game2d.DynamicLayer;
import com.doodlemobile.basket.interfaces.IContext;

public class PhysicsLayer extends DynamicLayer {

	public PhysicsLayer(IContext context, AttributeSet as) {
		super(context, as);
	}

	public void clearAll() {
		super.clearAll();
	}
	
	public void addActor(Actor a) {
		this.addSprite(a);
	}
	
	public void active(Actor a) {
		// The check comes before the flag change, so an actor on another layer is left untouched
		// when the exception is thrown.
		if (a.getLayer() != this)
			throw new RuntimeException("Actor is not on this layer!");
		a.bActive = true;
	}
	
	public void inactive(Actor a) {
		if (a.getLayer() != this)
			throw new RuntimeException("Actor is not on this layer!");
		a.bActive = false;
	}
	
	protected void update(long dt, Camera camera) {
		super.update(dt ,camera);
	} 
}
