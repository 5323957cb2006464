package customtabs

/**
 * Caches the browser package chosen to open Custom Tabs; null until a lookup finds one.
 */
object CustomTabsHelper {
    var packageNameToUse: String? = null
}
