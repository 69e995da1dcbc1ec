// Stand-in for the maker's 2D engine: static helpers (the native drawing calls do nothing).
package com.doodlemobile.basket.util;

import android.util.AttributeSet;

import java.util.Arrays;

public class Util {
	public static <T> T[] copyOf(T[] a, int newLength) {
		return Arrays.copyOf(a, newLength);
	}

	public static void nativeRenderRect(int matrix, float l, float t, float r, float b, float red,
			float green, float blue, float alpha) {
	}

	public static void nativeRenderPolygon(int matrix, int buffer, int count, float red, float green,
			float blue, float alpha, float ext) {
	}

	/** Reads a number attribute whether aapt stored it as an int, a float or a string. */
	public static float attrFloat(AttributeSet attrs, String name, float def) {
		String v = attrs.getAttributeValue(null, name);
		return v == null ? def : Float.parseFloat(v);
	}
}
