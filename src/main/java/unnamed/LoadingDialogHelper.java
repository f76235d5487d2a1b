/*
 * Manages one loading dialog for a context and offers a toast shortcut. showLoading and
 * dismissLoading are synchronized on this helper, so they do not race on the dialog field. A new
 * dialog is built only when none is showing.
 */
package unnamed;

import android.content.Context;

import com.dralelor.net.R;

public final class LoadingDialogHelper {

    private Context context;

    public LoadingDialogHelper(Context context) {
        this.context = context;

        loadingDialog = null;
    }

    // 显示加载框
    public synchronized void showLoading() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(context).showLoading(context.getString(R.string.dialog_msg_loading_login));
        }
        loadingDialog.show();
    }

    // 显示Toast
    public final void showToast(String message) {
        try {
            // Null or blank messages are ignored, and toasts last 3000 ms.
            if (message != null && message.trim().length() > 0) {
                ToastUtil.showToast(context, message, 3000);
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    // 去掉加载框
    public synchronized void dismissLoading() {
        // Dismiss failures are logged rather than thrown.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    private LoadingDialog loadingDialog;

}
