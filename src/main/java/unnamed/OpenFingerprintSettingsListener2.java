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

  OpenFingerprintSettingsListener2(Activity paramActivity)
  {
    this.activity = paramActivity;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.addFlags(268435456);
    localIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$FingerPrintSettingsActivity"));
    localIntent.putExtra(":settings:show_fragment", "com.android.settings.FingerPrintSettings");
    try
    {
      this.activity.startActivity(localIntent);
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
    }
    if (FingerprintDialog.instance != null)
      FingerprintDialog.instance.dismiss();
  }
}
