package com.talletia.payclient.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qrcode.scan.AppTest;
import com.qrcode.scan.R;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import walletserver.PayRequests;

/** Another app pays an order through the wallet (the calling app's part: the intent and its result). */
public class SdkPayTest extends AppTest {

    private Map<String, Object> order;

    /** The calling app's intent for a new order of 20.00, with these extras added. */
    private Intent payIntent(String... extras) {
        order = PayRequests.createOrder(server, null, "6222020000002222", "Tea House", "20.00");
        Intent pay = new Intent().setClassName(app(), SdkPayWayChoiceActivity.class.getName())
                .putExtra("orderserialno", (String) order.get("tranSerialNo"))
                .putExtra("appdigest", (String) order.get("digest"));
        for (int i = 0; i < extras.length; i += 2) {
            pay.putExtra(extras[i], extras[i + 1]);
        }
        return pay;
    }

    private Map<String, Object> payer() {
        Map<String, Object> u = user("13800000002", "login123");
        u.put("_payPwd", server.hash("pay123"));
        u.put("_balance", new BigDecimal("50.00"));
        return u;
    }

    /**
     * Pays in the cashier (it opens once the entry sees the login, every 200 ms), closes the result;
     * the entry screen's result as the calling app reads it.
     */
    private String payAndReturn(Activity entry) {
        waitFor(500);
        click(R.id.pay_btn);
        pay("pay123");
        click(R.id.btn_finish);
        assertTrue(entry.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        return shadowOf(entry).getResultIntent().getStringExtra("sdkpayresult");
    }

    @Test
    public void callingAppPaysAnOrder() {
        Map<String, Object> u = payer();
        open(payIntent());
        type(R.id.user_account_edit, "13800000002");
        type(R.id.user_password_edit, "login123");
        click(R.id.user_login_button);
        assertEquals("1", payAndReturn(screen()));
        assertEquals("0", order.get("payflag"));
        assertEquals(new BigDecimal("30.00"), u.get("_balance"));
    }

    @Test
    public void unlinkedSsoIdentityIsLinkedThenPays() {
        Map<String, Object> u = payer();
        Activity auth = open(payIntent("token", "demo-token", "source", "oa", "langid", "zh", "appid", "app1"));
        assertTrue(auth instanceof SdkPayAuthActivity);
        type(R.id.username_edit, "13800000002");
        type(R.id.pwd_edit, "login123");
        click(R.id.submit_button);
        assertEquals("success", shadowOf(auth).getResultIntent().getStringExtra("sdkauthresult"));
        assertEquals(u.get("customerNo"), server.ssoLinks.get("EMP1001"));
        assertEquals("1", payAndReturn(screen()));
    }

    /** The entry built alone: it finishes at once, with no screen under it for AppTest.open. */
    @Test
    public void missingDigestOrPaidOrderFails() {
        Intent pay = payIntent();
        pay.removeExtra("appdigest");
        Activity entry = Robolectric.buildActivity(SdkPayWayChoiceActivity.class, pay).setup().get();
        assertEquals("fail", shadowOf(entry).getResultIntent().getStringExtra("sdkpayresult"));

        server.ssoLinks.put("EMP1001", (String) payer().get("customerNo"));
        pay = payIntent("token", "demo-token", "source", "oa", "langid", "zh", "appid", "app1");
        order.put("payflag", "0");
        entry = Robolectric.buildActivity(SdkPayWayChoiceActivity.class, pay).setup().get();
        waitFor(500);
        assertEquals("订单已支付", toast());
        assertEquals("fail", shadowOf(entry).getResultIntent().getStringExtra("sdkpayresult"));
    }
}
