package com.qrcode.scan;

import android.content.Context;

import java.util.Locale;

import com.dralelor.net.common.ZTEPayApplication;

/**
 * Reads of the app's resources: texts, colours and the bank icons.
 */
public final class ResourceUtils {

    /** The text of string resource resId. */
    public static String get(Context context, int resId) {
        return context.getString(resId);
    }

    /** The colour value of colour resource resId. */
    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    /**
     * The drawable of a bank, named "bank_" and its code in lower case ("ICBC" gives
     * bank_icbc); with gray set its "_gray" variant where there is one. 0 when the bank has no
     * icon.
     */
    public static int getBankIcon(String bankCode, boolean gray) {
        if (bankCode == null || bankCode.length() == 0) {
            return 0;
        }
        Context context = ZTEPayApplication.getInstance();
        String name = "bank_" + bankCode.toLowerCase(Locale.ROOT);
        int resId = 0;
        if (gray) {
            resId = context.getResources().getIdentifier(name + "_gray", "drawable", context.getPackageName());
        }
        if (resId == 0) {
            resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return resId;
    }
}
