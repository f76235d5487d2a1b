/*
 * Drives the gesture lock from activity lifecycle callbacks once registered with the Application.
 * A resume attaches GestureLockManager to the resumed activity and lets it launch the gesture page
 * if a lock is pending. A stop may mark the lock pending when the app's task is no longer in
 * front. A PhotoManagerActivity suppresses locking from its creation to its destruction.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dralelor.net.fileupload.PhotoManagerActivity;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * True from creation to destruction of a PhotoManagerActivity; while it is set, no stop
     * triggers a background check.
     */
    private boolean photoManagerOpen;
    
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof PhotoManagerActivity) {
            photoManagerOpen = true;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity instanceof PhotoManagerActivity) {
            photoManagerOpen = false;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

   @Override
   public final void onActivityResumed(Activity activity) {
       // attach returns null when the activity needs no gesture check or no gesture password is
       // stored, so the null check skips the page launch.
       GestureLockManager manager = GestureLockManager.attach(activity);
       if (manager != null) {
           manager.unlockIfLocked();
       }
   }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {
        boolean allowedToLock = true;
        String activityCName = activity.getClass().getName();
        
        // Stopping PhotoManagerActivity itself never marks the lock.
        if (activity instanceof PhotoManagerActivity) {
            allowedToLock = false;
        } else {
            String gestureLockAllowed = (String) AppPrefs.get2("gesture_page_class_name", null);
        
            // the gesture page itself only locks when opened for modification
            if (gestureLockAllowed != null && gestureLockAllowed.contains(activityCName)
                    && !"from_modify".equals(activity.getIntent().getStringExtra("last_pager_param"))) {
                allowedToLock = false;
            }
        }
        
        if (photoManagerOpen || !allowedToLock) {
            return;
        }
        
        GestureLockManager manager = GestureLockManager.attach(activity);
        if (manager != null) {
            // This only sets the locked flag; the gesture page appears on the next
            // onActivityResumed.
            manager.checkAppInBackground();
        }
    }
}
