/*
 * Exercises the smartcard pages against the secureElement fixture: listing the cards found on it,
 * making one the default, naming it, paying at a terminal, and handing off to bank apps for cards
 * that are not on it. cardPage sets the device model and opens the card list from the cards page;
 * openCardList then waits with until for the list to reach the expected count. Tests change the
 * secure element or the installed packages before the list opens, and read hand-offs from the
 * outside list of intents, where the last entry is the most recent one.
 */
package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;

import com.dralelor.zpay.globle.FingerApplication;
import com.dralelor.zpay.view.DefaultItemView;
import com.qrcode.scan.AppTest;
import com.qrcode.scan.R;
import com.zallerix.rfcepayment.util.ByteUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import unnamed.MenuResources;

public class SmartcardTest extends AppTest {

    private static final String DEBIT = "A0000003330101010003080000030801";

    /** The payer on a phone of the smartcard list: the main screen's card page, its card list's entry. */
    private void cardPage() {
        ShadowBuild.setModel("ZTE A2017");
        payer("13800000001", false);
        tap("Cards");
        tap("云闪付卡");
    }

    /** The card list, once the SE has been probed. */
    private RecyclerView openCardList(int cards) {
        cardPage();
        RecyclerView list = view(R.id.rv_card_list);
        // Polls until the adapter exists and holds exactly the given number of cards: 2 for the
        // full list, 1 once DEBIT is deleted.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == cards);
        return list;
    }

    /** The card applet made the default (contactless activated) on the SE, as the CRS does. */
    private void activateOnSe(String aid) {
        // Opens a channel, sends two fixed commands with the card's identifier appended to the
        // second, and closes the channel so it is not left open for the app.
        int channel = secureElement.openChannel(true);
        secureElement.transmit(channel, ByteUtil.hexToByteArray("00A4040009A00000015143525300"));
        secureElement.transmit(channel, ByteUtil.hexToByteArray("80F0010112" + "4F10" + aid));
        secureElement.closeChannel(channel);
    }

    private DefaultItemView openFirstCard(RecyclerView list) {
        // The first row's item view is clicked directly and then settled, so the detail screen is
        // in front before its toggle is read.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_card_item).performClick();
        settle();
        assertTrue(screen() instanceof CardDetailActivity);
        return view(R.id.tdiv_my_card_toggle);
    }

    @Test
    public void aCardFromTheSeListIsMadeDefaultNamedAndShownOnThePosResult() {
        DefaultItemView toggle = openFirstCard(openCardList(2));
        assertTrue(shown().contains("招行一闪通借记卡"));
        // The switch inside the toggle item is pressed, and the change only counts once until sees
        // the toggle checked.
        press(DefaultItemView.getSwitchButton(toggle));
        until(toggle::isChecked);
        assertEquals("设置默认卡成功", toast());
        tap("Card number");
        type(R.id.et_fingerprint_pay_input, "My debit");
        click(R.id.btn_fingerprint_pay_ok);

        // A 12.5 payment through the secure element must succeed with this card as the default;
        // the POS result then shows the amount as 12.5元, and the card type with the name given
        // above on a second line.
        assertTrue(secureElement.pay(app(), 12.5f));
        settle();
        until(() -> screen() instanceof LockShowPOSActivity);
        assertEquals("12.5元", text(R.id.activity_lockshow_pos_amount));
        assertEquals("招行一闪通借记卡\n(My debit)", text(R.id.activity_lockshow_pos_card_type));
    }

    @Test
    public void theDefaultCardTurnedOffLeavesNoCardToPayWith() {
        // The card is activated on the secure element before the list opens, so its toggle starts
        // checked.
        activateOnSe(DEBIT);
        DefaultItemView toggle = openFirstCard(openCardList(2));
        assertTrue(toggle.isChecked());
        press(DefaultItemView.getSwitchButton(toggle));
        until(() -> !toggle.isChecked());
        assertEquals("关闭默认卡成功", toast());
        // With the default switched off, a payment finds no card to pay with.
        assertFalse(secureElement.pay(app(), 1f));
    }

    @Test
    public void aCardNotOnTheSeIsOpenedInTheBankApp() {
        // With the card deleted from the secure element, only one card is left in the list, and
        // opening a card goes through the notice to the installed bank package.
        secureElement.delete(DEBIT);
        PackageInfo bank = new PackageInfo();
        bank.packageName = "cmb.pb";
        bank.applicationInfo = new ApplicationInfo();
        shadowOf(app().getPackageManager()).installPackage(bank);
        openCardList(1);
        click(R.id.title_icon_right);
        assertTrue(screen() instanceof OpenCardNoticActivity);
        click(R.id.btn_card_confirm);
        // The last intent sent outside the app is the hand-off, checked by its action and package.
        Intent handOff = outside.get(outside.size() - 1);
        assertEquals("com.cmbchina.pb.nfc", handOff.getAction());
        assertEquals("cmb.pb", handOff.getPackage());
    }

    @Test
    public void aCreditCardIsAppliedForInABankAppOfATwoDigitMajorVersion() {
        PackageInfo bank = new PackageInfo();
        bank.packageName = "com.cmbchina.ccd.pluto.cmbActivity";
        // A version name whose major part has two digits (10) must still route to the credit-card
        // application action.
        bank.versionName = "10.0.1";
        bank.applicationInfo = new ApplicationInfo();
        shadowOf(app().getPackageManager()).installPackage(bank);
        startApp();
        // Opens the notice screen directly with the second card name and the main reference,
        // without going through the card list.
        screen().startActivity(new Intent(app(), OpenCardNoticActivity.class)
                .putExtra("cardName", MenuResources.cardNames[1]).putExtra("cardReference", "main"));
        settle();
        click(R.id.btn_card_confirm);
        assertEquals("cmblife.wallet.apply", outside.get(outside.size() - 1).getAction());
    }

    @Test
    public void withNfcOffTheCardListStaysClosed() {
        // With NFC disabled, the card entry is refused with a toast and the main screen stays in
        // front.
        shadowOf(((FingerApplication) app()).nfcAdapter).setEnabled(false);
        cardPage();
        assertTrue(screen() instanceof MainActivity2);
        assertEquals(app().getString(R.string.prompt_app_enable_card), toast());
    }

    /**
     * Only MainActivity's card page (the drawer version that nothing starts) opens it: the app's
     * screen in front does.
     */
    @Test
    public void theBankCardPagerSwitchMakesItsCardDefault() {
        startApp();
        // The bank card detail screen is started directly from the front screen; its switch must
        // activate the card so that a later payment through the secure element succeeds.
        screen().startActivity(new Intent(app(), BankCardDetailActivity.class));
        settle();
        press(R.id.switchButton);
        until(() -> "激活卡片成功".equals(toast()));
        assertTrue(secureElement.pay(app(), 1f));
    }
}
