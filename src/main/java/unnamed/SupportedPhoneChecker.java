/*
 * Decides whether this device model supports the smartcard and fingerprint features by a
 * case-insensitive substring search in two stored model lists. It stores flag 1 or 0 for each,
 * then posts to the UI thread through ActivityTask.
 */
package unnamed;

import android.app.Activity;

import java.util.Arrays;

public final class SupportedPhoneChecker extends ActivityTask {
    @Override
    public void execute() {
        String[] phoneInfo = PhoneUtil.getPhoneInfo();
        Logger2.logDebug("------------=" + Arrays.toString(phoneInfo));
        String supported = (String) AppPrefs.get2("supported_phones_smartcard", "");
        String phoneModel = "";
        // The model is the fifth entry of the phone info; with four or fewer entries or a null
        // array it stays empty, and both flags become 0.
        if (phoneInfo != null && phoneInfo.length > 4) {
            phoneModel = phoneInfo[4];
        }

        // Substring match: model ABC-1 in the stored list xyz,abc-1 gives 1, and a model that is
        // part of a longer listed name also matches.
        if ("".equals(phoneModel) || !supported.toLowerCase().contains(phoneModel.toLowerCase())) {
            AppPrefs.putString("supported_phones_smartcard_flag", "0");
        } else {
            AppPrefs.putString("supported_phones_smartcard_flag", "1");
        }

        supported = (String) AppPrefs.get2("supported_phones_fingerprint", "");
        String fingerModle = phoneModel;
        if ("".equals(fingerModle) || !supported.toLowerCase().contains(fingerModle.toLowerCase())) {
            AppPrefs.putString("supported_phones_fingerprint_flag", "0");
        } else {
            AppPrefs.putString("supported_phones_fingerprint_flag", "1");
        }

        this.postToUiThread();
    }

    public SupportedPhoneChecker(Activity activity, SplashHelper splashHelper) {
        super(activity, splashHelper);
    }
}
