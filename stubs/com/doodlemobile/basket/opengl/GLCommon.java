// Stand-in for the maker's 2D engine: GL wrapper (no OpenGL here, so every call does nothing).
package com.doodlemobile.basket.opengl;

public class GLCommon {
	public void glClearColor(float r, float g, float b, float a) {
	}

	public void glClear(int mask) {
	}

	public void glViewport(int x, int y, int w, int h) {
	}

	public void glTexParameterf(int target, int name, float value) {
	}
}
