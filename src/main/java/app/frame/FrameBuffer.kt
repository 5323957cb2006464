package app.frame

import java.nio.ByteBuffer

/** One rendered frame read back as RGBA bytes (width * height * 4), as the filter screen exports it. */
class FrameBuffer(@JvmField val buffer: ByteBuffer?, @JvmField val width: Int, @JvmField val height: Int)
