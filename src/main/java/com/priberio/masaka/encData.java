/*
 * Builds the encrypted string that decData.DataDec checks. Time and merchant ID are each packed as
 * four characters, lowest byte first, and a two-character check is taken from a SHA1 of the Base64
 * of time plus payload. The parts are joined as check, merchant, time, payload and passed to
 * AES.encrypt.
 */
package com.priberio.masaka;

import android.util.Base64;

import com.priberio.settings.AES;
import com.priberio.settings.SHA1;
import com.priberio.settings.Static_Var;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class encData {
	/**
	 * 	入力文字列にSHA1チェック値を付加してAES暗号化し、文字列を返します。
	 *	 @param	data	入力文字列
	 *	 @return	暗号文字列
	 */
	public static String DataEnc(String data) {
		String timeNow = String.valueOf(Calendar.getInstance().getTimeInMillis());
		// Epoch seconds; the four two-digit slices below need eight hex digits, which holds while
		// the count is at least 0x10000000.
		timeNow = timeNow.substring(0, timeNow.length() - 3);
		String packInt = Integer.toHexString(Integer.parseInt(timeNow));
		String byte0 = packInt.substring(0, 2);
		String byte1 = packInt.substring(2, 4);
		String byte2 = packInt.substring(4, 6);
		String byte3 = packInt.substring(6, 8);
		packInt = hexToDecimal(byte3) + hexToDecimal(byte2) + hexToDecimal(byte1) + hexToDecimal(byte0);
		String dataMD5 = packInt + data;

		// convert to BASE64Encoding
		String encoded = dataMD5;
		try {
			encoded = Base64.encodeToString(encoded.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		encoded = encoded.trim();

		String md5 = null;

		try {
			md5 = SHA1.enToSHA1(encoded.trim());
			md5 = md5.substring(md5.length() - 2, md5.length());

		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String merID = Static_Var.merID;
		String intID = String.format("%8s", Integer.toHexString(Integer.parseInt(merID.substring(1, merID.length())))).replace(' ', '0');
		byte0 = intID.substring(0, 2);
		byte1 = intID.substring(2, 4);
		byte2 = intID.substring(4, 6);
		byte3 = intID.substring(6, 8);

		intID = hexToDecimal(byte3) + hexToDecimal(byte2) + hexToDecimal(byte1) + hexToDecimal(byte0);
		// The check covers time and payload only, the span DataDec hashes again.
		data = md5 + intID + dataMD5;

		return AES.encrypt(data);

	}

	/**
	 * Hex文字列を対応する文字に変換します。
	 * 
	 * @param hex	入力文字列
	 * @return	変換後の文字列
	 */
	private static String hexToDecimal(String hex) {
		int value = Integer.parseInt(hex, 16);
		// Gives one character per byte value from 0 to 255.
		return new Character((char) value).toString();

	}
}
