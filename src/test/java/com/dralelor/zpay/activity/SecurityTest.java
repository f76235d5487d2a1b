/*
 * Covers account security flows against the stub server: real-name verification by SMS code or by
 * micro amount, joining and leaving an enterprise, the SMS switch for payments, and changing the
 * login, pay and mobile pay passwords. Each test starts from accountTab, which returns the user's
 * server map, then drives the screens and checks that map's fields, the stored hashes computed
 * with server.hash, and the SMS codes the server recorded under phone/number keys. Most flows try
 * a wrong input first and expect it to be refused before the right input is accepted.
 */
package com.dralelor.zpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dralelor.zpay.view.pswview.GridPasswordView;
import com.qrcode.scan.R;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;

public class SecurityTest extends WalletUiTest {

    /** Safety level -> real-name verification -> steps 1, 2, 3 by SMS code -> step 5. */
    @Test
    public void realNameIsVerifiedWithTheSmsCode() {
        Map<String, Object> user = accountTab(false);
        click(R.id.layout_safety);
        tap(app().getString(R.string.mine_realname_verify));
        tap(app().getString(R.string.mine_realname_verify));
        type(R.id.etName, "Li Lei");
        type(R.id.certNo_edit, "110101199001010011");
        click(R.id.btNext);
        // An ID number that the form rejects sets the validation_edit2 error on the field; the
        // number ending in 5 is accepted.
        assertEquals(app().getString(R.string.validation_edit2), this.<EditText>view(R.id.certNo_edit).getError());
        type(R.id.certNo_edit, "110101199001010015");
        click(R.id.btNext);
        type(R.id.etIdCard, "6222020000000000000");
        type(R.id.etPhoneNumber, "13800000001");
        click(R.id.btNext);
        click(R.id.m2_btn_protocol);
        // A wrong SMS code keeps the flow on step 3; the code recorded for this phone under 115
        // then finishes it at step 5.
        type(R.id.zfli_smscode, "000000");
        click(R.id.zfbt_btn_1);
        assertTrue(screen() instanceof VerifyActivity3);
        type(R.id.zfli_smscode, server.smsCodes.get("13800000001/115"));
        click(R.id.zfbt_btn_1);
        assertTrue(screen() instanceof VerifyActivity5);
        // Success sets authStatus to 1 and stores the ID number that was typed.
        assertEquals("1", user.get("authStatus"));
        assertEquals("110101199001010015", user.get("certNo"));
    }

    /** A bank that pays a micro amount: step 2 -> step 4 with the amount that reached the card. */
    @Test
    public void realNameIsVerifiedWithTheMicroAmount() {
        Map<String, Object> user = accountTab(false);
        // _authStep is set to 1_1_1 on the server user before the safety page opens; with this
        // card number the flow goes to step 4 rather than step 3.
        user.put("_authStep", "1_1_1");
        click(R.id.layout_safety);
        tap(app().getString(R.string.mine_realname_verify));
        tap(app().getString(R.string.mine_realname_verify));
        type(R.id.etIdCard, "6217000000000000004");
        type(R.id.etPhoneNumber, "13800000001");
        click(R.id.btNext);
        assertTrue(screen() instanceof VerifyActivity4);
        click(R.id.m2_btn_protocol);
        type(R.id.zfli_fillmoney, "1.00");
        click(R.id.zfbt_btn_1);
        assertEquals("wrong amount", toast());
        // The server's _microAmount is the amount that reached the card; the 1.00 typed above
        // differs from it and is refused.
        type(R.id.zfli_fillmoney, user.get("_microAmount").toString());
        click(R.id.zfbt_btn_1);
        assertTrue(screen() instanceof VerifyActivity5);
        assertEquals("1", user.get("authStatus"));
    }

    @Test
    public void anEnterpriseIsJoinedThenLeft() {
        Map<String, Object> user = accountTab(true);
        click(R.id.layout_safety);
        tap(app().getString(R.string.group_title2));
        item(R.id.group_list_lv, 0);
        type(R.id.group_number_input, "1001");
        type(R.id.group_pwd_input, "acme1002");
        tap(app().getString(R.string.confirm));
        assertEquals("wrong employee id or password", toast());
        type(R.id.group_pwd_input, "acme1001");
        tap(app().getString(R.string.confirm));
        assertTrue(screen() instanceof GroupResultActivity);
        // After joining, _enters maps the enterprise id to the employee id; after leaving, it is
        // empty.
        assertEquals(Map.of("E001", "1001"), user.get("_enters"));
        back();
        tap(app().getString(R.string.group_title2));
        item(R.id.group_list_lv, 0);
        // Once the user has joined, the same list row opens the leave screen instead of the join
        // form.
        assertTrue(screen() instanceof GroupUnregActivity);
        type(R.id.group_number_input, "1001");
        tap(app().getString(R.string.group_unreg));
        // Leaving needs the employee id and the pay password.
        pay("123456");
        assertEquals(Map.of(), user.get("_enters"));
    }

    /** On: the pay password alone; off: the pay password and the SMS code sent then. */
    @Test
    public void smsVerificationIsSwitchedOnThenOff() {
        Map<String, Object> user = accountTab(true);
        click(R.id.layout_safety);
        // gestureSwitch here is the SMS switch; turning it on needs only the pay password and sets
        // sendFlag to 1.
        press(R.id.gestureSwitch);
        pay("123456");
        assertEquals("1", user.get("sendFlag"));
        press(R.id.gestureSwitch);
        // Turning it off sends a code, which is read from the server under this phone and 104 and
        // typed along with the pay password.
        type(R.id.psw_sms_code, server.smsCodes.get("13800000001/104"));
        pay("123456");
        assertEquals("0", user.get("sendFlag"));
    }

    /** Account -> pay password -> change login password; a confirmation typed wrong is caught. */
    @Test
    public void theLoginPasswordIsChangedThenTheUserLoggedOut() {
        Map<String, Object> user = accountTab(true);
        click(R.id.layout_zpaypwd);
        click(R.id.layout_alter_pwd);
        type(R.id.et_OldZpayPassword, "abc12345");
        type(R.id.et_NewZpayPassword, "new12345");
        // The confirmation differs in its last digit, so the field gets the
        // error_incorrect_confirm_password error.
        type(R.id.et_ConfirmZpayPassword, "new12346");
        tap(app().getString(R.string.confirm));
        assertEquals(app().getString(R.string.error_incorrect_confirm_password),
                this.<EditText>view(R.id.et_ConfirmZpayPassword).getError());
        type(R.id.et_ConfirmZpayPassword, "new12345");
        tap(app().getString(R.string.confirm));
        // A changed login password ends the session: the login screen comes up, the server keeps
        // the hash of the new password, and it holds no session.
        assertTrue(screen() instanceof UserLoginActivity);
        assertEquals(server.hash("new12345"), user.get("_loginPwd"));
        assertTrue(server.sessions.isEmpty());
    }

    /** The gate: bank cards without a pay password ask for one, then for real-name verification. */
    @Test
    public void aPayPasswordIsSetWhenAPayActionFindsNone() {
        Map<String, Object> user = accountTab(false);
        // Removing _payPwd leaves the user with no pay password, so the bank card entry opens pay
        // password setting first.
        user.remove("_payPwd");
        click(R.id.layout_bank_card);
        assertTrue(screen() instanceof PayPwdSettingActivity);
        type(R.id.pay_new_password, "pay123");
        type(R.id.pay_confirm_password, "pay124");
        click(R.id.account_pwd_submit_btn);
        assertEquals(app().getString(R.string.error_pwd_mismatchs), this.<EditText>view(R.id.pay_confirm_password).getError());
        type(R.id.pay_confirm_password, "pay123");
        click(R.id.account_pwd_submit_btn);
        assertEquals(server.hash("pay123"), user.get("_payPwd"));
        assertTrue(screen() instanceof MainActivity2);
        click(R.id.layout_bank_card);
        // With a pay password set, the same entry now reaches the next gate, real-name
        // verification.
        assertTrue(screen() instanceof AllVerifiedActivity);
    }

    @Test
    public void thePayPasswordIsChanged() {
        Map<String, Object> user = accountTab(true);
        click(R.id.layout_zpaypwd);
        click(R.id.layout_forget_pwd);
        click(R.id.linear_pay_pwd);
        // The wrong old password 123457 is refused with a toast; the correct 123456 then stores
        // the hash of pay456.
        type(R.id.pay_old_password, "123457");
        type(R.id.pay_new_password, "pay456");
        type(R.id.pay_confirm_password, "pay456");
        click(R.id.account_pwd_submit_btn);
        assertEquals("wrong pay password", toast());
        type(R.id.pay_old_password, "123456");
        click(R.id.account_pwd_submit_btn);
        assertTrue(screen() instanceof NoMobilePayPwdActivity);
        assertEquals(server.hash("pay456"), user.get("_payPwd"));
    }

    /** Set: pay password, then six digits twice on the grid; closed: the switch and the pay password. */
    @Test
    public void theMobilePayPasswordIsSetThenClosed() throws Exception {
        Map<String, Object> user = accountTab(true);
        click(R.id.layout_zpaypwd);
        click(R.id.layout_forget_pwd);
        click(R.id.linear_mobile_pwd);
        // This button asks for the pay password before the two grids appear.
        click(R.id.button);
        pay("123456");
        grid(R.id.firstPwdView, "135790");
        grid(R.id.secondPwdView, "135790");
        assertTrue(screen() instanceof NoMobilePayPwdActivity);
        assertEquals(server.hash("135790"), user.get("_mobilePayPwd"));
        click(R.id.linear_mobile_pwd);
        // Closing takes the switch and then the pay password, and it removes _mobilePayPwd.
        press(R.id.switch_button);
        pay("123456");
        assertNull(user.get("_mobilePayPwd"));
    }

    /** Digits typed on the secure number keyboard of a password grid. */
    private void grid(int id, String digits) throws ReflectiveOperationException {
        // GridPasswordView keeps its input in the private passwordEdit field; setting that field's
        // text enters the digits without the secure keyboard, and settle lets the view react.
        Field keyboard = GridPasswordView.class.getDeclaredField("passwordEdit");
        keyboard.setAccessible(true);
        ((EditText) keyboard.get(view(id))).setText(digits);
        settle();
    }
}
