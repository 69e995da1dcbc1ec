// Stand-in for the maker's 2D engine: something queued for drawing, released after it is drawn.
package com.doodlemobile.basket.interfaces;

import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

public interface Snapshot {
	void release();

	void render(GLCommon gl, MatrixStack matrix);
}
