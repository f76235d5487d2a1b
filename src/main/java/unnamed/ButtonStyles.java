/*
 * Builds rounded colour backgrounds for buttons from colour strings. Each colour becomes a
 * GradientDrawable, and the drawables are grouped in a StateListDrawable keyed by press and enable
 * state.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.dralelor.zpay.globle.FingerApplication;
import com.talletia.utils.str.StringUtils;

public final class ButtonStyles {
    public static String defaultColor = "#8f";

    /**
     * Returns Color.WHITE (-1, opaque white) for an empty or unparseable colour. A
     * missing '#' is added, so "ff0000" and "#ff0000" give the same colour.
     */
    private static int parseColorSafe(String color) {
        try {
            if (!(StringUtils.isEmpty(color))) {
                if (!color.startsWith("#")) {
                    color = "#" + color;
                }
                return Color.parseColor(color);
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
        return Color.WHITE;
    }

    /**
     * Width and radius are dp values converted to pixels through the application instance. Both
     * colours go through parseColorSafe, so a bad string gives white.
     */
    private static GradientDrawable createShape(int strokeWidth, String strokeColor, int radius, String fillColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(PhoneUtil.dpToPx(FingerApplication.getInstance(), strokeWidth), parseColorSafe(strokeColor));
        shape.setCornerRadius(PhoneUtil.dpToPx(FingerApplication.getInstance(), radius));
        shape.setColor(parseColorSafe(fillColor));
        return shape;
    }

	/**
	 * StateListDrawable uses the first state set that matches, so pressed-and-enabled must come
	 * before plain enabled, and the empty set added last catches every remaining state. A null
	 * colour leaves its states with no drawable. Shapes have no stroke and a corner radius of 5
	 * dp.
	 */
	public static StateListDrawable createStateDrawable(String normalColor, String pressedColor, String focusedColor, String disabledColor) {
		StateListDrawable states = new StateListDrawable();
		GradientDrawable normalShape = normalColor == null ? null : createShape(0, null, 5, normalColor);
		GradientDrawable pressedShape = pressedColor == null ? null : createShape(0, null, 5, pressedColor);
		states.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressedShape);
		states.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, null);
		states.addState(new int[] { android.R.attr.state_enabled }, normalShape);
		states.addState(new int[] { android.R.attr.state_focused }, null);
		states.addState(new int[] { android.R.attr.state_window_focused },
				null);
		states.addState(new int[0], normalShape);
		return states;
	}
}
