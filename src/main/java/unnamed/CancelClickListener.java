/*
 * Closes the photo activity on click and reports RESULT_CANCELED to the activity that started it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.dralelor.net.fileupload.PhotoManagerActivity;

/**
 * 取消监听器
 */
public final class CancelClickListener implements View.OnClickListener {

    private PhotoManagerActivity activity;

    public CancelClickListener(PhotoManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
