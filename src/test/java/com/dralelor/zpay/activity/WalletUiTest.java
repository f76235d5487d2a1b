package com.dralelor.zpay.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qrcode.scan.AppTest;
import com.qrcode.scan.R;

import java.util.Map;

/** The touches that the bank card and security screens need beyond the host's. */
public abstract class WalletUiTest extends AppTest {

    /** A user with the pay password "pay123" (verified or not), logged in, on the Account tab. */
    protected Map<String, Object> accountTab(String phone, boolean verified) {
        Map<String, Object> user = user(phone, "abc12345");
        user.put("_payPwd", server.hash("pay123"));
        if (verified) {
            user.put("authStatus", "1");
            user.put("customerNameCN", "Li Lei");
        }
        loginFromStart(phone, "abc12345");
        this.<ViewPager>view(R.id.viewPager).setCurrentItem(2);
        settle();
        return user;
    }

    /** Types as the keyboard does: one character at a time at the cursor. */
    protected void keys(int id, String text) {
        EditText edit = view(id);
        edit.requestFocus();
        for (char c : text.toCharArray()) {
            edit.getText().insert(edit.getSelectionStart(), String.valueOf(c));
        }
        settle();
    }

    /** Touches the text: the click goes to the text's first clickable view or parent. */
    protected void row(String label) {
        View row = row(screen().getWindow().getDecorView(), label);
        if (row == null) {
            throw new AssertionError("no row \"" + label + "\" on " + screen() + ":\n" + shown());
        }
        row.performClick();
        settle();
    }

    private static View row(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
                if (((View) v).isClickable()) {
                    return (View) v;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the item at this position of a list or grid. */
    protected void item(int id, int position) {
        AbsListView list = view(id);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** A finger put on the view and lifted (switches that act on touches, not clicks). */
    protected void touch(int id) {
        View view = view(id);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /** The view with this id in the pop-up in front (the pay password pad). */
    @SuppressWarnings("unchecked")
    protected <T extends View> T popup(int id) {
        PopupWindow window = shadowOf(app()).getLatestPopupWindow();
        if (window == null || !window.isShowing()) {
            throw new AssertionError("no pop-up on " + screen());
        }
        return (T) window.getContentView().findViewById(id);
    }

    /** Types the pay password on the pad and confirms it. */
    protected void payPassword(String password) {
        this.<EditText>popup(R.id.psw_edit).setText(password);
        popup(R.id.psw_confirm).performClick();
        settle();
    }

    /** A bound debit card of the user on the server ("0": the default card), quick pay closed. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> card(Map<String, Object> user, String bafId, String cardNo, String defaultFlag) {
        Map<String, Object> card = new java.util.LinkedHashMap<>(Map.of("bafId", bafId, "bankAcc", cardNo,
                "bank", "ICBC", "cardType", "Debit card", "cardTypeCode", "10", "iconCode", "ICBC",
                "setaccflag", defaultFlag, "quickpay", "0", "safeBankTag", "1"));
        ((java.util.List<Map<String, Object>>) user.get("_cards")).add(card);
        return card;
    }
}
