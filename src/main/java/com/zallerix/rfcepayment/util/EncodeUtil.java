package com.zallerix.rfcepayment.util;

/**
 * Text encodings used in card commands.
 */
public class EncodeUtil {

    /**
     * Packs ASCII digits two to a byte (BCD); an odd count is padded with F, so "12345" gives
     * 12 34 5F. A non-digit throws IllegalArgumentException.
     */
    public static byte[] encodeBCDForStringBytes(byte[] digits) {
        byte[] bcd = new byte[(digits.length + 1) / 2];
        for (int i = 0; i < digits.length; i++) {
            int digit = digits[i] - '0';
            if (digit < 0 || digit > 9) {
                throw new IllegalArgumentException("Not a digit: " + (char) digits[i]);
            }
            bcd[i / 2] |= (i % 2 == 0) ? digit << 4 : digit;
        }
        if (digits.length % 2 != 0) {
            bcd[bcd.length - 1] |= 0x0F;
        }
        return bcd;
    }
}
