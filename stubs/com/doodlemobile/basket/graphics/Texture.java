// Stand-in for the maker's 2D engine: a texture by resource id, cached (no OpenGL, so drawing does nothing).
package com.doodlemobile.basket.graphics;

import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

import java.util.HashMap;

public class Texture implements Drawable {
	private static final HashMap<Integer, Texture> cache = new HashMap<Integer, Texture>();

	public final int resId;

	Texture(int resId) {
		this.resId = resId;
	}

	/** Same object for the same id; any id (0 too) is accepted. */
	public static Texture loadResource(IContext context, int resId) {
		Texture t = cache.get(resId);
		if (t == null)
			cache.put(resId, t = new Texture(resId));
		return t;
	}

	public void active() {
	}

	public void load(GLCommon gl) {
	}

	@Override
	public void render(GLCommon gl, MatrixStack stack, Object param) {
	}
}
