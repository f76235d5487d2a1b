package unnamed;

import android.app.Dialog;
import android.content.Context;

public final class ThemedDialog extends Dialog
{
  public ThemedDialog(Context paramContext, int paramInt)
  {
    super(paramContext, 2131558407);
  }
}
