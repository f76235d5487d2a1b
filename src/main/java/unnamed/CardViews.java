/*
 * Holds an icon, a badge and three text views for one bank item row; the constructor ignores its
 * adapter argument.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class CardViews
{
    public CardViews(BankItemAdapter bankItemAdapter2) {}

    public ImageView badgeIcon;
    public ImageView cardIcon;
    public TextView cardSubtitle;
    public TextView cardFooter;
    public TextView cardTitle;
}
