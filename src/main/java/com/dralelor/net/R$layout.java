/*
 * Holds int IDs for nine layout resources, each a distinct compile-time constant copied into every
 * class that reads it.
 */
package com.dralelor.net;

public final class R$layout {
    public static final int activity_main = 2130968604;
    public static final int activity_photo_get = 2130968624;
    public static final int dialog_net_loading = 2130968657;
    public static final int dialog_toast_diy = 2130968659;
    public static final int layout_toast_diy = 2130968680;
    public static final int pull_to_refresh = 2130968718;
    public static final int xlistview_footer = 2130968723;
    public static final int xlistview_header = 2130968724;
    public static final int xlistview_nocontent = 2130968725;
}
