/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, using one static key
 * built when the class loads, and carries the ciphertext as Base64 text. getEncString turns UTF-8
 * text into ciphertext and then into Base64, and getDesString reverses those steps. Errors are
 * printed, not thrown, and an exception inside either public method leaves its result as an empty
 * string.
 */
package com.doodlemobile.gamecenter.api;

import com.doodlemobile.gamecenter.utils.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Des {
	public static Key key = getKey("YOUR_DES_KEY");

	/*
	 * 根据参数生成KEY
	 */
	public static Key getKey(String strKey) {
		Key key = null;
		try {
			byte[] bytes = strKey.getBytes();
		    // The key is always 8 bytes. Longer strings are cut to their first 8 bytes, and
		    // shorter ones are padded with zero bytes, so a 5-byte string fills bytes 0 to 4 and
		    // leaves 5 to 7 at zero.
		    byte[] keybytes = new byte[8];
		    for (int i = 0; i < bytes.length && i<keybytes.length; i++) {
		    	keybytes[i] = bytes[i];
		    }
		    key = new SecretKeySpec(
					keybytes, "DES");
			return key;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}

	/*
	 * 加密String明文输入,String密文输出
	 */
	public static String getEncString(String strMing) {
		byte[] byteMi = null;
		byte[] byteMing = null;
		String strMi = "";
		try {
			byteMing = strMing.getBytes("UTF8");
			byteMi = getEncCode(byteMing);
			strMi = new String(Base64.encode(byteMi));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			byteMing = null;
			byteMi = null;
		}
		return strMi;
	}

	/*
	 * 解密 以String密文输入,String明文输出
	 */
	public static String getDesString(String strMi) {
		byte[] byteMing = null;
		byte[] byteMi = null;
		String strMing = "";
		try {
			byteMi = Base64.decode(strMi);
			byteMing = getDesCode(byteMi);
			strMing = new String(byteMing, "UTF8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			byteMing = null;
			byteMi = null;
		}
		return strMing;
	}

	/*
	 * 加密以byte[]明文输入,byte[]密文输出
	 */
	private static byte[] getEncCode(byte[] byteS) {
		byte[] byteFina = null;
		Cipher cipher;
		try {
			cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byteFina = cipher.doFinal(byteS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cipher = null;
		}
		return byteFina;
	}

	/*
	 * 解密以byte[]密文输入,以byte[]明文输出
	 */
	private static byte[] getDesCode(byte[] byteD) {
		Cipher cipher;
		byte[] byteFina = null;
		try {
			cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			byteFina = cipher.doFinal(byteD);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cipher = null;
		}
		return byteFina;
	}
}
