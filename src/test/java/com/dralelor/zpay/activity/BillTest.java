/*
 * Checks the bill screen's payment and receipt lists against orders seeded straight into the test
 * server. It covers ten-row pages, asking again for a page that failed, loading on pull-up,
 * cancelling an unpaid order and the receipt detail screen.
 */
package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;

import com.dralelor.net.view.XListView;
import com.qrcode.scan.AppTest;
import com.qrcode.scan.R;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import unnamed.RequestParams;

/** The bill list's payments and receipts, their pages and details, cancelling an order. */
public class BillTest extends AppTest {

    /** A user with 12 recharge orders (page size 10), the newest unpaid ("0"). */
    Map<String, Object> userWithOrders() {
        // Orders O10 to O21 differ only in number, goods text and createTime second; O21, the
        // newest, alone has status "0".
        Map<String, Object> user = user("13800000001", "abc12345");
        for (int i = 10; i < 22; i++) {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderNo", "O" + i);
            order.put("orderSerialNo", "O" + i);
            order.put("merchantId", "");
            order.put("orderType", "00");
            order.put("goodsInf", "Recharge " + i);
            order.put("trxAmount", "1.00");
            order.put("orderStatus", i == 21 ? "0" : "1");
            order.put("createTime", "2024-01-01 10:00:" + i);
            order.put("payName", "13800000001");
            order.put("rcvName", "13800000001");
            order.put("_customerNo", user.get("customerNo"));
            server.orders.put("O" + i, order);
        }
        return user;
    }

    int rows(int id) {
        // The adapter also holds the XListView's header and footer, hence minus 2; after two pages
        // of twelve orders this gives 12.
        return ((AbsListView) view(id)).getAdapter().getCount() - 2;
    }

    View footer(int id) {
        return XListView.getFooterView(view(id)).findViewById(R.id.xlistview_footer_content);
    }

    @Test
    public void theNoDataRowOfAnEmptyBillOpensNothing() {
        user("13800000002", "abc12345");
        loginFromStart("13800000002", "abc12345");
        tap(app().getString(R.string.bill));
        // With no orders, position 1 holds the no-data row; tapping it must leave the bill screen
        // in place.
        item(R.id.lvPayment, 1);
        assertTrue(screen() instanceof BillActivity);
    }

    @Test
    public void paymentsPageAndAnUnpaidOrderIsCancelled() {
        userWithOrders();
        loginFromStart("13800000001", "abc12345");
        tap(app().getString(R.string.bill));
        assertEquals(10, rows(R.id.lvPayment));
        // The footer click asks for page two, adding the last 2 of the 12 orders.
        footer(R.id.lvPayment).performClick();
        settle();
        assertEquals(12, rows(R.id.lvPayment));
        // Position 1 is the newest order, O21, so position 2 is a paid one whose detail hides the
        // cancel button.
        item(R.id.lvPayment, 2);
        assertEquals(View.GONE, view(R.id.tv_cancel).getVisibility());
        back();
        item(R.id.lvPayment, 1);
        assertEquals("Recharge 21", text(R.id.trans_description));
        click(R.id.tv_cancel);
        // Cancelling sets status "5" on the server; the list reloads from page one, so 10 rows
        // remain and the first row carries the new status.
        assertEquals("5", server.orders.get("O21").get("orderStatus"));
        assertTrue(screen() instanceof BillActivity);
        assertEquals(10, rows(R.id.lvPayment));
        RequestParams first = (RequestParams) ((AbsListView) view(R.id.lvPayment)).getAdapter().getItem(1);
        assertEquals("5", first.getString("orderStatus"));
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() throws Exception {
        userWithOrders();
        // Ten copies of O10 bring the total to 22, so a page two of ten exists.
        for (int i = 22; i < 32; i++) {
            Map<String, Object> order = new LinkedHashMap<>(server.orders.get("O10"));
            order.put("orderSerialNo", "O" + i);
            server.orders.put("O" + i, order);
        }
        loginFromStart("13800000001", "abc12345");
        tap(app().getString(R.string.bill));
        int port = server.getPort();
        // Stopping the server makes the first load-more fail; after restarting on the same port,
        // the next click must ask for page two again, giving 20 rows rather than the 12 a skip to
        // page three would give.
        server.stop();
        footer(R.id.lvPayment).performClick();
        settle();
        server.start(port);
        footer(R.id.lvPayment).performClick();
        settle();
        assertEquals(20, rows(R.id.lvPayment));
    }

    @Test
    public void pullingUpAtTheEndOfAListLongerThanTheScreenLoadsTheNextPage() {
        userWithOrders();
        loginFromStart("13800000001", "abc12345");
        tap(app().getString(R.string.bill));
        AbsListView list = view(R.id.lvPayment);
        assertTrue("the footer is below the rows", list.getLastVisiblePosition() < list.getCount() - 1);
        // With 12 rows the footer is off-screen, so pulling up past the end fetches page two.
        pullUp(R.id.lvPayment);
        assertEquals(12, rows(R.id.lvPayment));
    }

    @Test
    public void receiptsListOnTheirOwnPagesWithDetail() throws Exception {
        Map<String, Object> user = userWithOrders();
        // Two receipts fit on one page, so the footer is hidden; position 1 shows the transfer
        // posted second.
        server.post(user, "00", new BigDecimal("1.00"), "O10", "Recharge from ICBC");
        server.post(user, "20", new BigDecimal("5.00"), "O90", "Transfer from Han Mei");
        loginFromStart("13800000001", "abc12345");
        tap(app().getString(R.string.bill));
        click(R.id.tvIncome);
        assertEquals(2, rows(R.id.lvIncome));
        assertEquals(View.GONE, footer(R.id.lvIncome).getVisibility());
        item(R.id.lvIncome, 1);
        assertTrue(screen() instanceof IncomeDetailActivity);
        assertEquals("Transfer from Han Mei", text(R.id.descText));
        assertEquals("5.00 yuan", text(R.id.amountText));
    }
}
