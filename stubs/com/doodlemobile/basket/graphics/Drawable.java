// Stand-in for the maker's 2D engine: anything a snapshot can draw.
package com.doodlemobile.basket.graphics;

import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

public interface Drawable {
	void render(GLCommon gl, MatrixStack stack, Object param);
}
