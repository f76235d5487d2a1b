/*
 * Focus listener that moves a DivisionEditText's cursor to position zero whenever the field gains
 * focus. Losing focus does nothing.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.view.DivisionEditText;

public final class DivisionFocusListener
  implements View.OnFocusChangeListener
{
  private DivisionEditText text;

  public DivisionFocusListener(DivisionEditText editText)
  {
    this.text = editText;
  }

  /**
   * The byte argument is ignored; this delegates to the one-argument constructor.
   */
  public DivisionFocusListener(DivisionEditText editText, byte paramByte)
  {
    this(editText);
  }

  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
      DivisionEditText.setCursor(this.text, 0);
  }
}
