/*
 * Toggles sound listening. If the ripple view is not running, it starts the ripple, starts playing
 * and registers the screen-off receiver. Otherwise it calls stopRipple.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.SoundActivity;

public final class SoundToggleClickListener implements View.OnClickListener {
	private SoundActivity activity;
	
	public SoundToggleClickListener(SoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!SoundActivity.getRippleView(activity).isRunning()) {
			SoundActivity.getRippleView(activity).start();
			SoundActivity.startPlaying(activity);
			SoundActivity.registerScreenOffReceiver(activity);
		} else {
			activity.stopRipple();
		}
	}
}
