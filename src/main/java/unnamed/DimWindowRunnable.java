/*
 * Runnable that dims the host window of a PayNumPswView to half opacity. The host context must be
 * an Activity, or the cast fails.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import com.dralelor.zpay.view.PayNumPswView;

public final class DimWindowRunnable
  implements Runnable
{
  private PayNumPswView view;

  public DimWindowRunnable(PayNumPswView pswView)
  {
    this.view = pswView;
  }

  public final void run()
  {
    WindowManager.LayoutParams params = ((Activity)PayNumPswView.getHostContext(this.view)).getWindow().getAttributes();
    // The changed alpha takes effect only once the attributes are written back with setAttributes.
    params.alpha = 0.5F;
    ((Activity)PayNumPswView.getHostContext(this.view)).getWindow().setAttributes(params);
  }
}
