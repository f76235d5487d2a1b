/*
 * Holds int IDs for four dimension resources, read through Android resource lookups.
 */
package com.dralelor.net;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131492881;
    public static final int btn_or_bg_radius = 2131492880;
    public static final int button_stroke_width = 2131492878;
    public static final int divide_line_width_height = 2131492879;
}
