package unnamed;

import android.support.v4.view.ViewPager;

import com.dralelor.zpay.view.CircleIndicator;

public final class CircleIndicatorPageListener
  extends ViewPager.SimpleOnPageChangeListener
{
  private CircleIndicator indicator;

  public CircleIndicatorPageListener(CircleIndicator paramCircleIndicator)
  {
    this.indicator = paramCircleIndicator;
  }

  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
    super.onPageScrolled(paramInt1, paramFloat, paramInt2);
    if (CircleIndicator.getMode(this.indicator) != IndicatorMode.SOLO)
      CircleIndicator.moveIndicator(this.indicator, paramInt1, paramFloat);
  }

  public final void onPageSelected(int paramInt)
  {
    super.onPageSelected(paramInt);
    if (CircleIndicator.getMode(this.indicator) == IndicatorMode.SOLO)
      CircleIndicator.moveIndicator(this.indicator, paramInt, 0.0F);
  }
}
