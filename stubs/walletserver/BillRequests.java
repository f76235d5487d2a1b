package walletserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, bills: the user's orders (payments) and ledger entries (receipts and all other
 * balance changes) a page at a time, a ledger entry's description, and cancelling an unpaid order.
 * Times go out as the app reads them: yyyy.MM.dd HH:mm:ss.
 */
final class BillRequests {

    private final WalletServer server;

    BillRequests(WalletServer server) {
        this.server = server;
        server.user("transOrderQuery.app", this::orders);
        server.user("accTradeQuery.app", this::trades);
        server.user("accTradeDetailQuery.app", this::tradeDetail);
        server.user("cancelOrder.app", this::cancelOrder);
    }

    private Object orders(WalletServer.Call call) throws WalletServer.Fail {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : MoneyRequests.orders(server, call.user)) {
            Map<String, Object> row = new LinkedHashMap<>();
            order.forEach((k, v) -> {
                if (!k.startsWith("_")) {
                    row.put(k, v);
                }
            });
            row.put("createTime", time(order.get("createTime")));
            rows.add(row);
        }
        return MoneyRequests.page(rows, call.need("currentPage"), call.need("pageSize"), "transOrderList");
    }

    /** The user's ledger, latest first; tradeFlg "0" money in, "1" money out. */
    private Object trades(WalletServer.Call call) throws WalletServer.Fail {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> trade : server.trades) {
            if (trade.get("customerNo").equals(call.user.get("customerNo"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("trsType", trade.get("tradeType"));
                row.put("createTime", time(trade.get("tradeTime")));
                row.put("amount", trade.get("amount"));
                row.put("serialNo", trade.get("orderNo"));
                row.put("tradeFlg", String.valueOf(trade.get("amount")).startsWith("-") ? "1" : "0");
                row.put("tradeSerialNo", trade.get("tradeNo"));
                row.put("avaBalance", trade.get("balance"));
                rows.add(0, row);
            }
        }
        return MoneyRequests.page(rows, call.need("currentPage"), call.need("pageSize"), "accTradeList");
    }

    private Object tradeDetail(WalletServer.Call call) throws WalletServer.Fail {
        String tradeNo = call.need("tradeSerialNo");
        for (Map<String, Object> trade : server.trades) {
            if (trade.get("tradeNo").equals(tradeNo) && trade.get("customerNo").equals(call.user.get("customerNo"))) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("orderDesc", trade.get("memo"));
                data.put("orderNo", trade.get("orderNo"));
                return data;
            }
        }
        throw new WalletServer.Fail("EBILL01", "no such trade");
    }

    /** An unpaid order of the user becomes cancelled ("5"). */
    private Object cancelOrder(WalletServer.Call call) throws WalletServer.Fail {
        Map<String, Object> order = server.orders.get(call.need("orderNo"));
        synchronized (server) {
            if (order == null || !call.user.get("customerNo").equals(order.get("_customerNo"))
                    || !call.get("merchantId").equals(order.get("merchantId")) || !"0".equals(order.get("orderStatus"))) {
                throw new WalletServer.Fail("EORDER04", "this order cannot be cancelled");
            }
            order.put("orderStatus", "5");
        }
        return Map.of();
    }

    private static String time(Object serverTime) {
        return String.valueOf(serverTime).replace('-', '.');
    }
}
