/*
 * Converts between a boolean flag and its string code in both directions: true becomes "0" and
 * false becomes "2". Any string other than "2", including "0", reads back as true.
 */
package unnamed;

import java.security.InvalidParameterException;

public final class FlagConverter {

    public static String token = "SECRET_KEY_PLACEHOLDER";

    public static Object convert(Object val) {
        if (val instanceof Boolean) {
            return (Boolean) val ? "0" : "2";
        } else if (val instanceof String) {
            return "2".equals(val) ? false : true;
        }
        // Any other type, including null, is rejected with InvalidParameterException.
        throw new InvalidParameterException("val must boolean of string");
    }
}
