/*
 * Cancel listener for BaseUpdateView's update dialog: it finishes the owner and calls
 * ActivityStack.finishAll, but only while a ToastDialog is showing; otherwise it does nothing.
 */
package unnamed;

import android.view.View;

final class UpdateExitListener implements View.OnClickListener
{
    UpdateExitListener(BaseUpdateView updateView)
    {
        this.owner = updateView;
    }

    private BaseUpdateView owner;

    public final void onClick(View view)
    {
        if (ToastDialog.getInstance() == null)
            return;
        ToastDialog.getInstance().dismiss();
        this.owner.activity.finish();
        ActivityStack.getInstance();
        ActivityStack.finishAll();
    }
}
