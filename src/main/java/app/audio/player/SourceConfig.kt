package app.audio.player

import app.auth.task.SourceLocation

//Parameters describing where an audio stream is loaded from
class SourceConfig(val kind: Int, val resId: Int, url: String?) {
	/**
	 * A null url becomes empty, matching no MediaSource prefix.
	 */
	val source: SourceLocation = SourceLocation(url ?: "", 4)
}
