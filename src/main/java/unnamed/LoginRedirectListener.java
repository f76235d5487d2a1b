/*
 * Click handler that closes any open ToastDialog, then starts the activity whose class name is
 * stored under login_page_class_name and finishes the fingerprint dialog's host activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

final class LoginRedirectListener
  implements View.OnClickListener
{
  private FingerprintCallback callback;

  LoginRedirectListener(FingerprintCallback fingerprintCallback)
  {
    this.callback = fingerprintCallback;
  }

  public final void onClick(View view)
  {
    if (ToastDialog.getInstance() != null)
      ToastDialog.getInstance().dismiss();
    try
    {
      // If that class cannot be found, the error is logged and the host activity stays open.
      this.callback.dialog.activity.startActivity(new Intent(this.callback.dialog.activity, Class.forName((String)AppPrefs.get2("login_page_class_name", null))));
      this.callback.dialog.activity.finish();
      return;
    }
    catch (ClassNotFoundException e)
    {
      Logger2.logError(e);
    }
  }
}
