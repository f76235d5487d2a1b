/*
 * Holds int IDs for 29 string resources, which Android lookups turn into text for the current
 * locale. As in the other ID classes, each field is a compile-time constant that Java copies into
 * the classes reading it.
 */
package com.dralelor.net;

public final class R$string {
    public static final int data_loading = 2131623938;
    public static final int dialog_msg_loading_login = 2131623949;
    public static final int digest_error = 2131623945;
    public static final int net_exception_error = 2131623940;
    public static final int net_login_status_lost = 2131623946;
    public static final int net_not_connect = 2131623944;
    public static final int net_status_code_error = 2131623941;
    public static final int notlogin = 2131623947;
    public static final int oper_fail = 2131623942;
    public static final int oper_success = 2131623943;
    public static final int str_need_gesture_flag_name = 2131623958;
    public static final int tip_activity_session_inval = 2131623950;
    public static final int tip_app_error = 2131623956;
    public static final int tip_cancel = 2131623952;
    public static final int tip_photo_from_files = 2131623955;
    public static final int tip_photo_get_photo = 2131623954;
    public static final int tip_photo_head_name = 2131623953;
    public static final int tip_photo_manager_sdcard_error = 2131623957;
    public static final int tip_sure = 2131623951;
    public static final int toast_btn_ok = 2131623948;
    public static final int toast_tip_app_error = 2131623939;
    /**
     * The eight xlistview_ strings take consecutive values in the order header, footer and then
     * no_content, although the fields are listed in a different order.
     */
    public static final int xlistview_footer_hint_normal = 2131623963;
    public static final int xlistview_footer_hint_ready = 2131623964;
    public static final int xlistview_header_hint_loading = 2131623961;
    public static final int xlistview_header_hint_normal = 2131623959;
    public static final int xlistview_header_hint_ready = 2131623960;
    public static final int xlistview_header_last_time = 2131623962;
    public static final int xlistview_no_content_hint = 2131623965;
    public static final int xlistview_no_content_refresh_hint = 2131623966;
}
