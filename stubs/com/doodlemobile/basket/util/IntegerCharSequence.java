// Stand-in for the maker's 2D engine: a number kept as a CharSequence.
package com.doodlemobile.basket.util;

public class IntegerCharSequence implements CharSequence {
	private final String text;

	public IntegerCharSequence(String text, int capacity, boolean zeroPad) {
		this.text = text;
	}

	public int length() {
		return text.length();
	}

	public char charAt(int index) {
		return text.charAt(index);
	}

	public CharSequence subSequence(int start, int end) {
		return text.subSequence(start, end);
	}

	public String toString() {
		return text;
	}
}
