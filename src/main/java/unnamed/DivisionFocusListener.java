package unnamed;

import android.view.View;

import com.dralelor.zpay.view.DivisionEditText;

public final class DivisionFocusListener
  implements View.OnFocusChangeListener
{
  private DivisionEditText text;

  public DivisionFocusListener(DivisionEditText paramDivisionEditText2)
  {
    this.text = paramDivisionEditText2;
  }

  public DivisionFocusListener(DivisionEditText paramDivisionEditText, byte paramByte)
  {
    this(paramDivisionEditText);
  }

  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean)
      DivisionEditText.setCursor(this.text, 0);
  }
}
