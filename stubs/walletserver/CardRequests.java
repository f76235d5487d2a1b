package walletserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, bank cards: the card-bin lookup, validating and binding a card with an SMS
 * code, the default card, unbinding, quick pay and the safe card.
 * A user's cards are the card maps in its "_cards" list, each with the fields bankAccListQuery.app
 * hands out: bafId, bankAcc, bank, cardType, cardTypeCode, iconCode, setaccflag ("0" default card),
 * quickpay ("1" open), safeBankTag ("0" safe card), mostused, withdrawLimit, withdrawDayMax,
 * withdrawDayTimesMax.
 * The card-bin table is in the settings: cards.bin.PREFIX=iconCode,bank name,card type,card type
 * code (10 debit),real-name channel (1 SMS, 2 micro amount).
 */
final class CardRequests {

    /** The SMS template of binding a card and opening quick pay (the app resends with "115"). */
    static final String SMS_TEMPLATE = "115";

    private final WalletServer server;
    private int cardCount;

    CardRequests(WalletServer server) {
        this.server = server;
        server.user("bankAccListQuery.app", this::list);
        server.user("bankCardBandQuery.app", call -> bankOf(server, call.need("bankCardNo")));
        server.user("bankCardValidate.app", this::validate);
        server.user("bankCardBind.app", this::bind);
        server.user("setDefaultCashAcc.app", this::setDefault);
        server.user("bankCardUnBind.app", this::unbind);
        server.user("openQuickPay.app", this::openQuickPay);
        server.user("createSafeBankCard.app", this::createSafeCard);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> cards(Map<String, Object> user) {
        return (List<Map<String, Object>>) user.get("_cards");
    }

    /** The user's card with this bafId; fails with EBKCRD04 when there is none. */
    static Map<String, Object> card(Map<String, Object> user, String bafId) throws WalletServer.Fail {
        for (Map<String, Object> card : cards(user)) {
            if (card.get("bafId").equals(bafId)) {
                return card;
            }
        }
        throw new WalletServer.Fail("EBKCRD04", "no such bank card");
    }

    /**
     * The bank of a card number from the card-bin table (longest prefix): bankName, cardType,
     * cardTypeCode, iconCode, channelType. Fails for a number that fails the Luhn check or that no
     * bank issues.
     */
    static Map<String, Object> bankOf(WalletServer server, String cardNo) throws WalletServer.Fail {
        if (!luhn(cardNo)) {
            throw new WalletServer.Fail("EBKCRD01", "invalid bank card number");
        }
        for (int length = cardNo.length(); length > 0; length--) {
            String row = server.setting("cards.bin." + cardNo.substring(0, length));
            if (!row.isEmpty()) {
                String[] fields = row.split(",");
                Map<String, Object> bank = new LinkedHashMap<>();
                bank.put("iconCode", fields[0]);
                bank.put("bankName", fields[1]);
                bank.put("cardType", fields[2]);
                bank.put("cardTypeCode", fields[3]);
                bank.put("channelType", fields[4]);
                return bank;
            }
        }
        throw new WalletServer.Fail("EBKCRD02", "no bank issues this card number");
    }

    static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = number.length() - 1, pos = 0; i >= 0; i--, pos++) {
            int digit = number.charAt(i) - '0';
            sum += pos % 2 == 1 ? (digit > 4 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    private Object list(WalletServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> card : cards(call.user)) {
            list.add(new LinkedHashMap<>(card));
        }
        return Map.of("bankAccList", list);
    }

    /**
     * Checks a new card (accountNo: a debit card of a known bank, not bound yet) or one of the
     * user's cards (bafId), then sends the SMS code to mobilePhone.
     */
    private Object validate(WalletServer.Call call) throws WalletServer.Fail {
        String mobile = call.need("mobilePhone");
        if (call.get("bafId").isEmpty()) {
            checkNewCard(call, call.need("accountNo"));
        } else {
            card(call.user, call.get("bafId"));
        }
        server.sendSms(mobile, SMS_TEMPLATE);
        return Map.of("mobilePhone", mobile);
    }

    private Map<String, Object> checkNewCard(WalletServer.Call call, String cardNo) throws WalletServer.Fail {
        Map<String, Object> bank = bankOf(server, cardNo);
        if (!"10".equals(bank.get("cardTypeCode"))) {
            throw new WalletServer.Fail("EBKCRD03", "only debit cards can be bound");
        }
        for (Map<String, Object> card : cards(call.user)) {
            if (card.get("bankAcc").equals(cardNo)) {
                throw new WalletServer.Fail("EBKCRD05", "this card is already bound");
            }
        }
        return bank;
    }

    /**
     * Binds the card after the SMS code check. The first card becomes the default card; with
     * setSafeBankCard "1" the card is opened for quick pay and becomes the safe card. Answers the
     * new card.
     */
    private synchronized Object bind(WalletServer.Call call) throws WalletServer.Fail {
        String cardNo = call.need("accountNo");
        Map<String, Object> bank = checkNewCard(call, cardNo);
        server.checkSms(call.need("mobilePhone"), SMS_TEMPLATE, call.need("smsCode"));
        boolean safe = "1".equals(call.get("setSafeBankCard"));
        List<Map<String, Object>> cards = cards(call.user);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bafId", "B" + (100001 + cardCount++));
        card.put("bankAcc", cardNo);
        card.put("bank", bank.get("bankName"));
        card.put("cardType", bank.get("cardType"));
        card.put("cardTypeCode", bank.get("cardTypeCode"));
        card.put("iconCode", bank.get("iconCode"));
        card.put("setaccflag", cards.isEmpty() ? "0" : "1");
        card.put("quickpay", safe ? "1" : "0");
        card.put("safeBankTag", "1");
        card.put("mostused", "0");
        card.put("withdrawLimit", server.setting("cards.withdraw.limit"));
        card.put("withdrawDayMax", server.setting("cards.withdraw.dayMax"));
        card.put("withdrawDayTimesMax", server.setting("cards.withdraw.dayTimesMax"));
        cards.add(card);
        if (safe) {
            markOnly(cards, card, "safeBankTag");
        }
        server.log("card " + card.get("bafId") + " bound to " + call.user.get("customerNo"));
        return new LinkedHashMap<>(card);
    }

    /** Sets flag to "0" on card and to "1" on the user's other cards. */
    private static void markOnly(List<Map<String, Object>> cards, Map<String, Object> card, String flag) {
        for (Map<String, Object> each : cards) {
            each.put(flag, each == card ? "0" : "1");
        }
    }

    private Object setDefault(WalletServer.Call call) throws WalletServer.Fail {
        markOnly(cards(call.user), card(call.user, call.need("bafId")), "setaccflag");
        return null;
    }

    /** Removes the card; when it was the default card the first card left becomes the default. */
    private Object unbind(WalletServer.Call call) throws WalletServer.Fail {
        List<Map<String, Object>> cards = cards(call.user);
        Map<String, Object> card = card(call.user, call.need("bafId"));
        cards.remove(card);
        if ("0".equals(card.get("setaccflag")) && !cards.isEmpty()) {
            markOnly(cards, cards.get(0), "setaccflag");
        }
        return null;
    }

    private Object openQuickPay(WalletServer.Call call) throws WalletServer.Fail {
        Map<String, Object> card = card(call.user, call.need("bafid"));
        server.checkSms(call.need("mobileNo"), SMS_TEMPLATE, call.need("smsCode"));
        card.put("quickpay", "1");
        return new LinkedHashMap<>(card);
    }

    /** Makes a card with quick pay open the user's safe card. */
    private Object createSafeCard(WalletServer.Call call) throws WalletServer.Fail {
        Map<String, Object> card = card(call.user, call.need("bafId"));
        if (!"1".equals(card.get("quickpay"))) {
            throw new WalletServer.Fail("EBKCRD06", "open quick pay on this card first");
        }
        markOnly(cards(call.user), card, "safeBankTag");
        return null;
    }
}
