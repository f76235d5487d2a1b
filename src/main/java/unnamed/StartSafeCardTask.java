/*
 * Action that opens SetSafeCradActivity for a result from the JS bridge's activity. The result
 * returns to that activity with request code 1000.
 */
package unnamed;

import android.content.Intent;

import com.dralelor.zpay.activity.SetSafeCradActivity;
import com.dralelor.zpay.utils.sharelinkPayJs;

public final class StartSafeCardTask extends PayAuthAction
{
  private sharelinkPayJs js;

  public StartSafeCardTask(sharelinkPayJs payJs)
  {
    this.js = payJs;
  }

  public final void onEvent()
  {
    Intent intent = new Intent(sharelinkPayJs.getActivity(this.js), SetSafeCradActivity.class);
    sharelinkPayJs.getActivity(this.js).startActivityForResult(intent, 1000);
  }
}
