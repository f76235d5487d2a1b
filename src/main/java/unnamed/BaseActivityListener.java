package unnamed;

import android.app.Activity;

/**
 * An ActivityListener whose hooks do nothing; subclasses override the ones they need.
 */
public class BaseActivityListener extends ActivityListener {
	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onEvent() {
	}
}
