/*
 * Receiver that, on a screen-off broadcast, stops SoundActivity's ripple and unregisters itself,
 * so it acts once per registration; other intents are ignored, and so is the byte constructor
 * argument.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralelor.zpay.activity.SoundActivity;

/**
 * Stops listening when the screen turns off.
 */
public final class SoundScreenOffReceiver extends BroadcastReceiver {
    private final SoundActivity activity;

    public SoundScreenOffReceiver(SoundActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            activity.stopRipple();
            context.unregisterReceiver(this);
        }
    }
}
