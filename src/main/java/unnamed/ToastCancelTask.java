/*
 * Cancels the shared toast; ToastUtil posts this task to hide the toast after its delay.
 */
package unnamed;

final class ToastCancelTask implements Runnable {
	ToastCancelTask() {
	}

	public final void run() {
		ToastUtil.toast.cancel();
	}
}
