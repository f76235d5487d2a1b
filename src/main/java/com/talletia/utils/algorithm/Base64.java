/*
 * Converts bytes to and from Base64 text using the standard alphabet and '=' padding. encode packs
 * each three input bytes into a 24-bit int and emits four 6-bit alphabet indexes; decode reverses
 * this group by group, mapping characters back through getReverseMapping and ending a group at the
 * first byte outside the alphabet.
 */
package com.talletia.utils.algorithm;

public class Base64 {
	private static byte[] base64Alphabet = new byte[]{'A', 'B', 'C', 'D', 'E', 'F', 'G',
	    'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
	    'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o',
	    'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5',
	    '6', '7', '8', '9', '+', '/'};

	/**
	 * ASCII code of '=', written where the last group holds only one or two input bytes.
	 */
	private static byte pad = 61;

	public static byte[] decode(byte[] data) {
		// Sized to the input length as an upper bound, since four characters decode to at most
		// three bytes; trimmed to index at the end.
		byte[] bytes = new byte[data.length];
		int index = 0;
		for (int i = 0; i < data.length; i += 4) {
			int result = 0;
			int j = 0;
			for (; j < 4 && i + j < data.length; j++) {
				byte value = getReverseMapping(data[(i + j)]);
				// A byte outside the alphabet, such as '=' padding, ends the group early, so j
				// counts the valid characters read.
				if (value == -1) {
					break;
				}
				result = (result << 6) + value;
			}

			if (j == 4) {
				bytes[(index++)] = ((byte) (result >> 16 & 0xFF));
				bytes[(index++)] = ((byte) (result >> 8 & 0xFF));
				bytes[(index++)] = ((byte) (result & 0xFF));
			} else if (j == 3) {
				// Three characters give 18 bits, and the shift aligns them to 24: "QUI" is 16, 20,
				// 8, so result 0x10508 becomes 0x414200 and yields bytes 0x41 and 0x42.
				result <<= 6;
				bytes[(index++)] = ((byte) (result >> 16 & 0xFF));
				bytes[(index++)] = ((byte) (result >> 8 & 0xFF));
				break;
			}
			// Groups with fewer than two valid characters write nothing and the loop moves on to
			// the next four.
			if (j == 2) {
				result <<= 12;
				bytes[(index++)] = ((byte) (result >> 16 & 0xFF));
				break;
			}

		}

		byte[] results = new byte[index];
		System.arraycopy(bytes, 0, results, 0, index);
		return results;
	}

	public static byte[] encode(byte[] data) {
		int length = data.length;
		// every started group of 3 input bytes yields 4 output bytes
		byte[] encodedData = new byte[(length + 2) / 3 * 4];
		int index = 0;
		int i = 0;
		while (i + 2 < length) {
			// Masking with 0xFF drops the sign extension of negative bytes, so each byte
			// contributes exactly eight bits.
			int result = (data[i] & 0xFF) << 16;
			result += (data[(i + 1)] & 0xFF) << 8;
			result += (data[(i + 2)] & 0xFF);
			encodedData[(index++)] = base64Alphabet[((byte) (result >> 18 & 0x3F))];
			encodedData[(index++)] = base64Alphabet[((byte) (result >> 12 & 0x3F))];
			encodedData[(index++)] = base64Alphabet[((byte) (result >> 6 & 0x3F))];
			encodedData[(index++)] = base64Alphabet[((byte) (result & 0x3F))];
			i += 3;
		}
		// Two leftover bytes give three characters plus one pad: "AB" packs to 0x414200 and
		// encodes as QUI=.
		if (length % 3 == 2) {
			int result = (data[i] & 0xFF) << 16;
			result += (data[(i + 1)] & 0xFF) << 8;
			encodedData[(index++)] = base64Alphabet[((byte) (result >> 18 & 0x3F))];
			encodedData[(index++)] = base64Alphabet[((byte) (result >> 12 & 0x3F))];
			encodedData[(index++)] = base64Alphabet[((byte) (result >> 6 & 0x3F))];
			encodedData[(index++)] = pad;
		} else if (length % 3 == 1) {
			int result = (data[i] & 0xFF) << 16;
			encodedData[(index++)] = base64Alphabet[((byte) (result >> 18 & 0x3F))];
			encodedData[(index++)] = base64Alphabet[((byte) (result >> 12 & 0x3F))];
			encodedData[(index++)] = pad;
			encodedData[(index++)] = pad;
		}

		byte[] results = new byte[index];
		System.arraycopy(encodedData, 0, results, 0, index);
		return results;
	}

	/**
	 * Linear search of the 64-entry alphabet; returns -1 for any other byte.
	 */
	private static byte getReverseMapping(byte c) {
		for (int i = 0; i < 64; i++) {
			if (base64Alphabet[i] == c) {
				return ((byte) i);
			}
		}
		return  ((byte) -1);
	}

}
