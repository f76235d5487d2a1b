/*
 * Action whose event posts a toast of the given message, with duration 3000, onto the activity's
 * UI thread.
 */
package unnamed;

import android.app.Activity;

import com.dralelor.zpay.utils.sharelinkPayJs;

public final class ShowToastTask extends PayAuthAction
{
  private final Activity activity;
  private final String message;

  public ShowToastTask(sharelinkPayJs payJs, Activity hostActivity, String text)
  {
    this.activity = hostActivity;
    this.message = text;
  }

  public final void onEvent()
  {
    this.activity.runOnUiThread(new ToastRunnable2(this, this.activity, this.message));
  }
}
