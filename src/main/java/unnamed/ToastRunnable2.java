package unnamed;

import android.app.Activity;

final class ToastRunnable2
  implements Runnable
{
  private final Activity activity;
  private final String message;

  ToastRunnable2(ShowToastTask paramShowToastTask, Activity paramActivity, String paramString)
  {
    this.activity = paramActivity;
    this.message = paramString;
  }

  public final void run()
  {
    ToastUtil.showToast(this.activity, this.message, 3000);
  }
}
