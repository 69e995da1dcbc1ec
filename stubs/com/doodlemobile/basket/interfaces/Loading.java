// Stand-in for the maker's 2D engine: the screen shown until the game is ready.
package com.doodlemobile.basket.interfaces;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.opengl.GLCommon;

public interface Loading {
	void activeResources();

	void commit(RenderQueue queue);

	void load(GLCommon gl);

	void onSurfaceChanged(int width, int height);

	void update(long tick);
}
