/*
 * Pairs a stream resolution with a mutable `selected` flag, so a list of choices can mark the
 * current one.
 */
package app.stream

data class VideoResolutionSelection(val resolution: StreamResolution, var selected: Boolean)
