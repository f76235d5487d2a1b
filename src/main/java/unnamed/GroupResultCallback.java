/*
 * Refreshes the group result screen when its event fires, by calling showInfo with the screen's
 * certified flag; the resume and stop hooks do nothing.
 */
package unnamed;

import android.app.Activity;

import com.dralelor.zpay.activity.GroupResultActivity;

public final class GroupResultCallback extends ActivityListener
{
    private GroupResultActivity activity;
    
    public GroupResultCallback(GroupResultActivity activitys)
    {
        activity = activitys;
    }
    
    @Override
    public final void onEvent()
    {
        activity.showInfo(GroupResultActivity.isCertified(activity));
    }

	@Override
	public final void onActivityResumed(Activity activity) 
	{		
	}

	@Override
	public final void onActivityStopped(Activity activity) 
	{		
	}

}
