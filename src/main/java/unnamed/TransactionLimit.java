/*
 * Serializable record of one transaction type's limits held as strings.
 * UserProfile.setTransactionLimits fills it, and it is read there and through two getters.
 */
package unnamed;

import java.io.Serializable;

public final class TransactionLimit implements Serializable {

    String transactionType;
    String singleMax;
    String dayMax;
    String dayTimesMax;
    
    public final String getSingleMax() {
        return singleMax;
    }

    public final String getDayTimesMax() {
        return dayTimesMax;
    }
}
