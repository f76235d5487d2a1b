package unnamed;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.LockShowChoiceActivity;

/**
 * Opens the system fingerprint settings from the lock screen.
 */
public final class OpenFingerprintSettingsListener implements View.OnClickListener {

    private LockShowChoiceActivity activity;

    public OpenFingerprintSettingsListener(LockShowChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) 
    {
        try
        {
            KeyguardManager km = (KeyguardManager) activity.getSystemService(activity.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("");
            // The keyguard is disabled first so the settings screen can appear over the lock
            // screen. The activity enables it again when the settings return.
            activity.keyguardLock = kl;
            kl.disableKeyguard();
            Intent intent = new Intent();
            
            // Explicit component in the system Settings app. If a device lacks it, the start
            // throws and the catch below swallows it.
            ComponentName comp = new ComponentName("com.android.settings", 
                    "com.android.settings.Settings$FingerPrintSettingsActivity");
            intent.setComponent(comp);
            intent.putExtra(":settings:show_fragment", "com.android.settings.FingerPrintSettings");
            // Request code 1 is what the activity receives in onActivityResult.
            activity.startActivityForResult(intent, 1);
        }
        catch(Exception e)
        {
            // Any failure, including a missing settings screen, is logged and the keyguard is
            // enabled again.
            Logger2.logError(e);
            if (activity.keyguardLock != null) {
                activity.keyguardLock.reenableKeyguard();
            }
        }
    }
}
