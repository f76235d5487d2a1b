/*
 * Encrypts and decrypts text with DES in CBC mode and PKCS5 padding, exchanging ciphertext as
 * uppercase hex. encrypt and decrypt both take the IV from the first up to eight characters of the
 * key, using the iv table only when the key is null or blank, and build the DES key from the key's
 * UTF-8 bytes. encrypt turns cipher output into hex through byte2HexStr, while decrypt turns hex
 * back into bytes through hexStr2Bytes and uniteBytes. Plaintext goes in and out as UTF-8.
 */
package com.talletia.utils.algorithm;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SoftDES_IV {
	/**
	 * Fallback IV of eight bytes, the DES block size, used only when the key is null or blank.
	 */
	private static byte[] iv = {
		(byte)0x12, (byte)0x34, (byte)0x56, (byte)0x78,
		(byte)0x90, (byte)0xAB, (byte)0xCD, (byte)0xEF
	};

	private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

	/**
	 * 字节数组转十六进制字符串，每个字节两个字符
	 */
	public static String byte2HexStr(byte[] b) {
		if (b == null) {
			return null;
		}
		char[] out = new char[b.length * 2];
		for (int j = 0, i = 0; j < b.length; j++) {
			int k2 = b[j] >>> 4 & 0x0F;
			out[(i++)] = hexDigits[k2];
			int k = b[j] & 0x0F;
			out[(i++)] = hexDigits[k];
		}

		return new String(out).trim();

	}

	/**
	 * 解密
	 * @param message :十六进制密文
	 * @param crypt_key ：密码，前8个字节同时用作IV
	 * @return 明文
	 */
	public static String decrypt(String message, String crypt_key)
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] ivBytes = iv;
		if (crypt_key != null && !"".equals(crypt_key.trim())) {
			// For an ASCII key the IV is its first eight bytes, which is why Encryptions pads keys
			// to eight characters; Cipher.init rejects a shorter IV.
			ivBytes = crypt_key.substring(0, crypt_key.length() <= 8 ? crypt_key.length() : 8).getBytes("UTF-8");
		}
		IvParameterSpec IV = new IvParameterSpec(ivBytes);
		// Raw UTF-8 key bytes are used as the DES key directly, whereas encrypt goes through
		// DESKeySpec, which takes the first eight bytes.
		SecretKeySpec skeySpec = new SecretKeySpec(crypt_key.getBytes("UTF-8"),"DES");
		Cipher decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		decryptCipher.init(Cipher.DECRYPT_MODE, skeySpec, IV);

		return new String(decryptCipher.doFinal(hexStr2Bytes(message)), "UTF-8");
	}
	
	/**
	 * 加密
	 * @param message ：明文
	 * @param crypt_key ：密码，前8个字节同时用作IV
	 * @return :十六进制密文
	 */
	public static String encrypt(String message, String crypt_key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] ivBytes = iv;
		if (crypt_key != null && !"".equals(crypt_key.trim())) {
			ivBytes = crypt_key.substring(0, crypt_key.length() <= 8 ? crypt_key.length() : 8).getBytes("UTF-8");
		}

		IvParameterSpec IV = new IvParameterSpec(ivBytes);
		DESKeySpec dks = new DESKeySpec(crypt_key.getBytes("UTF-8"));
		SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(dks);

		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, IV);
		// PKCS5 padding rounds up to whole 8-byte blocks, so "1234" becomes one block and 16 hex
		// characters.
		byte[] encryptedData = cipher.doFinal(message.getBytes("UTF-8"));
		String result = byte2HexStr( encryptedData);

		return result;
	}

	public static byte[] hexStr2Bytes(String hexStr) {
		if ((hexStr == null) || (hexStr.length() == 0)) {
			return new byte[0];
		}
		// Two hex characters make one byte, and an odd trailing character is dropped: "3E1D" gives
		// 0x3E, 0x1D.
		byte[] b = new byte[hexStr.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = uniteBytes(hexStr.substring(i * 2, i * 2 + 1), hexStr.substring(i * 2 + 1, i * 2 + 2));
		}
		return b;
	}

	public static void main(String[] args) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		String s = "1234";

		String encryptedString = encrypt(s,  "11111111");

		System.out.println(encryptedString);
		System.out.println(decrypt("3E1D5A40F14C3726","11111111"));
	}

	/**
	 * 将两个十六进制字符合成一个字节
	 */
	private static byte uniteBytes(String b0, String b1) {
		// Byte.decode parses each digit as hex 0..15, and the shift and cast can go negative:
		// "E","F" gives 0xE0 (-32) OR 0x0F = 0xEF (-17). Non-hex characters throw
		// NumberFormatException.
		byte _b0 = Byte.decode("0x" + b0).byteValue();
		_b0 = (byte)(_b0 << 4);
		byte _b1 = Byte.decode("0x" + b1).byteValue();
		byte ret = (byte)(_b0 | _b1);
		return ret;
	}
}
