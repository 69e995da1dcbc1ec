// Stand-in for the maker's 2D engine: vertex buffer, kept as a plain float array.
package com.doodlemobile.basket.opengl;

public class NativeBuffer {
	public float[] data = new float[0];

	/** Returns data, grown to hold at least n floats. */
	public float[] floats(int n) {
		if (data.length < n)
			data = new float[n];
		return data;
	}

	public int getNativePointer() {
		return 0;
	}
}
