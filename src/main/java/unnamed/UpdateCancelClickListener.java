package unnamed;

import android.view.View;

import com.dralelor.zpay.base.BaseMyFunctionActivity;

/**
 * Declines the update. It dismisses the dialog, resets the container if there is one and closes
 * activities, without starting the update service.
 */
public final class UpdateCancelClickListener implements View.OnClickListener
{
    public UpdateCancelClickListener(BaseMyFunctionActivity baseMyFunctionActivity2)
    {
        activity = baseMyFunctionActivity2;
    }
    private BaseMyFunctionActivity activity;
    @Override
    public final void onClick(View view)
    {
        if (ToastDialog.getInstance() != null)
            ToastDialog.getInstance().dismiss();
        if (BaseMyFunctionActivity.getContainer(this.activity) != null)
            BaseMyFunctionActivity.getContainer(this.activity).reset();
        this.activity.finish();
        ActivityStack.getInstance();
        ActivityStack.finishAll();
    }
}
