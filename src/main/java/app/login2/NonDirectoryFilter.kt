/*
 * Keeps only ZIP entries that are files, dropping directory entries.
 */
package app.login2

internal object NonDirectoryFilter : (ZipIO) -> Boolean{
    override fun invoke(it: ZipIO): Boolean  = !it.entry.isDirectory
}
