/*
 * Shows text through one reused Toast and hides it with a delayed ToastCancelTask on a shared
 * Handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public final class ToastUtil {
	/**
	 * new Handler() binds to the Looper of the thread that loads this class, so the class must
	 * first be used on a thread with a Looper.
	 */
	private static Handler handler = new Handler();
	static Toast toast = null;
	private static Runnable hideTask = new ToastCancelTask();

	static {
		new Handler();
		new CancelTaskRunnable();
	}

	// The duration argument is ignored; the toast is always hidden after 3000 ms.
	public static void showToast(Context context, int resId,
			int duration) {
		showToast(context, context.getResources().getString(
				resId), 3000);
	}

	public static void showToast(Context context, String text,
			int delay) {
		// Removing the pending hide first gives each new message its full delay. For example, two
		// calls 1000 ms apart with a delay of 3000 hide the toast 4000 ms after the first call.
		handler.removeCallbacks(hideTask);
		Toast t2;
		if (toast != null) {
			toast.setText(text);
			t2 = toast;
		} else {
			toast = Toast.makeText(context, text, 0);
			t2 = toast;
		}

		handler.postDelayed(hideTask, delay);
		t2.show();
	}

}
