/*
 * RecyclerView adapter for a fixed service menu: each row takes its icon, title and description
 * from static arrays by position, and a tap is passed to the CardMenuHandler set through
 * setListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public final class ServiceMenuAdapter extends RecyclerView.Adapter
{
    private Context context;

    /**
     * Row titles; the length of this array sets the row count returned by getItemCount.
     */
    private static final String[] titles =
            {
                    "云闪付卡",
                    "交通卡"
            };

    /**
     * Indexed by row position, in step with titles and icons.
     */
    private static final String[] descriptions =
            {
                    "想刷就刷，出门不用带钱包啦",
                    "手机代替交通卡",
                    "目前只支持深圳地区商场"
            };

    private static Integer[] icons =
            {
                    Integer.valueOf(R.drawable.icon_service_card),
                    Integer.valueOf(R.drawable.icon_service_transport),
                    Integer.valueOf(R.drawable.icon_service_mall)
            };

    public ServiceMenuAdapter(Context ctx)
    {
        this.context = ctx;
    }

    CardMenuHandler listener;
    public final void setListener(CardMenuHandler menuHandler)
    {
        this.listener = menuHandler;
    }

    public final int getItemCount()
    {
        // Two titles, so positions 0 and 1 are bound.
        return titles.length;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        MenuItemHolder itemHolder = (MenuItemHolder)holder;
        itemHolder.icon.setImageResource(icons[position].intValue());
        itemHolder.title.setText(titles[position]);
        itemHolder.description.setText(descriptions[position]);
        // Clicks are wired only if a listener was set before binding; rows bound earlier get no
        // click handler until they are bound again.
        if (this.listener != null)
            itemHolder.itemView.setOnClickListener(new MenuItemClickListener(this, itemHolder, position));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with View.inflate and no parent; MenuItemHolder looks up its views in this
        // layout.
        return new MenuItemHolder(this, View.inflate(this.context, R.layout.item_service_menu, null));
    }
}
