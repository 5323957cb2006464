package session

/**
 * Process-wide mutable state: every reader and writer shares these values. link is the last
 * stream link played (reloaded on retry); isPlayVideo tells whether a video is playing.
 */
object SessionState {
    var enabled: Boolean = false
    var link: String? = null
    var isPlayVideo: Boolean = false
}
