/*
 * Adapter for the drawer's menu list. It shows a fixed set of rows, each with the MenuResources
 * title and icon at its position. Inflated rows are reused through the MenuViewHolder kept in
 * their tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class MenuAdapter extends BaseAdapter
{

    private NavigationDrawerFragment fragment;

    public MenuAdapter(NavigationDrawerFragment navigationdrawerfragment)
    {
        super();
        fragment = navigationdrawerfragment;
    }

    public final int getCount()
    {
        // Seven rows, the length of MenuResources.menuIcons; getView indexes that array by
        // position.
        return 7;
    }

    public final Object getItem(int i)
    {
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        MenuViewHolder menuviewholder;
        // Only a new row is inflated and searched; a recycled row hands back its holder from the
        // tag.
        if(view == null)
        {
            menuviewholder = new MenuViewHolder(this);
            view = View.inflate(fragment.activity, R.layout.item_drawer_menu, null);
            menuviewholder.titleView = (TextView)view.findViewById(R.id.menu_item_title);
            menuviewholder.iconView = (ImageView)view.findViewById(R.id.menu_item_icon);
            view.setTag(menuviewholder);
        } else
        {
            menuviewholder = (MenuViewHolder)view.getTag();
        }
        menuviewholder.titleView.setText(MenuResources.menuTitles[i]);
        // The icon is set as the view's background.
        menuviewholder.iconView.setBackgroundResource(MenuResources.menuIcons[i]);
        return view;
    }
}
