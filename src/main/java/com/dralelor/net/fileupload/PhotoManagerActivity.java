/*
 * Three listener objects handle the buttons, and the static accessors give classes outside this
 * one the temporary Uri, the camera request code and the gallery intent. onActivityResult chooses
 * where the picture comes from by request code and then finishes with it.
 */
package com.dralelor.net.fileupload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dralelor.net.R;
import com.dralelor.net.base.BaseNetActivity;

import unnamed.CameraCaptureListener;
import unnamed.CancelClickListener;
import unnamed.PhotoManagerClickListener;

/**
 * Picks a picture from the camera or the gallery and returns it: RESULT_OK with its Uri in the
 * extra "result".
 */
public class PhotoManagerActivity extends BaseNetActivity {
	private static final int CAMERA_REQUEST = 1;
	private static final int GALLERY_REQUEST = 2;

	private Uri tempUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_manager);
		findViewById(R.id.photo_camera).setOnClickListener(new CameraCaptureListener(this));
		findViewById(R.id.photo_gallery).setOnClickListener(new PhotoManagerClickListener(this));
		findViewById(R.id.photo_cancel).setOnClickListener(new CancelClickListener(this));
	}

	public static void setTempUri(PhotoManagerActivity activity, Uri uri) {
		activity.tempUri = uri;
	}

	public static Uri getTempUri(PhotoManagerActivity activity) {
		return activity.tempUri;
	}

	public static int getCameraRequestCode() {
		return CAMERA_REQUEST;
	}

	public static void openGallery(PhotoManagerActivity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, GALLERY_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or gallery leaves this screen open for another choice.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// The camera request takes the Uri stored through setTempUri. Any other code reads
		// data.getData(), and a null data gives null.
		Uri picture = requestCode == CAMERA_REQUEST ? tempUri : data == null ? null : data.getData();
		// With no Uri, for example when tempUri was never set, the screen stays open and returns
		// nothing.
		if (picture != null) {
			setResult(Activity.RESULT_OK, new Intent().putExtra("result", picture));
			finish();
		}
	}
}
