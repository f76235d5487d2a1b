/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, using a key and IV
 * decoded from Base64 constants. Ciphertext is passed around as Base64 without line breaks. Both
 * methods return a fixed error text for null or empty input, and null when any cipher step throws.
 */
package com.priberio.settings;

import android.util.Base64;
import android.util.Log;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private static String key = "AES_KEY_PLACEHOLDER";
    private static String iv = "AES_IV_PLACEHOLDER";
    public AES(){}


	/** get key **/
	private static SecretKeySpec getKey(byte[] key) {
		// Zero-pads or truncates the decoded key to 32 bytes, so a 256-bit key is always built;
		// e.g. 20 decoded bytes become those 20 plus 12 zeros.
		byte[] mkey = new byte[32];
		Arrays.fill(mkey, (byte) 0x00);
		System.arraycopy(key, 0, mkey, 0,
				key.length < mkey.length ? key.length : mkey.length);
		SecretKeySpec skeySpec = new SecretKeySpec(mkey, "AES");
		return skeySpec;
	}

	public static String encrypt(String input) {
		String str_AESEn = null;

		byte[] ivAES = Base64.decode(iv, Base64.NO_WRAP);

		if (input == null || input.length() == 0)
			return "Data is null / empty.";

		try {
			IvParameterSpec ivParams = new IvParameterSpec(ivAES);
			SecretKeySpec skeySpec = getKey(Base64.decode(key, Base64.NO_WRAP));
			byte[] abc;

			byte[] bytesparameter = input.getBytes("UTF8");

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParams);
			abc = cipher.doFinal(bytesparameter);
			str_AESEn = new String(Base64.encode(abc, Base64.NO_WRAP));
		} catch (Exception e) {
			System.out.println(e.toString());
		}

		return str_AESEn;
	}

	public static String decrypt(String input) {
		String str_AESDe = null;

		byte[] ivAES = Base64.decode(iv, Base64.NO_WRAP);

		if (input == null || input.length() == 0)
			return "Data is null / empty.";

		try {
			IvParameterSpec ivParams = new IvParameterSpec(ivAES);
			SecretKeySpec skeySpec = getKey(Base64.decode(key, Base64.NO_WRAP));
			byte[] abc;
			// Input must be Base64 as produced by encrypt; malformed Base64, a wrong length or bad
			// padding throws, is caught, and yields null.
			byte[] bytesparameter = Base64.decode(input, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParams);
			abc = cipher.doFinal(bytesparameter);
			str_AESDe = new String(abc);
		} catch (Exception e) {
			System.out.println(e.toString());
			Log.i("ErrorMessage", "Exception---" + e.getMessage());
		}
		return str_AESDe;
	}
	
}
