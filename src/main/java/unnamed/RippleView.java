/*
 * A view, invisible at first, that draws one circle centred in the square of its shorter side. The
 * radius is half that side minus RippleBackground.getRadius.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.dralelor.zpay.view.RippleBackground;

public final class RippleView extends View
{
  private RippleBackground background;

  public RippleView(RippleBackground rippleBackground, Context context)
  {
    super(context);
    this.background = rippleBackground;
    setVisibility(View.INVISIBLE);
  }

  protected final void onDraw(Canvas canvas)
  {
    // Example: a 200×300 view gives a half-size of 100 and a circle centred at (100,100).
    int halfSize = Math.min(getWidth(), getHeight()) / 2;
    canvas.drawCircle(halfSize, halfSize, halfSize - RippleBackground.getRadius(this.background), RippleBackground.getPaint(this.background));
  }
}
