package com.dralelor.zpay.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qrcode.scan.AppTest;
import com.zallerix.rfcepayment.util.ByteUtil;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowBuild;

/** Helpers for the card and fingerprint tests: a smartcard phone's user, rows, touches, waits. */
abstract class PhoneTest extends AppTest {

    /** A logged-in user with pay password 123456 on a phone of the smartcard list. */
    protected void loginOnSmartcardPhone() {
        ShadowBuild.setModel("ZTE A2017");
        user("13800000001", "abc12345").put("_payPwd", server.hash("123456"));
        loginFromStart("13800000001", "abc12345");
    }

    /** The card applet made the default (contactless activated) on the SE, as the CRS does. */
    protected void activateOnSe(String aid) {
        int channel = secureElement.openChannel(true);
        secureElement.transmit(channel, ByteUtil.hexToByteArray("00A4040009A00000015143525300"));
        secureElement.transmit(channel, ByteUtil.hexToByteArray("80F0010112" + "4F10" + aid));
        secureElement.closeChannel(channel);
    }

    /** Lets the app's own threads (SE connections) run until the condition holds. */
    protected void until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            settle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out on " + screen() + ":\n" + shown());
        }
    }

    /** Clicks the row (the nearest clickable parent) that shows this text. */
    protected void row(String label) {
        View view = find(screen().getWindow().getDecorView(), label);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("no row \"" + label + "\" on " + screen() + ":\n" + shown());
        }
        view.performClick();
        settle();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger lifted from a touch switch. */
    protected void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }
}
