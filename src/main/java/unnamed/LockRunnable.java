/*
 * Runs on the UI thread so that the task's manager launches the gesture page through
 * unlockIfLocked.
 */
package unnamed;

final class LockRunnable implements Runnable {
    private IdleCheckTask task;

    LockRunnable(IdleCheckTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.manager.unlockIfLocked();
    }
}
