/*
 * Static lookup tables filled once by the static initializer: drawer menu titles and icons, ribbon
 * and badge drawables, card names, cardAids and defaultSelection.
 */
package unnamed;

public final class MenuResources
{

    public static final int badgeIcons[];
    public static final String cardAids[];
    public static final String cardNames[];
    public static final int defaultSelection[];
    public static final int menuIcons[];
    public static final String menuTitles[];
    public static final int ribbonIcons[];

    public MenuResources()
    {
    }

    static 
    {
        defaultSelection = (new int[] {
            0, 1
        });
        // MenuAdapter reads menuTitles and menuIcons at the same index; it asks for seven rows, so
        // only the first seven titles reach the drawer.
        menuTitles = (new String[] {
            "\u5361\u5305", "\u58F0\u6CE2\u8D2D", "\u7406\u8D22", "\u5546\u57CE", "\u53D1\u73B0", "\u8D26\u6237", "\u8BBE\u7F6E", "\u8D26\u6237"
        });
        menuIcons = (new int[] {
            R.drawable.menu_icon_cards, R.drawable.menu_icon_sound, R.drawable.menu_icon_finance, R.drawable.menu_icon_mall, R.drawable.menu_icon_discover, R.drawable.menu_icon_account, R.drawable.menu_icon_setting
        });
        // ribbonIcons and badgeIcons each hold two entries in the same order.
        ribbonIcons = (new int[] {
            R.drawable.card_ribbon_debit, R.drawable.card_ribbon_credit
        });
        badgeIcons = (new int[] {
            R.drawable.card_badge_debit, R.drawable.card_badge_credit
        });
        // cardNames and cardAids are parallel, three entries each, matched by index.
        cardNames = (new String[] {
            "\u62DB\u884C\u4E00\u95EA\u901A\u501F\u8BB0\u5361", "\u62DB\u884C\u4E00\u95EA\u901A\u4FE1\u7528\u5361", "\u62DB\u884C\u4E00\u95EA\u901A\u5361"
        });
        cardAids = (new String[] {
            "A0000003330101010003080000030801", "A0000003330101020003080000030801", ""
        });
        String as[] = new String[2];
        as[0] = "\u4EA4\u6613\u8BB0\u5F55";
        as[1] = "\u6536\u652F\u660E\u7EC6";
    }
}
