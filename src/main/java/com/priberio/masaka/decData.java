/*
 * Checks and unwraps a string built by encData.DataEnc, returning its payload or null. After AES
 * decryption the text is read as fixed slots: two check characters, four merchant characters, four
 * time characters, then the payload.
 */
package com.priberio.masaka;

import android.util.Base64;

import com.priberio.settings.AES;
import com.priberio.settings.SHA1;
import com.priberio.settings.Static_Var;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class decData {

	/**
	 * ASCIIからHexに変換します。
	 * 
	 * @param data	入力文字列
	 * @return 変換後の文字列
	 */
	private static String ASCIIToHex(String data) {
		// 'A' gives "41" and '\n' gives "0a"; DataDec's fixed substring offsets expect exactly two
		// digits per character.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length(); i++) {
			String hex = Integer.toHexString(data.charAt(i));
			if (hex.length() == 1) {
				// Append leading zero
				sb.append("0").append(hex);
			} else {
				sb.append(hex);
			}
		}
		return sb.toString();
	}

	/**
	 * 	受信音声データをdecodeし、文字列に変換します。
	 *	 （AES デコード、SHA1 チェック）
	 *	 @param	enc	入力文字列
	 *	 @return	デコード後の文字列
	 */
	public static String DataDec(String enc) {
		String dec = null;
		String data = null;
		String customer = "";

		dec = AES.decrypt(enc);
		// Ten characters are needed to hold the check, merchant and time slots; shorter text is
		// rejected before any slicing.
		if (dec == null || dec.length() < 10) {
			return null;
		}
		String dataMD5 = null;
		String md5 = dec.substring(0, 2);

		try {
			data = dec.substring(6, dec.length());
			// Hashes the Base64 of time slot plus payload, the same span encData hashed, and keeps
			// the last two characters.
			dataMD5 = SHA1.enToSHA1(Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP).trim().trim());
			dataMD5 = dataMD5.substring(dataMD5.length() - 2, dataMD5.length());

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (!md5.equals(dataMD5)) {
			return null;
		}

		customer = ASCIIToHex(dec.substring(2, 6));
		String byte3 = customer.substring(6, 8);
		String byte2 = customer.substring(4, 6);
		String byte1 = customer.substring(2, 4);
		String byte0 = customer.substring(0, 2);
		String merID = byte3 + byte2 + byte1 + byte0;

		int time_int;
		try {
			// The expected form is merID's first character followed by that decimal, so "X258"
			// matches 258.
			if (!Static_Var.merID.substring(0, 1).concat((String)"" + Integer.parseInt(merID, 16)).equals(Static_Var.merID)) 
			{
				return null;
			}

			time_int = Integer.parseInt(ASCIIToHex(dec.substring(6, 10)).substring(6, 8) +
				ASCIIToHex(dec.substring(6, 10)).substring(4, 6) +
				ASCIIToHex(dec.substring(6, 10)).substring(2, 4) +
				ASCIIToHex(dec.substring(6, 10)).substring(0, 2), 16);
		} catch (NumberFormatException e) {
			return null;
		}
		if (time_int > Static_Var.timestamp) 
		{
			return null;
		}

		String mil = String.valueOf(Calendar.getInstance().getTimeInMillis());
		// Dropping the last three digits of epoch milliseconds gives seconds, checked against the
		// same limit as the embedded time.
		if (Integer.parseInt(mil.substring(0, mil.length() - 3)) > Static_Var.timestamp) 
		{
			return null;
		}

		dec = dec.substring(10, dec.length());

		return dec;
	}

}
