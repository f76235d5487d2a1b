/*
 * Switches the drawer's pager to a stored position and closes the drawer when its event fires; for
 * position 2 it first sets up that page's views.
 */
package unnamed;

final class ItemSwitchTask extends PayAuthAction
{

    private final int position;
    private NavigationDrawerFragment fragment;

    ItemSwitchTask(NavigationDrawerFragment navigationdrawerfragment, int i)
    {
        super();
        fragment = navigationdrawerfragment;
        position = i;
    }

    public final void onEvent()
    {
        if(position == 2)
            ((BaseTitleView)fragment.menuItems.get(position)).setupViews();
        fragment.viewPager.setCurrentItem(position, false);
        fragment.mainActivity.drawerLayout.closeDrawer(3);
    }
}
