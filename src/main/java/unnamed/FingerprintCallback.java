/*
 * Receives fingerprint events for a FingerprintDialog and shows status messages in its text view.
 * A failure vibrates for 500 ms, creating the Vibrator on first use. onProgress gets the matched
 * fingerprint id and closes the dialog. If a session id and customer number both exist, it opens a
 * pay-password view whose PayPasswordCallback binds that id. Otherwise it shows a login-lost toast
 * dialog that redirects to the login page.
 */
package unnamed;

import android.os.Vibrator;
import android.view.View;

import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.view.PayNumPswView;

import org.json.JSONArray;

final class FingerprintCallback extends MainThreadCallback
{
  FingerprintDialog dialog;
  private Vibrator vibrator;

  FingerprintCallback(FingerprintDialog fingerprintDialog)
  {
    this.dialog = fingerprintDialog;
  }

  public final void onCancelled()
  {
  }

  public final void onFailed()
  {
    if (this.vibrator == null)
      this.vibrator = ((Vibrator)this.dialog.activity.getSystemService("vibrator"));
    this.vibrator.vibrate(500L);
  }

  public final void onFinished()
  {
    this.dialog.statusText.setText("指纹Cancel");
  }

  public final void onProgress(int fingerprintId)
  {
    this.dialog.statusText.setText("指纹匹配成功");
    this.dialog.dismiss();
    if ((CommonUtil.getSessionId() != null) && (CommonUtil.getCustomerNo() != null))
    {
      new PayNumPswView(this.dialog.activity, new View(this.dialog.activity), "103", new JSONArray(), null).setClickListener(new PayPasswordCallback(this, fingerprintId));
      return;
    }
    ToastDialog.show(this.dialog.activity, false, this.dialog.activity.getString(R.string.net_login_status_lost), new LoginRedirectListener(this), null).show();
  }

  public final void onStarted()
  {
    this.dialog.statusText.setText("指纹不匹配");
  }
}
