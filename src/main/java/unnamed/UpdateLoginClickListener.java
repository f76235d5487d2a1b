package unnamed;

import android.content.Intent;
import android.view.View;

final class UpdateLoginClickListener implements View.OnClickListener
{
    UpdateLoginClickListener(UpdateViewHandler paramUpdateViewHandler)
    {
        this.handler = paramUpdateViewHandler;
    }

    private UpdateViewHandler handler;

    public final void onClick(View paramView)
    {
        if (ToastDialog.getInstance() != null)
            ToastDialog.getInstance().dismiss();
        try
        {
            // The login class is read by name from prefs. The stack is cleared only after that
            // activity starts; an unknown class name is just logged.
            this.handler.owner.activity.startActivity(new Intent(this.handler.owner.activity, Class.forName((String)AppPrefs.get2("login_page_class_name", null))));
            ActivityStack.getInstance();
            ActivityStack.finishAll();
            return;
        }
        catch (ClassNotFoundException localClassNotFoundException)
        {
            Logger2.logError(localClassNotFoundException);
        }
    }
}
