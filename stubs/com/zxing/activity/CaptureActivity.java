package com.zxing.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.qrcode.scan.R;
import com.zxing.view.ViewfinderView;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import unnamed.ViewfinderCallback;

/**
 * Stand-in for the QR scanner library's camera screen (the camera is a device). Its "camera"
 * looks at the picture that the system property camera.picture names, else at camera.png in the
 * app's external files folder (the files folder when there is none), and decodes it with zxing
 * core, once a second while the screen is shown, until it finds a code. It reads a picture once, as
 * a camera in the user's hand moves on: a scanner opened again waits until the picture changes.
 * a() runs once the view is set; a(String) gets the decoded text.
 */
public class CaptureActivity extends Activity implements Runnable {

    /** The picture whose code was read last (its path and time). */
    private static String seen;

    private final Handler handler = new Handler();
    private ViewfinderView viewfinderView;
    private boolean scanning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.capture);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        a();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanning = true;
        handler.post(this);
    }

    @Override
    protected void onPause() {
        scanning = false;
        handler.removeCallbacks(this);
        super.onPause();
    }

    /** Called once the scanner's view is set. */
    public void a() {
    }

    /** Called with the text of the code found. */
    public void a(String result) {
    }

    /** One look of the camera: decodes the picture, or looks again a second later. */
    @Override
    public void run() {
        if (!scanning) {
            return;
        }
        File picture = picture();
        String look = picture.getPath() + "@" + picture.lastModified();
        String text = look.equals(seen) ? null : decode(picture);
        if (text == null) {
            handler.postDelayed(this, 1000);
        } else {
            seen = look;
            scanning = false;
            a(text);
        }
    }

    private File picture() {
        if (System.getProperty("camera.picture") != null) {
            return new File(System.getProperty("camera.picture"));
        }
        File dir = getExternalFilesDir(null);
        return new File(dir != null ? dir : getFilesDir(), "camera.png");
    }

    private String decode(File file) {
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderCallback(viewfinderView));
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
