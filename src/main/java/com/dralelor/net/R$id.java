/*
 * Holds int IDs for 24 view identifiers, the values that view lookups such as findViewById take.
 * The xlistview_ entries fall into header, footer and no_content groups by name. Every field is a
 * compile-time constant that is copied into the classes reading it.
 */
package com.dralelor.net;

public final class R$id {
    public static final int btn_cancel_recharge = 2131231055;
    public static final int btn_sure_recharge = 2131231054;
    public static final int cancle = 2131230958;
    public static final int head_img = 2131231056;
    public static final int net_loading_content = 2131231057;
    public static final int open_camare = 2131230956;
    public static final int open_photos = 2131230957;
    public static final int tip_content = 2131231058;
    public static final int tip_head_img = 2131231059;
    public static final int xListView = 2131231230;
    public static final int xlistview_footer_content = 2131231243;
    public static final int xlistview_footer_hint_textview = 2131231245;
    public static final int xlistview_footer_progressbar = 2131231244;
    public static final int xlistview_header_arrow = 2131231250;
    public static final int xlistview_header_content = 2131231246;
    public static final int xlistview_header_hint_textview = 2131231248;
    public static final int xlistview_header_progressbar = 2131231251;
    public static final int xlistview_header_text = 2131231247;
    public static final int xlistview_header_time = 2131231249;
    /**
     * The no_content IDs are not consecutive and not in field order, so code must refer to them by
     * name rather than by arithmetic on the numbers.
     */
    public static final int xlistview_no_content = 2131231252;
    public static final int xlistview_no_content_arrow = 2131231253;
    public static final int xlistview_no_content_content = 2131231231;
    public static final int xlistview_no_content_hint_textview = 2131231233;
    public static final int xlistview_no_content_text = 2131231232;
}
