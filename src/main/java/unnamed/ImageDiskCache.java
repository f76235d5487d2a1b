/*
 * Two-level image cache for Volley's ImageLoader: bitmaps live in a 10 MiB in-memory LRU and are
 * also written as JPEG files in the temp folder. The file name is the part of the URL after the
 * first "?" and before any second one, so URLs without a query are kept in memory only.
 * cacheFilePath returns null for a name that would resolve outside the temp folder, and both reads
 * and writes then skip the disk.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.qrcode.scan.LocalStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ImageDiskCache implements ImageCache {

	private LruCache memoryCache = new BitmapSizeCache(this, 10485760);

	ImageDiskCache(unnamed.ApiClient apiClient) {
	}

	public final Bitmap getBitmap(String url) {
		Bitmap bitmap = (Bitmap) memoryCache.get(url);
		if (bitmap == null) {
			// the query part of the url names the cached file
			String[] urlParts = url.split("\\?");
			Bitmap fileBitmap;
			if (urlParts.length > 1) {
				String cachePath = cacheFilePath(urlParts[1]);
				// On a memory miss the file is decoded, and a bitmap found on disk is put back
				// into memory under the full URL.
				fileBitmap = cachePath != null ? BitmapFactory.decodeFile(cachePath) : null;
				if (fileBitmap != null) {
					memoryCache.put(url, fileBitmap);
					bitmap = fileBitmap;
				} else {
					bitmap = fileBitmap;
				}
			}
		}
		return bitmap;
	}

	public final void putBitmap(String url, Bitmap bitmap) {
		Logger2.logDebug("--img download--url=" + url);
		FileOutputStream outputStream = null;
		try {
			memoryCache.put(url, bitmap);
			String[] urlParts = url.split("\\?");
			String cachePath = urlParts.length > 1 ? cacheFilePath(urlParts[1]) : null;
			if (cachePath != null) {
				outputStream = new FileOutputStream(new File(cachePath));
				// Writes a quality-100 JPEG; JPEG stores no alpha channel, so any transparency is
				// lost on disk.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
						outputStream);
			}
		} catch (Exception writeError) {
			Logger2.logError(writeError);
		} finally {
			if (outputStream != null)
				try {
					outputStream.flush();
					outputStream.close();
				} catch (Exception closeError) {
					Logger2.logError(closeError);
				}
		}
	}

	private static String cacheFilePath(String name) {
		String path = LocalStore.getFilePath("temp" + File.separator + name + ".jpg");
		try {
			String base = new File(LocalStore.getFilePath("temp")).getCanonicalPath();
			// Canonical paths resolve ".." and links, so a query such as "../x" fails this prefix
			// test and gets no file.
			if (new File(path).getCanonicalPath().startsWith(base + File.separator))
				return path;
		} catch (IOException pathError) {
			Logger2.logError(pathError);
		}
		return null;
	}
}
