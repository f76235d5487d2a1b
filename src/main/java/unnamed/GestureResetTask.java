/*
 * Timer task that clears a GestureLockView after a gesture. It zeroes the move coordinates,
 * unselects the points, clears the selected list and path, re-enables touch, and requests a
 * redraw.
 */
package unnamed;

import com.dralelor.zpay.view.GestureLockView;

import java.util.TimerTask;

public final class GestureResetTask extends TimerTask
{
  private GestureLockView view;

  public GestureResetTask(GestureLockView lockView)
  {
    this.view = lockView;
  }

  public final void run()
  {
    GestureLockView.setMoveX(this.view, 0);
    GestureLockView.setMoveY(this.view, 0);
    // The loop assumes nine points and ends only through the return once i reaches 9.
    for (int i = 0; ; i++)
    {
      if (i >= 9)
      {
        GestureLockView.getSelectedPoints(this.view).clear();
        GestureLockView.getPath(this.view).reset();
        GestureLockView.setTouchEnabled(this.view, true);
        // postInvalidate is needed because a TimerTask runs on the timer's thread, not the UI
        // thread.
        this.view.postInvalidate();
        return;
      }
      GestureLockView.getPoints(this.view)[i].selected = false;
    }
  }
}
