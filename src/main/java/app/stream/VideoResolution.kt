package app.stream

/**
 * Pairs a resolution with a mutable selected flag.
 */
data class VideoResolution(val resolution: StreamResolution, var selected: Boolean)
