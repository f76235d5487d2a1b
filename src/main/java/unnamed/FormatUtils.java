/*
 * Static string helpers for numbers, amounts, dates and masked text. They treat null, empty and
 * the literal "null" as missing, and they log and swallow parse errors rather than throw. Most
 * return a fallback on failure: 0 for comparisons, the input for amount formatting, or an empty
 * string.
 */
package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class FormatUtils {
    private static String TAG = FormatUtils.class.getSimpleName();

    /**
     * Missing values count as 0. For example, ("2.50", "2.5") gives 0 because BigDecimal.compareTo
     * ignores scale, and ("abc", "1") logs the error and gives 0.
     */
    public static int compareNumbers(String first, String second) {
        String left = first;
        if ((left == null) || ("".equals(left)) || ("null".equals(left)))
            left = "0";
        String right = second;
        if ((right == null) || ("".equals(right)) || ("null".equals(right)))
            right = "0";
        try {
            int result = new BigDecimal(left).compareTo(new BigDecimal(right));
            if (result > 0)
                return 1;
            if (result < 0)
                return -1;
        } catch (Exception compareError) {
            Logger2.logErrorWithTag(FormatUtils.class.getSimpleName(), "", compareError);
        }
        return 0;
    }

    public static String getDateAfterDays(int days, String pattern) {
        int hours = 24 * days;
        String datePattern = pattern;
        if (datePattern == null)
            datePattern = "";
        GregorianCalendar calendar = (GregorianCalendar) Calendar.getInstance();
        // Field 10 is Calendar.HOUR, so 3 days adds 72 hours. The MINUTE (12) and SECOND (13) adds
        // of 0 change nothing. A null pattern becomes "", which formats to an empty string.
        calendar.add(10, hours);
        calendar.add(12, 0);
        calendar.add(13, 0);
        return new SimpleDateFormat(datePattern)
                .format(calendar.getTime());
    }

    public static String toSafeString(Object value) {
        String str = "";
        try {
            // A null value throws here and the exception is caught, so null also yields "".
            str = value.toString();
            if ("null".equals(str))
                return "";
        } catch (Exception toStringError) {
            Logger2.logErrorWithTag(TAG, "", toStringError);
        }
        return str;
    }

    public static String maskString(String value, int start,
                                    int end, String mask) {
        String str = value;
        if (str == null)
            return "";
        str = str.replaceAll(" ", "");
        int length = str.length();
        // mask everything between the first start and the last end characters, keeping dashes
        if (length > start + end) {
            StringBuffer buffer = new StringBuffer(str);
            while (start < length - end) {
                if (buffer.charAt(start) != '-')
                    buffer.replace(start, start + 1, mask);
                start++;
            }
            str = buffer.toString();
        }
        return str.replaceAll("-", " ");
    }

    public static boolean isEmpty(String value) {
        return (value == null) || ("".equals(value)) || ("null".equals(value));
    }

    public static String formatAmount(String amount) {
        String str = amount;
        // Formats to two decimals with grouping, so "1234567.5" becomes "1,234,567.50". An
        // unparsable string is returned as given.
        DecimalFormat decimalFormat = new DecimalFormat("##,###,###,###,##0.00");
        try {
            double number = Double.parseDouble(str);
            str = decimalFormat.format(number).toString();

        } catch (Exception formatError) {
            Logger2.logErrorWithTag(TAG, "", formatError);
        }
        return str;
    }

    public static String toCents(String amount, String unit) {
        String str = amount;
        // A trailing ".00" is stripped first, so "1,234.00" becomes "1,234". Unit "0" then returns
        // that without commas ("1234"). Any other unit multiplies by 100 and rounds down (mode 1):
        // "1,234.00" gives "123400" and "12.345" gives "1234".
        int dotIndex = str.indexOf(".");
        if ("00".equals(str.substring(dotIndex + 1, str.length())))
            str = str.substring(0, dotIndex);
        String result = "";
        if ("0".equals(unit)) {
            result = str.replaceAll(",", "");
            return result;
        } else {
            try {
                result = new BigDecimal(str.replaceAll(",", ""))
                        .multiply(new BigDecimal("100")).setScale(0, 1).toString();
            } catch (Exception convertError) {
                Logger2.logErrorWithTag(TAG, "", convertError);
            }
            return result;
        }

    }

    public static String formatDate(String date, String pattern) {
        String formatted = "";
        try {
            String targetPattern = pattern;
            // The input must be in yyyy.MM.dd HH:mm:ss form. Any other input, or a null pattern,
            // is logged and gives "".
            Date parsedDate = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")
                    .parse(date);
            formatted = new SimpleDateFormat(targetPattern).format(parsedDate);
        } catch (Exception parseError) {
            Logger2.logErrorWithTag(TAG, "", parseError);
        }
        return formatted;
    }
}
