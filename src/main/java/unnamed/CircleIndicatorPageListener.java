/*
 * Keeps a CircleIndicator in step with a ViewPager. Outside SOLO mode the indicator follows
 * scrolling continuously, using the fractional offset. In SOLO mode it moves only when a page is
 * selected, and always with a zero offset.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.dralelor.zpay.view.CircleIndicator;

public final class CircleIndicatorPageListener
  extends ViewPager.SimpleOnPageChangeListener
{
  private CircleIndicator indicator;

  public CircleIndicatorPageListener(CircleIndicator circleIndicator)
  {
    this.indicator = circleIndicator;
  }

  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    // Example: halfway from page 2 to page 3 arrives as position 2, offset 0.5.
    if (CircleIndicator.getMode(this.indicator) != IndicatorMode.SOLO)
      CircleIndicator.moveIndicator(this.indicator, position, positionOffset);
  }

  public final void onPageSelected(int position)
  {
    super.onPageSelected(position);
    if (CircleIndicator.getMode(this.indicator) == IndicatorMode.SOLO)
      CircleIndicator.moveIndicator(this.indicator, position, 0.0F);
  }
}
