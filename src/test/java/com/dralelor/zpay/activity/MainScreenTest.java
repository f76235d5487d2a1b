/*
 * Checks the main screen that WalletUiTest's payer helper opens: the view pager's pages and
 * titles, the home module grid and banner, the account page's entries and the exit on a double
 * back press. Each module check taps a grid cell through module, checks which screen comes to the
 * front, then goes back, so the next cell is tapped on the main screen. The server settings and
 * the device model are set before payer, because the tests expect them to change which apps and
 * pages the main screen shows.
 */
package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.qrcode.scan.R;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

/** The main screen: tabs, home banner and module grid, the account page, back to leave. */
public class MainScreenTest extends WalletUiTest {

    private ViewPager pager() {
        // view infers its return type from the assignment; here it gives back the main pager.
        return view(R.id.viewPager);
    }

    /** Taps a cell of the home module grid; the screen it opens comes to the front. */
    private Activity module(int position) {
        // The screen is read right after the tap, so callers go back before tapping the next cell.
        item(R.id.grid_view, position);
        return screen();
    }

    @Test
    public void moduleGridOpensTransferSoundAndScan() {
        payer("13800000001", true);
        // An ordinary phone gets three pages, the last titled Account; the smartcard model test
        // expects four.
        assertEquals(3, pager().getAdapter().getCount());
        assertEquals("Account", pager().getAdapter().getPageTitle(2));
        assertTrue(module(0) instanceof TransferActivity);
        back();
        assertTrue(module(1) instanceof SoundActivity);
        back();
        assertTrue(module(2) instanceof MyCaptureActivity);
        back();
        assertTrue(screen() instanceof MainActivity2);
    }

    @Test
    public void serverAppsOpenTheirPages() throws Exception {
        payer("13800000001", true);
        assertTrue(module(3) instanceof ThirdPartyRechargeActivity);
        // The phone-bill app opens on the URL passed in the urlKey extra.
        assertEquals("https://phonebill.example/index.html", screen().getIntent().getStringExtra("urlKey"));
        back();
        assertTrue(module(4) instanceof WebPageModuleActivity);
        // The card-pay app opens through a local loader page, with its own URL form-encoded in the
        // query; the message argument prints the real URL if the check fails.
        assertTrue(screen().getIntent().getStringExtra("startUrl"), screen().getIntent().getStringExtra("startUrl")
                .startsWith("file:///android_asset/widget/load.html?url=https%3A%2F%2Fcardpay.example%2Findex.html&title="));
        back();
        // the banner's first picture is the card-pay app
        ViewPager banner = view(R.id.vp_ad);
        banner.getChildAt(0).performClick();
        settle();
        assertTrue(screen() instanceof WebPageModuleActivity);
    }

    @Test
    public void appMissingOrClosedShowsTheNoAppPage() {
        // An empty home.app.4 setting leaves that app out, so its cell opens the no-app page for
        // Loans instead.
        server.settings.setProperty("home.app.4", "");
        payer("13800000001", true);
        assertTrue(module(6) instanceof AgreementActivity);
        assertEquals("file:///android_asset/html/noAppPage/index.html?appname=Loans",
                screen().getIntent().getStringExtra("load_local_url"));
        back();
        assertTrue(module(7) instanceof AgreementActivity);
        assertEquals("Gas", screen().getIntent().getStringExtra("web_title"));
    }

    @Test
    public void smartcardPhoneHasTheCardsTab() {
        // The model is set before payer starts the app, so the main screen adds the cards page at
        // index 1 and has four pages.
        ShadowBuild.setModel("ZTE A2017");
        payer("13800000001", true);
        assertEquals(4, pager().getAdapter().getCount());
        assertEquals("Cards", pager().getAdapter().getPageTitle(1));
        // the banner's second picture goes to the cards tab
        ViewPager banner = view(R.id.vp_ad);
        banner.getChildAt(1).performClick();
        settle();
        assertEquals(1, pager().getCurrentItem());
        assertTrue(shown().contains("交通卡"));
    }

    @Test
    public void accountPageShowsTheUserAndOpensItsEntries() {
        payer(true);
        tap("Account");
        assertEquals("138****0001", text(R.id.account_name));
        assertEquals("100.00 yuan", text(R.id.account_balance));
        assertEquals("1 cards", text(R.id.bank_card_count));
        // entries and screens are parallel arrays: entry i must open screens[i], and each screen
        // is left with back before the next click.
        int[] entries = {R.id.layout_balance, R.id.layout_bank_card, R.id.layout_safety, R.id.layout_zpaypwd,
                R.id.layout_account_user_info, R.id.layout_more};
        Class<?>[] screens = {BalanceActivity.class, BankCardListActivity.class, SafetyLevelActivity.class,
                PwdSettingActivity.class, PersonalInformation.class, MoreActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(entries[i]);
            assertEquals(screens[i], screen().getClass());
            back();
        }
    }

    @Test
    public void backTwiceWithinASecondLeaves() {
        payer("13800000001", true);
        // A one-element array lets the anonymous security manager record the exit status; -1 means
        // no exit has happened yet.
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                // Throwing stops the JVM from exiting under the test, while the status stays
                // recorded.
                throw new SecurityException("exit");
            }
        });
        try {
            long t = SystemClock.uptimeMillis();
            // The key times are given explicitly, so the one-second window depends only on these
            // numbers: 1500 ms after the first press is too late and starts a new window, and 2300
            // is 800 ms after that, so it falls inside the window and exits with status 0.
            pressBack(t);
            pressBack(t + 1500);
            assertFalse(screen().isFinishing());
            assertEquals(-1, exit[0]);
            pressBack(t + 2300);
            assertTrue(screen().isFinishing());
            assertEquals(0, exit[0]);
        } finally {
            // The manager is removed even if an assertion fails, so later code can exit normally.
            System.setSecurityManager(null);
        }
    }

    private void pressBack(long time) {
        // Only the key-down event is dispatched, with the given time used as both its down time
        // and its event time.
        screen().dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    }
}
