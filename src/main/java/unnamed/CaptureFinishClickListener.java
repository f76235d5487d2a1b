/*
 * Click handler that closes the capture screen by finishing the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.MyCaptureActivity;

public final class CaptureFinishClickListener implements View.OnClickListener {

	private MyCaptureActivity activity;
	
	public CaptureFinishClickListener(MyCaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
