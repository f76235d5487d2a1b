/*
 * Static helpers for encoding, hashing and DES. base64 and base64Decode wrap Apache Commons Codec
 * with the platform default charset; doMD5 hashes twice through doit and renders hex with
 * byte2HexStr; the DES pair normalizes the key to eight characters with fillStrWith_F_End and
 * delegates to SoftDES_IV; sha1Base64 feeds a SHA1 digest to the local Base64 encoder. Exceptions
 * are caught, leaving an empty string from the DES helpers and null from the hashing ones.
 */
package com.talletia.utils.algorithm;

import java.security.MessageDigest;

public class Encryptions {
	private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

	public static String base64(String text){
		byte[] b = org.apache.commons.codec.binary.Base64.encodeBase64(text.getBytes());
		return new String(b);
	}
	
	public static String base64Decode(String text){
		byte[] b = org.apache.commons.codec.binary.Base64.decodeBase64(text.getBytes());
		return new String(b);
	}
	
	public static String byte2HexStr(byte[] b) {
		if (b == null) {
			return null;
		}
		char[] out = new char[b.length * 2];
		for (int j = 0, i = 0; j < b.length; j++) {
			// The byte is promoted to int with sign extension, so the mask keeps only the high
			// nibble: 0xAB gives 'A' then 'B'.
			int k2 = b[j] >>> 4 & 0x0F;
			out[(i++)] = hexDigits[k2];
			int k = b[j] & 0x0F;
			out[(i++)] = hexDigits[k];
		}

		return new String(out).trim();
	}
	
	/***
	 * DES解密，密钥先调整为8个字符
	 * @param key ：加密密码
	 * @param str ：十六进制密文
	 * @return 明文，出错时返回空字符串
	 */
	public static String decrypt2DES(String key, String str) {
		String str2 = "";
		try {
			str2 = SoftDES_IV.decrypt(str, fillStrWith_F_End(key, 8));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str2;
	}
	public static final String doMD5(String salt, String key) {
		String plain = null;
		try {
			// The result is uppercase hex of MD5(salt + uppercase hex of MD5(key)), both hashed
			// over UTF-8 bytes; null if a step throws.
			byte[] p = doit(key.getBytes("UTF-8"));
			plain = byte2HexStr(p);
			p = doit((salt + plain).getBytes("UTF-8"));
			plain = byte2HexStr(p);
		} catch (Exception ex) {
		}
		return plain;
	}

	public static final byte[] doit(byte[] src) {
		byte[] md = null;
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			m.update(src);
			md = m.digest();
		} catch (Exception ex) {
		}
		return md;
	}
	
	public static String encrypt2DES(String key, String str) {
		String description = "";
		try {
			description = SoftDES_IV.encrypt(str, fillStrWith_F_End(key, 8));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return description;
	}
	
	
	/**
	 * Pads the source with 'F' up to the given length, or keeps only its last
	 * length characters when it is longer.
	 */
	public static String fillStrWith_F_End(String source, int length) {
		String str = "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			sb.append('F');
		}
		// Null or empty input yields all 'F's; with length 8, "abc" gives abcFFFFF and
		// "0123456789" gives 23456789.
		if ((source == null) || (source.length() == 0)) {
			str = sb.toString();
		} else {
			if (source.length() < length) {
				str = source + sb.toString().substring(source.length(), length);
			} else {
				str = source.substring(source.length() - length, source.length());
			}
		}
		return str;
	}
	
	public static String getKey() {
		return "YOUR_DES_KEY";
	}

	public static void main(String[] name) {
		System.out.println("-------------"+decrypt2DES(getKey(),  "DCA8BE4B17E2981D5778696E8B2031EB9A483A7D82348518"));
		System.out.println("-------------"+decrypt2DES("YOUR_TEST_DES_KEY",  "7B19A84AE9B4CB33F9867D7E6BCD3DB71B63EFD10F918FA83DA95C0D78DD3D28D9B8A9A7E3E517823892D821EC9D9C6424322CC6B7A04BDE"));
	}
	
	public static String sha1Base64(String str) {
		String outStr = null;
		try {
			byte[] input = str.getBytes();
			SHA1 sha = new SHA1();
			// The SHA1 object is used in the order init, update, end, and end's result is what
			// gets Base64 encoded.
			sha.init();
			sha.update(input, input.length);
			new Base64();
			byte[] out = Base64.encode(sha.end());
			outStr = new String(out);
		} catch (Exception e) {
		}
		return outStr;
	}
}
