/*
 * Maps network quality levels to integer codes, with UNKNOWN as 0.
 */
package app.rtc

enum class NetworkQuality(val value: Int) {
    EXCELLENT(1),
    GOOD(2),
    POOR(3),
    BAD(4),
    VERY_BAD(5),
    DOWN(6),
    DETECTING(8),
    UNKNOWN(0);
}
