/*
 * Runnable that finishes the activity held by the given FinishTimerTask when it runs.
 */
package unnamed;

final class ActivityFinishRunnable implements Runnable {

	private FinishTimerTask activity;
	
	ActivityFinishRunnable(FinishTimerTask activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.activity.finish();
	}

}
