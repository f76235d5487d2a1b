/*
 * Covers fingerprint pay through the unlockApp and secureElement helpers: unlockApp places
 * enrolled or unknown fingers, secureElement asks for POS payments. Tests check the switch, the
 * finger_id preference and the POS choice screen.
 */
package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;

import com.dralelor.zpay.view.switchbutton.SwitchButton;
import com.qrcode.scan.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowKeyguardManager.ShadowKeyguardLock;

import unnamed.AppPrefs;
import unnamed.FingerprintDialog;

public class FingerprintPayTest extends WalletUiTest {

    private void openSafetySettings() {
        ShadowBuild.setModel("ZTE A2017");
        accountTab(false);
        click(R.id.layout_safety);
    }

    @Test
    public void fingerprintPayIsTurnedOnWithAFingerAndThePayPasswordThenOff() {
        openSafetySettings();
        SwitchButton fingerprint = view(R.id.fingerprintSwitch);
        press(fingerprint);
        assertEquals(app().getString(R.string.lock_show_finger_tip), text(R.id.tv_fingerprint_status));
        unlockApp.placeFinger(1);
        settle();
        pay("123456");
        assertTrue(fingerprint.isChecked());
        // The stored finger_id starts with the finger number and a semicolon, as "1;" for finger
        // 1.
        assertTrue(((String) AppPrefs.get2("finger_id", "")).startsWith("1;"));

        // Turning the switch off asks for confirmation first, then removes finger_id.
        press(fingerprint);
        click(R.id.btn_sure_recharge);
        assertFalse(fingerprint.isChecked());
        assertNull(AppPrefs.get2("finger_id", null));
    }

    @Test
    public void aFingerThatIsNotEnrolledIsRefused() {
        openSafetySettings();
        press(R.id.fingerprintSwitch);
        // Finger 2 is not enrolled: the status shows the mismatch text, no pay-password popup
        // opens and nothing is stored.
        unlockApp.placeFinger(2);
        settle();
        assertEquals("指纹不匹配", text(R.id.tv_fingerprint_status));
        assertNull(shadowOf(app()).getLatestPopupWindow());
        assertNull(AppPrefs.get2("finger_id", null));
    }

    @Test
    public void aFingerDialogOpenedWhileTheUnlockAppRestartsIsHeardOnceItIsBack() {
        openSafetySettings();
        ServiceConnection connection = shadowOf(app()).getBoundServiceConnections().get(0);
        ComponentName name = new ComponentName("com.talletia.fingerprints", "FingerprintUnlockService");
        // The bound unlock service is dropped before the switch is pressed and reconnected after;
        // until keeps placing finger 1 until the pay-password popup shows the dialog heard it.
        connection.onServiceDisconnected(name);
        press(R.id.fingerprintSwitch);
        connection.onServiceConnected(name, unlockApp);
        until(() -> {
            unlockApp.placeFinger(1);
            return shadowOf(app()).getLatestPopupWindow() != null;
        });
    }

    @Test
    public void atAPosWithNoDefaultCardTheBoundFingerSetsIt() {
        // Finger 1 is stored as "1;" followed by FingerprintDialog.md5("1").
        AppPrefs.putString("finger_id", "1;" + FingerprintDialog.md5("1"));
        launch();
        // With no default card the first pay of 5 is refused and the choice screen opens; the
        // bound finger then sets the default, so the second pay succeeds.
        assertFalse(secureElement.pay(app(), 5f));
        settle();
        assertTrue(screen() instanceof LockShowChoiceActivity);
        until(() -> text(R.id.activity_lockshow_choice_status_text).equals(app().getString(R.string.attention_register)));
        unlockApp.placeFinger(1);
        until(() -> text(R.id.activity_lockshow_choice_status_text).equals("默认卡设置成功"));
        assertTrue(secureElement.pay(app(), 5f));
    }

    @Test
    public void atAPosWithNoEnrolledFingerTheChoiceScreenOffersTheFingerprintSettings() {
        // With finger 1 removed none is enrolled; the retry link opens the settings package and
        // disables the keyguard, which is enabled again when request 1 returns, even cancelled.
        fingerprints.remove(1);
        launch();
        secureElement.pay(app(), 5f);
        settle();
        assertEquals(app().getString(R.string.attention_locker_not_ready), text(R.id.activity_lockshow_choice_status_text));
        KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
        click(R.id.activity_lockshow_choice_retry_tv);
        assertEquals("com.android.settings", outside.get(outside.size() - 1).getComponent().getPackageName());
        assertFalse(((ShadowKeyguardLock) Shadow.extract(keyguard.newKeyguardLock("t"))).isEnabled());
        shadowOf(screen()).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        assertTrue(((ShadowKeyguardLock) Shadow.extract(keyguard.newKeyguardLock("t"))).isEnabled());
    }
}
