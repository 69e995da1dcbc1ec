// Stand-in for the maker's 2D engine: matrix stack of the renderer (no OpenGL here, so it does nothing).
package com.doodlemobile.basket.math;

public class MatrixStack {
	public void push() {
	}

	public void push_translate(float x, float y) {
	}

	public void pop() {
	}

	public int getNativeObj() {
		return 0;
	}
}
