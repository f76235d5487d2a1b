/*
 * Click handler that dismisses the PassGuardDialog held in its static instance.
 */
package unnamed;

import android.view.View;

final class DialogDismissListener
  implements View.OnClickListener
{
  public final void onClick(View view)
  {
    PassGuardDialog.instance.dismiss();
  }
}
