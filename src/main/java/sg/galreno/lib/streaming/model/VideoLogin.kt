/*
 * Wraps a single required video URL string under the name videoUrl.
 */
package sg.galreno.lib.streaming.model

data class VideoLogin(val videoUrl: String)
