/*
 * Click listener bound to one PhotoManagerActivity; on every click, whatever view was clicked, it
 * passes that activity to the static PhotoManagerActivity.openGallery.
 */
package unnamed;

import android.view.View;

import com.dralelor.net.fileupload.PhotoManagerActivity;

public final class PhotoManagerClickListener implements View.OnClickListener {

    private PhotoManagerActivity activity;

    public PhotoManagerClickListener(PhotoManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PhotoManagerActivity.openGallery(activity);
    }

}
