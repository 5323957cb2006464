/*
 * Formats a count of seconds as a zero-padded clock string.
 */
package app.datepicker;

import java.text.SimpleDateFormat;

public class TimeFormatter {



    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    public static String formatDuration(long sec) {
        long seconds = sec % 60;
        long minutes = sec % 3600 / 60;
        long hours = sec / 3600;

        // The hours field appears only when it is nonzero: 3725 gives 01:02:05, and 125 gives
        // 02:05.
        if (hours == 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
    }


}
