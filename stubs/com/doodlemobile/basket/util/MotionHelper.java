// Stand-in for the maker's 2D engine: one touch, mapped onto the 800x480 UI.
package com.doodlemobile.basket.util;

public class MotionHelper {
	public static final int ACTION_DOWN = 0, ACTION_UP = 1, ACTION_MOVE = 2, ACTION_CANCEL = 3;

	/** Raw view coordinates map as x' = x * globalMotionFactoryX + globalMotionAdjustX (same for y). */
	public static float globalMotionAdjustX, globalMotionAdjustY;
	public static float globalMotionFactoryX = 1, globalMotionFactoryY = 1;

	public final int action, pointerId;
	public final float x, y;

	public MotionHelper(int action, int pointerId, float rawX, float rawY) {
		this.action = action;
		this.pointerId = pointerId;
		x = rawX * globalMotionFactoryX + globalMotionAdjustX;
		y = rawY * globalMotionFactoryY + globalMotionAdjustY;
	}
}
