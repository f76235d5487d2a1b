/*
 * Abstract callback set that subclasses implement to react to an activity resume, an activity stop
 * and a parameterless event.
 */
package unnamed;

import android.app.Activity;

public abstract class ActivityListener {
    public abstract void onActivityResumed(Activity activity);

    public abstract void onActivityStopped(Activity activity);
    
    public abstract void onEvent();
}
