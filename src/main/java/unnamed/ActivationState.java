/*
 * Carries two activation flags that the wallet and card-open listeners fill and send to the detail
 * screen's UI handler as a message object.
 */
package unnamed;

import com.dralelor.zpay.activity.BankCardDetailActivity;

public final class ActivationState {

    public boolean fromWallet;
    public boolean defaultPayApp;

    ActivationState(BankCardDetailActivity activity) {
    }
}
