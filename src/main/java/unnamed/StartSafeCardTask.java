package unnamed;

import android.content.Intent;

import com.dralelor.zpay.activity.SetSafeCradActivity;
import com.dralelor.zpay.utils.WebViewUtil;

public final class StartSafeCardTask extends PayAuthAction
{
  private WebViewUtil.sharelinkPayJs js;

  public StartSafeCardTask(WebViewUtil.sharelinkPayJs paramsharelinkPayJs)
  {
    this.js = paramsharelinkPayJs;
  }

  public final void execute()
  {
    Intent localIntent = new Intent(WebViewUtil.sharelinkPayJs.getActivity(this.js), SetSafeCradActivity.class);
    WebViewUtil.sharelinkPayJs.getActivity(this.js).startActivityForResult(localIntent, 1000);
  }
}
