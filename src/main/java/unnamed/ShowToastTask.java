package unnamed;

import android.app.Activity;

import com.dralelor.zpay.utils.WebViewUtil;

public final class ShowToastTask extends PayAuthAction
{
  private final Activity activity;
  private final String message;

  public ShowToastTask(WebViewUtil.sharelinkPayJs paramsharelinkPayJs, Activity paramActivity, String paramString)
  {
    this.activity = paramActivity;
    this.message = paramString;
  }

  public final void execute()
  {
    this.activity.runOnUiThread(new ToastRunnable2(this, this.activity, this.message));
  }
}
