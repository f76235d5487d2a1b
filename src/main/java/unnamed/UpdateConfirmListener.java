/*
 * Confirm button for the update dialog. It dismisses the shared ToastDialog and starts the update
 * service with the latest version and download URL from SplashActivity. It then continues startup
 * the same way the cancel button does.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.SplashActivity;

/**
 * 更新确认监听器
 */
public final class UpdateConfirmListener implements View.OnClickListener {

    private SplashActivity activity;

    public UpdateConfirmListener(SplashActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (ToastDialog.getInstance() != null) {
            ToastDialog.getInstance().dismiss();
        }
        Intent intent = new Intent("com.dralelor.zpay.service.UpdateService");
        intent.putExtra("newVersion", SplashActivity.getLatestVersion(activity));
        intent.putExtra("downLoadUrl", SplashActivity.getDownloadUrl(activity));
        // setPackage restricts the intent, which names the service only by action, to this app's
        // own package.
        activity.startService(intent.setPackage(activity.getPackageName()));
        SplashActivity.runUpdateContinuation(activity);
    }
}
