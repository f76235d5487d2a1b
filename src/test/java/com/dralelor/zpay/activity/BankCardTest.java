/*
 * Exercises binding, making default, unbinding and quick pay for bank cards through the wallet UI.
 * It checks the user's _cards list on the server, where in every case asserted here setaccflag "0"
 * marks the default card and "1" the others.
 */
package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.qrcode.scan.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class BankCardTest extends WalletUiTest {

    @Test
    public void bindsACardInTwoStepsFromTheAccountTab() {
        Map<String, Object> user = accountTab(true);
        click(R.id.layout_bank_card);
        click(R.id.title_icon_right);
        type(R.id.etBankCardNo, "6222020000000000000");
        click(R.id.oblige_submit_form);
        assertTrue(screen() instanceof BankCardObligeCompleteActivity);
        type(R.id.etSmsCode, server.smsCodes.get("13800000001/115"));
        click(R.id.ibSubmit);
        assertTrue(screen() instanceof BankCardListActivity);
        // The list row shows bank and card type, then the number masked to its first four and last
        // four digits.
        assertTrue(shown(), shown().contains("Industrial and Commercial Bank of China - Debit card\n6222***********0000"));
        List<?> cards = (List<?>) user.get("_cards");
        assertEquals(1, cards.size());
        assertEquals("0", ((Map<?, ?>) cards.get(0)).get("setaccflag"));
    }

    @Test
    public void aCardNumberFailingTheLuhnCheckIsRefused() {
        accountTab(true);
        click(R.id.layout_bank_card);
        click(R.id.title_icon_right);
        // Only the last digit differs from the number accepted above, which makes the Luhn check
        // fail; the field shows the error, the screen stays and no SMS code is sent.
        type(R.id.etBankCardNo, "6222020000000000001");
        click(R.id.oblige_submit_form);
        assertEquals(app().getString(R.string.exception_bank_card_invalid), this.<EditText>view(R.id.etBankCardNo).getError());
        assertTrue(screen() instanceof BankCardObligeActivity);
        assertTrue(server.smsCodes.isEmpty());
    }

    @Test
    public void aCardIsMadeDefaultThenUnbound() {
        Map<String, Object> user = accountTab(true);
        Map<String, Object> first = card(user, "B1", "6222020000000000000", "0");
        Map<String, Object> second = card(user, "B2", "6225880000000000002", "1");
        click(R.id.layout_bank_card);
        item(R.id.card_list_view, 1);
        click(R.id.cbUseAccount);
        assertEquals("0", second.get("setaccflag"));
        assertEquals("1", first.get("setaccflag"));
        // Unbinding the now-default B2 leaves only B1, which becomes default again.
        click(R.id.ibUnbind);
        click(R.id.btn_sure_recharge);
        assertTrue(screen() instanceof BankCardListActivity);
        assertEquals(List.of(first), user.get("_cards"));
        assertEquals("0", first.get("setaccflag"));
    }

    /** A web page asks for the safe card; the card needs quick pay first; the page hears "payok". */
    @Test
    public void quickPayIsOpenedAndTheSafeCardChosenForAWebPage() throws Exception {
        Map<String, Object> user = payer("13800000001", true);
        Map<String, Object> card = card(user, "B1", "6222020000000000000", "0");
        // quickpay "0" forces the quick-pay opening step before the card can be chosen;
        // safeBankTag starts at "1" and becomes "0" once the card is chosen.
        card.put("quickpay", "0");
        card.put("safeBankTag", "1");
        item(R.id.grid_view, 4);
        WebView page = page();
        // Calls accessNative as the page would, with callback id c1; the answer comes back to the
        // page in a loaded URL carrying the result JSON.
        js("uzBridge", "accessNative", "c1", "{\"name\":\"bindSafeBankCard\"}");
        item(R.id.lv_bankcard, 0);
        assertTrue(screen() instanceof OpenBankCardShortcutActivity);
        type(R.id.auth_code, server.smsCodes.get("13800000001/115"));
        click(R.id.auth_submit);
        assertEquals("1", card.get("quickpay"));
        // With quick pay open, the same first card is chosen again and the choice confirmed.
        item(R.id.lv_bankcard, 0);
        click(R.id.btn_sure_recharge);
        assertEquals("0", card.get("safeBankTag"));
        assertTrue(screen() instanceof WebPageModuleActivity);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("{\"result\":\"payok\"}"));
    }
}
