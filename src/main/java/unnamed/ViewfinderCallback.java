/*
 * ZXing ResultPointCallback that passes each candidate point found during decoding straight to the
 * ViewfinderView given at construction.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.zxing.view.ViewfinderView;

public final class ViewfinderCallback implements ResultPointCallback {

  private final ViewfinderView viewfinder;

  public ViewfinderCallback(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
	viewfinder.addPossibleResultPoint(point);
  }

}
