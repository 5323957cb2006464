package app.cache

/**
 * cacheFileName relies on toString, so it must keep returning the extension.
 */
enum class CacheFormat(val extension: String) {
    SVGA(".svga"),
    JSON(".json"),
    ZIP(".zip");

    // Returns the file extension, including its leading dot
    override fun toString(): String {
        return extension
    }
}
