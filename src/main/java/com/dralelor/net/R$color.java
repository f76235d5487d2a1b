/*
 * Maps 32 color resource names to int IDs, the form Android resource lookups take. Each field is
 * static final with a constant initializer, so Java copies its number into every class that reads
 * it when that class is compiled. A class that is not rebuilt keeps the old number after a value
 * here changes. No two fields share a value, so each name selects exactly one color.
 */
package com.dralelor.net;

public final class R$color {
    public static final int action_bar_background_color = 2131296303;
    public static final int action_bar_background_color_pay = 2131296304;
    public static final int amtBlue = 2131296329;
    /**
     * Referenced by exactly this spelling, as are the other names here; renaming a field changes
     * the name every reader must use.
     */
    public static final int amtOrengle = 2131296328;
    public static final int app_manager_main_color = 2131296318;
    public static final int app_manager_nornal_color = 2131296319;
    public static final int bank_card_defalut = 2131296326;
    public static final int bank_card_defalut_clicked = 2131296327;
    public static final int bank_card_normal = 2131296324;
    public static final int bank_card_normal_clicked = 2131296325;
    public static final int bg_layout_login = 2131296307;
    public static final int black_overlay = 2131296302;
    public static final int btn_login_bg_checked = 2131296305;
    public static final int btn_login_txt_color = 2131296306;
    public static final int item_line_color = 2131296314;
    public static final int main_menu_bg_color = 2131296315;
    public static final int main_menu_default = 2131296312;
    public static final int main_menu_selected = 2131296313;
    public static final int msg_item_bg_clicked = 2131296317;
    public static final int msg_item_bg_default = 2131296316;
    public static final int ppos_pctz_init_next_click_color = 2131296310;
    public static final int ppos_pctz_init_next_color = 2131296309;
    public static final int ppos_pctz_init_next_color_tmd = 2131296311;
    public static final int ppos_pctz_main_bg_color = 2131296308;
    public static final int selector_btn_alert_cancel_txt_color = 2131296394;
    public static final int selector_btn_blue_txt_color = 2131296395;
    public static final int selector_btn_register_txt_color = 2131296396;
    public static final int text_color_blue_click = 2131296323;
    public static final int text_color_blue_default = 2131296322;
    public static final int text_color_red_click = 2131296321;
    public static final int text_color_red_default = 2131296320;
    public static final int zgrey = 2131296330;
}
