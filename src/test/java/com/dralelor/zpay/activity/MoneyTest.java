/*
 * Walks recharge, withdraw and transfer through the app's screens against the stub server, each
 * one confirmed on the pay pad through pay. payer returns the user's map on the server side, so
 * tests read balances from its _balance entry and read orders or trades from the server's
 * collections once the result screen appears. The user starts with 100.00, and the recharge page
 * shows a 5,000.00 limit; the boundary amounts below are measured against these two values.
 */
package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.qrcode.scan.R;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** Balance, recharge, withdraw and transfer from the main screen, with the pay pad. */
public class MoneyTest extends WalletUiTest {

    private void balancePage() {
        // Opens the account page, then its balance entry, which is where recharge and withdraw
        // start.
        tap("Account");
        click(R.id.layout_balance);
    }

    @Test
    public void rechargeFromTheBalancePageWithTheQuickPayCardChosen() {
        Map<String, Object> user = payer(true);
        // A second card, B2, is added; the test then picks row 1 of the bank list, and the order
        // must record B2 as the card charged.
        card(user, "B2", "6222020000001234", "0").put("mostused", "0");
        balancePage();
        assertEquals("100.00", text(R.id.tv_balance));
        click(R.id.btn_deposit);
        assertTrue(text(R.id.available).contains("5,000.00"));
        click(R.id.itemPayControl);
        item(R.id.bank_list, 1);
        type(R.id.amount, "30");
        click(R.id.recharge);
        pay("123456");
        assertTrue(screen() instanceof ResultActivity);
        assertEquals("30.00 yuan", text(R.id.tv_amount));
        // 100.00 plus 30 gives 130.00; BigDecimal equality also compares scale, so 130.0 would not
        // match.
        assertEquals(new BigDecimal("130.00"), user.get("_balance"));
        // The order number on the result screen is the key to the server's order, whose _bafId
        // names the card that was charged.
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
        pay("123456");
        assertTrue(screen() instanceof ResultActivity);
        assertEquals(new BigDecimal("80.00"), user.get("_balance"));
        // The withdrawal is stored as a trade with a negative amount, and the balance drops from
        // 100.00 to 80.00.
        assertEquals("-20.00", server.trades.get(0).get("amount"));
    }

    @Test
    public void transferToARecentContact() {
        Map<String, Object> user = payer(false);
        Map<String, Object> payee = user("13900000002", "xyz12345");
        payee.put("customerNameCN", "Han Mei");
        // The test expects this earlier order between the two users to list the payee as a recent
        // contact at row 1.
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
        pay("123456");
        assertTrue(screen() instanceof ResultActivity);
        assertEquals(new BigDecimal("85.00"), user.get("_balance"));
        // The 15 moves the payer from 100.00 to 85.00 and the payee from no balance to 15.00.
        assertEquals(new BigDecimal("15.00"), payee.get("_balance"));
    }

    @Test
    public void theNoHistoryRowOfAnEmptyContactListOpensNothing() {
        payer(false);
        item(R.id.grid_view, 0);
        click(R.id.contactIcon);
        // With no orders, row 1 is the no-history row, so tapping it leaves the contact screen in
        // front.
        item(R.id.xlv_contacts_list, 1);
        assertTrue(screen() instanceof ContactActivity);
    }

    @Test
    public void withoutACardRechargeLeadsToBindingOne() {
        payer(false);
        balancePage();
        click(R.id.btn_deposit);
        // With no card bound, OK on the prompt leads to card binding.
        tap("OK");
        assertTrue(screen() instanceof BankCardObligeActivity);
    }

    @Test
    public void amountsOverTheLimitOrTheBalanceKeepTheButtonOff() {
        payer(true);
        balancePage();
        click(R.id.btn_deposit);
        // 5000.01 is one cent over the 5,000 limit and disables recharge; exactly 5000 enables it.
        type(R.id.amount, "5000.01");
        assertFalse(view(R.id.recharge).isEnabled());
        type(R.id.amount, "5000");
        assertTrue(view(R.id.recharge).isEnabled());
        back();
        click(R.id.btn_withdraw);
        // 100.01 is one cent over the 100.00 balance.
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
        // With sendFlag set to 1 the transfer also asks for an SMS code, as the visible SMS layout
        // below shows.
        user.put("sendFlag", "1");
        user("13900000002", "xyz12345").put("customerNameCN", "Han Mei");
        item(R.id.grid_view, 0);
        EditText phone = view(R.id.phoneEdit);
        // Each key is appended and settled separately, so every partial number is seen; only the
        // full number finds the payee, whose name then shows as *i.
        for (char key : "13900000002".toCharArray()) {
            phone.append(String.valueOf(key));
            settle();
        }
        assertEquals("13900000002", text(R.id.phoneEdit));
        assertEquals("*i", text(R.id.nameEdit));
        type(R.id.amountEdit, "15");
        click(R.id.confirmButton);
        assertEquals(View.VISIBLE, view(R.id.psw_sms_layout).getVisibility());
        type(R.id.psw_sms_code, "000000");
        pay("123456");
        assertEquals("wrong SMS code", toast());
        assertTrue(shown().contains("[popup]"));
        // The server's recorded code for this phone under /108 is typed correctly, so only the
        // wrong pay password is tested.
        type(R.id.psw_sms_code, server.smsCodes.get("13800000001/108"));
        pay("654321");
        assertEquals("wrong pay password", toast());
        assertFalse(shown().contains("[popup]"));
        // Neither failure moves money: the balance stays 100.00 and the transfer screen stays in
        // front.
        assertEquals(new BigDecimal("100.00"), user.get("_balance"));
        assertTrue(screen() instanceof TransferActivity);
    }
}
