/*
 * Runs payment flows end to end. Orders made on the test server through PayRequests reach the app
 * either as a QR picture the camera reads or as JavaScript calls from a page. Each test checks the
 * order's payflag, the users' balances and, for pages, the script URL the app loads back into the
 * WebView.
 */
package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qrcode.scan.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import walletserver.PayRequests;

/** Scan to pay, the cashier, web pages with their JS bridge and the web module. */
public class CashierTest extends WalletUiTest {

    /** Opens the home screen's module at this grid position. */
    private void module(int position) {
        item(R.id.grid_view, position);
        waitFor(1500);
    }

    /** The camera sees a picture of a QR code of this text. */
    private void showCamera(String text) throws Exception {
        // ZXing encodes the text as a 300 by 300 matrix, painted black for set cells and white
        // otherwise, then saved as camera.png in external files, or in internal files when
        // getExternalFilesDir returns null.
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
        Map<String, Object> u = payer(false);
        Map<String, Object> merchant = user("13900000009", "shop1234");
        // The asserts show the payer starting at 100.00: paying 12.50 leaves 87.50, and the
        // merchant's balance becomes 12.50.
        Map<String, Object> order = PayRequests.createOrder(server, null, "13900000009", "Tea House", "12.50");
        showCamera((String) order.get("qrCode"));
        module(2);
        assertEquals("¥ 12.50", text(R.id.textView_order_money));
        click(R.id.btn_pay_money);
        click(R.id.pay_btn);
        pay("123456");
        assertTrue(screen() instanceof ResultActivity);
        assertEquals("支付成功", text(R.id.tv_state));
        assertEquals("0", order.get("payflag"));
        assertEquals(new BigDecimal("87.50"), u.get("_balance"));
        assertEquals(new BigDecimal("12.50"), merchant.get("_balance"));
    }

    @Test
    public void aWrongPayPasswordAndAPaidOrderAreRefused() throws Exception {
        Map<String, Object> u = payer(false);
        Map<String, Object> order = PayRequests.createOrder(server, null, "6222020000002222", "Tea House", "12.50");
        showCamera((String) order.get("qrCode"));
        module(2);
        click(R.id.btn_pay_money);
        click(R.id.pay_btn);
        pay("123457");
        assertEquals("wrong pay password", toast());
        // A wrong pay password leaves the order at payflag "-1" and the balance at 100.00.
        assertEquals("-1", order.get("payflag"));
        assertEquals(new BigDecimal("100.00"), u.get("_balance"));

        // The order is marked paid on the server directly; scanning it again gives the
        // already-paid toast and the order detail instead of the cashier.
        order.put("payflag", "0");
        click(R.id.back_image);
        back();
        showCamera((String) order.get("qrCode"));
        module(2);
        click(R.id.btn_pay_money);
        assertEquals("订单已支付", toast());
        assertTrue(screen() instanceof OrderDetailActivity);
    }

    @Test
    public void aCodeThatIsNoOrderIsRefusedOnceAndBackLeadsHome() throws Exception {
        payer(false);
        // A URL that is no order code gives exactly one toast, counted from the reset, and back
        // returns to the main screen.
        showCamera("https://shop.example/menu?table=4");
        ShadowToast.reset();
        module(2);
        assertTrue(screen() instanceof MyCaptureActivity);
        assertEquals("not a payment code of this wallet", toast());
        assertEquals(1, ShadowToast.shownToastCount());
        back();
        assertTrue(screen() instanceof MainActivity2);
    }

    @Test
    public void pageOrderPayByCardCallsThePageBack() throws Exception {
        Map<String, Object> u = payer(true);
        Map<String, Object> order = PayRequests.createOrder(server, null, "6222020000002222", "Phone bill", "30.00");
        module(3);
        assertTrue(screen() instanceof ThirdPartyRechargeActivity);
        WebView page = page();
        // Calls orderPay as the page would, with the order's serial number and digest.
        js("sharelinkPayJs", "orderPay", (String) order.get("tranSerialNo"), (String) order.get("digest"));
        click(R.id.card_layout);
        item(R.id.bank_list, 0);
        click(R.id.pay_btn);
        pay("123456");
        click(R.id.btn_finish);
        assertEquals("0", order.get("payflag"));
        // Paying by card leaves the balance at 100.00, and the page is called back with
        // ZxiPay.payOk.
        assertEquals(new BigDecimal("100.00"), u.get("_balance"));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("ZxiPay.payOk"));
    }

    @Test
    public void aPageAskingToReloadTheAppOutsideTheDrawerScreenStaysOpen() throws Exception {
        payer(true);
        module(3);
        // Outside the drawer screen, reloadApp leaves the page activity open.
        js("sharelinkPayJs", "reloadApp");
        assertTrue(screen() instanceof ThirdPartyRechargeActivity);
    }

    @Test
    public void moduleCallsAreAnsweredPaycancelAndPayok() throws Exception {
        Map<String, Object> u = payer(true);
        Map<String, Object> cash = PayRequests.createOrder(server, null, "6222020000001234", "Withdraw", "40.00");
        module(4);
        assertTrue(screen() instanceof WebPageModuleActivity);
        WebView page = page();
        // The extra JSON carries order number and digest; c1 is answered "paycancel" when the
        // cashier is closed, and c2 "payok" after the 40.00 withdrawal takes 100.00 to 60.00.
        String extra = "{\"orderNo\":\"" + cash.get("tranSerialNo") + "\",\"digest\":\"" + cash.get("digest") + "\"}";
        js("uzBridge", "accessNative", "c1", "{\"name\":\"orderPay\",\"extra\":" + extra + "}");
        click(R.id.back_image);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("\"paycancel\""));
        js("uzBridge", "accessNative", "c2", "{\"name\":\"financeWithdraw\",\"extra\":" + extra + "}");
        click(R.id.pay_btn);
        pay("123456");
        click(R.id.btn_finish);
        assertEquals(new BigDecimal("60.00"), u.get("_balance"));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("api._reply(\"c2\",{\"result\":\"payok\"}"));
    }
}
