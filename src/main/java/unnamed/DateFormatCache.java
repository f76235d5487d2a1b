/*
 * Per-thread date-only formatter, because SimpleDateFormat instances are not thread-safe.
 */
package unnamed;

import java.text.SimpleDateFormat;

final class DateFormatCache extends ThreadLocal<SimpleDateFormat>{

	@Override
    protected final SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
	
}
