/*
 * Base for work bound to an Activity and a SplashHelper; subclasses implement execute, and
 * postToUiThread runs a ReloadRunnable wrapping this task on the UI thread.
 */
package unnamed;

import android.app.Activity;

public abstract class ActivityTask {
    public Activity activity;
    public SplashHelper callback;

    public ActivityTask(Activity activity, SplashHelper callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public abstract void execute();

    public void postToUiThread() {
        activity.runOnUiThread(new ReloadRunnable(this));
    }
}
