package com.talletia.utils.algorithm;

/**
 * Luhn (mod 10) check of a card number: from the right, every second digit is doubled (less 9
 * when above 9); the number passes when the sum of all digits is a multiple of 10.
 */
public class Luhn {
	private final String number;

	public Luhn(String number) {
		this.number = number;
	}

	/**
	 * False for null, empty text or anything but digits.
	 */
	public boolean check() {
		if (number == null || !number.matches("\\d+")) {
			return false;
		}
		int sum = 0;
		for (int i = number.length() - 1, pos = 0; i >= 0; i--, pos++) {
			int digit = number.charAt(i) - '0';
			if (pos % 2 == 1) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
		}
		return sum % 10 == 0;
	}
}
