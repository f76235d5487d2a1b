/*
 * Holds a drawer row's icon and title views, kept in the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder
{

    public ImageView iconView;
    public TextView titleView;

    MenuViewHolder(MenuAdapter menuadapter)
    {
    }
}
