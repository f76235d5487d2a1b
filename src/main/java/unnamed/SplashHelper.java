/*
 * Holds a SplashActivity, serving as ActivityTask's callback; navigate delegates to
 * SplashActivity.runNavigateNext.
 */
package unnamed;

import com.dralelor.zpay.activity.SplashActivity;

public class SplashHelper {
    public final SplashActivity activity;

    public SplashHelper(SplashActivity activity) {
        this.activity = activity;
    }
    public void navigate() {
        SplashActivity.runNavigateNext(activity);
    }
}
