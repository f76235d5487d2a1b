/*
 * Cancel button for the update dialog. It dismisses the shared ToastDialog if one exists and
 * continues startup through SplashActivity.runUpdateContinuation without starting a download.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.SplashActivity;

/**
 * 更新取消监听器
 */
public final class UpdateCancelListener implements View.OnClickListener {

    private SplashActivity activity;

    public UpdateCancelListener(SplashActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (ToastDialog.getInstance() != null) {
            ToastDialog.getInstance().dismiss();
        }
        SplashActivity.runUpdateContinuation(activity);
    }
}
