/*
 * Takes the entered password on the group unregistration screen and stores the first argument
 * through a static setter. It then sends the auth notification with the screen's getEnterNo and
 * getEmployeeId values, ignoring the other two arguments.
 */
package unnamed;

import com.dralelor.zpay.activity.GroupUnregActivity;

public final class GroupUnregCallback implements PasswordInputListener
{
    private GroupUnregActivity activity;
    
    public GroupUnregCallback(GroupUnregActivity activitys)
    {
        activity = activitys;
    }
    
    public final void onPasswordEntered(String param1, String param2, boolean param3)
    {
        GroupUnregActivity.setPayPwd(param1);
        GroupUnregActivity.sendAuthNotify(activity, GroupUnregActivity.getEnterNo(activity), GroupUnregActivity.getEmployeeId(activity));
    }
    
}
