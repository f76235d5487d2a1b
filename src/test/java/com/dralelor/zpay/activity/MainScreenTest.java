package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.qrcode.scan.AppTest;
import com.qrcode.scan.R;

import java.math.BigDecimal;
import java.security.Permission;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

/** The main screen: tabs, home banner and module grid, the account page, back to leave. */
public class MainScreenTest extends AppTest {

    /** A verified user with a pay password, logged in from the launcher to the main screen. */
    private Map<String, Object> login() {
        Map<String, Object> user = user("13800000001", "abc12345");
        user.put("customerNameCN", "Li Lei");
        user.put("certNo", "110101199003070011");
        user.put("authStatus", "1");
        user.put("_payPwd", server.hash("135790"));
        loginFromStart("13800000001", "abc12345");
        assertTrue(screen() instanceof MainActivity2);
        return user;
    }

    private ViewPager pager() {
        return view(R.id.viewPager);
    }

    /** Taps the tab at this position in the tab bar under the pages. */
    private void tab(int position) {
        ViewGroup bar = (ViewGroup) ((ViewGroup) pager().getParent()).getChildAt(1);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(position).performClick();
        settle();
    }

    /** Taps a cell of the home module grid; the screen it opens comes to the front. */
    private Activity module(int position) {
        AbsListView grid = view(R.id.grid_view);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        settle();
        return screen();
    }

    @Test
    public void moduleGridOpensTransferSoundAndScan() {
        login();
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
        login();
        assertTrue(module(3) instanceof ThirdPartyRechargeActivity);
        assertEquals("https://phonebill.example/index.html", screen().getIntent().getStringExtra("urlKey"));
        back();
        assertTrue(module(4) instanceof WebPageModuleActivity);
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
        server.settings.setProperty("home.app.4", "");
        login();
        assertTrue(module(6) instanceof AgreementActivity);
        assertEquals("file:///android_asset/html/noAppPage/index.html?appname=Loans",
                screen().getIntent().getStringExtra("load_local_url"));
        back();
        assertTrue(module(7) instanceof AgreementActivity);
        assertEquals("Gas", screen().getIntent().getStringExtra("web_title"));
    }

    @Test
    public void smartcardPhoneHasTheCardsTab() {
        ShadowBuild.setModel("ZTE A2017");
        login();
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
    @SuppressWarnings("unchecked")
    public void accountPageShowsTheUserAndOpensItsEntries() {
        Map<String, Object> user = login();
        user.put("_balance", new BigDecimal("12.34"));
        ((List<Object>) user.get("_cards")).add(Map.of("bafId", "B1", "bankAcc", "6222020000001234"));
        tab(2);
        assertEquals("138****0001", text(R.id.account_name));
        assertEquals("12.34 yuan", text(R.id.account_balance));
        assertEquals("1 cards", text(R.id.bank_card_count));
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
        login();
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            long t = SystemClock.uptimeMillis();
            pressBack(t);
            pressBack(t + 1500);
            assertFalse(screen().isFinishing());
            assertEquals(-1, exit[0]);
            pressBack(t + 2300);
            assertTrue(screen().isFinishing());
            assertEquals(0, exit[0]);
        } finally {
            System.setSecurityManager(null);
        }
    }

    private void pressBack(long time) {
        screen().dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    }
}
