/*
 * Animation listener that starts SplashActivity.checkUpdate when the splash animation ends; start
 * and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.dralelor.zpay.activity.SplashActivity;

public final class SplashStartListener implements Animation.AnimationListener {

    private SplashActivity activity;

    public SplashStartListener(SplashActivity act) {
        activity = act;
    }

    public final void onAnimationEnd(Animation animation) {
        SplashActivity.checkUpdate(activity);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
