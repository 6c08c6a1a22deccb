/*
 * Formats a calendar's date with a fixed US locale, so the digits never follow the device
 * language.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateUtils {
    /**
     * yyyy-MM-dd, so 1 March 2026 gives "2026-03-01".
     */
    public static String formatDate(Calendar c) {
        // The formatter uses the default time zone, not the calendar's, so the date is the one the
        // instant falls on in the device's zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }
}
