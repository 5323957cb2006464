package app.svga

import svga.BlsSvgaCache

/**
 * Ends the decode of an asset movie: the whole movie is kept in the memory cache under its key,
 * the caller's callback is told, and the next request queued behind this asset starts.
 */
class AssetParseCallback(
    private val parser: SvgaLargeSizeParser,
    private val cacheKey: String,
    private val callback: SvgaLargeSizeParser.ParseCallback?,
    private val assetName: String
) : SvgaLargeSizeParser.ParseCallback {

    override fun onSuccess(videoItem: SvgaVideoEntity, index: Int, total: Int) {
        if (index >= total) {
            synchronized(BlsSvgaCache) { BlsSvgaCache.lruCache.put(cacheKey, videoItem) }
        }
        callback?.onSuccess(videoItem, index, total)
        parser.checkToRunQueue(assetName)
    }

    override fun onError() {
        callback?.onError()
        parser.checkToRunQueue(assetName)
    }
}
