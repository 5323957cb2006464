// Stand-in for the SVGA player's cache helper (SVGAPlayer-Android, which the app carries under the
// package com.pelvavik.svgaplayer), which no package registry serves: the folder that downloaded
// animations are kept in, and the file names they are kept under.
package com.pelvavik.svgaplayer

import java.io.File
import java.security.MessageDigest

object SvgaCache {
    enum class CacheType { DEFAULT, FILE }

    var type: CacheType = CacheType.DEFAULT

    /** "/" until a parser points it at a folder ending in a separator. */
    var cacheDir: String = "/"

    fun isDefaultCache(): Boolean = type == CacheType.DEFAULT

    /** The hex MD5 of the source address, so one address always maps to one cache entry. */
    fun buildCacheKey(source: String): String =
        MessageDigest.getInstance("MD5").digest(source.toByteArray()).joinToString("") { "%02x".format(it) }

    fun buildCacheDir(cacheKey: String): File = File("$cacheDir$cacheKey/")

    fun buildSvgaFile(cacheKey: String): File = File("$cacheDir$cacheKey.svga")
}
