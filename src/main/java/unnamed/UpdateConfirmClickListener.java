/*
 * Confirm action of the update dialog in BaseMyFunctionActivity: it closes the dialog, starts the
 * update service in this package with the activity's latest version and download URL, resets the
 * container if there is one, then finishes this activity and calls ActivityStack.finishAll.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.base.BaseMyFunctionActivity;

public final class UpdateConfirmClickListener implements View.OnClickListener
{
    public UpdateConfirmClickListener(BaseMyFunctionActivity baseMyFunctionActivity2)
    {
        activity = baseMyFunctionActivity2;
    }
    private BaseMyFunctionActivity activity;

    @Override
    public final void onClick(View view)
    {
        if (ToastDialog.getInstance() != null)
            ToastDialog.getInstance().dismiss();
        Intent intent = new Intent("com.dralelor.zpay.service.UpdateService");
        intent.putExtra("newVersion", BaseMyFunctionActivity.getLatestVersion(this.activity));
        intent.putExtra("downLoadUrl", BaseMyFunctionActivity.getDownloadUrl(this.activity));
        // The service is started before anything is finished, so the request goes out while the
        // activity is still alive.
        this.activity.startService(intent.setPackage(this.activity.getPackageName()));
        if (BaseMyFunctionActivity.getContainer(this.activity) != null)
            BaseMyFunctionActivity.getContainer(this.activity).reset();
        this.activity.finish();
        ActivityStack.getInstance();
        ActivityStack.finishAll();
    }
}
