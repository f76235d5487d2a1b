package unnamed;

import android.content.Intent;

import com.dralelor.zpay.activity.SetSafeCradActivity;
import com.dralelor.zpay.utils.sharelinkPayJs;

public final class StartSafeCardTask extends PayAuthAction
{
  private sharelinkPayJs js;

  public StartSafeCardTask(sharelinkPayJs paramsharelinkPayJs)
  {
    this.js = paramsharelinkPayJs;
  }

  public final void onEvent()
  {
    Intent localIntent = new Intent(sharelinkPayJs.getActivity(this.js), SetSafeCradActivity.class);
    sharelinkPayJs.getActivity(this.js).startActivityForResult(localIntent, 1000);
  }
}
