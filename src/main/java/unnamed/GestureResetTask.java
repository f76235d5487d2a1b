package unnamed;

import com.dralelor.zpay.view.GestureLockView;

import java.util.TimerTask;

public final class GestureResetTask extends TimerTask
{
  private GestureLockView view;

  public GestureResetTask(GestureLockView paramGestureLockView)
  {
    this.view = paramGestureLockView;
  }

  public final void run()
  {
    GestureLockView localGestureLockView = this.view;
    GestureLockView.setMoveX(this.view, 0);
    GestureLockView.setMoveY(localGestureLockView, 0);
    for (int i = 0; ; i++)
    {
      if (i >= 9)
      {
        GestureLockView.getSelectedPoints(this.view).clear();
        GestureLockView.getPath(this.view).reset();
        GestureLockView.setTouchEnabled(this.view, true);
        this.view.postInvalidate();
        return;
      }
      GestureLockView.getPoints(this.view)[i].selected = false;
    }
  }
}
