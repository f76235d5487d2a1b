package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dralelor.zpay.view.DefaultItemView;

public final class CheckToggleTouchListener
  implements View.OnTouchListener
{
  private final CheckChangeListener listener;
  private DefaultItemView view;

  public CheckToggleTouchListener(DefaultItemView paramDefaultItemView, CheckChangeListener paramCheckChangeListener)
  {
    this.view = paramDefaultItemView;
    this.listener = paramCheckChangeListener;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case 1:
      // Toggle the check state on touch up
      if (DefaultItemView.getSwitchButton(this.view).isChecked())
      {
        DefaultItemView.getSwitchButton(this.view).setChecked(false);
        CheckChangeListener localCheckChangeListener2 = this.listener;
      }
      else
      {
        DefaultItemView.getSwitchButton(this.view).setChecked(true);
        CheckChangeListener localCheckChangeListener1 = this.listener;
      }
      break;
    default:
      break;
    }
    return true;
  }
}
