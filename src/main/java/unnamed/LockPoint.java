/*
 * Mutable data for one gesture-lock point: its index, position, radius and selection flag.
 */
package unnamed;

import com.dralelor.zpay.view.GestureLockView;

public final class LockPoint
{
  public Integer index;
  public boolean selected;
  public float x;
  public float y;

  public float radius;

  public LockPoint(GestureLockView paramGestureLockView)
  {
  }
}
