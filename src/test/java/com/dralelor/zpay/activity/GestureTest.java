/*
 * Drives the gesture lock end to end through the AppTest helpers, checking tip text, toasts, the
 * front screen and the state kept by GestureLockManager, AppPrefs and the server's sessions. Each
 * test logs in, then draws patterns on the lock view. The helpers build on each other: login leads
 * into gesture setup, loginAndSetGesture draws one pattern twice to set it, and gestureManager
 * goes on to the management screen. A test that draws again after a refused pattern calls pause
 * first, so the pad has cleared before the next draw.
 */
package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.qrcode.scan.AppTest;
import com.qrcode.scan.R;

import org.junit.Test;

import unnamed.AppPrefs;
import unnamed.GestureLockManager;

/**
 * Gesture lock jobs. Patterns are drawn with the finger's touches on the screen; cells
 * 0-8 row by row. A pattern refused with no next step stays on the pad for a second (real time).
 */
public class GestureTest extends AppTest {

    /**
     * The user is registered with this phone number, and the same number is typed to log in; the
     * unlock screen shows it masked as 138****0011.
     */
    private static final String PHONE = "13800000011";

    /** From the launcher through login to the gesture setup. */
    private void login() {
        // The user is registered with the password typed below before the app starts, so this
        // login succeeds and leads to gesture setup.
        user(PHONE, "secret12");
        startApp();
        type(R.id.loginPhoneNumEdit, PHONE);
        type(R.id.loginPasswordEdit, "secret12");
        tap(app().getString(R.string.user_login_btn));
    }

    /** Logs in and sets the gesture 7-6-3-0, which starts in the pad's bottom row. */
    private void loginAndSetGesture() {
        login();
        // Drawing the same pattern twice sets it and confirms it; the second draw ends setup and
        // brings the main screen to the front.
        draw(R.id.lock_view, 7, 6, 3, 0);
        draw(R.id.lock_view, 7, 6, 3, 0);
        assertTrue(screen() instanceof MainActivity2);
    }

    /** Logs in, sets the gesture and opens its management from the account's safety page. */
    private void gestureManager() {
        loginAndSetGesture();
        tap("Account");
        click(R.id.layout_safety);
        press(R.id.iv_verify_icon);
    }

    private static void pause() {
        try {
            // 1100 ms is just over the one second a refused pattern stays on the pad, so the next
            // draw starts on a clear pad.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // The interrupt flag is restored instead of swallowed, so the test runner can still
            // see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void setAndConfirmAfterLoginRefusingShortPattern() {
        login();
        // Three cells are below the four-point minimum, so a toast refuses the pattern and setup
        // does not move on to confirmation.
        draw(R.id.lock_view, 0, 1, 2);
        assertEquals("连接点不能少于4个", toast());
        pause();
        draw(R.id.lock_view, 0, 1, 2, 5);
        assertEquals("请重复输入手势密码", text(R.id.tip_view));
        // This confirmation differs from the first pattern (cell 4 instead of 5), so it is refused
        // and setup starts over with the two draws below.
        draw(R.id.lock_view, 0, 1, 2, 4);
        assertEquals("两次输入手势密码不一样,请重新输入", text(R.id.tip_view));
        pause();
        draw(R.id.lock_view, 0, 1, 2, 5);
        draw(R.id.lock_view, 0, 1, 2, 5);
        assertTrue(screen() instanceof MainActivity2);
        assertTrue(GestureLockManager.isGesturePasswordSet());
    }

    @Test
    public void unlocksOnNextStart() {
        loginAndSetGesture();
        startApp();
        assertTrue(screen() instanceof GesturePwdActivity);
        // The unlock screen masks the middle four digits: 13800000011 shows as 138****0011.
        assertEquals("138****0011", text(R.id.gesture_phone_name_view));
        draw(R.id.lock_view, 7, 6, 3, 0);
        assertTrue(screen() instanceof MainActivity2);
    }

    @Test
    public void locksAfterSixtySecondsIdle() {
        loginAndSetGesture();
        // The last activity is set back by 60 seconds so the app counts as idle; the pause and
        // settle give the idle check time to run and bring the unlock screen forward.
        GestureLockManager.attach(screen()).setLastActiveTime(System.currentTimeMillis() - 60000);
        pause();
        settle();
        assertTrue(screen() instanceof GesturePwdActivity);
        draw(R.id.lock_view, 7, 6, 3, 0);
        assertTrue(screen() instanceof MainActivity2);
    }

    @Test
    public void fiveWrongTriesLogOut() {
        loginAndSetGesture();
        startApp();
        // The count runs down from 4, so the tips read 4, 3, 2 and 1 tries left; the fifth wrong
        // draw below logs the user out.
        for (int i = 4; i > 0; i--) {
            draw(R.id.lock_view, 0, 1, 2, 5);
            assertEquals("Wrong pattern, " + i + " tries left", text(R.id.tip_view));
            pause();
        }
        draw(R.id.lock_view, 0, 1, 2, 5);
        assertTrue(screen() instanceof UserLoginActivity);
        // After the fifth failure the server holds no session and the stored gesture preference is
        // gone, so the next start needs a full login.
        assertTrue(server.sessions.isEmpty());
        assertNull(AppPrefs.get2("gesture_pwd_key", null));
    }

    @Test
    public void switchOffAfterLoginPasswordCheck() {
        gestureManager();
        assertTrue(screen() instanceof GesturePwdManagerActivity);
        press(R.id.gesture_switch);
        // A wrong login password leaves the gesture set; only the right password turns the switch
        // off.
        type(R.id.et_login_password, "secret13");
        click(R.id.btn_positive);
        assertEquals("wrong password", toast());
        assertTrue(GestureLockManager.isGesturePasswordSet());
        type(R.id.et_login_password, "secret12");
        click(R.id.btn_positive);
        assertFalse(shown().contains("[dialog]"));
        assertFalse(((android.widget.CompoundButton) view(R.id.gesture_switch)).isChecked());
        // With the gesture off, a fresh start goes straight to the main screen and skips the
        // unlock pad.
        startApp();
        assertTrue(screen() instanceof MainActivity2);
    }

    @Test
    public void modifyChecksTheOldPatternFirst() {
        gestureManager();
        tap(app().getString(R.string.gesture_pwd_modify));
        // Modify asks for the current pattern first; a wrong one costs a try, and the right one
        // (7-6-3-0) opens entry of the new pattern, which is drawn twice.
        draw(R.id.lock_view, 0, 1, 2, 5);
        assertEquals("Wrong pattern, 4 tries left", text(R.id.tip_view));
        pause();
        draw(R.id.lock_view, 7, 6, 3, 0);
        draw(R.id.lock_view, 2, 4, 6, 8);
        draw(R.id.lock_view, 2, 4, 6, 8);
        assertEquals("修改成功", toast());
        assertTrue(screen() instanceof GesturePwdManagerActivity);
        startApp();
        draw(R.id.lock_view, 2, 4, 6, 8);
        assertTrue(screen() instanceof MainActivity2);
    }

    @Test
    public void backLeavesThePadOpenedToModify() {
        gestureManager();
        tap(app().getString(R.string.gesture_pwd_modify));
        assertTrue(screen() instanceof GesturePwdActivity);
        // Back from the pad returns to gesture management without asking for the pattern.
        back();
        assertTrue(screen() instanceof GesturePwdManagerActivity);
    }
}
