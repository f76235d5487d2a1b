/*
 * Maps integer codes to decoration styles; fromCode scans values in order, so 2 yields Underline
 * and an unknown code such as 5 yields null.
 */
package unnamed;

public enum DecorationStyle {
    None(0), Triangle(1), Underline(2);

    private int code;

    private DecorationStyle(int value) {
        code = value;
    }

    public static DecorationStyle fromCode(int code) {
        for (DecorationStyle e : values()) {
            if (e.code == code) {
                return e;
            }
        }
        return null;
    }
}
