package walletserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server stand-in, balance, recharge, withdraw, transfer: the user's balance, quick pay from a
 * bound card (within the user's limits and the card's day limit), withdrawals to a card (within the
 * card's limits), transfers between users, the recipients a user has sent to, and the SMS code of
 * the pay password pad. Each payment checks the pay password (PassGuard text, kept hashed in
 * _payPwd) and, when the user's SMS check is on (sendFlag "1"), the SMS code of its template.
 *
 * Orders (WalletServer.orders) are maps of the fields the bill list shows: orderNo, orderSerialNo,
 * merchantId, goodsInf, trxAmount, orderStatus ("0" unpaid, "1" paid, "5" cancelled), orderType
 * ("00" recharge, "20" transfer, "60" withdraw), createTime, payName, rcvName; the payer's customer
 * number in _customerNo and the card paid with in _bafId. Balance changes go to the ledger through
 * WalletServer.post with the same type codes.
 */
final class MoneyRequests {

    private final WalletServer server;
    /** Numbers the orders, so that their numbers follow their order. */
    private int orderCount;

    MoneyRequests(WalletServer server) {
        this.server = server;
        server.user("accBalQuery.app", this::balance);
        server.user("availableLimitOfBankcardQuery.app", this::availableLimit);
        server.user("createRechargeOrder.app", this::createRechargeOrder);
        server.user("quickPay.app", this::quickPay);
        server.user("accWithdrawCash.app", this::withdraw);
        server.user("checkAcc.app", this::checkAccount);
        server.user("accTransfer.app", this::transfer);
        server.user("contactsQuery.app", this::contacts);
        server.user("sendMobileValidateCode2.app", this::sendPayCode);
        server.open("validateMobileCode.app", this::validateCode);
    }

    private Object balance(WalletServer.Call call) {
        return Map.of("balance", ((BigDecimal) call.user.get("_balance")).toPlainString());
    }

    /** What the card can still pay today for the transaction type (recharge "00", payment "10"). */
    private Object availableLimit(WalletServer.Call call) throws WalletServer.Fail {
        card(call.user, call.need("bafid"));
        return Map.of("available", available(call.user, call.need("bafid"), call.need("transactionType")).toPlainString());
    }

    private Object createRechargeOrder(WalletServer.Call call) throws WalletServer.Fail {
        BigDecimal amount = amount(call.need("orderAmt"));
        Map<String, Object> order = newOrder(call.user, "00", amount, "Recharge", name(call.user));
        server.orders.put((String) order.get("orderNo"), order);
        return Map.of("tranSerialNo", order.get("orderNo"), "orderAmt", amount.toPlainString());
    }

    /**
     * Pays an unpaid order from a card with quick pay open: a recharge order puts the amount on the
     * balance; a merchant order (PayRequests) goes to its merchant.
     */
    private Object quickPay(WalletServer.Call call) throws WalletServer.Fail {
        Map<String, Object> order = server.orders.get(call.need("tranSerialNo"));
        Object payer = order == null ? null : order.get("_customerNo");
        if (order == null) {
            order = PayRequests.order(server, call.need("tranSerialNo"));
        } else if (payer != null && !payer.equals(call.user.get("customerNo"))) {
            throw new WalletServer.Fail("EORDER01", "no such order");
        }
        BigDecimal amount = amount(call.need("orderAmt"));
        if (amount.compareTo(new BigDecimal((String) order.get("trxAmount"))) != 0) {
            throw new WalletServer.Fail("EORDER03", "the amount differs from the order's");
        }
        String bafId = call.need("bafid");
        Map<String, Object> card = card(call.user, bafId);
        if (!"1".equals(card.get("quickpay"))) {
            throw new WalletServer.Fail("ECARD02", "quick pay is not open on this card");
        }
        String type = "00".equals(order.get("orderType")) ? "00" : "10";
        if (amount.compareTo(available(call.user, bafId, type)) > 0) {
            throw new WalletServer.Fail("ECARD03", "the amount is over the limit");
        }
        checkPayPwd(call, call.need("payPwd"));
        checkSms(call, "109");
        if (order.containsKey("digest")) {
            return PayRequests.paidByCard(server, call, order);
        }
        synchronized (server) {
            if (!"0".equals(order.get("orderStatus"))) {
                throw new WalletServer.Fail("EORDER02", "the order is not waiting for payment");
            }
            if ("00".equals(type)) {
                server.post(call.user, "00", amount, (String) order.get("orderNo"), "Recharge from " + card.get("bank"));
            }
            order.put("_customerNo", call.user.get("customerNo"));
            order.put("payName", name(call.user));
            order.put("_bafId", bafId);
            order.put("orderStatus", "1");
        }
        return Map.of("orderStatus", "1", "tranSerialNo", order.get("orderNo"), "orderAmt", amount.toPlainString());
    }

    /** Takes the amount off the balance to the card, within the card's withdraw limits. */
    private Object withdraw(WalletServer.Call call) throws WalletServer.Fail {
        String bafId = call.need("bafId");
        Map<String, Object> card = card(call.user, bafId);
        BigDecimal amount = amount(call.need("amount"));
        if (amount.compareTo(cardLimit(card, "withdrawLimit")) > 0) {
            throw new WalletServer.Fail("ECARD04", "the amount is over the card's limit for one withdrawal");
        }
        List<Map<String, Object>> today = today(call.user, "60", bafId);
        if (sum(today).add(amount).compareTo(cardLimit(card, "withdrawDayMax")) > 0
                || today.size() >= cardLimit(card, "withdrawDayTimesMax").intValue()) {
            throw new WalletServer.Fail("ECARD05", "the card's withdraw limit for today is reached");
        }
        checkPayPwd(call, call.need("password"));
        checkSms(call, "110");
        Map<String, Object> order = newOrder(call.user, "60", amount, "Withdraw to " + card.get("bank"), name(call.user));
        server.post(call.user, "60", amount.negate(), (String) order.get("orderNo"), (String) order.get("goodsInf"));
        order.put("_bafId", bafId);
        order.put("orderStatus", "1");
        server.orders.put((String) order.get("orderNo"), order);
        return Map.of("amount", amount.toPlainString(), "tranSerialNo", order.get("orderNo"));
    }

    /** result "0" with the recipient's name, "1" no such account, "2" the user's own account. */
    private Object checkAccount(WalletServer.Call call) throws WalletServer.Fail {
        Map<String, Object> payee = server.userByPhone(call.need("userId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", payee == null ? "1" : payee == call.user ? "2" : "0");
        if (payee != null && payee != call.user) {
            String name = (String) payee.get("customerNameCN");
            data.put("customerNameCN", name);
            data.put("customerNameCNHide", name.length() > 1 ? "*" + name.substring(name.length() - 1) : name);
        }
        return data;
    }

    /** Moves the amount from the user's balance to the recipient's, within the transfer limit "20". */
    private Object transfer(WalletServer.Call call) throws WalletServer.Fail {
        Map<String, Object> payee = server.userByPhone(call.need("rcvUserID"));
        if (payee == null || payee == call.user) {
            throw new WalletServer.Fail("ETRANS01", "this account cannot receive transfers");
        }
        BigDecimal amount = amount(call.need("amount"));
        Map<String, Object> limit = limit(call.user, "20");
        List<Map<String, Object>> today = today(call.user, "20", null);
        if (limit != null && (amount.compareTo(new BigDecimal(String.valueOf(limit.get("singleMax")))) > 0
                || sum(today).add(amount).compareTo(new BigDecimal(String.valueOf(limit.get("dayMax")))) > 0
                || today.size() >= Integer.parseInt(String.valueOf(limit.get("dayTimesMax"))))) {
            throw new WalletServer.Fail("ETRANS02", "the amount is over the transfer limit");
        }
        checkPayPwd(call, call.need("password"));
        checkSms(call, "108");
        Map<String, Object> order = newOrder(call.user, "20", amount, "Transfer to " + name(payee), name(payee));
        String orderNo = (String) order.get("orderNo");
        synchronized (server) {
            server.post(call.user, "20", amount.negate(), orderNo, call.get("remark"));
            server.post(payee, "20", amount, orderNo, call.get("remark"));
        }
        order.put("_rcvCustomerNo", payee.get("customerNo"));
        order.put("orderStatus", "1");
        server.orders.put(orderNo, order);
        return Map.of("amount", amount.toPlainString(), "tranSerialNo", orderNo);
    }

    /** The users this user has transferred to, latest first, a page (beginPos) at a time. */
    private Object contacts(WalletServer.Call call) throws WalletServer.Fail {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> order : orders(server, call.user)) {
            Map<String, Object> payee = server.users.get(String.valueOf(order.get("_rcvCustomerNo")));
            if (payee != null && !seen.contains(payee.get("customerNo"))) {
                seen.add(payee.get("customerNo"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("recName", name(payee));
                row.put("recAcc", payee.get("mobileNo"));
                row.put("customerNo", payee.get("customerNo"));
                rows.add(row);
            }
        }
        return page(rows, call.need("beginPos"), call.need("pageSize"), "contactsInfList");
    }

    /**
     * Sends the pad's SMS code (template temptype) when the user's SMS check is on: result "1"
     * asks for the code, "2" the password alone.
     */
    private Object sendPayCode(WalletServer.Call call) throws WalletServer.Fail {
        if (!call.need("mobileNo").equals(call.user.get("mobileNo"))) {
            throw new WalletServer.Fail("EPUBSM01", "not the user's mobile number");
        }
        if (!"1".equals(call.user.get("sendFlag"))) {
            return Map.of("result", "2");
        }
        server.sendSms(call.need("mobileNo"), call.need("temptype"));
        return Map.of("result", "1");
    }

    /** Whether the code is one sent to the number and not yet used; it stays for the payment. */
    private Object validateCode(WalletServer.Call call) throws WalletServer.Fail {
        String prefix = call.need("mobileNo") + "/";
        String code = call.need("mobileValidateCode");
        for (Map.Entry<String, String> sent : server.smsCodes.entrySet()) {
            if (sent.getKey().startsWith(prefix) && sent.getValue().equals(code)) {
                return Map.of();
            }
        }
        throw new WalletServer.Fail("EPUBSM02", "wrong SMS code");
    }

    // ---- shared by the money and bill requests ----

    /** The user's orders (as payer), latest first. */
    static List<Map<String, Object>> orders(WalletServer server, Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : server.orders.values()) {
            if (user.get("customerNo").equals(order.get("_customerNo"))) {
                list.add(order);
            }
        }
        list.sort((a, b) -> (b.get("createTime") + "" + b.get("orderNo")).compareTo(a.get("createTime") + "" + a.get("orderNo")));
        return list;
    }

    /** One page of rows: data.LISTKEY and data.page {currentPage, totalPage, pageSize}. */
    static Map<String, Object> page(List<?> rows, String currentPage, String pageSize, String listKey) {
        int size = Math.max(1, Integer.parseInt(pageSize));
        int total = Math.max(1, (rows.size() + size - 1) / size);
        int current = Math.min(Math.max(1, Integer.parseInt(currentPage)), total);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(listKey, rows.subList(Math.min((current - 1) * size, rows.size()), Math.min(current * size, rows.size())));
        data.put("page", Map.of("currentPage", current, "totalPage", total, "pageSize", size));
        return data;
    }

    private synchronized Map<String, Object> newOrder(Map<String, Object> user, String type, BigDecimal amount,
            String goods, String rcvName) {
        Map<String, Object> order = new ConcurrentHashMap<>();
        String orderNo = "O" + server.now().replaceAll("\\D", "") + String.format("%06d", ++orderCount);
        order.put("orderNo", orderNo);
        order.put("orderSerialNo", orderNo);
        order.put("merchantId", "");
        order.put("orderType", type);
        order.put("goodsInf", goods);
        order.put("trxAmount", amount.toPlainString());
        order.put("orderStatus", "0");
        order.put("createTime", server.now());
        order.put("payName", name(user));
        order.put("rcvName", rcvName);
        order.put("_customerNo", user.get("customerNo"));
        return order;
    }

    /** A positive amount of yuan with at most two decimals. */
    private static BigDecimal amount(String text) throws WalletServer.Fail {
        try {
            BigDecimal amount = new BigDecimal(text);
            if (amount.signum() > 0 && amount.scale() <= 2) {
                return amount.setScale(2);
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new WalletServer.Fail("EACCAM01", "not a valid amount: " + text);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> card(Map<String, Object> user, String bafId) throws WalletServer.Fail {
        for (Map<String, Object> card : (List<Map<String, Object>>) user.get("_cards")) {
            if (bafId.equals(card.get("bafId"))) {
                return card;
            }
        }
        throw new WalletServer.Fail("ECARD01", "no such bank card");
    }

    /** The card's limit, or the setting money.KEY where the card has none. */
    private BigDecimal cardLimit(Map<String, Object> card, String key) {
        Object value = card.get(key);
        return new BigDecimal(value == null ? server.setting("money." + key) : String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> limit(Map<String, Object> user, String type) {
        Object limits = user.get("limits");
        if (limits instanceof List) {
            for (Map<String, Object> limit : (List<Map<String, Object>>) limits) {
                if (type.equals(limit.get("transactionType"))) {
                    return limit;
                }
            }
        }
        return null;
    }

    /**
     * What may still be paid today by the card for the type: the user's single and day limits of
     * the type and the card's day limit for quick pay (money.quickpay.dayMax), less what was paid.
     */
    private BigDecimal available(Map<String, Object> user, String bafId, String type) {
        BigDecimal available = new BigDecimal(server.setting("money.quickpay.dayMax")).subtract(sum(today(user, null, bafId)));
        Map<String, Object> limit = limit(user, type);
        if (limit != null) {
            List<Map<String, Object>> today = today(user, type, null);
            available = available.min(new BigDecimal(String.valueOf(limit.get("singleMax"))))
                    .min(new BigDecimal(String.valueOf(limit.get("dayMax"))).subtract(sum(today)));
            if (today.size() >= Integer.parseInt(String.valueOf(limit.get("dayTimesMax")))) {
                available = BigDecimal.ZERO;
            }
        }
        return available.max(BigDecimal.ZERO).setScale(2);
    }

    /** The user's paid orders of today, of the type and card where given. */
    private List<Map<String, Object>> today(Map<String, Object> user, String type, String bafId) {
        String day = server.now().substring(0, 10);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : orders(server, user)) {
            if ("1".equals(order.get("orderStatus")) && String.valueOf(order.get("createTime")).startsWith(day)
                    && (type == null || type.equals(order.get("orderType")))
                    && (bafId == null || bafId.equals(order.get("_bafId")))) {
                list.add(order);
            }
        }
        return list;
    }

    private static BigDecimal sum(List<Map<String, Object>> orders) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> order : orders) {
            sum = sum.add(new BigDecimal(String.valueOf(order.get("trxAmount"))));
        }
        return sum;
    }

    private void checkPayPwd(WalletServer.Call call, String output) throws WalletServer.Fail {
        Object kept = call.user.get("_payPwd");
        if (kept == null || !kept.equals(server.hash(server.decryptPassword(call, output)))) {
            throw new WalletServer.Fail("EPAYPW01", "wrong pay password");
        }
    }

    /** With the user's SMS check on, the code last sent under the template must be given. */
    private void checkSms(WalletServer.Call call, String template) throws WalletServer.Fail {
        if ("1".equals(call.user.get("sendFlag"))) {
            server.checkSms((String) call.user.get("mobileNo"), template, call.get("smsCode"));
        }
    }

    /** The name the user goes by: the verified name, else the mobile number. */
    static String name(Map<String, Object> user) {
        String name = String.valueOf(user.get("customerNameCN"));
        return name.isEmpty() ? String.valueOf(user.get("mobileNo")) : name;
    }
}
