/*
 * Confirm action of the re-login dialog raised by BaseViewHandler: it closes the dialog, opens the
 * login activity whose class name is stored in AppPrefs under login_page_class_name, then calls
 * ActivityStack.finishAll.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

final class BaseViewLoginClickListener implements View.OnClickListener
{
    BaseViewLoginClickListener(BaseViewHandler viewHandler)
    {
        this.handler = viewHandler;
    }

    private BaseViewHandler handler;

    public final void onClick(View view)
    {
        if (ToastDialog.getInstance() != null)
            ToastDialog.getInstance().dismiss();
        try
        {
            this.handler.view.context.startActivity(new Intent(this.handler.view.context, Class.forName((String)AppPrefs.get2("login_page_class_name", null))));
            ActivityStack.getInstance();
            ActivityStack.finishAll();
            return;
        }
        catch (ClassNotFoundException e)
        {
            // If the stored class cannot be loaded, the error is only logged and finishAll is not
            // called.
            Logger2.logError(e);
        }
    }
}
