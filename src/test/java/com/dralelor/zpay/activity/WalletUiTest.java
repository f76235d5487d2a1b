package com.dralelor.zpay.activity;

import com.qrcode.scan.AppTest;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the wallet's screen tests share beyond the host: a payer with money and cards, the account tab. */
public abstract class WalletUiTest extends AppTest {

    /** The payer 13800000001 (verified or not), logged in, on the Account tab. */
    protected Map<String, Object> accountTab(boolean verified) {
        Map<String, Object> user = payer("13800000001", verified);
        tap("Account");
        return user;
    }

    /** The payer 13800000001 with 100.00 yuan and, if so, a quick-pay card B1 (the default), logged in. */
    protected Map<String, Object> payer(boolean card) {
        Map<String, Object> user = payer("13800000001", true);
        user.put("_balance", new BigDecimal("100.00"));
        if (card) {
            card(user, "B1", "6222020000001234", "0");
        }
        return user;
    }

    /** A bound quick-pay debit card of the user on the server ("0": the default card), most used. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> card(Map<String, Object> user, String bafId, String cardNo, String defaultFlag) {
        Map<String, Object> card = new LinkedHashMap<>();
        String[] kv = { "bafId", bafId, "bankAcc", cardNo, "bank", "ICBC", "cardType", "Debit card",
            "cardTypeCode", "10", "iconCode", "ICBC", "quickpay", "1", "setaccflag", defaultFlag, "safeBankTag", "0",
            "mostused", "1", "withdrawLimit", "5000.00", "withdrawDayMax", "20000.00", "withdrawDayTimesMax", "5" };
        for (int i = 0; i < kv.length; i += 2) {
            card.put(kv[i], kv[i + 1]);
        }
        ((List<Map<String, Object>>) user.get("_cards")).add(card);
        return card;
    }
}
