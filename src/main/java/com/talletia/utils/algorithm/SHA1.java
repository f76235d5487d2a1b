package com.talletia.utils.algorithm;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of the bytes given in parts: init, update for each part, then end for the digest.
 */
public class SHA1 {
	private MessageDigest digest;

	public void init() throws NoSuchAlgorithmException {
		digest = MessageDigest.getInstance("SHA-1");
	}

	public void update(byte[] input, int length) {
		digest.update(input, 0, length);
	}

	public byte[] end() {
		return digest.digest();
	}
}
