/*
 * Plain mutable holder that BankCardManager.loadBankCard fills with the stored card's icon,
 * display name, masked number and withdraw limits.
 */
package unnamed;

public final class BankCardInfo2 {
    public String bafId;
    public int icon;
    public int type;
    public String bankName;
    public String bankAccount;
    public boolean quickPay;
    // 提现金额
    public String withdrawLimit;
    // 日累计提现次数限制
    public String withdrawDayTimesMax;
    public String withdrawDayMax;

}
