/*
 * In-memory LRU cache of bitmaps capped at 10485760 bytes (10 MiB), where each entry counts as its
 * row bytes times its height.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapSizeCache extends LruCache {

	BitmapSizeCache(ImageDiskCache imageDiskCache, int maxSize) {
		super(10485760);
	}

	protected final int sizeOf(Object key, Object value) {
		Bitmap bitmap = (Bitmap) value;
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
