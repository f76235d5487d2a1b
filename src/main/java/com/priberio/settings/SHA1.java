/*
 * Hashes a string with SHA-1 by feeding the first text.length() bytes of its UTF-8 encoding to the
 * digest, then returns the 20-byte result as 40 uppercase hex characters.
 */
package com.priberio.settings;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1 {
	private static String convertToHex(byte[] data) {
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			int halfOfByte = (data[i] >>> 4) & 0x0F;
			int twoHalf = 0;
			// The body runs twice per byte, high nibble first, then low; e.g. byte 0x3A appends
			// '3' then 'a'.
			do {
				if ((0 <= halfOfByte) && (halfOfByte <= 9))
					buf.append((char) ('0' + halfOfByte));
				else
					buf.append((char) ('a' + (halfOfByte - 10)));
				halfOfByte = data[i] & 0x0F;
			} while (twoHalf++ < 1);
		}
		return buf.toString();
	}

	public static String enToSHA1(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		MessageDigest md;
		String sha1;
		md = MessageDigest.getInstance("SHA-1");
		md.update(text.getBytes("UTF-8"), 0, text.length());
		sha1 = convertToHex(md.digest());
		return sha1.toUpperCase();
	}
}
