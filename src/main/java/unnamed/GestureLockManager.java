/*
 * Singleton that decides when the app must show its gesture-password page, and launches it.
 * attach, called from lifecycle callbacks, creates the instance or rebinds it to the current
 * activity, or stops it when no check is needed or no password is stored. Two paths set the locked
 * flag: checkAppInBackground after a stop, and IdleCheckTask after 60 seconds without activity.
 * unlockIfLocked then clears the flag and starts the gesture page class stored in AppPrefs. The
 * timer thread and the UI thread share locked and lastActiveTime.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.qrcode.scan.CommonUtil;
import com.dralelor.net.common.ScreenLockBroadcastReceiver;
import com.dralelor.net.common.ZTEPayApplication;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

public class GestureLockManager {
    private static GestureLockManager instance;

    private ScreenLockBroadcastReceiver screenLockReceiver;

    /**
     * The reference is weak, so the singleton does not keep a destroyed activity alive; get may
     * return null.
     */
    WeakReference activityRef;

    private Timer timer;

    /**
     * Volatile because the timer thread reads and writes it alongside the main thread.
     */
    volatile boolean locked;

    long lastActiveTime;

    static final String TAG = GestureLockManager.class.getSimpleName();

    private GestureLockManager(Activity activity) {
        this.screenLockReceiver = new ScreenLockBroadcastReceiver(this);
        this.locked = false;
        this.lastActiveTime = System.currentTimeMillis();

        this.activityRef = new WeakReference(activity);
        this.screenLockReceiver.register();

        // With no delay and a 1000 ms period, IdleCheckTask checks idleness every second from
        // creation until stop cancels the timer.
        this.timer = new Timer("---smartpay ninelock timer---");
        this.timer.schedule(new IdleCheckTask(this), 0, 1000);
    }

    public static GestureLockManager attach(Activity activity) {
        boolean gestureCheckNeeded = true;

        try {
            ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(),
                    PackageManager.GET_META_DATA);

            if (activityInfo != null) {
                if (activityInfo.metaData != null) {
                    // Missing metadata keeps the default of true, but metadata without the key
                    // yields false from getBoolean.
                    gestureCheckNeeded = activityInfo.metaData.getBoolean("needGestureFlag");
                }
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }

        String activityName = activity.getClass().getName();
        String gestureLockAllowedActivity = (String) AppPrefs.get2(
                "gesture_page_class_name", null);

        // The gesture page opened with last_pager_param "from_modify" counts as needing the check
        // even when its metadata says otherwise.
        if ((gestureLockAllowedActivity != null && gestureLockAllowedActivity.contains(activityName) && ("from_modify")
                .equals(activity.getIntent().getStringExtra("last_pager_param"))) || gestureCheckNeeded) {
            if (isGesturePasswordSet()) {
                // A class-level lock, so concurrent attach calls create at most one instance.
                synchronized (GestureLockManager.class) {
                    if (instance == null) {
                        instance = new GestureLockManager(activity);
                    } else {
                        // Rebinding makes later launches of the gesture page start from the
                        // activity now in front.
                        instance.activityRef.clear();
                        instance.activityRef = new WeakReference(activity);
                    }
                    return instance;
                }
            }
        }

        // With no check needed or no password stored, tearing down the singleton stops its timer
        // and receiver, so a later attach builds a fresh one.
        if (instance != null) {
            instance.stop();
        }
        return null;
    }

    public static boolean isGesturePasswordSet() {
        boolean isSet = false;

        UserProfile profile = CommonUtil.getLoginUser();

        String gesturePwdArray = (String) AppPrefs.get2("gesture_pwd_key", null);

        if (profile != null && !UserInfoParser.isBlank(profile.getMobileNo())
                && !UserInfoParser.isBlank(gesturePwdArray)) {
            // The stored value is semicolon-separated with the owner's mobile number first. For
            // example, "A;B" counts as set only for a logged-in user whose mobile number is "A",
            // and a value with no semicolon never does.
            String[] pwdArray = gesturePwdArray.split(";");

            if (pwdArray.length > 1) {
                if (pwdArray[0].equals(profile.getMobileNo())) {
                    isSet = true;
                }
            }
        }

        return isSet;
    }

    public final void stop() {
        this.screenLockReceiver.unregister();

        try {
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;

            }
            // Cleared so that the next successful attach constructs a new instance.
            instance = null;

        } catch (Exception e) {
            Logger2.logErrorWithTag(TAG, "", e);
        }
    }

    public final synchronized void setLastActiveTime(long time) {
        this.lastActiveTime = time;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final synchronized void checkAppInBackground() {
        ActivityManager am = (ActivityManager) ZTEPayApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the front task; if its top activity belongs to
        // another package, the app is taken to be in the background.
        List mList = am.getRunningTasks(1);
        if (!mList.isEmpty()) {
            ComponentName cn = ((ActivityManager.RunningTaskInfo) mList.get(0)).topActivity;
            String currentPackageName = cn.getPackageName();
            if (!currentPackageName.equals(ZTEPayApplication.getInstance().getPackageName())) {
                this.locked = true;
            }
        }
    }

    public final synchronized void unlockIfLocked() {
        try {
            if (!this.locked) {
                return;
            }

            this.locked = false;
            // Resetting the time restarts the 60-second idle window that IdleCheckTask measures.
            this.lastActiveTime = System.currentTimeMillis();

            // Exceptions here, such as one from a cleared activity reference, are only logged;
            // locked has already been reset by then.
            Intent intent = new Intent((Context) this.activityRef.get(),
                    Class.forName((String) AppPrefs.get2("gesture_page_class_name", null)));

            ((Activity) this.activityRef.get()).startActivity(intent);

        } catch (Exception e) {
            Logger2.logErrorWithTag(TAG, "", e);
        }
    }
}
