/*
 * Cancels the toast held in ToastUtil's static field when run.
 */
package unnamed;

final class CancelTaskRunnable implements Runnable {
    @Override
    public final void run() {
        ToastUtil.toast.cancel();
    }
}
