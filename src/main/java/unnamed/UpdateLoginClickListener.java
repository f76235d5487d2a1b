/*
 * Confirm action of the re-login dialog raised by UpdateViewHandler: it dismisses the dialog,
 * starts the login activity named by the login_page_class_name preference, then calls
 * ActivityStack.finishAll.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

final class UpdateLoginClickListener implements View.OnClickListener
{
    UpdateLoginClickListener(UpdateViewHandler viewHandler)
    {
        this.handler = viewHandler;
    }

    private UpdateViewHandler handler;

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
            // A class that cannot be loaded is only logged, and finishAll is not called.
            Logger2.logError(e);
        }
    }
}
