// Stand-in for the maker's 2D engine: pooled polygon mesh for DebugDraw.
package com.doodlemobile.basket.geometry;

import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.opengl.NativeBuffer;
import com.doodlemobile.basket.util.Util;
import com.doodlemobile.basket.util.Vector2;

import java.util.ArrayList;

public class DrawPolygon extends DrawMesh {
	private static final ArrayList<DrawPolygon> pool = new ArrayList<DrawPolygon>();

	public static DrawPolygon alloc() {
		return pool.isEmpty() ? new DrawPolygon() : pool.remove(pool.size() - 1);
	}

	public static void release(DrawPolygon p) {
		pool.add(p);
	}

	public void setVetexBuffer(Vector2[] ps, int count) {
		if (vertexBuffer == null)
			vertexBuffer = new NativeBuffer();
		float[] f = vertexBuffer.floats(count * 2);
		for (int i = 0; i < count; i++) {
			f[i * 2] = ps[i].x;
			f[i * 2 + 1] = ps[i].y;
		}
		this.count = count;
	}

	/** Draws in plain white whatever the param (DebugDraw passes its own snapshot). */
	@Override
	public void render(GLCommon gl, MatrixStack stack, Object param) {
		Util.nativeRenderPolygon(stack.getNativeObj(), vertexBuffer.getNativePointer(), count, 1, 1, 1, 1, 1);
	}
}
