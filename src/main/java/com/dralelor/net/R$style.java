/*
 * Holds int IDs for six style resources, applied through Android theme and style lookups.
 */
package com.dralelor.net;

public final class R$style {
    public static final int all_btn_style_2 = 2131558409;
    public static final int all_btn_style_3 = 2131558410;
    public static final int all_item_click_style_1 = 2131558408;
    public static final int dialog_toast_diy_style = 2131558407;
    public static final int om_net_dialog_style = 2131558405;
    public static final int phonepos_btn_blue_style = 2131558406;
}
