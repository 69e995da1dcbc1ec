/*
 * Camera that either stays where it was last pointed or follows an actor, keeping its view point
 * inside optional bounds. focusActor switches to following and jumps there at once; each update
 * then recomputes the point from the actor, clamps it and commits it, while either lookAt overload
 * drops back to the static state.
 */
package com.a1.game.act;

import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.interfaces.IContext;

public class ActCamera extends Camera {
	/**
	 * Bounds default to the int extremes, so nothing is clamped until a setter runs.
	 */
	int bound_left = Integer.MIN_VALUE;
	int bound_right = Integer.MAX_VALUE;
	int bound_top = Integer.MIN_VALUE;
	int bound_bottom = Integer.MAX_VALUE;

	int state;
	public static final int CAMERA_STATE_STATIC = 0;
	public static final int CAMERA_STATE_FOCUS_ACTOR = 1;
	
	protected ActScene scene;
	Actor focusTarget;
	
	public ActCamera(IContext context, ActScene scene) {
		super(context);
		this.scene = scene;
	}
	
	public void updateCameraTo(int x, int y, long timingDelta) {
		// Calls the base lookAt directly so the follow state survives; this class's own lookAt
		// would stop following. timingDelta is not used.
		super.lookAt(x, y);
	}
	
	@Override
	public void update(long timingDelta) {
		int x = 0;
		int y = 0;
		switch (state) {
		case CAMERA_STATE_FOCUS_ACTOR:
			x = (int)focusTarget.getX();
			// The view point sits a quarter of the scene width right of the actor: actor x 300
			// with scene width 800 gives 500, clamped to 400 if bound_right is 400.
			x += (int)(scene.getWidth() / 4.0f);
			y = (int)focusTarget.getY();
			break;
		case CAMERA_STATE_STATIC:
			return;
			// Any other state value leaves x and y at 0 and still clamps and applies them.
			default:
		}
		if (x < bound_left) x = bound_left;
		if (x >= bound_right) x = bound_right;
		if (y < bound_top) y = bound_top;
		if (y >= bound_bottom) y = bound_bottom;
		updateCameraTo(x, y, timingDelta);
		commitCameraChange();
	}
	
	@Override
	public void lookAt(float x, float y) {
		state = CAMERA_STATE_STATIC;
		super.lookAt(x, y);
	}
	
	public void lookAt(int x, int y) {
		state = CAMERA_STATE_STATIC;
		super.lookAt(x, y);
	}
	
	public void setBound(int bound_left, int bound_right, int bound_top, int bound_bottom) {
		this.bound_left = bound_left;
		this.bound_right = bound_right;
		this.bound_top = bound_top;
		this.bound_bottom = bound_bottom;
	}
	
	public void setHorzBound(int bound_left, int bound_right) {
		this.bound_left = bound_left;
		this.bound_right = bound_right;
	}
	
	public void setVertBound(int bound_top, int bound_bottom) {
		this.bound_top = bound_top;
		this.bound_bottom = bound_bottom;
	}
	
	public int getBoundBottom() {
		return bound_bottom;
	}
	
	public int getBoundLeft() {
		return bound_left;
	}
	
	public int getBoundRight() {
		return bound_right;
	}
	
	public int getBoundTop() {
		return bound_top;
	}
	
	public void focusActor(Actor actor) {
		if (actor != null) {
			state = CAMERA_STATE_FOCUS_ACTOR;
			focusTarget = actor;
			int x = (int)focusTarget.getX() + (int)(scene.getWidth() / 4.0f);
			int y = (int)focusTarget.getY();
			if (x < bound_left) x = bound_left;
			if (x >= bound_right) x = bound_right;
			if (y < bound_top) y = bound_top;
			if (y >= bound_bottom) y = bound_bottom;
			super.lookAt(x, y);
		} else {
			state = CAMERA_STATE_STATIC;
		}
	}
}
