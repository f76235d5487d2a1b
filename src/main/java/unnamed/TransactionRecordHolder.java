/*
 * Caches a transaction row's four text views so recycled rows skip lookups.
 */
package unnamed;

import android.widget.TextView;

public final class TransactionRecordHolder {
  public TextView dateText;
  public TextView typeText;
  public TextView amountText;
  public TextView summaryText;

  public TransactionRecordHolder(TransactionRecordAdapter adapter) {}
}
