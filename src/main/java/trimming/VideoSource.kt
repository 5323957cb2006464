package trimming

/** The video file a trim reads from. */
class VideoSource(val path: String)
