package devices;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * Stand-in for the phone's camera and gallery apps (a device and another app, not part of this
 * project). It answers MediaStore.ACTION_IMAGE_CAPTURE by writing a picture to the EXTRA_OUTPUT
 * Uri, and Intent.ACTION_PICK of image/* by handing back the Uri of a picture. The picture is a
 * small JPEG of one random colour, as a camera facing a blank wall takes it. The host (the test
 * and run harness) registers it for those two intents.
 */
public class CameraGalleryApp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri output = MediaStore.ACTION_IMAGE_CAPTURE.equals(getIntent().getAction())
				? (Uri) getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT) : null;
		File file = output != null ? new File(output.getPath())
				: new File(getCacheDir(), "gallery" + System.currentTimeMillis() + ".jpg");
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		Random random = new Random();
		picture.eraseColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
			setResult(RESULT_OK, output != null ? null : new Intent().setData(Uri.fromFile(file)));
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
