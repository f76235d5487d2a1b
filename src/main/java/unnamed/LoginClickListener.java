/*
 * Login button of the session-lost dialog: dismisses any shown ToastDialog, then opens the
 * activity whose class name is stored in preferences.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

final class LoginClickListener
    implements android.view.View.OnClickListener
{

    private MenuClickListener menuListener;

    LoginClickListener(MenuClickListener menulistener)
    {
        menuListener = menulistener;
    }

    public final void onClick(View view)
    {
        if(ToastDialog.getInstance() != null)
            ToastDialog.getInstance().dismiss();
        try
        {
            // A stored name that matches no class is only logged, and nothing opens.
            menuListener.fragment.startActivity(new Intent(menuListener.fragment.getActivity(), Class.forName((String)AppPrefs.get2("login_page_class_name", null))));
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            Logger2.logError(classnotfoundexception);
        }
    }
}
