package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public final class ServiceMenuAdapter extends RecyclerView.Adapter
{
    private Context context;

    /**
     * The row count follows titles, so descriptions and icons need at least as many entries, in
     * the same order.
     */
    private static final String[] titles =
            {
                    "云闪付卡",
                    "交通卡"
            };

    private static final String[] descriptions =
            {
                    "想刷就刷，出门不用带钱包啦",
                    "手机代替交通卡",
                    "目前只支持深圳地区商场"
            };

    private static Integer[] icons =
            {
                    Integer.valueOf(2130837649),
                    Integer.valueOf(2130837648),
                    Integer.valueOf(2130837647)
            };

    public ServiceMenuAdapter(Context paramContext)
    {
        this.context = paramContext;
    }

    CardMenuHandler listener;
    /**
     * Call this before rows bind; rows bound while the listener is null get no click handler.
     */
    public final void setListener(CardMenuHandler paramCardsMenuItemHandler)
    {
        this.listener = paramCardsMenuItemHandler;
    }

    public final int getItemCount()
    {
        return titles.length;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
    {
        MenuItemHolder itemHolder = (MenuItemHolder)paramViewHolder;
        itemHolder.icon.setImageResource(((Integer)icons[paramInt]).intValue());
        itemHolder.title.setText(titles[paramInt]);
        itemHolder.description.setText(descriptions[paramInt]);
        // Click handlers are attached only while a listener is set.
        if (this.listener != null)
            itemHolder.itemView.setOnClickListener(new MenuItemClickListener(this, itemHolder, paramInt));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
        return new MenuItemHolder(this, View.inflate(this.context, 2130968698, null));
    }
}
