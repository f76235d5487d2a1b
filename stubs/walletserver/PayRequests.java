package walletserver;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in, merchant orders, scan to pay, the cashier.
 * A merchant order (in server.orders under its orderNo) holds: orderNo, tranSerialNo, trxAmount,
 * accountNo and accountName (the merchant), deskType, payflag ("-1" unpaid, "0" paid, "4" expired),
 * digest (the merchant's signature the paying app sends as appDigest), qrCode (the text of its
 * payment QR code), _expires (millis), and once paid payer and payTime.
 */
public final class PayRequests {

    private final WalletServer server;

    PayRequests(WalletServer server) {
        this.server = server;
        server.user("scanQrCodePay.app", this::scanQrCodePay);
        server.user("orderQuery.app", this::orderQuery);
        server.user("accountPay.app", this::accountPay);
        server.user("financeCash.app", this::financeCash);
    }

    /**
     * The merchant's side: a new unpaid order of amount to the merchant (accountNo, accountName)
     * under the serial number tranSerialNo; null makes a new one. Its digest and qrCode go to
     * the paying app (SDK extras orderserialno/appdigest, a page's bridge call, or a QR picture).
     * A merchant whose accountNo is a wallet user's mobile number is paid into that wallet.
     */
    public static synchronized Map<String, Object> createOrder(WalletServer server, String tranSerialNo,
            String accountNo, String accountName, String amount) {
        String serial = tranSerialNo != null ? tranSerialNo : "S" + System.currentTimeMillis() + server.digits(4);
        String trxAmount = new BigDecimal(amount).setScale(2).toPlainString();
        Map<String, Object> order = new java.util.concurrent.ConcurrentHashMap<>();
        order.put("orderNo", "M" + (100000 + server.orders.size() + 1));
        order.put("tranSerialNo", serial);
        order.put("trxAmount", trxAmount);
        order.put("accountNo", accountNo);
        order.put("accountName", accountName);
        order.put("deskType", "1");
        order.put("payflag", "-1");
        order.put("digest", server.hash("order:" + serial + ":" + trxAmount));
        order.put("qrCode", "walletpay://order?tranSerialNo=" + serial);
        order.put("_expires", System.currentTimeMillis()
                + 60000L * Long.parseLong(server.setting("pay.expiry.minutes")));
        server.orders.put((String) order.get("orderNo"), order);
        server.log("merchant order " + serial + " of " + trxAmount + " to " + accountName + ": digest "
                + order.get("digest") + ", QR code " + order.get("qrCode"));
        return order;
    }

    /** The merchant order with this serial number; payflag "4" once it has expired unpaid. */
    static Map<String, Object> order(WalletServer server, String serial) throws WalletServer.Fail {
        for (Map<String, Object> order : server.orders.values()) {
            if (serial.equals(order.get("tranSerialNo")) && order.containsKey("digest")) {
                if ("-1".equals(order.get("payflag")) && System.currentTimeMillis() > (Long) order.get("_expires")) {
                    order.put("payflag", "4");
                }
                return order;
            }
        }
        throw new WalletServer.Fail("EPAYOD01", "no such order");
    }

    private Map<String, Object> orderInfo(Map<String, Object> order) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("deskType", order.get("deskType"));
        detail.put("orderNo", order.get("orderNo"));
        detail.put("trxAmount", order.get("trxAmount"));
        detail.put("rcvCstName", order.get("accountName"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("payflag", order.get("payflag"));
        info.put("tranSerialNo", order.get("tranSerialNo"));
        info.put("transactionOrderDetail", detail);
        return info;
    }

    /** The order a scanned QR code names (its tranSerialNo parameter). */
    private Object scanQrCodePay(WalletServer.Call call) throws WalletServer.Fail {
        String url = call.need("url");
        int at = url.indexOf("tranSerialNo=");
        if (!url.startsWith("walletpay://order?") || at < 0) {
            throw new WalletServer.Fail("EPAYQR01", "not a payment code of this wallet");
        }
        Map<String, Object> order = order(server, url.substring(at + 13).split("&")[0]);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tranSerialNo", order.get("tranSerialNo"));
        data.put("orderAmt", order.get("trxAmount"));
        data.put("accountNo", order.get("accountNo"));
        data.put("accountName", order.get("accountName"));
        data.put("orderInfo", orderInfo(order));
        return data;
    }

    /** The order named by serial number, when the app holds the merchant's digest of it. */
    private Object orderQuery(WalletServer.Call call) throws WalletServer.Fail {
        Map<String, Object> order = order(server, call.need("tranSerialNo"));
        if (!order.get("digest").equals(call.get("appDigest"))) {
            throw new WalletServer.Fail("EPAYOD02", "the order's signature does not match");
        }
        return orderInfo(order);
    }

    /** The unpaid order for the amount the app shows, after the user's pay password. */
    private Map<String, Object> unpaid(WalletServer.Call call, String serial, String amount) throws WalletServer.Fail {
        Map<String, Object> order = order(server, serial);
        if (!"-1".equals(order.get("payflag"))) {
            throw new WalletServer.Fail("EPAYOD03", "0".equals(order.get("payflag"))
                    ? "the order is already paid" : "the order can no longer be paid");
        }
        if (new BigDecimal(amount).compareTo(new BigDecimal((String) order.get("trxAmount"))) != 0) {
            throw new WalletServer.Fail("EPAYOD04", "the amount does not match the order");
        }
        Object kept = call.user.get("_payPwd");
        if (kept == null) {
            throw new WalletServer.Fail("EPAYPW02", "set a pay password first");
        }
        if (!kept.equals(server.hash(server.decryptPassword(call, call.need("payPwd"))))) {
            throw new WalletServer.Fail("EPAYPW01", "wrong pay password");
        }
        return order;
    }

    private static void paid(WalletServer server, WalletServer.Call call, Map<String, Object> order) {
        order.put("payflag", "0");
        order.put("payer", call.user.get("customerNo"));
        order.put("payTime", server.now());
    }

    /**
     * Pays a merchant order from a card (quickPay.app, once the card, its limit and the pay
     * password are checked): the merchant's wallet, if it has one, receives the amount.
     */
    static Object paidByCard(WalletServer server, WalletServer.Call call, Map<String, Object> order)
            throws WalletServer.Fail {
        synchronized (server) {
            if (!"-1".equals(order.get("payflag"))) {
                throw new WalletServer.Fail("EPAYOD03", "0".equals(order.get("payflag"))
                        ? "the order is already paid" : "the order can no longer be paid");
            }
            Map<String, Object> payee = server.userByPhone((String) order.get("accountNo"));
            if (payee != null) {
                server.post(payee, "receive", new BigDecimal((String) order.get("trxAmount")),
                        (String) order.get("orderNo"), payee == call.user ? "Recharge from card" : "Payment received");
            }
            paid(server, call, order);
        }
        return Map.of("orderStatus", "1", "tranSerialNo", order.get("tranSerialNo"), "orderAmt", order.get("trxAmount"));
    }

    /** Pays a merchant order from the balance. */
    private Object accountPay(WalletServer.Call call) throws WalletServer.Fail {
        Map<String, Object> order = unpaid(call, call.need("tranSerialNo"), call.need("orderAmt"));
        BigDecimal amount = new BigDecimal((String) order.get("trxAmount"));
        server.post(call.user, "pay", amount.negate(), (String) order.get("orderNo"),
                "Payment to " + order.get("accountName"));
        Map<String, Object> payee = server.userByPhone((String) order.get("accountNo"));
        if (payee != null) {
            server.post(payee, "receive", amount, (String) order.get("orderNo"), "Payment received");
        }
        paid(server, call, order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tranSerialNo", order.get("tranSerialNo"));
        data.put("orderAmt", order.get("trxAmount"));
        data.put("orderStatus", "1");
        return data;
    }

    /** A withdraw order (orderflowNo) paid out from the balance to one of the user's cards. */
    @SuppressWarnings("unchecked")
    private Object financeCash(WalletServer.Call call) throws WalletServer.Fail {
        String bafId = call.need("bafId");
        Map<String, Object> card = null;
        for (Map<String, Object> c : (java.util.List<Map<String, Object>>) call.user.get("_cards")) {
            if (bafId.equals(c.get("bafId"))) {
                card = c;
            }
        }
        if (card == null) {
            throw new WalletServer.Fail("EPAYCD01", "no such bank card");
        }
        Map<String, Object> order = unpaid(call, call.need("orderflowNo"), call.need("amount"));
        String acc = String.valueOf(card.get("bankAcc"));
        server.post(call.user, "withdraw", new BigDecimal((String) order.get("trxAmount")).negate(),
                (String) order.get("orderNo"), "Withdraw to card " + acc.substring(Math.max(0, acc.length() - 4)));
        paid(server, call, order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderflowNo", order.get("tranSerialNo"));
        data.put("amount", order.get("trxAmount"));
        return data;
    }
}
