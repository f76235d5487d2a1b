/*
 * Holds a fixed list of two card type labels.
 */
package unnamed;

import com.dralelor.zpay.activity.BankCardDetailActivity;

public final class CardTypes {
    public String[] cardTypes = {"招行借记卡","招行信用卡"};

    public CardTypes(BankCardDetailActivity activity) {
    }

}
