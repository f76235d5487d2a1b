package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MenuItemHolder extends RecyclerView.ViewHolder
{
    /**
     * Finds the icon, title and description once per row. The layout must have these ids with
     * these view types.
     */
    public MenuItemHolder(ServiceMenuAdapter serviceMenuAdapter1, View paramView)
    {
        super(paramView);
        this.icon = ((ImageView)paramView.findViewById(2131231145));
        this.title = ((TextView)paramView.findViewById(2131231147));
        this.description = ((TextView)paramView.findViewById(2131231148));
    }

    public ImageView icon;
    public TextView description;
    public TextView title;
}
