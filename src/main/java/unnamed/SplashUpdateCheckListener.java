/*
 * When the animation ends, the activity's forced-update value decides whether startup continues or
 * the app exits.
 */
package unnamed;

import android.view.animation.Animation;

import com.dralelor.zpay.activity.SplashActivity;

public final class SplashUpdateCheckListener implements Animation.AnimationListener
{
    private SplashActivity activity;

    public SplashUpdateCheckListener(SplashActivity act)
    {
        activity = act;
    }

    public final void onAnimationEnd(Animation animation)
    {
        // A blank value or "0" runs the smartcard check, and "1" finishes and exits. Any other
        // non-blank value, such as "2", does neither, so the splash stays on screen.
        if (!UserInfoParser.isBlank(SplashActivity.getForcedUpdate(activity))
                && !SplashActivity.getForcedUpdate(activity).equals("0"))
        {
            if (SplashActivity.getForcedUpdate(activity).equals("1"))
            {
                activity.finish();
                // System.exit(0) ends the whole process, not only this activity.
                System.exit(0);
            }
        }
        else
        {
            SplashActivity.runSmartcardCheck(activity);
        }
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
