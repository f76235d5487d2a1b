package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.qrcode.scan.AppTest;
import com.qrcode.scan.R;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Issue 7: balance, recharge, withdraw and transfer from the main screen, with the pay pad. */
public class MoneyTest extends AppTest {

    /** A verified user with pay password 123456, 100.00 yuan and, unless cardless, a quick-pay card. */
    @SuppressWarnings("unchecked")
    Map<String, Object> payer(boolean card) {
        Map<String, Object> user = user("13800000001", "abc12345");
        user.put("_payPwd", server.hash("123456"));
        user.put("_balance", new BigDecimal("100.00"));
        user.put("authStatus", "1");
        user.put("customerNameCN", "Li Lei");
        user.put("certNo", "110101199003070011");
        if (card) {
            Map<String, Object> c = new LinkedHashMap<>();
            String[] kv = { "bafId", "B1", "bankAcc", "6222020000001234", "bank", "ICBC", "cardType", "Debit card",
                "cardTypeCode", "10", "iconCode", "ICBC", "quickpay", "1", "setaccflag", "0", "safeBankTag", "0",
                "mostused", "1", "withdrawLimit", "5000.00", "withdrawDayMax", "20000.00", "withdrawDayTimesMax", "5" };
            for (int i = 0; i < kv.length; i += 2) {
                c.put(kv[i], kv[i + 1]);
            }
            ((List<Map<String, Object>>) user.get("_cards")).add(c);
        }
        loginFromStart("13800000001", "abc12345");
        return user;
    }

    void balancePage() {
        ((ViewPager) view(R.id.viewPager)).setCurrentItem(2);
        settle();
        click(R.id.layout_balance);
    }

    void item(int id, int position) {
        AbsListView list = view(id);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    PopupWindow pad() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** Types into the pay pad (PayNumPswView) and confirms. */
    void pay(String password, String sms) {
        View pad = pad().getContentView();
        ((EditText) pad.findViewById(R.id.psw_edit)).setText(password);
        ((EditText) pad.findViewById(R.id.psw_sms_code)).setText(sms);
        pad.findViewById(R.id.psw_confirm).performClick();
        settle();
    }

    static BigDecimal money(Object amount) {
        return new BigDecimal(String.valueOf(amount));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void rechargeFromTheBalancePageWithTheQuickPayCardChosen() {
        Map<String, Object> user = payer(true);
        List<Map<String, Object>> cards = (List<Map<String, Object>>) user.get("_cards");
        Map<String, Object> second = new LinkedHashMap<>(cards.get(0));
        second.put("bafId", "B2");
        second.put("mostused", "0");
        cards.add(second);
        balancePage();
        assertEquals("100.00", text(R.id.tv_balance));
        click(R.id.btn_deposit);
        assertTrue(text(R.id.available).contains("5,000.00"));
        click(R.id.itemPayControl);
        AbsListView choice = pad().getContentView().findViewById(R.id.bank_list);
        choice.performItemClick(choice.getAdapter().getView(1, null, choice), 1, 1);
        settle();
        type(R.id.amount, "30");
        click(R.id.recharge);
        pay("123456", "");
        assertTrue(screen() instanceof ResultActivity);
        assertEquals("30.00 yuan", text(R.id.tv_amount));
        assertEquals(money("130.00"), user.get("_balance"));
        assertEquals("B2", server.orders.get(text(R.id.tv_orderno)).get("_bafId"));
        click(R.id.btn_finish);
        assertEquals("130.00", text(R.id.tv_balance));
    }

    @Test
    public void withdrawToTheDefaultCard() {
        Map<String, Object> user = payer(true);
        balancePage();
        click(R.id.btn_withdraw);
        type(R.id.wfi_withdraw_amount, "20");
        click(R.id.wfi_withdraw);
        pay("123456", "");
        assertTrue(screen() instanceof ResultActivity);
        assertEquals(money("80.00"), user.get("_balance"));
        assertEquals("-20.00", server.trades.get(0).get("amount"));
    }

    @Test
    public void transferToARecentContact() {
        Map<String, Object> user = payer(false);
        Map<String, Object> payee = user("13900000002", "xyz12345");
        payee.put("customerNameCN", "Han Mei");
        Map<String, Object> earlier = new LinkedHashMap<>();
        earlier.put("orderNo", "O1");
        earlier.put("orderType", "20");
        earlier.put("orderStatus", "1");
        earlier.put("trxAmount", "1.00");
        earlier.put("createTime", "2024-01-01 10:00:00");
        earlier.put("_customerNo", user.get("customerNo"));
        earlier.put("_rcvCustomerNo", payee.get("customerNo"));
        server.orders.put("O1", earlier);
        item(R.id.grid_view, 0);
        click(R.id.contactIcon);
        item(R.id.xlv_contacts_list, 1);
        assertEquals("13900000002", text(R.id.phoneEdit));
        type(R.id.amountEdit, "15");
        type(R.id.remarkEdit, "lunch");
        click(R.id.confirmButton);
        pay("123456", "");
        assertTrue(screen() instanceof ResultActivity);
        assertEquals(money("85.00"), user.get("_balance"));
        assertEquals(money("15.00"), payee.get("_balance"));
    }

    @Test
    public void withoutACardRechargeLeadsToBindingOne() {
        payer(false);
        balancePage();
        click(R.id.btn_deposit);
        tap("OK");
        assertTrue(screen() instanceof BankCardObligeActivity);
    }

    @Test
    public void amountsOverTheLimitOrTheBalanceKeepTheButtonOff() {
        payer(true);
        balancePage();
        click(R.id.btn_deposit);
        type(R.id.amount, "5000.01");
        assertFalse(view(R.id.recharge).isEnabled());
        type(R.id.amount, "5000");
        assertTrue(view(R.id.recharge).isEnabled());
        back();
        click(R.id.btn_withdraw);
        type(R.id.wfi_withdraw_amount, "100.01");
        assertFalse(view(R.id.wfi_withdraw).isEnabled());
        back();
        back();
        ((ViewPager) view(R.id.viewPager)).setCurrentItem(0);
        item(R.id.grid_view, 0);
        type(R.id.phoneEdit, "13900000002");
        type(R.id.amountEdit, "100.01");
        assertFalse(view(R.id.confirmButton).isEnabled());
    }

    /** A recipient typed key by key is looked up as a whole number only; wrong codes move nothing. */
    @Test
    public void aTypedRecipientThenAWrongSmsCodeOrPayPasswordMovesNoMoney() {
        Map<String, Object> user = payer(true);
        user.put("sendFlag", "1");
        user("13900000002", "xyz12345").put("customerNameCN", "Han Mei");
        item(R.id.grid_view, 0);
        EditText phone = view(R.id.phoneEdit);
        for (char key : "13900000002".toCharArray()) {
            phone.append(String.valueOf(key));
            settle();
        }
        assertEquals("13900000002", text(R.id.phoneEdit));
        assertEquals("*i", text(R.id.nameEdit));
        type(R.id.amountEdit, "15");
        click(R.id.confirmButton);
        assertEquals(View.VISIBLE, pad().getContentView().findViewById(R.id.psw_sms_layout).getVisibility());
        pay("123456", "000000");
        assertEquals("wrong SMS code", toast());
        assertTrue(pad().isShowing());
        pay("654321", server.smsCodes.get("13800000001/108"));
        assertEquals("wrong pay password", toast());
        assertFalse(pad().isShowing());
        assertEquals(money("100.00"), user.get("_balance"));
        assertTrue(screen() instanceof TransferActivity);
    }
}
