// Stand-in for the maker's 2D engine: scene camera; its position is the view centre.
package com.doodlemobile.basket.game2d;

import com.doodlemobile.basket.interfaces.IContext;

public class Camera {
	float x, y;
	float width = 760, height = 460;

	public Camera(IContext context) {
	}

	public void update(long timingDelta) {
	}

	public void lookAt(float x, float y) {
		this.x = x;
		this.y = y;
	}

	protected void commitCameraChange() {
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/** Parallax position: getX() * factor + base. */
	public float getX(float factor, float base) {
		return x * factor + base;
	}

	public float getY(float factor, float base) {
		return y * factor + base;
	}
}
