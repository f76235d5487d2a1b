/*
 * Runnable that shows the stored message as a toast with duration 3000; ShowToastTask posts it to
 * the UI thread.
 */
package unnamed;

import android.app.Activity;

final class ToastRunnable2
  implements Runnable
{
  private final Activity activity;
  private final String message;

  ToastRunnable2(ShowToastTask task, Activity hostActivity, String text)
  {
    this.activity = hostActivity;
    this.message = text;
  }

  public final void run()
  {
    ToastUtil.showToast(this.activity, this.message, 3000);
  }
}
