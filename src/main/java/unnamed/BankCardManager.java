/*
 * Reads the bank card saved in preferences under per_bank_key into a display-ready BankCardInfo2,
 * and manages an AddBankReceiver for the bankcard broadcast action. registerBankReceiver keeps the
 * receiver it creates in a field. unregisterBankReceiver drops the stored card and unregisters
 * that same receiver, so the two calls pair up with register first.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import com.qrcode.scan.ResourceUtils;
import com.dralelor.zpay.broadcastreceiver.AddBankReceiver;
import com.dralelor.zpay.broadcastreceiver.PayResultReceiver;

public final class BankCardManager {
    public PayResultReceiver payResultReceiver;
    private AddBankReceiver addBankReceiver;

    /**
     * Never returns null: with no stored card, or after an exception, unset fields keep their
     * defaults (type 0, null strings), while fields filled before a failing step stay filled.
     */
    public static BankCardInfo2 loadBankCard(Context context) {
        BankCardInfo2 info = new BankCardInfo2();
        try {
            Logger2.logInfo("=====get data=====");
            RequestParams params = (RequestParams) AppPrefs.get2("per_bank_key", null);
            if (params != null) {
                info.icon = ResourceUtils.getBankIcon(params.getString("iconCode"), false);
                info.type = 1;
                info.bafId = params.getString("bafId");
                // Joins bank name and card type with a dash; for example, bank X and type Debit
                // give X-Debit.
                info.bankName = String.format("%s-%s", params.getString("bank"), params.getString("cardType"));
                // Keeps only the last four characters of bankAcc for the card_pre format, so an
                // account ending in 1234 passes 1234. An account shorter than four characters
                // throws, which the catch below logs.
                info.bankAccount = String.format(context.getResources().getString(R.string.card_pre), params.getString("bankAcc").substring(params.getString("bankAcc").length() - 4));
                // Quick pay is on only when the stored value is exactly the string 1.
                info.quickPay = "1".equals(params.getString("quickpay"));
                info.withdrawLimit = params.getValue("withdrawLimit").toString();
                info.withdrawDayMax = params.getValue("withdrawDayMax").toString();
                info.withdrawDayTimesMax = params.getValue("withdrawDayTimesMax").toString();
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
        return info;
    }

    public void unregisterBankReceiver(Context context) {
        Logger2.logInfo("=======unregister bank card BroadCast======");
        AppPrefs.remove2("per_bank_key");
        context.unregisterReceiver(addBankReceiver);
    }

    public void registerBankReceiver(Context context, PayItemListener listener) {
        Logger2.logInfo("=======register bank card BroadCast======");
        // A new receiver replaces any earlier one in the field, so only the latest registration
        // can later be unregistered through this class.
        addBankReceiver = new AddBankReceiver(listener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bankcard");
        // Integer.MAX_VALUE, the highest priority, so for ordered broadcasts this receiver runs
        // before lower-priority ones.
        intentFilter.setPriority(2147483647);
        // Only senders that hold this app's signature permission, that is this app, reach it.
        context.registerReceiver(addBankReceiver, intentFilter, "com.qrcode.scan.permission.APP_BROADCAST", null);
    }
}
