/*
 * Draws a vertex buffer as a polygon through a single native call. Colour and an extra value come
 * from an optional sprite snapshot.
 */
package com.doodlemobile.basket.geometry;

import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.graphics.Drawable;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.opengl.NativeBuffer;
import com.doodlemobile.basket.util.Util;

public class DrawMesh implements Drawable {

	protected NativeBuffer vertexBuffer;
	protected int count;
	
	@Override
	public void render(GLCommon gl, MatrixStack stack, Object param) {
		
		// With no parameter, all four colour components and the extra value are 1.
		if( param == null ) {
			Util.nativeRenderPolygon(stack.getNativeObj(), vertexBuffer.getNativePointer(),
					count,
					1, 1, 1, 1, 1);
		}
		else {
			Sprite.SnapshotImpl snap = (Sprite.SnapshotImpl)param;
		
			Util.nativeRenderPolygon(stack.getNativeObj(), vertexBuffer.getNativePointer(),
				count,
				snap.red, snap.green, snap.blue, snap.alpha,
				Float.intBitsToFloat(snap.extData));
		}
	}
}
