package com.a1.game.act;

import android.util.AttributeSet;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;

public class ActorClass {
	protected int id;
	protected Animation animation;
	protected int defaultAction;
	protected int flag;
	
	protected IContext mContext;
	
	/**
	 * Reads id, animation, action and flag from the layout XML. Missing values give id -1, no
	 * animation, default action -1 and flag 0.
	 */
	public ActorClass(IContext context, AttributeSet as) {
		mContext = context;
		this.id = as.getIdAttributeResourceValue(-1);
		int resId = as.getAttributeResourceValue(null, "animation", -1);
		// An animation is loaded only when the attribute names a resource; otherwise it stays null
		// and actors share that null.
		if (resId != -1) {
			animation = Animation.loadResource(context, resId);	
		}
		resId = as.getAttributeResourceValue(null, "action", -1);
		defaultAction = resId;
		flag = as.getAttributeResourceValue(null, "flag", 0);
	}
	
	/**
	 * Built in code rather than from XML, so the id is always -1.
	 */
	public ActorClass(IContext context, Animation anim, int defaultAct, int flag) {
		mContext = context;
		this.id = -1;
		this.animation = anim;
		this.defaultAction = defaultAct;
		this.flag = flag;
	}
	
	/**
	 * Reads one actor's record from params starting at offset: slot 0 is the id, slot 2 the action
	 * (-1 means use this class's default), slot 4 the x position, slot 5 the y position and slot 6
	 * the flag.
	 */
	public void initActor(Actor actor, int[] params, int offset, int[] zones, Object class_params) {
		actor.actor_class = this;
		actor.params = class_params;
		actor.id = params[offset];
		int act = params[offset+2];
		if (act == -1) {
			actor.changeAction(defaultAction);
		} else {
			actor.changeAction(act);
		}
		actor.setX(params[offset+4]);
		actor.setY(params[offset+5]);
		actor.flag = params[offset+6];
		// Zones are attached only when slot 8 is non-negative; otherwise actor.zones is left
		// untouched.
		if (params[offset+8] >= 0) {
			actor.zones = zones;
			actor.activezone_ofs = params[offset+8];
		}
	}
	
	/**
	 * The base class needs no per-class parameters and returns null.
	 */
	public Object createParams(int[] params, int offset) {
		return null;
	}
	
	public void updateActor(Actor a, long dt) {
		
	}
	
	public Actor createActor(int[] params, int offset, int[] zones, Object class_params) {
		Actor a = new Actor(mContext, animation);
		initActor(a, params, offset, zones, class_params);
		return a;
	}

	public void activeResources() {
		if (animation != null) {
			animation.activeResources();
		}
	}
	
	/**
	 * Creates an actor that is active at once, with id -1, flag 0 and no zones.
	 */
	public Actor createActor(float x, float y) {
		Actor a = new Actor(mContext, animation);
		a.actor_class = this;
		a.id = -1;
		a.changeAction(defaultAction);
		a.setX(x);
		a.setY(y);
		a.flag = 0;
		a.bActive = true;
		return a;
	}
	
	public void prepareParameter(int[] intParams, int offset, Object classParams, int stage_id, AttributeSet as) {
		// get extra parameter from xml
		// override by inherited class
	}
	
	public void release(Actor a) {
		
	}
	
	public void onActorBeginCollision(Actor selfActor, Actor otherActor) {
		
	}
	
	public void onActorEndCollision(Actor selfActor, Actor otherActor) {
		
	}

	public void onActorBeginCollision(Actor selfActor, Actor otherActor, int selfFixtureTag,
			int otherFixtureTag) {
		// called when selfActor and otherActor begin to collide
	}

	public void onActorEndCollision(Actor selfActor, Actor otherActor, int selfFixtureTag,
			int otherFixtureTag) {
		// called when selfActor and otherActor end collision
	}
	
	public void setDefaultAction(int act) {
		defaultAction = act;
	}
}
