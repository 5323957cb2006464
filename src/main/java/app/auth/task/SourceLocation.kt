package app.auth.task

/** Where a media stream is read from: its address, and the kind of place the caller gives for it. */
class SourceLocation(val url: String, val kind: Int)
