/*
 * Confirm action of a BaseView update dialog: after the cancel broadcast and closing the dialog,
 * it starts the update service with the values from BaseView.getLatestVersion and getDownloadUrl.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.base.BaseView;

public final class BaseViewUpdateClickListener implements View.OnClickListener
{
    public BaseViewUpdateClickListener(BaseView baseView2)
    {
        view = baseView2;
    }

    private BaseView view;

    @Override
    public final void onClick(View clickedView)
    {
        BaseView.sendCancelBroadcast(this.view);
        if (ToastDialog.getInstance() != null)
            ToastDialog.getInstance().dismiss();
        Intent intent = new Intent("com.dralelor.zpay.service.UpdateService");
        intent.putExtra("newVersion", BaseView.getLatestVersion(this.view));
        intent.putExtra("downLoadUrl", BaseView.getDownloadUrl(this.view));
        // setPackage limits the action intent to this app's own package, which service start calls
        // with an action require.
        this.view.context.startService(intent.setPackage(this.view.context.getPackageName()));
    }
}
