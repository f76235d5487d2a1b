/*
 * Touch handler that flips an item view's switch button when the finger lifts, then reports the
 * new checked state to a CheckChangeListener. The switch is updated before the listener is called,
 * so the listener already sees the new state on the switch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dralelor.zpay.view.DefaultItemView;

public final class CheckToggleTouchListener
  implements View.OnTouchListener
{
  private final CheckChangeListener listener;
  private DefaultItemView view;

  public CheckToggleTouchListener(DefaultItemView itemView, CheckChangeListener checkListener)
  {
    this.view = itemView;
    this.listener = checkListener;
  }

  public final boolean onTouch(View touchedView, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_UP:
      // Toggle the check state on touch up
      if (DefaultItemView.getSwitchButton(this.view).isChecked())
      {
        DefaultItemView.getSwitchButton(this.view).setChecked(false);
        this.listener.onCheckChanged(false);
      }
      else
      {
        DefaultItemView.getSwitchButton(this.view).setChecked(true);
        this.listener.onCheckChanged(true);
      }
      break;
    default:
      break;
    }
    // Returning true consumes every event, including down and move, so only the ACTION_UP toggle
    // above changes the state here.
    return true;
  }
}
