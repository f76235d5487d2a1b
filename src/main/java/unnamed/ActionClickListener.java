/*
 * Closes the host activity through BaseMyFunctionActivity.closeActivity whenever the view this
 * listener is attached to is tapped.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.base.BaseMyFunctionActivity;

public final class ActionClickListener implements View.OnClickListener
{
    public ActionClickListener(BaseMyFunctionActivity baseMyFunctionActivity2)
    {
        activity = baseMyFunctionActivity2;
    }
    private BaseMyFunctionActivity activity;
    @Override
    public final void onClick(View view)
    {
        activity.closeActivity();
    }
}
