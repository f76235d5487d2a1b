/*
 * Click handler that tries to open the system fingerprint settings screen, using an explicit
 * component plus a fragment extra, then dismisses the shared fingerprint dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class OpenFingerprintSettingsListener2
  implements View.OnClickListener
{
  private final Activity activity;

  OpenFingerprintSettingsListener2(Activity hostActivity)
  {
    this.activity = hostActivity;
  }

  public final void onClick(View view)
  {
    Intent intent = new Intent();
    // NEW_TASK starts the settings screen in its own task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$FingerPrintSettingsActivity"));
    intent.putExtra(":settings:show_fragment", "com.android.settings.FingerPrintSettings");
    // A device without this settings component throws ActivityNotFoundException, which is ignored,
    // and the dialog still closes.
    try
    {
      this.activity.startActivity(intent);
    }
    catch (ActivityNotFoundException e)
    {
    }
    if (FingerprintDialog.instance != null)
      FingerprintDialog.instance.dismiss();
  }
}
