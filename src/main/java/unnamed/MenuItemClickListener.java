/*
 * Forwards a tap on a service menu row to the adapter's CardMenuHandler, using the row index fixed
 * when the row was bound.
 */
package unnamed;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener
{

    MenuItemClickListener(ServiceMenuAdapter menuAdapter, MenuItemHolder itemHolder, int position)
    {
        this.adapter = menuAdapter;
        this.holder = itemHolder;
        this.index = position;
    }
    private ServiceMenuAdapter adapter;

    private final MenuItemHolder holder;
    private final int index;
    public final void onClick(View view)
    {
        // The handler is read at click time, so a later setListener call takes effect on rows that
        // are already bound.
        CardMenuHandler menuHandler = this.adapter.listener;
        View itemView = holder.itemView;
        menuHandler.onMenuItemClick(this.index);
    }
}
