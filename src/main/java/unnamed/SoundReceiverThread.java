/*
 * Thread that creates an RSMIT2 reader for SoundActivity, stores it in rsmitReader and calls
 * receive. A non-null result is handed to SoundUiRunnable on the UI thread, and a null result is
 * dropped.
 */
package unnamed;

import com.dralelor.zpay.activity.SoundActivity;
import com.priberio.rsmit.RSMIT2;

import java.util.HashMap;

public final class SoundReceiverThread extends Thread {
	SoundActivity activity;
	
	public SoundReceiverThread(SoundActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.rsmitReader = new RSMIT2(SoundActivity.getActivity(activity));
		HashMap audioData = activity.rsmitReader.receive();

		if (audioData != null) {
			SoundActivity.getActivity(activity).runOnUiThread(new SoundUiRunnable(this, audioData));
		}
	}
}
