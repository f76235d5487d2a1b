/*
 * Opens the left drawer of the host MainActivity when tapped; the title view's activity must be a
 * MainActivity or the cast fails.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.dralelor.zpay.activity.MainActivity;

final class DrawerOpenClickListener implements View.OnClickListener
{
    DrawerOpenClickListener(BaseTitleView titleView)
    {
        this.view = titleView;
    }
    private BaseTitleView view;
    public final void onClick(View clickedView)
    {
        ((MainActivity)this.view.activity).drawerLayout.openDrawer(Gravity.LEFT);
    }
}
