// Stand-in for the maker's 2D engine: pooled line mesh for DebugDraw.
package com.doodlemobile.basket.geometry;

import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.opengl.NativeBuffer;
import com.doodlemobile.basket.util.Util;
import com.doodlemobile.basket.util.Vector2;

import java.util.ArrayList;

public class DrawLine extends DrawMesh {
	private static final ArrayList<DrawLine> pool = new ArrayList<DrawLine>();

	public static DrawLine alloc() {
		return pool.isEmpty() ? new DrawLine() : pool.remove(pool.size() - 1);
	}

	public static void release(DrawLine l) {
		pool.add(l);
	}

	public void setVetexBuffer(Vector2 start, Vector2 end) {
		if (vertexBuffer == null)
			vertexBuffer = new NativeBuffer();
		float[] f = vertexBuffer.floats(4);
		f[0] = start.x;
		f[1] = start.y;
		f[2] = end.x;
		f[3] = end.y;
		count = 2;
	}

	@Override
	public void render(GLCommon gl, MatrixStack stack, Object param) {
		Util.nativeRenderPolygon(stack.getNativeObj(), vertexBuffer.getNativePointer(), count, 1, 1, 1, 1, 1);
	}
}
