// Stand-in for the maker's 2D engine: pooled circle mesh (16 segments around 0,0) for DebugDraw.
package com.doodlemobile.basket.geometry;

import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.opengl.NativeBuffer;
import com.doodlemobile.basket.util.Util;

import java.util.ArrayList;

public class DrawCircle extends DrawMesh {
	private static final int SEGMENTS = 16;
	private static final ArrayList<DrawCircle> pool = new ArrayList<DrawCircle>();

	public static DrawCircle alloc() {
		return pool.isEmpty() ? new DrawCircle() : pool.remove(pool.size() - 1);
	}

	public static void release(DrawCircle c) {
		pool.add(c);
	}

	public void setRadius(float r) {
		if (vertexBuffer == null)
			vertexBuffer = new NativeBuffer();
		float[] f = vertexBuffer.floats(SEGMENTS * 2);
		for (int i = 0; i < SEGMENTS; i++) {
			double a = Math.PI * 2 * i / SEGMENTS;
			f[i * 2] = (float) (r * Math.cos(a));
			f[i * 2 + 1] = (float) (r * Math.sin(a));
		}
		count = SEGMENTS;
	}

	@Override
	public void render(GLCommon gl, MatrixStack stack, Object param) {
		Util.nativeRenderPolygon(stack.getNativeObj(), vertexBuffer.getNativePointer(), count, 1, 1, 1, 1, 1);
	}
}
