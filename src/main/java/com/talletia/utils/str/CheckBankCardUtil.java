/*
 * Returns the check result of a Luhn object built on the card string; main prints it for one
 * sample.
 */
package com.talletia.utils.str;

import com.talletia.utils.algorithm.Luhn;

public class CheckBankCardUtil {

        public static boolean isBankCard(String bankCard) {
            return new Luhn(bankCard).check();
        }
        public static void main(String[] args) {
        	System.out.println(isBankCard("6226000000000005"));
		}
}
