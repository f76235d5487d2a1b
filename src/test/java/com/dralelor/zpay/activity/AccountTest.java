/*
 * Drives the account screens against the test server through AppTest's tap, type and click
 * helpers. Each test checks the screen reached and the server's stored state: password hashes, the
 * sessions list, and SMS codes kept under "phone/template" keys.
 */
package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qrcode.scan.AppTest;
import com.qrcode.scan.CommonUtil;
import com.qrcode.scan.R;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;

/** Account jobs: register, log in, forgotten passwords, log out, session lost. */
public class AccountTest extends AppTest {

    @Test
    public void registerWithSmsCodeThenLogIn() {
        startApp();
        tap(app().getString(R.string.user_register));
        type(R.id.editRegist1PhoneNum, "13800000001");
        click(R.id.checkRegister1Agree);
        click(R.id.btnRegister1Next);
        assertTrue(screen() instanceof UserRegister2);
        // The server keeps each sent SMS code under "phone/template", so the test reads the
        // registration code instead of guessing it.
        type(R.id.resetPwd_checkcode_edit, server.smsCodes.get("13800000001/101"));
        type(R.id.register1_passguardedit1, "secret12");
        type(R.id.register1_passguardedit2, "secret12");
        tap(app().getString(R.string.user_register_SMS_finish_register));
        // The server stores only a hash, so the check compares against server.hash of the same
        // text.
        assertEquals(server.hash("secret12"), server.userByPhone("13800000001").get("_loginPwd"));
        assertTrue(screen() instanceof UserLoginActivity);
        // The login screen is prefilled with the new number, its middle four digits masked:
        // 13800000001 shows as 138****0001.
        assertEquals("138****0001", text(R.id.loginPhoneNumEdit));
        type(R.id.loginPasswordEdit, "secret12");
        tap(app().getString(R.string.user_login_btn));
        assertTrue(screen() instanceof GesturePwdActivity);
        assertEquals("13800000001", CommonUtil.getLoginUser().getMobileNo());
    }

    @Test
    public void registerRefusesTakenNumberAndWrongSmsCode() {
        // user() seeds an account, so this number is already taken when registration is tried.
        user("13800000002", "secret12");
        startApp();
        tap(app().getString(R.string.user_register));
        type(R.id.editRegist1PhoneNum, "13800000002");
        // The agreement box is not ticked yet, so this first Next is refused with the must-agree
        // toast before the number is checked.
        click(R.id.btnRegister1Next);
        assertEquals("必须同意此协议", toast());
        click(R.id.checkRegister1Agree);
        click(R.id.btnRegister1Next);
        assertEquals("this mobile number is already registered", toast());
        type(R.id.editRegist1PhoneNum, "13800000003");
        click(R.id.btnRegister1Next);
        String code = server.smsCodes.get("13800000003/101");
        // Picks a code that surely differs from the real one: "000000", or "111111" if the server
        // happened to send "000000".
        type(R.id.resetPwd_checkcode_edit, code.equals("000000") ? "111111" : "000000");
        type(R.id.register1_passguardedit1, "secret12");
        type(R.id.register1_passguardedit2, "secret12");
        tap(app().getString(R.string.user_register_SMS_finish_register));
        // A wrong code keeps the user on UserRegister2, creates no account and clears the code
        // field.
        assertTrue(screen() instanceof UserRegister2);
        assertNull(server.userByPhone("13800000003"));
        assertEquals("", text(R.id.resetPwd_checkcode_edit));
    }

    @Test
    public void loginRefusesEmptyAndWrongPassword() {
        user("13800000004", "secret12");
        startApp();
        type(R.id.loginPhoneNumEdit, "13800000004");
        tap(app().getString(R.string.user_login_btn));
        // An empty password is flagged on the field itself; the later wrong password gets a toast,
        // and neither attempt leaves a session.
        assertEquals(app().getString(R.string.common_password_hint), ((android.widget.EditText) view(R.id.loginPasswordEdit)).getError());
        type(R.id.loginPasswordEdit, "secret13");
        tap(app().getString(R.string.user_login_btn));
        assertEquals("wrong mobile number or password", toast());
        assertTrue(screen() instanceof UserLoginActivity);
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void forgottenLoginPasswordIsResetWithSmsCode() {
        user("13800000005", "secret12");
        startApp();
        tap(app().getString(R.string.forget_password));
        type(R.id.loginPhoneNumEdit, "13800000005");
        tap(app().getString(R.string.next));
        // Template 106 is the one this login-password reset flow sends.
        type(R.id.resetPwd_checkcode_edit, server.smsCodes.get("13800000005/106"));
        type(R.id.resetPwd_new_password_pygt, "newpass1");
        type(R.id.resetPwd_password_pygt, "newpass1");
        tap(app().getString(R.string.user_reset_pwd_finish_reset));
        assertEquals(server.hash("newpass1"), server.userByPhone("13800000005").get("_loginPwd"));
        assertTrue(screen() instanceof UserLoginActivity);
        assertEquals(app().getString(R.string.reset_success), toast());
    }

    @Test
    public void forgottenPayPasswordIsResetWithSmsCode() {
        Map<String, Object> user = payer("13800000006", true);
        tap("Account");
        click(R.id.layout_zpaypwd);
        click(R.id.layout_forget_pwd);
        click(R.id.linear_pay_pwd);
        click(R.id.user_forget_pay_password_button);
        type(R.id.loginPhoneNumEdit, "13800000006");
        tap(app().getString(R.string.next));
        assertTrue(screen() instanceof UserResetPayPassword);
        // The pay-password reset reads its code under template 107.
        type(R.id.resetPwd_checkcode_edit, server.smsCodes.get("13800000006/107"));
        type(R.id.payPwd_password_pygt, "654321");
        type(R.id.payPwd_new_password_pygt, "654321");
        tap(app().getString(R.string.user_reset_pwd_finish_reset));
        // payer returns the live user map, so the new pay password hash can be read from it
        // directly.
        assertEquals(server.hash("654321"), user.get("_payPwd"));
        assertTrue(screen() instanceof PayPwdModifyActivity);
    }

    @Test
    public void logoutFromMoreEndsTheSession() {
        user("13800000007", "secret12");
        loginFromStart("13800000007", "secret12");
        tap("Account");
        click(R.id.layout_more);
        click(R.id.logout_button);
        // The first logout click only opens a confirm dialog; the session ends once it is
        // confirmed.
        assertEquals(1, server.sessions.size());
        tap(app().getString(R.string.confirm));
        assertTrue(screen() instanceof UserLoginActivity);
        assertTrue(server.sessions.isEmpty());
        assertNull(CommonUtil.getLoginUser());
    }

    @Test
    public void lostSessionLogsInAgainAndReplaysTheRequest() {
        // The returned map is the server's live user record, so the balance put here is what the
        // account tab later shows.
        user("13800000008", "secret12").put("_balance", new BigDecimal("12.34"));
        loginFromStart("13800000008", "secret12");
        // Clearing sessions makes the next request fail as logged out; the app logs in again and
        // repeats the request, leaving exactly one new session and the balance shown.
        server.sessions.clear();
        tap("Account");
        assertTrue(text(R.id.account_balance), text(R.id.account_balance).startsWith("12.34"));
        assertEquals(1, server.sessions.size());
    }

    @Test
    public void lostSessionWithoutAutoLoginGoesToLogin() {
        user("13800000009", "secret12");
        loginFromStart("13800000009", "secret12");
        server.sessions.clear();
        // Without the user's _autoLogin entry the silent re-login does not happen; a lost-status
        // dialog appears and confirming it opens the login screen.
        server.userByPhone("13800000009").remove("_autoLogin");
        tap("Account");
        assertTrue(shown().contains(app().getString(R.string.net_login_status_lost)));
        tap(app().getString(R.string.confirm));
        assertTrue(screen() instanceof UserLoginActivity);
    }
}
