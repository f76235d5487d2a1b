/*
 * Static helpers that check strings against formats, format money amounts and scale them by 100,
 * mask parts of a string and build random codes. Only areNotEmpty and isEmpty(String...) call
 * another method here, applying isEmpty(String) to each value; each regex check compiles its
 * pattern anew on every call.
 */
package com.talletia.utils.str;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static final BigDecimal MULTIPLICAND = new BigDecimal(100);

	public static final DecimalFormat FORMAT = new DecimalFormat(
			"#############0.00");

	/**
	 * Returns true only when at least one value is given and each has a non-whitespace character;
	 * a null or zero-length array gives false, and ("a", " ") gives false.
	 */
	public static boolean areNotEmpty(String... values) {
		boolean result = false;
		if (values == null || values.length == 0) {
			result = false;
		} else {
			result = true;
			for (String value : values) {
				result &= !isEmpty(value);
			}
		}

		return result;
	}

	/**
	 * The pattern needs at least two alphanumerics before '@', with at most one '-', '|' or '.'
	 * between them, then dotted domain labels ending in two or more letters; a null email throws
	 * inside the try and yields false.
	 */
	public static boolean checkEmail(String email) {
		boolean flag = false;
		try {
			final String check = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			final Pattern regex = Pattern.compile(check);
			final Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Accepts a non-negative decimal with one or two fraction digits and no leading zero: "0.5"
	 * and "12.34" match, while "12", "01.5" and "1.234" do not.
	 */
	public static boolean checkFloatNumber(String text) {
		if (text == null) {
			return false;
		}
		final Pattern p = Pattern.compile("^(0|[1-9]+[0-9]*)\\.(\\d{1}|\\d{2})$");
		return p.matcher(text).matches();
	}

	public static boolean checkNumber(String c) {
		if (c == null) {
			return false;
		}
		final Pattern p = Pattern.compile("^[1-9][0-9]*$");

		return p.matcher(c).matches();

	}

	/**
	 * Parses the input as a double and scales it by 0.01, so "150" gives "1.50"; non-numeric input
	 * throws NumberFormatException.
	 */
	public static String fenToYuan(String fenStr) {
		Double fen = Double.parseDouble(fenStr);
		Double yuan = fen * 0.01;
		return new DecimalFormat("#############0.00").format(yuan);
	}

	public static String formatBigDecimal(BigDecimal d) {
		if (d == null) {
			return "";
		} else {
			DecimalFormat df = new DecimalFormat("0.00");
			return df.format(d);
		}
	}

	/**
	 * Adds thousands separators and two decimals, so "1234567.5" becomes "1,234,567.50"; input
	 * that cannot be parsed is returned unchanged.
	 */
	public static String formatCurrency(String d) {
		if (d == null) {
			return "";
		} else {
			try {
				double dd = Double.parseDouble(d);
				DecimalFormat df = new DecimalFormat("#,##0.00");
				return df.format(dd);
			} catch (Exception e) {
				return d;
			}
		}
	}

	/**
	 * Returns the text after '=' for the first '&'-separated pair whose key equals para: with
	 * "a=1&b=&c=3", "b" gives "", and a missing key also gives "".
	 */
	public static String getParam(String para, String p) {
		String[] ps = p.split("&");
		for (int i = 0; i < ps.length; i++) {
			String[] pss = ps[i].split("=");
			if (pss[0].equals(para)) {
				return pss.length > 1 ? pss[1] : "";
			}
		}
		return "";
	}

	public static String getRandomNumber(int number) {
		String letter = "0123456789";
		Random r = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < number; i++) {
			int s = r.nextInt(letter.length());
			sb.append(letter.charAt(s));
		}
		return sb.toString();
	}

	public static String getRandomString(int number) {
		String letter = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Random r = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < number; i++) {
			int s = r.nextInt(letter.length());
			sb.append(letter.charAt(s));
		}
		return sb.toString();
	}

	public static boolean isEmpty(String value) {
		boolean result = false;
		if (value == null || value.length() == 0) {
			result = true;
		} else {
			final int strLen = value.length();
			for (int i = 0; i < strLen; i++) {
				if (!Character.isWhitespace(value.charAt(i))) {
					return false;
				}
			}
			result = true;
		}

		return result;

	}

	public static boolean isEmpty(String... values) {
		boolean result = false;
		if (values == null || values.length == 0) {
			result = false;
		} else {
			result = true;
			for (String value : values) {
				result &= !isEmpty(value);
			}
		}

		return result;
	}

	/**
	 * Matches 11 digits that start with 1 and have 3, 4, 5, 7 or 8 as the second digit; a null
	 * argument is caught and gives false.
	 */
	public static boolean isMobileNO(String str) {
		boolean flag = false;
		try {
			final String check = "^1[34578]\\d{9}$";
			final Pattern regex = Pattern.compile(check);
			final Matcher matcher = regex.matcher(str);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Exactly six digits; unlike isMobileNO there is no catch, so a null argument throws.
	 */
	public static boolean isMobilePayPwd(String str) {
		final String check = "^\\d{6}$";
		final Pattern regex = Pattern.compile(check);
		final Matcher matcher = regex.matcher(str);
		return matcher.matches();
	}

	/**
	 * Uses trim, which drops characters up to U+0020, while isEmpty uses Character.isWhitespace,
	 * so the two can disagree on some characters.
	 */
	public static boolean isNull(String str) {
		return str == null || "".equals(str.trim());
	}

	/**
	 * Tests obj.toString() for an optional leading '-' followed by digits, so -12 passes while "-"
	 * alone, "1.5" and "" fail.
	 */
	public static boolean isNumeric(Object obj) {
		boolean result = false;
		if (obj != null) {
			char[] chars = obj.toString().toCharArray();
			int length = chars.length;
			if (length > 0) {
				int i = 0;
				if (length > 1 && chars[0] == '-') {
					i = 1;
				}
				for (; i < length; i++) {
					if (!Character.isDigit(chars[i])) {
						return false;
					}
				}
				result = true;
			}
		}
		return result;

	}

	public static void main(String[] args) {
		String[] ss = "王小明".split("");
		System.out.println(ss.length);
		System.out.println(StringUtils.numberHide("demo.user@mail.example", 4));
		System.out.println(StringUtils.isMobileNO("13900001111"));
	}

	/**
	 * 隐藏字符串中的部分字符
	 * 
	 * @param str
	 *            待处理的字符串，为空时返回空字符串
	 * @param direct
	 *            1表示保留前4后4，2表示保留首尾各一位，3表示手机号隐藏中间4位，4表示邮箱地址隐藏规则，5表示隐藏首位，其他返回空字符串
	 */
	public static String numberHide(String str, int direct) {
		// Masks by overwriting the char array: case 1 on "1234567890123456" gives
		// "1234********3456" and case 3 on "13900001111" gives "139****1111"; a string too short
		// for a case's kept ends comes back unchanged.
		String reStr = "";
		if (str == null || "".equals(str.trim())) {
			return "";
		}
		char[] s = str.toCharArray();
		switch (direct) {
		case 1:
			for (int i = 4; i < s.length - 4; i++) {
				s[i] = '*';
			}
			reStr = String.valueOf(s);
			break;
		case 2:
			for (int i = 1; i < s.length - 1; i++) {
				s[i] = '*';
			}
			reStr = String.valueOf(s);
			break;
		case 3:
			for (int i = 3; i < s.length - 4; i++) {
				s[i] = '*';
			}
			reStr = String.valueOf(s);
			break;
		case 4:
			int i = str.lastIndexOf("@");
			for (int j = 1; j < i - 2; j++) {
				s[j] = '*';
			}
			reStr = String.valueOf(s);
			break;
		case 5:
			s[0] = '*';
			reStr = String.valueOf(s);
			break;
		default:
			break;
		}
		return reStr;
	}

	/**
	 * Keeps only code points allowed as XML 1.0 characters: tab, newline, carriage return and the
	 * listed ranges, which exclude the other control characters, lone surrogates, U+FFFE and
	 * U+FFFF.
	 */
	public static String stripNonValidXMLCharacters(String in) {
		StringBuilder out = new StringBuilder(); // Used to hold the output.
		int current; // Used to reference the current code point.
		if (in == null || ("".equals(in)))
			return ""; // vacancy test.
		for (int i = 0; i < in.length(); i += Character.charCount(current)) {
			current = in.codePointAt(i); // NOTE: No IndexOutOfBoundsException caught
									// here;
									// it should not happen.
			if ((current == 0x9) || (current == 0xA) || (current == 0xD)
					|| ((current >= 0x20) && (current <= 0xD7FF))
					|| ((current >= 0xE000) && (current <= 0xFFFD))
					|| ((current >= 0x10000) && (current <= 0x10FFFF)))
				out.appendCodePoint(current);
		}
		return out.toString();
	}

	public static String unFormatCurrency(String s) {
		String regex = "\\,";
		return s.replaceAll(regex, "");
	}

	/**
	 * longValue drops any fraction after the multiply, so 12.345 becomes 1234, not 1235.
	 */
	public static long yuanToFen(BigDecimal yuan) {
		final BigDecimal fen = yuan.multiply(MULTIPLICAND);
		return fen.longValue();
	}
}
