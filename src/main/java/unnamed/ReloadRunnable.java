/*
 * When run, calls navigate on the callback held by the given ActivityTask.
 */
package unnamed;

public final class ReloadRunnable implements Runnable
{
    public ReloadRunnable(ActivityTask activityTask2)
    {
        task = activityTask2;
    }
    private ActivityTask task;
    @Override
    public final void run()
    {
        task.callback.navigate();
    }
}
