/*
 * Callback told when the selected payment item, a BankCardInfo2, changes.
 */
package unnamed;

public interface PayItemListener {
	void onPayItemChanged(BankCardInfo2 bankCardInfo);
}
