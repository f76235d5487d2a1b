package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dralelor.zpay.utils.sharelinkPayJs;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qrcode.scan.AppTest;
import com.qrcode.scan.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import walletserver.PayRequests;

/** Scan to pay, the cashier, web pages with their JS bridge and the web module. */
public class CashierTest extends AppTest {

    /** A verified user 13800000001 (login123) with pay password pay123 and this balance. */
    private Map<String, Object> payer(String balance) {
        Map<String, Object> u = user("13800000001", "login123");
        u.put("_payPwd", server.hash("pay123"));
        u.put("_balance", new BigDecimal(balance));
        u.put("authStatus", "1");
        u.put("customerNameCN", "Li Lei");
        return u;
    }

    /** A quick-pay debit card B1 of the user. */
    @SuppressWarnings("unchecked")
    private static void card(Map<String, Object> user) {
        ((List<Map<String, Object>>) user.get("_cards")).add(new HashMap<>(Map.of("bafId", "B1",
                "bankAcc", "6222020000001234", "bank", "ICBC", "cardType", "Debit card", "quickpay", "1",
                "safeBankTag", "0", "withdrawLimit", "5000", "withdrawDayMax", "20000", "withdrawDayTimesMax", "5")));
    }

    /** The view with this id in the popup window in front (the cashier, its card list, its keyboard). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T popup(int id) {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup", w != null && w.isShowing());
        return (T) w.getContentView().findViewById(id);
    }

    /** In the cashier: pay, then the pay password. */
    private void payWith(String payPwd) {
        popup(R.id.pay_btn).performClick();
        settle();
        ((EditText) popup(R.id.psw_edit)).setText(payPwd);
        popup(R.id.psw_confirm).performClick();
        settle();
    }

    /** Opens the home screen's module at this grid position. */
    private void module(int position) {
        AbsListView grid = view(R.id.grid_view);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        waitFor(1500);
    }

    /** The camera sees a picture of a QR code of this text. */
    private void showCamera(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            }
        }
        File dir = app().getExternalFilesDir(null);
        ImageIO.write(image, "png", new File(dir != null ? dir : app().getFilesDir(), "camera.png"));
    }

    @Test
    public void scanPaysTheOrderFromTheBalance() throws Exception {
        Map<String, Object> u = payer("100.00");
        Map<String, Object> merchant = user("13900000009", "shop1234");
        Map<String, Object> order = PayRequests.createOrder(server, null, "13900000009", "Tea House", "12.50");
        showCamera((String) order.get("qrCode"));
        loginFromStart("13800000001", "login123");
        module(2);
        assertEquals("¥ 12.50", text(R.id.textView_order_money));
        click(R.id.btn_pay_money);
        payWith("pay123");
        assertTrue(screen() instanceof ResultActivity);
        assertEquals("支付成功", text(R.id.tv_state));
        assertEquals("0", order.get("payflag"));
        assertEquals(new BigDecimal("87.50"), u.get("_balance"));
        assertEquals(new BigDecimal("12.50"), merchant.get("_balance"));
    }

    @Test
    public void aWrongPayPasswordAndAPaidOrderAreRefused() throws Exception {
        Map<String, Object> u = payer("100.00");
        Map<String, Object> order = PayRequests.createOrder(server, null, "6222020000002222", "Tea House", "12.50");
        showCamera((String) order.get("qrCode"));
        loginFromStart("13800000001", "login123");
        module(2);
        click(R.id.btn_pay_money);
        payWith("pay999");
        assertEquals("wrong pay password", toast());
        assertEquals("-1", order.get("payflag"));
        assertEquals(new BigDecimal("100.00"), u.get("_balance"));

        order.put("payflag", "0");
        popup(R.id.back_image).performClick();
        back();
        module(2);
        click(R.id.btn_pay_money);
        assertEquals("订单已支付", toast());
        assertTrue(screen() instanceof OrderDetailActivity);
    }

    @Test
    public void pageOrderPayByCardCallsThePageBack() {
        Map<String, Object> u = payer("100.00");
        card(u);
        Map<String, Object> order = PayRequests.createOrder(server, null, "6222020000002222", "Phone bill", "30.00");
        loginFromStart("13800000001", "login123");
        module(3);
        assertTrue(screen() instanceof ThirdPartyRechargeActivity);
        WebView page = view(R.id.webview);
        ((sharelinkPayJs) shadowOf(page).getJavascriptInterface("sharelinkPayJs"))
                .orderPay((String) order.get("tranSerialNo"), (String) order.get("digest"));
        settle();
        popup(R.id.card_layout).performClick();
        settle();
        AbsListView list = popup(R.id.bank_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle();
        payWith("pay123");
        click(R.id.btn_finish);
        assertEquals("0", order.get("payflag"));
        assertEquals(new BigDecimal("100.00"), u.get("_balance"));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("ZxiPay.payOk"));
    }

    @Test
    public void moduleCallsAreAnsweredPaycancelAndPayok() throws Exception {
        Map<String, Object> u = payer("100.00");
        card(u);
        Map<String, Object> cash = PayRequests.createOrder(server, null, "6222020000001234", "Withdraw", "40.00");
        loginFromStart("13800000001", "login123");
        module(4);
        assertTrue(screen() instanceof WebPageModuleActivity);
        WebView page = (WebView) ((ViewGroup) screen().findViewById(android.R.id.content)).getChildAt(0);
        Object bridge = shadowOf(page).getJavascriptInterface("uzBridge");
        Method call = bridge.getClass().getMethod("accessNative", String.class, String.class);
        call.setAccessible(true);
        String extra = "{\"orderNo\":\"" + cash.get("tranSerialNo") + "\",\"digest\":\"" + cash.get("digest") + "\"}";
        call.invoke(bridge, "c1", "{\"name\":\"orderPay\",\"extra\":" + extra + "}");
        settle();
        popup(R.id.back_image).performClick();
        settle();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"paycancel\""));
        call.invoke(bridge, "c2", "{\"name\":\"financeWithdraw\",\"extra\":" + extra + "}");
        settle();
        payWith("pay123");
        click(R.id.btn_finish);
        assertEquals(new BigDecimal("60.00"), u.get("_balance"));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("api._reply(\"c2\",{\"result\":\"payok\"}"));
    }
}
