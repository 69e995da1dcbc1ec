/*
 * Encrypts and decrypts strings with DES in ECB mode using one static key, wrapping the cipher
 * bytes in Base64 text; getEncString and getDesString are the paired entry points, and each
 * returns an empty string when any step fails.
 */
package com.a1.game.vszombies;

import com.doodlemobile.gamecenter.utils.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Des {
	/**
	 * Built once when the class loads and shared by every encrypt and decrypt call.
	 */
	public static Key key = getKey("PLACEHOLDER_KEY");

	public static String getBaseString(String str)
	{
		byte[] b = str.getBytes();
		return new String(Base64.encode(b));
	}

	private static byte[] getDesCode(byte[] src) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return cipher.doFinal(src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getDesString(String str) {
		try {
			// If decryption fails, getDesCode returns null, the String constructor then throws,
			// and the catch below yields an empty string.
			return new String(getDesCode(Base64.decode(str)), "UTF8");
		} catch (Exception e) {
			e.printStackTrace();

		}
		return "";

	}

	private static byte[] getEncCode(byte[] src) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getEncString(String str) {
		try {
			return new String(Base64.encode(getEncCode(str.getBytes("UTF8"))));
		} catch (Exception e) {
			e.printStackTrace();

		}
		return "";
	}

	public static Key getKey(String arrBTmp) {
		Key key = null;
		try {
			byte[] arrB = arrBTmp.getBytes();


			// DES needs exactly 8 key bytes: longer input is truncated and shorter input leaves
			// the remaining bytes zero.
			byte[] arr = new byte[8];
			for (int i = 0; i < arrB.length && i < arr.length; i++) {
				arr[i] = arrB[i];
			}
			key = new SecretKeySpec(arr, "DES");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}
}
