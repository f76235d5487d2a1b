/*
 * Web page callback for SoundActivity that changes the title only while the activity's playing
 * flag is true. An error shows page_title_sound, not the error text.
 */
package unnamed;

import com.dralelor.zpay.activity.SoundActivity;

public final class SoundActivityCallback implements WebPageCallback {

    private SoundActivity activity;

    public SoundActivityCallback(SoundActivity act) {
        activity = act;
    }

    @Override
    public final void setTitle(String title) {
        if (activity.playing) {
            activity.titleText.setText(title);
        }
    }

    @Override
    public final void showError(String error) {
        if (activity.playing) {
            activity.titleText.setText(R.string.page_title_sound);
        }
    }
}
