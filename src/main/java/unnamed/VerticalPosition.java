/*
 * Maps integer codes to Bottom (0) and Top (1); fromCode scans the values in order and returns
 * null for any other code.
 */
package unnamed;

public enum VerticalPosition {
    Bottom(0), Top(1);

    private int code;

    private VerticalPosition(final int i) {
        code = i;
    }

    public static VerticalPosition fromCode(int code) {
        for (VerticalPosition e : values()) {
            if (e.code == code) {
                return e;
            }
        }
        return null;
    }
}
