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
import com.qrcode.scan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

public class SmartcardTest extends PhoneTest {

    private static final String DEBIT = "A0000003330101010003080000030801";

    /** From the main screen's card page to the card list, once the SE has been probed. */
    private RecyclerView openCardList(int cards) {
        loginOnSmartcardPhone();
        tap("Cards");
        row("云闪付卡");
        RecyclerView list = view(R.id.rv_card_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == cards);
        return list;
    }

    private DefaultItemView openFirstCard(RecyclerView list) {
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_card_item).performClick();
        settle();
        assertTrue(screen() instanceof CardDetailActivity);
        return view(R.id.tdiv_my_card_toggle);
    }

    @Test
    public void aCardFromTheSeListIsMadeDefaultNamedAndShownOnThePosResult() {
        DefaultItemView toggle = openFirstCard(openCardList(2));
        assertTrue(shown().contains("招行一闪通借记卡"));
        touch(DefaultItemView.getSwitchButton(toggle));
        until(toggle::isChecked);
        assertEquals("设置默认卡成功", toast());
        row("Card number");
        type(R.id.et_fingerprint_pay_input, "My debit");
        click(R.id.btn_fingerprint_pay_ok);

        assertTrue(secureElement.pay(app(), 12.5f));
        settle();
        until(() -> screen() instanceof LockShowPOSActivity);
        assertEquals("12.5元", text(R.id.activity_lockshow_pos_amount));
        assertEquals("招行一闪通借记卡\n(My debit)", text(R.id.activity_lockshow_pos_card_type));
    }

    @Test
    public void theDefaultCardTurnedOffLeavesNoCardToPayWith() {
        activateOnSe(DEBIT);
        DefaultItemView toggle = openFirstCard(openCardList(2));
        assertTrue(toggle.isChecked());
        touch(DefaultItemView.getSwitchButton(toggle));
        until(() -> !toggle.isChecked());
        assertEquals("关闭默认卡成功", toast());
        assertFalse(secureElement.pay(app(), 1f));
    }

    @Test
    public void aCardNotOnTheSeIsOpenedInTheBankApp() {
        secureElement.delete(DEBIT);
        PackageInfo bank = new PackageInfo();
        bank.packageName = "cmb.pb";
        bank.applicationInfo = new ApplicationInfo();
        shadowOf(app().getPackageManager()).installPackage(bank);
        openCardList(1);
        click(R.id.title_icon_right);
        assertTrue(screen() instanceof OpenCardNoticActivity);
        click(R.id.btn_card_confirm);
        Intent handOff = outside.get(outside.size() - 1);
        assertEquals("com.cmbchina.pb.nfc", handOff.getAction());
        assertEquals("cmb.pb", handOff.getPackage());
    }

    @Test
    public void aPhoneOutsideTheSmartcardListHasNoCardPage() {
        ShadowBuild.setModel("Pixel 8");
        user("13800000001", "abc12345");
        loginFromStart("13800000001", "abc12345");
        assertTrue(shown().contains("Account"));
        assertFalse(shown().contains("Cards"));
    }

    @Test
    public void withNfcOffTheCardListStaysClosed() {
        shadowOf(((FingerApplication) app()).nfcAdapter).setEnabled(false);
        loginOnSmartcardPhone();
        tap("Cards");
        row("云闪付卡");
        assertTrue(screen() instanceof MainActivity2);
        assertEquals(app().getString(R.string.prompt_app_enable_card), toast());
    }

    /** Only MainActivity's card page (the drawer version that nothing starts) opens it: opened directly. */
    @Test
    public void theBankCardPagerSwitchMakesItsCardDefault() {
        open(new Intent(app(), BankCardDetailActivity.class));
        touch(view(R.id.switchButton));
        until(() -> "激活卡片成功".equals(toast()));
        assertTrue(secureElement.pay(app(), 1f));
    }
}
