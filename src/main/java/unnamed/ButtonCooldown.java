/*
 * Disables one button and re-enables it after a delay: a CooldownThread sleeps, then
 * CooldownHandler switches the view back on.
 */
package unnamed;

import android.os.Handler;
import android.widget.Button;

public final class ButtonCooldown {
	/**
	 * One static slot: a later startCooldown replaces it, and a pending cooldown message then
	 * enables whichever button is stored.
	 */
	static Button button;
	/**
	 * Created when the class first loads, so that first use must be on a thread with a Looper,
	 * such as the UI thread.
	 */
	static Handler handler = new CooldownHandler();
	
	public static void startCooldown(Button btn, long interval) {
		button = btn;
		button.setEnabled(false);
	    new CooldownThread(interval).start();
	}
}
