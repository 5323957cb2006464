/*
 * Writes a message to a java.util.logging logger at INFO or WARNING, and can prefix the logger
 * name with one of two alternating separators.
 */
package app.logging2;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogUtil {
    public static String[] separators = new String[]{". ", " ."};
    public static int alternator = 0;

    public static void log(int level, String tag, String message, boolean shouldShuffleSeparator) {
        String finalTag;
        if (shouldShuffleSeparator) {
            // XOR flips alternator between 1 and 0, so shuffled calls use " ." first, then ". ",
            // and so on.
            alternator ^= 1;
            finalTag = separators[alternator] + tag;
        } else {
            finalTag = tag;
        }
        Logger logger = Logger.getLogger(shouldShuffleSeparator ? finalTag : tag);
        // Only level 4 maps to INFO; every other value, including 0 or negatives, logs as WARNING.
        if (level == 4) {
            logger.log(Level.INFO, message);
        } else {
            logger.log(Level.WARNING, message);
        }
    }
}
