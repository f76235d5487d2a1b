/*
 * Enumerates three horizontal alignment options: left, centre and right.
 */
package unnamed;

public enum Alignment
{
  LEFT,
  CENTER,
  RIGHT
}
