package unnamed;

import android.view.View;

final class UpdateExitListener implements View.OnClickListener
{
    UpdateExitListener(BaseUpdateView paramBaseUpdateView)
    {
        this.owner = paramBaseUpdateView;
    }

    private BaseUpdateView owner;

    public final void onClick(View paramView)
    {
        // With no dialog showing, the click does nothing and the activity is not finished.
        if (ToastDialog.getInstance() == null)
            return;
        ToastDialog.getInstance().dismiss();
        this.owner.activity.finish();
        ActivityStack.getInstance();
        ActivityStack.finishAll();
    }
}
