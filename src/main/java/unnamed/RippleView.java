package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.dralelor.zpay.view.RippleBackground;

public final class RippleView extends View
{
  private RippleBackground background;

  public RippleView(RippleBackground paramRippleBackground, Context paramContext)
  {
    super(paramContext);
    this.background = paramRippleBackground;
    setVisibility(4);
  }

  protected final void onDraw(Canvas paramCanvas)
  {
    int i = Math.min(getWidth(), getHeight()) / 2;
    paramCanvas.drawCircle(i, i, i - RippleBackground.getRadius(this.background), RippleBackground.getPaint(this.background));
  }
}
