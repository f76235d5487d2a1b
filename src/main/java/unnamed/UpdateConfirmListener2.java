package unnamed;

import android.content.Intent;
import android.view.View;

final class UpdateConfirmListener2 implements View.OnClickListener
{
    UpdateConfirmListener2(BaseUpdateView paramBaseUpdateView) {
        this.owner = paramBaseUpdateView;
    }

    private BaseUpdateView owner;

    public final void onClick(View paramView)
    {
        if (ToastDialog.getInstance() != null)
            ToastDialog.getInstance().dismiss();
        // Carries the version and URL stored from the last checkUpdate.app result, then closes
        // every activity.
        Intent localIntent = new Intent("com.dralelor.zpay.service.UpdateService");
        localIntent.putExtra("newVersion", this.owner.newVersion);
        localIntent.putExtra("downLoadUrl", this.owner.downloadUrl);
        this.owner.activity.startService(localIntent.setPackage(this.owner.activity.getPackageName()));
        this.owner.activity.finish();
        ActivityStack.getInstance();
        ActivityStack.finishAll();
    }
}
