/*
 * Row holder for the service menu; it caches the icon, title and description views of one inflated
 * item_service_menu row for ServiceMenuAdapter to fill.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MenuItemHolder extends RecyclerView.ViewHolder
{
    public MenuItemHolder(ServiceMenuAdapter adapter, View view)
    {
        super(view);
        this.icon = ((ImageView)view.findViewById(R.id.iv_service_menu_icon));
        this.title = ((TextView)view.findViewById(R.id.item_title));
        this.description = ((TextView)view.findViewById(R.id.tv_service_menu_desc));
    }

    public ImageView icon;
    public TextView description;
    public TextView title;
}
