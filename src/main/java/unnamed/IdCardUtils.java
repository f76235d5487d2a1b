/*
 * Converts a 15-digit numeric ID number into an 18-digit one. convertTo18Digits widens the
 * two-digit birth year to four digits in the 1900s. It then turns the 17 digits into ints with
 * toDigitArray, weights them with weightedSum and appends the character that
 * checkCodeFromRemainder picks from that sum modulo 11. isNumeric guards the input, and the weight
 * array is the only state the instance methods share.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class IdCardUtils {
    /**
     * Per-position weights for the first 17 digits; weightedSum multiplies digit i by entry i.
     */
    private int[] checkCodes={7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2};

    public IdCardUtils(){
        String[][] provinces={{"11","\u5317\u4eac"},{"12","\u5929\u6d25"},{"13","\u6cb3\u5317"},{"14","\u5c71\u897f"},
                {"15","\u5185\u8499\u53e4"},{"21","\u8fbd\u5b81"},{"22","\u5409\u6797"},
                {"23","\u9ed1\u9f99\u6c5f"},{"31","\u4e0a\u6d77"},{"32","\u6c5f\u82cf"},{"33","\u6d59\u6c5f"},
                {"34","\u5b89\u5fbd"},{"35","\u798f\u5efa"},{"36","\u6c5f\u897f"},{"37","\u5c71\u4e1c"},
                {"41","\u6cb3\u5357"},{"42","\u6e56\u5317"},{"43","\u6e56\u5357"},{"44","\u5e7f\u4e1c"},
                {"45","\u5e7f\u897f"},{"46","\u6d77\u5357"},{"50","\u91cd\u5e86"},{"51","\u56db\u5ddd"},
                {"52","\u8d35\u5dde"},{"53","\u4e91\u5357"},{"54","\u897f\u85cf"},{"61","\u9655\u897f"},
                {"62","\u7518\u8083"},{"63","\u9752\u6d77"},{"64","\u5b81\u590f"},{"65","\u65b0\u7586"},
                {"71","\u53f0\u6e7e"},{"81","\u9999\u6e2f"},{"82","\u6fb3\u95e8"},{"91","\u56fd\u5916"}};
        String[] provinceCodes={"11","12","13","14","15","21","22","23","31","32","33","34","35","36","37","41",
                "42","43","44","45","46","50","51","52","53","54","61","62","63","64","65","71","81",
                "82","91"};
        String[] checkCodeTable={"1","0","X","9","8","7","6","5","4","3","2"};
    }

    /**
     * Only a 15-character, all-digit input is converted; any other input returns null. Example:
     * "123456780101001" gives region "123456", year "1978" and tail "0101001" (from index 8), so
     * the 17 digits are "12345619780101001". Their weighted sum is 232, and 232 % 11 = 1 maps to
     * "0", so the result is "123456197801010010".
     */
    public  final String convertTo18Digits(String idCard){
        String returnIdCard=null;
        if(idCard.length()==15 && isNumeric(idCard)){
            String date=idCard.substring(6, 12);
            Date birthday=null;
            try {
                // 15-digit numbers carry a two-digit year from the 1900s, so the year is placed
                // in that century.
                birthday = new SimpleDateFormat("yyyyMMdd").parse("19"+date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(birthday);
            // The four-digit year replaces the two-digit one; month, day and sequence digits are
            // carried over unchanged by substring(8).
            date=String.valueOf(cal.get(Calendar.YEAR));
            String province=idCard.substring(0,6);
            String index=idCard.substring(8);
            returnIdCard=province+date+index;
            char[] digits=returnIdCard.toCharArray();
            if(digits!=null){
                returnIdCard.length();
                int[] digitInt=toDigitArray(digits);
                int sum=weightedSum(digitInt);
                String checkCode=checkCodeFromRemainder(sum);
                if(checkCode!=null)
                    returnIdCard=returnIdCard+checkCode;
                else
                    returnIdCard=null;
            }
        }
        return returnIdCard;
    }

    /**
     * Takes the full weighted sum, not a pre-reduced value, and applies % 11 itself. Results 0 to
     * 10 map to 1, 0, x, 9, 8, 7, 6, 5, 4, 3, 2, so remainder 2 yields a lowercase "x". A negative
     * argument gives a negative remainder, matches no case and returns null.
     */
    public static String checkCodeFromRemainder(int remainder)
    {
        String checkCode=null;
        switch(remainder%11){
            case 0:
                checkCode="1";
                break;
            case 1:
                checkCode="0";
                break;
            case 2:
                checkCode="x";
                break;
            case 3:
                checkCode="9";
                break;
            case 4:
                checkCode="8";
                break;
            case 5:
                checkCode="7";
                break;
            case 6:
                checkCode="6";
                break;
            case 7:
                checkCode="5";
                break;
            case 8:
                checkCode="4";
                break;
            case 9:
                checkCode="3";
                break;
            case 10:
                checkCode="2";
                break;
        }
        return checkCode;
    }

    /**
     * Each character becomes its digit value; any non-digit character makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static int[] toDigitArray(char[] charArray){
        int i=0;
        int[] digitArray=new int[charArray.length];
        for(char x:charArray){
            digitArray[i++]=Integer.parseInt(String.valueOf(x));
        }
        return digitArray;
    }

    /**
     * Null and empty strings return false; otherwise only ASCII digits 0 to 9 match.
     */
    public static boolean isNumeric(String str){
        if(str == null || "".equals(str))
        {
            return false;
        }
        return str.matches("^[0-9]*$");
    }
    /**
     * Returns the sum of digits[i] * checkCodes[i], and only when exactly 17 digits are passed;
     * any other length returns 0. The inner loop adds a product only where j equals i.
     */
    public final int weightedSum(int[] digits){
        int constCheck=checkCodes.length;
        int sumCheck=0;
        if(constCheck==digits.length){
            for(int i=0;i<digits.length;i++){
                for(int j=0;j<checkCodes.length;j++){
                    sumCheck=(i==j)?((digits[i])*checkCodes[j])+sumCheck:sumCheck;
                }
            }
        }
        return sumCheck;
    }
}
