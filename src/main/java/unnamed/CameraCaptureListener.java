/*
 * Opens the system camera on click and asks it to write the photo to temp/cameraTemp.jpg under
 * LocalStore's file path. The same Uri is stored on the activity, and the activity receives the
 * result under PhotoManagerActivity's camera request code.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.qrcode.scan.LocalStore;
import com.dralelor.net.fileupload.PhotoManagerActivity;

import java.io.File;

/**
 * 拍照监听器
 */
public final class CameraCaptureListener implements View.OnClickListener {

    private PhotoManagerActivity activity;

    public CameraCaptureListener(PhotoManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            File file = new File(LocalStore.getFilePath("temp" + File.separator + "cameraTemp.jpg"));
            PhotoManagerActivity.setTempUri(activity, Uri.fromFile(file));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoManagerActivity.getTempUri(activity));
            activity.startActivityForResult(intent, PhotoManagerActivity.getCameraRequestCode());
        } catch (Exception e) {
            // Any failure, such as no camera app to handle the intent, is only logged and nothing
            // opens.
            Logger2.logError(e);
        }
    }
}
