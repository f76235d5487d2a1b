package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import com.dralelor.zpay.view.PayNumPswView;

public final class DimWindowRunnable
  implements Runnable
{
  private PayNumPswView view;

  public DimWindowRunnable(PayNumPswView paramPayNumPswView)
  {
    this.view = paramPayNumPswView;
  }

  public final void run()
  {
    WindowManager.LayoutParams localLayoutParams = ((Activity)PayNumPswView.getHostContext(this.view)).getWindow().getAttributes();
    localLayoutParams.alpha = 0.5F;
    ((Activity)PayNumPswView.getHostContext(this.view)).getWindow().setAttributes(localLayoutParams);
  }
}
