/*
 * Timer task run every second by GestureLockManager that marks the app locked after 60 seconds
 * without activity and asks the UI thread to show the gesture page. For example, with
 * lastActiveTime T, runs before T+60000 return at once, and the first run at or after it sets
 * locked and posts a LockRunnable.
 */
package unnamed;

import android.app.Activity;

import java.util.TimerTask;

final class IdleCheckTask extends TimerTask {
    GestureLockManager manager;

    IdleCheckTask(GestureLockManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - manager.lastActiveTime < 60000L) || (manager.locked)) {
            return;
        }

        Logger2.logDebugRaw(GestureLockManager.TAG, "---locking---" + Thread.currentThread().toString() + "--;--"
                + Thread.currentThread().getId());

        manager.setLocked(true);

        Activity activity = (Activity) manager.activityRef.get();
        // With no live activity the flag stays set, so the next resume in ActivityLifecycleTracker
        // shows the page.
        if (activity == null)
            return;

        activity.runOnUiThread(new LockRunnable(this));
    }
}
