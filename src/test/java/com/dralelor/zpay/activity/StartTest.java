/*
 * Robolectric tests of the app's start path: guide, splash, login, version updates, single sign-on
 * and reply signature checks. Each test drives the app through the AppTest helpers against its
 * test server, whose settings, users and SSO links are set before or during the run. Screens are
 * checked by the activity class in front, and dialogs by their shown text.
 */
package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dralelor.zpay.service.UpdateService;
import com.qrcode.scan.AppTest;
import com.qrcode.scan.R;

import java.io.File;
import java.util.Map;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void guidePagesOnceThenSplashThenLogin() {
        launch();
        assertTrue(screen() instanceof GuideActivity);
        ViewPager pager = view(R.id.view_pager);
        // Five guide pages; index 4 is the last one, which holds guide_page5.
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        settle();
        click(R.id.guide_page5);
        waitFor(2000);
        assertTrue(screen().toString(), screen() instanceof UserLoginActivity);
        screen().finish();
        settle();
        // A second launch after finishing must skip the guide, since its seen state persists from
        // the first run.
        launch();
        waitFor(2000);
        assertTrue("the guide shows once", screen() instanceof UserLoginActivity);
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() {
        server.settings.setProperty("update.version", "2.0");
        startApp();
        assertTrue(shown(), shown().contains("New version 2.0"));
        click(R.id.btn_sure_recharge);
        assertTrue(screen().toString(), screen() instanceof UserLoginActivity);
        // The download runs in the background, so this waits until the app has sent an ACTION_VIEW
        // intent out of the app.
        until(() -> outside.stream().anyMatch(o -> Intent.ACTION_VIEW.equals(o.getAction())));
        Intent install = outside.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Equal sizes show the served file arrived whole.
        assertEquals(server.files.get("wallet-update.apk").length, new File(install.getData().getPath()).length());
        assertEquals(1, shadowOf((NotificationManager) app().getSystemService(UpdateService.NOTIFICATION_SERVICE))
                .getAllNotifications().size());
    }

    @Test
    public void forcedUpdateOffersOnlyToQuitAndOldVersionIsRefused() {
        server.settings.setProperty("update.version", "2.0");
        server.settings.setProperty("update.forced", "1");
        startApp();
        // With a forced update, the cancel button reads quit and the app stays on the splash
        // screen.
        assertEquals(app().getString(R.string.quit_immediately), text(R.id.btn_cancel_recharge));
        assertTrue(screen() instanceof SplashActivity);
    }

    @Test
    public void aRequestRefusedForAnOldVersionAsksForTheUpdate() {
        user("13800000003", "abc123");
        startApp();
        // Set after start, so the start check passes and only the login request meets the forced
        // update.
        server.settings.setProperty("update.version", "2.0");
        server.settings.setProperty("update.forced", "1");
        type(R.id.loginPhoneNumEdit, "13800000003");
        type(R.id.loginPasswordEdit, "abc123");
        tap(app().getString(R.string.user_login_btn));
        assertTrue(shown(), shown().contains("New version 2.0"));
        assertEquals("退出", text(R.id.btn_cancel_recharge));
        assertTrue(screen() instanceof UserLoginActivity);
    }

    @Test
    public void ssoExtrasLogInWithTheLinkedAccount() {
        Map<String, Object> user = user("13800000002", "abc123");
        // Links the SSO employee id to this user's customer number, so the token extras log into
        // that account.
        server.ssoLinks.put("EMP1001", (String) user.get("customerNo"));
        // Marks the guide as seen so the splash does not route to it.
        app().getSharedPreferences("ztepay_sharedprefs", 0).edit().putBoolean("key_hasGuide", true).commit();
        open(new Intent().setClassName(app(), SplashActivity.class.getName()).putExtra("token", "demo-token")
                .putExtra("source", "oa").putExtra("langid", "en").putExtra("appid", "wallet"));
        waitFor(2000);
        assertTrue(screen().toString(), screen() instanceof MainActivity2);
        assertEquals("13800000002", com.qrcode.scan.CommonUtil.getLoginUser().getMobileNo());
    }

    @Test
    public void replyThatFailsItsSignatureIsRefused() {
        // The server signs with another key, so reply verification fails, yet the start still
        // reaches login.
        server.settings.setProperty("key", "another key");
        startApp();
        assertEquals(app().getString(R.string.digest_error), toast());
        assertTrue("the start goes on to login", screen() instanceof UserLoginActivity);
    }
}
