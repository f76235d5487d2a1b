/*
 * Handles taps on the drawer header. With a session id and a login user it opens pager page 5 and
 * closes the drawer; otherwise it shows the session-lost dialog, whose button runs
 * LoginClickListener.
 */
package unnamed;

import android.view.View;

import com.qrcode.scan.CommonUtil;

final class MenuClickListener
    implements android.view.View.OnClickListener
{

    final NavigationDrawerFragment fragment;

    MenuClickListener(NavigationDrawerFragment navigationdrawerfragment)
    {
        fragment = navigationdrawerfragment;
    }

    public final void onClick(View view)
    {
        if(CommonUtil.getSessionId() == null || CommonUtil.getLoginUser() == null)
            ToastDialog.show(fragment.getActivity(), false, fragment.getString(R.string.net_login_status_lost), new LoginClickListener(this), null).show();
        else
        {
            fragment.viewPager.setCurrentItem(5, false);
            fragment.mainActivity.drawerLayout.closeDrawer(3);
            return;
        }
    }
}
