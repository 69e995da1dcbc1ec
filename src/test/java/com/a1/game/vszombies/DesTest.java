/*
 * Checks two Des classes, one in this package and one in the game-center API, against each other
 * and against a plain JCE reference. Both must produce standard Base64 of DES/ECB/PKCS5 over UTF-8
 * text and round-trip their own output, while giving different output for the same input.
 */
package com.a1.game.vszombies;

import static org.junit.Assert.*;

import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;

public class DesTest {
	/**
	 * The non-ASCII character checks that text goes through UTF-8 in both directions.
	 */
	static final String TEXT = "{\"name\":\"Zo\u00eb\",\"score\":1234}";

	@Test
	public void bothDesTurnTextIntoEncryptedBase64AndBack() {
		String a = Des.getEncString(TEXT);
		String b = com.doodlemobile.gamecenter.api.Des.getEncString(TEXT);
		assertTrue(a.matches("[A-Za-z0-9+/]+=*"));
		// Different ciphertext for the same text shows that the two classes use different keys.
		assertNotEquals(a, b);
		assertEquals(TEXT, Des.getDesString(a));
		assertEquals(TEXT, com.doodlemobile.gamecenter.api.Des.getDesString(b));
	}

	@Test
	public void matchesDesEcbPkcs5InStandardBase64() throws Exception {
		// getKey fits any string to DES's 8 key bytes: "abc" is padded with zero bytes, and
		// "0123456789" is cut to its first eight.
		assertArrayEquals("abc\0\0\0\0\0".getBytes(), Des.getKey("abc").getEncoded());
		assertArrayEquals("01234567".getBytes(), com.doodlemobile.gamecenter.api.Des.getKey("0123456789").getEncoded());
		// Empty, one-block and two-block inputs; PKCS5 always adds padding, so even "" encrypts to
		// one full 8-byte block and "eight by" to two.
		for (String s : new String[] { "", "eight by", "sixteen bytes ok" }) {
			assertEquals(expected(Des.key, s), Des.getEncString(s));
			assertEquals(expected(com.doodlemobile.gamecenter.api.Des.key, s),
					com.doodlemobile.gamecenter.api.Des.getEncString(s));
		}
		assertEquals(Base64.getEncoder().encodeToString("ab".getBytes()), Des.getBaseString("ab"));
		// A failed decrypt, whether of a string not made by DES or of the other class's output,
		// returns an empty string rather than throwing.
		assertEquals("", Des.getDesString("bm90IGRlcw=="));
		assertEquals("", com.doodlemobile.gamecenter.api.Des.getDesString(Des.getEncString(TEXT)));
	}

	static String expected(Key key, String s) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, key);
		return Base64.getEncoder().encodeToString(c.doFinal(s.getBytes("UTF-8")));
	}
}
