package app.svga

/** Hands one parsed chunk to its callback. */
class ChunkResultTask(
    private val callback: SvgaLargeSizeParser.ParseCallback?,
    private val entity: SvgaVideoEntity,
    private val index: Int,
    private val total: Int
) : Runnable {
    override fun run() {
        callback?.onSuccess(entity, index, total)
    }
}
