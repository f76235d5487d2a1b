/*
 * Runs on the UI thread with the data SoundReceiverThread received. It shows the web view, stops
 * the ripple, vibrates, plays the ringtone and sets playing, then stores the "id" entry as the
 * tone id and queries its info.
 */
package unnamed;

import com.dralelor.zpay.activity.SoundActivity;

import java.util.HashMap;

final class SoundUiRunnable implements Runnable {
	private SoundReceiverThread owner;
	private final HashMap data;
	
	SoundUiRunnable(SoundReceiverThread owner, HashMap data) {
		this.owner = owner;
		this.data = data;
	}

	@Override
	public final void run()  {
		owner.activity.showWebView();
		owner.activity.stopRipple();
		SoundActivity.vibrate(owner.activity);

		SoundActivity.playRingtone(owner.activity);
		owner.activity.playing = true;
		// The id entry must be a String or null, or the cast fails.
		String id = (String)data.get("id");
		SoundActivity.setToneId(owner.activity, id);
		SoundActivity.queryToneInfo(owner.activity, SoundActivity.getToneId(owner.activity));
	}
}
