/*
 * Confirm listener for BaseUpdateView's update dialog: it dismisses the dialog, starts the update
 * service in this package with the owner's newVersion and downloadUrl, then finishes the owner and
 * calls ActivityStack.finishAll.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

final class UpdateConfirmListener2 implements View.OnClickListener
{
    UpdateConfirmListener2(BaseUpdateView updateView) {
        this.owner = updateView;
    }

    private BaseUpdateView owner;

    public final void onClick(View view)
    {
        if (ToastDialog.getInstance() != null)
            ToastDialog.getInstance().dismiss();
        Intent intent = new Intent("com.dralelor.zpay.service.UpdateService");
        intent.putExtra("newVersion", this.owner.newVersion);
        // downloadUrl holds the value from the last response whose version differed from the
        // package versionName.
        intent.putExtra("downLoadUrl", this.owner.downloadUrl);
        this.owner.activity.startService(intent.setPackage(this.owner.activity.getPackageName()));
        this.owner.activity.finish();
        ActivityStack.getInstance();
        ActivityStack.finishAll();
    }
}
