package unnamed;

import android.view.View;

final class DialogDismissListener
  implements View.OnClickListener
{
  public final void onClick(View paramView)
  {
    PassGuardDialog.instance.dismiss();
  }
}
