/*
 * Indicator modes. The page listener moves a SOLO indicator only on page selection, and the other
 * modes during scrolling.
 */
package unnamed;

public enum IndicatorMode
{
  INSIDE,
  OUTSIDE,
  SOLO
}
