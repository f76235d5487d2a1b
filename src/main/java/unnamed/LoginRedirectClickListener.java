/*
 * Confirm action of the re-login dialog raised by BaseTitleViewHandler: it closes the dialog,
 * starts the login activity whose class name is read from AppPrefs, then calls
 * ActivityStack.finishAll.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

final class LoginRedirectClickListener
        implements View.OnClickListener
{
    LoginRedirectClickListener(BaseTitleViewHandler titleViewHandler)
    {
        this.handler = titleViewHandler;
    }

    private BaseTitleViewHandler handler;

    public final void onClick(View view)
    {
        if (ToastDialog.getInstance() != null)
            ToastDialog.getInstance().dismiss();
        try
        {
            this.handler.owner.activity.startActivity(new Intent(this.handler.owner.activity, Class.forName((String)AppPrefs.get2("login_page_class_name", null))));
            ActivityStack.getInstance();
            ActivityStack.finishAll();
            return;
        }
        catch (ClassNotFoundException e)
        {
            // On a class name that cannot be loaded, the error is only logged and the current
            // activities stay open.
            Logger2.logError(e);
        }
    }
}
