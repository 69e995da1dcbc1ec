/*
 * Base64 using the standard alphabet; CHARS maps each 6-bit value to its character.
 */
package com.doodlemobile.gamecenter.utils;

import java.io.ByteArrayOutputStream;

public class Base64 {
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	/** Standard Base64 with '=' padding, no line breaks. */
	public static char[] encode(byte[] in) {
		// Every 3 input bytes become 4 chars, rounded up: for example, 4 bytes give (4+2)/3*4 = 8
		// chars.
		char[] out = new char[(in.length + 2) / 3 * 4];
		for (int i = 0, o = 0; i < in.length; i += 3) {
			// Packs up to three bytes big-endian into 24 bits, with missing bytes taken as zero.
			int b = (in[i] & 0xff) << 16 | (i + 1 < in.length ? (in[i + 1] & 0xff) << 8 : 0)
					| (i + 2 < in.length ? in[i + 2] & 0xff : 0);
			out[o++] = CHARS.charAt(b >> 18 & 63);
			out[o++] = CHARS.charAt(b >> 12 & 63);
			// For "M" (one byte, 0x4D), b is 0x4D0000, which gives chars 19 'T' and 16 'Q' and
			// then "==", so "TQ==".
			out[o++] = i + 1 < in.length ? CHARS.charAt(b >> 6 & 63) : '=';
			out[o++] = i + 2 < in.length ? CHARS.charAt(b & 63) : '=';
		}
		return out;
	}

	/** Skips padding and any character outside the alphabet (e.g. line breaks). */
	public static byte[] decode(String in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(in.length() * 3 / 4);
		int acc = 0, bits = 0;
		for (int i = 0; i < in.length(); i++) {
			// '=' is not in the alphabet, so padding is skipped like any other stray character.
			int v = CHARS.indexOf(in.charAt(i));
			if (v < 0)
				continue;
			acc = acc << 6 | v;
			bits += 6;
			// Each char adds 6 bits, and a byte is written whenever 8 are buffered, so 4 chars
			// give 3 bytes. Bits that spill off the top of acc are never read again.
			if (bits >= 8) {
				bits -= 8;
				out.write(acc >> bits & 0xff);
			}
		}
		return out.toByteArray();
	}
}
